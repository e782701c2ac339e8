package es.ralranor.paea.commons.admin.pub.util;

import org.apache.log4j.Logger;

/**
 * Common set-up of the admin configuration client.
 */
public final class ClientAdminConfig {

	private ClientAdminConfig() {
	}

	/** Logger of a client class */
	public static Logger getLog(Class<?> clazz) {
		return Logger.getLogger(clazz);
	}
}
