package es.ralranor.paea.commons.admin.core.ws;

import es.ralranor.paea.commons.admin.core.ws.data.Configuration;
import es.ralranor.paea.commons.admin.core.ws.data.ParamGetAllConfigurations;
import es.ralranor.paea.commons.admin.core.ws.data.ResultGetAllConfigurations;
import es.ralranor.paea.commons.admin.core.ws.error.InternalCoreException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * STAND-IN for the admin configuration web service, a server that can't be had here. It answers
 * with the configurations read, on each call, from a text file: one entry a line,
 * component;type;property;value. When the file can't be read it throws InternalCoreException.
 */
@WebService(endpointInterface = "es.ralranor.paea.commons.admin.core.ws.IConfigurationService",
		serviceName = "ConfigurationService", portName = "ConfigurationServicePort")
public class ConfigurationServiceStub implements IConfigurationService {

	/** Code of the error when the file can't be read */
	public static final Long READ_ERROR = 100L;

	private final String file;

	public ConfigurationServiceStub(String file) {
		this.file = file;
	}

	public ResultGetAllConfigurations getAllConfigurations(ParamGetAllConfigurations param)
			throws InternalCoreException {
		List<Configuration> configurations = new ArrayList<Configuration>();
		try {
			for (String line : Files.readAllLines(Paths.get(file))) {
				String[] fields = line.split(";", 4);
				if (fields.length < 4) {
					continue;
				}
				Configuration configuration = new Configuration();
				configuration.setComponent(fields[0]);
				configuration.setType(fields[1]);
				configuration.setProperty(fields[2]);
				configuration.setValue(fields[3]);
				configurations.add(configuration);
			}
		} catch (IOException e) {
			throw new InternalCoreException(READ_ERROR, "No se puede leer el fichero " + file, e);
		}
		ResultGetAllConfigurations result = new ResultGetAllConfigurations();
		result.setConfigurationList(configurations);
		return result;
	}

	/**
	 * Publishes the stand-in until the process is stopped.
	 * @param args the address (e.g. http://localhost:8090/admin/ConfigurationService) and the file
	 */
	public static void main(String[] args) {
		Endpoint.publish(args[0], new ConfigurationServiceStub(args[1]));
		System.out.println("Servicio de configuracion en " + args[0] + "?wsdl, leyendo " + args[1]);
	}
}
