/*
 * Wraps the configuration entries that getAllConfigurations returns. The list starts empty, so a
 * result that is never filled gives an empty list, not null.
 */
package es.ralranor.paea.commons.admin.core.ws.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of getAllConfigurations.
 */
public class ResultGetAllConfigurations {

	private List<Configuration> configurationList = new ArrayList<Configuration>();

	public List<Configuration> getConfigurationList() {
		return configurationList;
	}

	public void setConfigurationList(List<Configuration> configurationList) {
		this.configurationList = configurationList;
	}
}
