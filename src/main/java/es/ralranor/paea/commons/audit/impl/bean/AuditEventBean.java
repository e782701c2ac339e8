/*
 * A JPA entity for one row of audit_event, holding a service name and a timestamp. Other rows
 * point to it through AuditPropertyBean.event.
 */
package es.ralranor.paea.commons.audit.impl.bean;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One audited call: the name of the service and its date.
 */
@Entity
@Table(name = "audit_event")
public class AuditEventBean {

	/**
	 * The database fills this column by identity, so it stays null until the row has been saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String service;

	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;

	/**
	 * There is no setter, so only the persistence layer gives the id a value.
	 */
	public Long getId() {
		return id;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
}
