package es.ralranor.paea.commons.admin.core.ws.data;

import java.io.Serializable;

/**
 * One configuration entry: the value of a property of a type of a component. Serializable for the
 * cache file.
 */
public class Configuration implements Serializable {

	private static final long serialVersionUID = 1L;

	private String component;
	private String type;
	private String property;
	private String value;

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
