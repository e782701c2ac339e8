/*
 * Runs the library's pieces from the command line, one after another. It reads one property
 * through ConfigurationXml, lets ConfigurationProperties update the values of a properties file,
 * and prints the keys that changed. It then refreshes the configuration, calls the greeting
 * service from a Spring context, and lists every stored audit event and property. Arguments are
 * used by position: application, component, type, property, file.
 */
package es.ralranor.paea.commons.example;

import es.ralranor.paea.commons.admin.pub.util.ConfigurationProperties;
import es.ralranor.paea.commons.admin.pub.util.ConfigurationXml;
import es.ralranor.paea.commons.audit.impl.bean.AuditEventBean;
import es.ralranor.paea.commons.audit.impl.bean.AuditPropertyBean;
import es.ralranor.paea.commons.audit.impl.bl.AuditEventManager;
import es.ralranor.paea.commons.audit.impl.bl.AuditPropertyManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Example of paea-commons, with the stand-in service of stubs/ started first. Arguments: application,
 * component, type, property and a properties file.
 */
public class Example {

	/** The audited example service */
	public interface GreetingService {
		String greet(String name);
	}

	/**
	 * For example, greet("paea") returns "Hola paea".
	 */
	public static class GreetingServiceImpl implements GreetingService {
		public String greet(String name) {
			return "Hola " + name;
		}
	}

	public static void main(String[] args) throws Exception {
		ConfigurationXml configurationXml = new ConfigurationXml(args[0]);
		System.out.println(args[3] + " = " + configurationXml.getProperty(args[1], args[2], args[3]));

		PropertiesConfiguration properties = new PropertiesConfiguration(args[4]);
		Map<String, Object> before = new HashMap<String, Object>();
		for (Iterator<String> keys = properties.getKeys(); keys.hasNext();) {
			String key = keys.next();
			// The values are copied before init(), because init() overwrites values in the same
			// configuration object; without this copy no change could be seen.
			before.put(key, properties.getProperty(key));
		}
		ConfigurationProperties configurationProperties = new ConfigurationProperties();
		configurationProperties.setConfigurationXml(configurationXml);
		configurationProperties.setComponent(args[1]);
		configurationProperties.setType(args[2]);
		configurationProperties.setConfiguration(properties);
		configurationProperties.init();
		for (Map.Entry<String, Object> entry : before.entrySet()) {
			// A key that init() removed compares against null and is printed as changed, with null
			// as its value.
			if (!entry.getValue().equals(properties.getProperty(entry.getKey()))) {
				System.out.println("changed: " + entry.getKey() + " = " + properties.getProperty(entry.getKey()));
			}
		}

		configurationXml.jumpSaveConfiguration();

		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("classpath:/spring/example-context.xml");
		// The bean is taken from the context rather than built here, so whatever the context wraps
		// around it runs on this call.
		System.out.println(context.getBean(GreetingService.class).greet("paea"));
		// The events are read after greet(), so any row stored for that call is in the list.
		for (AuditEventBean event : context.getBean(AuditEventManager.class).find()) {
			System.out.println("event " + event.getId() + ": " + event.getService() + " " + event.getFecha());
		}
		for (AuditPropertyBean property : context.getBean(AuditPropertyManager.class).find()) {
			System.out.println("property of event " + property.getEvent().getId() + ": " + property.getName() + " ("
					+ property.getType() + ") = " + property.getValue());
		}
		context.close();
	}
}
