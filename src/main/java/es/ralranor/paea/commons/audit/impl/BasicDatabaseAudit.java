/*
 * Records each audited call in the database. auditIn and auditOut each store one event named after
 * the called method, then break the arguments or the return value into property rows linked to
 * that event. auditProperties does the breaking down: a simple value becomes one row, and any
 * other object becomes one row per public no-argument getter, read by reflection. For an ArrayList
 * or an array, each element is broken down and then the container itself as well. Both managers
 * must be set through their setters before either audit method runs.
 */
package es.ralranor.paea.commons.audit.impl;

import es.ralranor.paea.commons.audit.IAudit;
import es.ralranor.paea.commons.audit.impl.bean.AuditEventBean;
import es.ralranor.paea.commons.audit.impl.bean.AuditPropertyBean;
import es.ralranor.paea.commons.audit.impl.bl.AuditEventManager;
import es.ralranor.paea.commons.audit.impl.bl.AuditPropertyManager;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;

public class BasicDatabaseAudit implements IAudit {

	/**
	 * Creates and persists the event rows; it must be injected through setEventManager before any
	 * audit call.
	 */
	private AuditEventManager eventManager;
	private AuditPropertyManager propertyManager;
	
	private final Logger log = Logger.getLogger(BasicDatabaseAudit.class.getName());
	

	public void auditIn(JoinPoint joinPoint) {

		log.debug("auditIn servicio: " + joinPoint.getSignature().getName());
		
		// The event is persisted before any of its properties is created, since each property row
		// points back at it through setEvent.
		AuditEventBean  eventBean = eventManager.createAuditEvent();
		eventBean.setService(joinPoint.getSignature().getName());
		eventBean.setFecha(new Date());
		eventManager.persist(eventBean);

		//Los parametros de entrada es un array de Object's
		Object[] parameters = joinPoint.getArgs();
		
		for (int i=0; i < parameters.length; i++) {
			//Los parametros null no se auditan
			if (parameters[i] == null) {
				continue;
			}
			Class<? extends Object> c = parameters[i].getClass();
			// The match is on the exact class name, so other List types are not expanded and are
			// only audited through their getters; after the elements of a list or array, the
			// argument itself still reaches the final auditProperties call.
			if ("java.util.ArrayList".equals(c.getCanonicalName())) {
				ArrayList<Object> lista = (ArrayList<Object>)parameters[i];
				for (int j=0; j < lista.size(); j++) {
					auditProperties(joinPoint, lista.get(j), eventBean);
				}
			}
			if (c.isArray()) {
				Object vector = parameters[i];
				for (int k=0; k < Array.getLength(vector); k++) {
					auditProperties(joinPoint, Array.get(vector, k), eventBean);
				}
			}
			auditProperties(joinPoint, parameters[i], eventBean);
		}		
	}

	public void auditOut(JoinPoint joinPoint, Object returnValue) {

		log.debug("auditOut servicio: " + joinPoint.getSignature().getName());
		
		AuditEventBean  eventBean = eventManager.createAuditEvent();
		// The suffix tells exit events apart from entry events; for example, a method save gives
		// "save" on entry and "save(out)" on exit.
		eventBean.setService(joinPoint.getSignature().getName() + "(out)");
		eventBean.setFecha(new Date());
		eventManager.persist(eventBean);
		
		// A null result still leaves the exit event stored, just with no properties.
		if (returnValue==null) {
			return;
		}
		
		Class<? extends Object> c = returnValue.getClass();
		if ("java.util.ArrayList".equals(c.getCanonicalName())) {
			ArrayList<Object> lista = (ArrayList<Object>)returnValue;
			for (int i=0; i < lista.size(); i++) {
				auditProperties(joinPoint, lista.get(i), eventBean);
			}
		}
		if (c.isArray()) {
			for (int j=0; j < Array.getLength(returnValue); j++) {
				auditProperties(joinPoint, Array.get(returnValue, j), eventBean);
			}
		}
		
		auditProperties(joinPoint, returnValue, eventBean);
		
	}

	public AuditEventManager getEventManager() {
		return this.eventManager;
	}

	public void setEventManager(AuditEventManager eventManager) {
		this.eventManager = eventManager;
	}


	public AuditPropertyManager getPropertyManager() {
		return propertyManager;
	}

	public void setPropertyManager(AuditPropertyManager propertyManager) {
		this.propertyManager = propertyManager;
	}


	/**
	 * Returns the string with its first character upper-cased, so "nombre" gives "Nombre"; an
	 * empty string makes substring throw.
	 */
	public String upperCaseFirstLetter(String value) {
	
		String resto = value.substring(1);
		
		char letra = value.charAt(0);
		letra = Character.toUpperCase(letra);

		return (letra + resto);
	}
	
	public void auditProperties(JoinPoint joinPoint, Object property, AuditEventBean eventBean) {

		log.debug("auditProperties servicio: " + joinPoint + ", property: " + property + ", id evento: " + eventBean.getId());
		
		//Si el parametro es null, no hacemos nada
		if (property==null) {
			return;
		}
		AuditPropertyBean propertyBean = propertyManager.createAuditProperty();

		String name = "";
		String type = "";
		Object value = null;
		
		
	 	Class<? extends Object> c = property.getClass();
		// Values whose class directly extends Number, and String, Character or Boolean values,
		// become a single row. For a String "abc" passed to save on entry, the name is "save
		// (java.lang.String)", the type is java.lang.String and the value is "abc".
		if ("java.lang.Number".equals(c.getSuperclass().getCanonicalName()) ||
			c.isPrimitive() ||
			"java.lang.String".equals(c.getCanonicalName()) ||
			"java.lang.Character".equals(c.getCanonicalName()) ||
			"java.lang.Boolean".equals(c.getCanonicalName())) {
			
			propertyBean.setName(eventBean.getService() + " (" + c.getCanonicalName() + ")");
			propertyBean.setType(c.getCanonicalName());
			propertyBean.setValue(property.toString());
			propertyBean.setEvent(eventBean);
			propertyManager.persist(propertyBean);	

			return;
		}
		
	 	// getMethods returns public methods, including inherited ones, in no fixed order.
	 	Method[] methods = c.getMethods();

	 	// The try wraps the whole loop, so a getter that throws ends this object's audit: rows
	 	// already stored stay, and later getters are not read.
	 	try {
		 	for (int k=0; k < methods.length; k++) {
		 		String methodName = methods[k].getName();
		 		// Only names starting with "get" and taking no arguments are used, so getClass also
		 		// yields a "Class" property.
	 			if (methodName.startsWith("get") && methods[k].getParameterTypes().length == 0) {
		 			// Strips the get prefix; for example, getNombre returning "x" yields name
		 			// Nombre, type java.lang.String and value x.
		 			name = methodName.substring(3);
					log.debug("method: " + methods[k]);
					
					value = methods[k].invoke(property);
		 			type = methods[k].getReturnType().getCanonicalName();
		 			propertyBean = propertyManager.createAuditProperty();
		 			propertyBean.setName(name);
		 			propertyBean.setType(type);
					if (value==null) {
						// A null getter result is stored as the text "no value" rather than
						// skipped.
						value="no value";
					}
					
		 			propertyBean.setValue(value.toString());
		 			propertyBean.setEvent(eventBean);
		 			propertyManager.persist(propertyBean);
		 		}
		 	}
	 	} catch (InvocationTargetException e) {
	 		log.error("Error en la invocacion del metodo ", e); 
	 		
	 	} catch (IllegalAccessException e) {
	 		log.error("Error accediendo al metodo ", e); 
	 		
	 	} catch (IllegalArgumentException e) {
	 		log.error("Error en los argumentos del metodo ", e); 
	 		
	 	} 

	}

}
