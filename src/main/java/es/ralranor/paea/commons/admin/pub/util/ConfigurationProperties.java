package es.ralranor.paea.commons.admin.pub.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * @file ConfigurationProperties.java
 */
public class ConfigurationProperties {
	
	/** Variable for writing log */
	private static final Logger log = ClientAdminConfig.getLog(ConfigurationProperties.class);
	ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] {"classpath:/spring/admin-configuration-context.xml"});
	
	private Configuration configuration;
	private String component;
	private String type;
	private ConfigurationXml configurationXml;
	
	
	/**
	 * Actualiza las propiedades ya existentes en la configuracion con los
	 * valores recibidos para el componente y el tipo indicados.
	 */
	@SuppressWarnings("unchecked")
	public void init(){
		log.info("BEGIN init");
		es.ralranor.paea.commons.admin.core.ws.data.Configuration bean;
		List<es.ralranor.paea.commons.admin.core.ws.data.Configuration> matchingConfigurations = new ArrayList<es.ralranor.paea.commons.admin.core.ws.data.Configuration>();
		
		// Requires setConfigurationXml, setType, setComponent and setConfiguration to have been
		// called first, or this loop throws a NullPointerException.
		for (Iterator<es.ralranor.paea.commons.admin.core.ws.data.Configuration> itConfXml = this.configurationXml.allConfigurations.iterator(); itConfXml.hasNext(); ){ 
			es.ralranor.paea.commons.admin.core.ws.data.Configuration conf = itConfXml.next();
			// The type and component fields are the receivers of equals, so an entry with a null
			// type or component just does not match.
			if(this.type.equals (conf.getType()) && this.component.equals(conf.getComponent())){
				matchingConfigurations.add(conf);
			}
		}

		for (Iterator < es.ralranor.paea.commons.admin.core.ws.data.Configuration > ite = matchingConfigurations.iterator() ; ite.hasNext() ; ){	
			bean = ite.next();
			// Only keys that already exist are overwritten and no new keys are added. If several
			// entries share a property name, the last one in the list wins.
			if(this.configuration.containsKey(bean.getProperty())){
				this.configuration.setProperty(bean.getProperty(), bean.getValue());
			}
		}
		log.info("END init");
	}
	
	/**
	 * @return the component
	 */
	public String getComponent() {
		return component;
	}
	/**
	 * @param component the component to set
	 */
	public void setComponent(String component) {
		this.component = component;
	}
	/**
	 * @return the configuration
	 */
	public org.apache.commons.configuration.Configuration getConfiguration() {
		return configuration;
	}
	/**
	 * @param configuration the configuration to set
	 */
	public void setConfiguration(org.apache.commons.configuration.Configuration configuration) {
		this.configuration = configuration;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param configurationXml the configurationXml to set
	 */
	public void setConfigurationXml(ConfigurationXml configurationXml) {
		this.configurationXml = configurationXml;
	}
}
