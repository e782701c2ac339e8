/*
 * Tests the configuration client against ConfigurationServiceStub. The stub is published before
 * each test on a free local port and reads a temporary entries file, which the tests rewrite to
 * change the service's answers. Stopping the endpoint or deleting the file makes the service fail,
 * and removing test_config.cache afterwards keeps tests apart.
 */
package es.ralranor.paea.commons.admin.pub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ralranor.paea.commons.admin.core.ws.ConfigurationServiceStub;
import es.ralranor.paea.commons.admin.core.ws.error.InternalCoreException;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.ws.Endpoint;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The configuration client against the stand-in service, published on a free port.
 */
public class ConfigurationXmlTest {

	private File entries;
	private Endpoint endpoint;

	@Before
	public void publish() throws Exception {
		entries = File.createTempFile("configurations", ".txt");
		// Two lines share app;db;url, so the tests expect the later value, "last". The other lines
		// differ from it only by component or type.
		write("app;db;url;first", "app;db;url;last", "app;db;user;sa", "other;db;url;other", "app;log;url;log");
		int port;
		// Port 0 lets the system pick a free port. The socket is closed before publishing so that
		// the endpoint can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String address = "http://localhost:" + port + "/admin/ConfigurationService";
		// The address is set before any ConfigurationXml is created in the tests.
		System.setProperty("paea.admin.configuration.url", address);
		endpoint = Endpoint.publish(address, new ConfigurationServiceStub(entries.getPath()));
	}

	@After
	public void stop() {
		endpoint.stop();
		entries.delete();
		// A cache left behind by one test would otherwise answer the next one, even with the
		// service down.
		new File("test_config.cache").delete();
	}

	private void write(String... lines) throws Exception {
		Files.write(entries.toPath(), Arrays.asList(lines));
	}

	@Test
	public void loadsFromServiceAndThenFromCache() throws Exception {
		assertEquals("last", new ConfigurationXml("test").getProperty("app", "db", "url"));
		assertTrue(new File("test_config.cache").exists());
		// With the service stopped, the second client can only get "last" from the cache file
		// written by the first client.
		endpoint.stop();
		ConfigurationXml cached = new ConfigurationXml("test");
		assertEquals("last", cached.getProperty("app", "db", "url"));
		// A property that is missing reads as "", not null.
		assertEquals("", cached.getProperty("app", "db", "password"));
	}

	@Test
	public void jumpSaveConfigurationRefreshesAndKeepsListOnError() throws Exception {
		ConfigurationXml configurationXml = new ConfigurationXml("test");
		write("app;db;url;changed");
		configurationXml.jumpSaveConfiguration();
		assertEquals("changed", configurationXml.getProperty("app", "db", "url"));
		assertEquals("changed", new ConfigurationXml("test").getProperty("app", "db", "url"));
		// With the file deleted the service fails, and the value loaded earlier is expected to
		// stay.
		entries.delete();
		configurationXml.jumpSaveConfiguration();
		assertEquals("changed", configurationXml.getProperty("app", "db", "url"));
		// An empty file gives an empty list, which replaces the old one, so url reads as "".
		write();
		configurationXml.jumpSaveConfiguration();
		assertEquals("", configurationXml.getProperty("app", "db", "url"));
	}

	@Test
	public void failsWithoutCacheAndService() {
		entries.delete();
		try {
			new ConfigurationXml("test");
			fail();
		} catch (InternalCoreException e) {
			// The fault code sent by the service reaches the client; 300 below is expected when no
			// service answers and no cache exists.
			assertEquals(ConfigurationServiceStub.READ_ERROR, e.getFaultInfo().getCode());
		}
		endpoint.stop();
		try {
			new ConfigurationXml("test");
			fail();
		} catch (InternalCoreException e) {
			assertEquals(Long.valueOf(300L), e.getFaultInfo().getCode());
		}
	}

	@Test
	public void propertiesOverwritesOnlyExistingKeysOfComponentAndType() throws Exception {
		BaseConfiguration configuration = new BaseConfiguration();
		configuration.setProperty("url", "old");
		configuration.setProperty("password", "secret");
		ConfigurationProperties properties = new ConfigurationProperties();
		properties.setConfigurationXml(new ConfigurationXml("test"));
		properties.setComponent("app");
		properties.setType("db");
		properties.setConfiguration(configuration);
		// url is overwritten because app/db has it. password is kept because the service lacks it,
		// and user is not added.
		properties.init();
		assertEquals("last", configuration.getString("url"));
		assertEquals("secret", configuration.getString("password"));
		assertTrue(!configuration.containsKey("user"));
	}
}
