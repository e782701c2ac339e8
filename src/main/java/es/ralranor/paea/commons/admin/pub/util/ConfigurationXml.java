package es.ralranor.paea.commons.admin.pub.util;

import es.ralranor.paea.commons.admin.core.ws.IConfigurationService;
import es.ralranor.paea.commons.admin.core.ws.data.Configuration;
import es.ralranor.paea.commons.admin.core.ws.data.ParamGetAllConfigurations;
import es.ralranor.paea.commons.admin.core.ws.data.ResultGetAllConfigurations;
import es.ralranor.paea.commons.admin.core.ws.error.InternalCoreException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * @file ConfigurationXml.java
 */
public class ConfigurationXml {
	
	/** Lista de todas las configuraciones del sistema */
	public List<Configuration> allConfigurations = new ArrayList<Configuration>(); 
	
	/** Indica la aplicación a la que pertenece el fichero de configuracion */
	private String application;

	/** Variable para escribir en el fichero log */
	private static final Logger log = ClientAdminConfig.getLog(ConfigurationXml.class);
	
	/** obtención del contexto*/
	ClassPathXmlApplicationContext context;
	 
	/** Constructor*/
	@SuppressWarnings("unchecked")
	public ConfigurationXml(String app) throws InternalCoreException{ 
		// The local cache file is tried first. Any failure, including a missing or unreadable
		// file, falls back to the web service, which also rewrites the cache. If that fallback
		// fails, the constructor throws InternalCoreException.
		try{
			application = app;
			context = new ClassPathXmlApplicationContext(new String[] {"classpath:/spring/admin-configuration-context.xml"});
			//Leemos el fichero cache
			readConfiguration();		
		}catch (Exception e) {
			//si viene por aqui es que no se a podido obtener de la cache hay que pedirlo por wsdl
			log.info("No se pudo obtener la configuracion de la cache: ",e);
			//llamamos al wsdl para sincronizar
			saveConfiguration();
		}
	}	
	
	/**
	 * Obtiene el valor de una propiedad.
	 * @param component nombre del componente
	 * @param type nombre del grupo de la propiedad
	 * @param property nombre de la propiedad
	 * @return valor de la ultima coincidencia, o cadena vacia si no hay ninguna
	 */
	public String getProperty(String component, String type, String property){
		log.info("BEGIN getProperty");
		// Every entry is scanned without stopping, so the last match wins. If nothing matches, the
		// result is an empty string, never null.
		String prop = "";
		for(int i=0; i<allConfigurations.size(); i++){
			if(allConfigurations.get(i).getComponent().equals(component) &&
				allConfigurations.get(i).getType().equals(type) &&
				allConfigurations.get(i).getProperty().equals(property))
			{
				prop = allConfigurations.get(i).getValue();
			}
		}
		log.info("END getProperty");
		return prop;
	}
	
	/**
	 * Metodo para guardar la lista de la configuracion en la cache
	 * @throws InternalCoreException 
	 */
	private void saveConfiguration() throws InternalCoreException{
		log.info("BEGIN saveConfiguration");
		FileOutputStream bs;
		// The path is relative to the working directory: application "foo" gives
		// "foo_config.cache". readConfiguration must build the same name.
		String fileName = application+"_config.cache";
		
		IConfigurationService configurationWS = (IConfigurationService)context.getBean("configurationWS");
		
		ParamGetAllConfigurations param = new ParamGetAllConfigurations();
		ResultGetAllConfigurations result;
		
		try{
			//Obtenemos el resultado
			result = configurationWS.getAllConfigurations(param);
			// The in-memory list is replaced before the file is written. If writing fails, callers
			// still see the fresh list, but an InternalCoreException is thrown.
			allConfigurations = result.getConfigurationList();
			
			//Salvamos el resultado
			bs = new FileOutputStream(fileName);
			try (bs; ObjectOutputStream os = new ObjectOutputStream(bs)) {
				// The list and its elements are serialized with Java serialization, so they must be
				// Serializable for readConfiguration to restore them.
				os.writeObject(result.getConfigurationList());
			}
				
		} catch(InternalCoreException e){
			log.error("ha ocurrido un error al recibir la lista",e);
			// Service errors are rethrown unchanged. File and any other errors are wrapped with
			// code 300.
			throw e;
		} catch(FileNotFoundException e){
			log.error("El fichero de cache no se ha encontrado",e);
			throw new InternalCoreException(300L,"Ha ocurrido un error al guardar el fichero",e);
		} catch(IOException e){
			log.error("El fichero de cache no se ha encontrado",e);
			throw new InternalCoreException(300L,"Ha ocurrido un error al guardar el fichero",e);
		} catch(Exception e){
			log.error("El fichero de cache no se ha encontrado",e);
			throw new InternalCoreException(300L,"Ha ocurrido un error al guardar el fichero",e);
		}

		
		log.info("END saveConfiguration");
	} 
	
	/**
	 * Metodo para recoger la lista de la configuracion en local
	 * @throws InternalCoreException 
	 */
	@SuppressWarnings("unchecked")
	private void readConfiguration() throws InternalCoreException{
		log.info("BEGIN readConfiguration");	
		
		String fileName = application+"_config.cache";
		FileInputStream bs;

		try {
			//Obtenemos los datos del cache
			bs = new FileInputStream(fileName);
			try (bs; ObjectInputStream is = new ObjectInputStream(bs)) {
				// The cast is unchecked, so element types are only checked when entries are used.
				allConfigurations = (List<Configuration>)is.readObject();
			}
		
		} catch(FileNotFoundException e){
			log.error("El fichero de cache no se ha encontrado",e);
			throw new InternalCoreException(300L,"Ha ocurrido un error al cargar el fichero",e);
		} catch(IOException e){
			log.error("El fichero de cache no se ha encontrado",e);
			throw new InternalCoreException(300L,"Ha ocurrido un error al cargar el fichero",e);
		} catch(ClassNotFoundException e){
			log.error("El fichero de cache no se ha encontrado",e);
			throw new InternalCoreException(300L,"Ha ocurrido un error al cargar el fichero",e);
		}
		
		
		
		log.info("END readConfiguration");
	}

	/**
	 * Vuelve a obtener la configuracion y la guarda en la cache, registrando cualquier error.
	 */
	public void jumpSaveConfiguration(){
		// Errors are logged, not thrown. If the service call fails, the previous list is kept.
		try {
			saveConfiguration();
		} catch (InternalCoreException e) {
			log.error("Se ha producido un error en jumpSaveConfiguration",e);
		}
	}
	/**
	 * @return the application
	 */
	public String getApplication() {
		return application;
	}

	/**
	 * @param application the application to set
	 */
	public void setApplication(String application) {
		this.application = application;
	} 
}
