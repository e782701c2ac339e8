/*
 * A Hibernate naming strategy that builds each table name as the configured prefix followed by the
 * name in upper case; for example, prefix AUD_ and event give AUD_EVENT.
 */
package es.ralranor.paea.commons.audit.impl.dao;

import org.hibernate.cfg.ImprovedNamingStrategy;

public class NamingStrategy extends ImprovedNamingStrategy implements org.hibernate.cfg.NamingStrategy {

	private static final long serialVersionUID = 1L;
	private String prefix = "";

	public String tableName(String tableName) {
		return prefix + tableName.toUpperCase();
	}
	
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
    
}
