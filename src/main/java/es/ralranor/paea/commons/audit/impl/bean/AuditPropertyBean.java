/*
 * A JPA entity for one row of audit_property: a named, typed text value that belongs to one
 * AuditEventBean.
 */
package es.ralranor.paea.commons.audit.impl.bean;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One audited value of an event: its name, its type and its value as text.
 */
@Entity
@Table(name = "audit_property")
public class AuditPropertyBean {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	private String type;

	private String value;

	/**
	 * Many properties can point to the same event. Readers group them by comparing
	 * getEvent().getId() with the id of an event.
	 */
	@ManyToOne
	private AuditEventBean event;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public AuditEventBean getEvent() {
		return event;
	}

	public void setEvent(AuditEventBean event) {
		this.event = event;
	}
}
