/*
 * Tests the audit of calls on a service from a Spring context. Each test calls the service and
 * then reads the stored rows back through the two managers. The properties of the latest event are
 * gathered as name=value strings. The table-name prefix is set before the context starts, and the
 * last test checks it in the database metadata.
 */
package es.ralranor.paea.commons.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ralranor.paea.commons.audit.impl.bean.AuditEventBean;
import es.ralranor.paea.commons.audit.impl.bean.AuditPropertyBean;
import es.ralranor.paea.commons.audit.impl.bl.AuditEventManager;
import es.ralranor.paea.commons.audit.impl.bl.AuditPropertyManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The audit of a test service through aop:config, read back through the managers.
 */
public class BasicDatabaseAuditTest {

	/**
	 * The methods differ in their argument and return shapes: wrapper, bean, list, object array,
	 * primitive array, and a null return.
	 */
	public interface TestService {
		Person register(Integer age, Person person, ArrayList<Object> list, String[] array);
		Person nothing();
		int[] next(int[] values, Person person);
	}

	public static class TestServiceImpl implements TestService {
		public Person register(Integer age, Person person, ArrayList<Object> list, String[] array) {
			return new Person("returned");
		}
		public Person nothing() {
			return null;
		}
		public int[] next(int[] values, Person person) {
			return new int[] {values[0] + 1};
		}
	}

	public static class Person {
		private final String name;
		public Person(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
		/**
		 * Unlike getName(), whose value the tests expect as Name=..., id() has no get prefix.
		 */
		public String id() {
			return name;
		}
	}

	private static ClassPathXmlApplicationContext context;
	private static TestService service;
	private static AuditEventManager events;
	private static AuditPropertyManager properties;

	@BeforeClass
	public static void start() {
		// The prefix must be set before the context is built, since tablesCarryThePrefix expects
		// TEST_AUDIT_EVENT and TEST_AUDIT_PROPERTY.
		System.setProperty("paea.audit.table.prefix", "TEST_");
		context = new ClassPathXmlApplicationContext("classpath:/spring/audit-test-context.xml");
		service = context.getBean(TestService.class);
		events = context.getBean(AuditEventManager.class);
		properties = context.getBean(AuditPropertyManager.class);
	}

	/** The last stored event of the service, and its properties as name=value */
	private static Set<String> propertiesOfLast(String serviceName) {
		// The loop keeps the last match, so it relies on find() order to give the latest event.
		// With no match, event stays null and the id comparison below fails.
		AuditEventBean event = null;
		for (AuditEventBean each : events.find()) {
			if (each.getService().equals(serviceName)) {
				event = each;
			}
		}
		Set<String> found = new HashSet<String>();
		for (AuditPropertyBean property : properties.find()) {
			if (property.getEvent().getId().equals(event.getId())) {
				found.add(property.getName() + "=" + property.getValue());
			}
		}
		return found;
	}

	@Test
	public void auditInStoresSimpleValuesGettersAndElements() {
		ArrayList<Object> list = new ArrayList<Object>(Arrays.asList(new Person("inList")));
		// The expected entries are 7 as "register (java.lang.Integer)=7", the Person as Name=ana,
		// the list element as Name=inList, and the array element under java.lang.String.
		service.register(7, new Person("ana"), list, new String[] {"inArray"});
		Set<String> found = propertiesOfLast("register");
		assertTrue(found.toString(), found.containsAll(Arrays.asList("register (java.lang.Integer)=7", "Name=ana",
				"Name=inList", "register (java.lang.String)=inArray")));
	}

	@Test
	public void auditOutStoresReturnedValue() {
		// Null arguments are passed here; the returned Person still appears as Name=returned under
		// "register(out)".
		service.register(1, null, null, null);
		assertTrue(propertiesOfLast("register(out)").contains("Name=returned"));
		service.nothing();
		// A null return is expected to store no properties for its event.
		assertEquals(0, propertiesOfLast("nothing(out)").size());
	}

	@Test
	public void auditsPrimitiveArraysAndShortMethodNames() {
		// next({2}) returns {3}, and the int elements are expected as java.lang.Integer entries on
		// "next" and "next(out)".
		assertEquals(3, service.next(new int[] {2}, new Person("bea"))[0]);
		assertTrue(propertiesOfLast("next").containsAll(Arrays.asList("next (java.lang.Integer)=2", "Name=bea")));
		assertTrue(propertiesOfLast("next(out)").contains("next(out) (java.lang.Integer)=3"));
	}

	@Test
	public void managersFindGetAndPersist() {
		AuditEventBean first = events.createAuditEvent();
		first.setService("first");
		AuditEventBean second = events.createAuditEvent();
		second.setService("second");
		int before = events.find().size();
		events.persist(new AuditEventBean[] {first, second});
		// Ordering by id descending puts the later-saved "second" first. The ids filled in on save
		// let get(first.getId()) find the first row again.
		List<AuditEventBean> found = events.find("from AuditEventBean order by id desc");
		assertEquals(before + 2, found.size());
		assertEquals("second", found.get(0).getService());
		assertEquals("first", events.get(first.getId()).getService());
	}

	@Test
	public void tablesCarryThePrefix() throws Exception {
		// In a JDBC metadata pattern, "_" matches any single character, so the set equality is
		// what pins the two exact names.
		try (Connection connection = context.getBean(DataSource.class).getConnection();
				ResultSet tables = connection.getMetaData().getTables(null, null, "TEST_AUDIT_%", null)) {
			Set<String> names = new HashSet<String>();
			while (tables.next()) {
				names.add(tables.getString("TABLE_NAME"));
			}
			assertEquals(new HashSet<String>(Arrays.asList("TEST_AUDIT_EVENT", "TEST_AUDIT_PROPERTY")), names);
		}
	}
}
