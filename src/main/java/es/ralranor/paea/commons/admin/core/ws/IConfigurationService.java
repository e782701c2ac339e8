package es.ralranor.paea.commons.admin.core.ws;

import es.ralranor.paea.commons.admin.core.ws.data.ParamGetAllConfigurations;
import es.ralranor.paea.commons.admin.core.ws.data.ResultGetAllConfigurations;
import es.ralranor.paea.commons.admin.core.ws.error.InternalCoreException;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * SOAP interface of the admin configuration web service.
 */
@WebService
public interface IConfigurationService {

	/** All the configurations of the system */
	ResultGetAllConfigurations getAllConfigurations(@WebParam(name = "param") ParamGetAllConfigurations param)
			throws InternalCoreException;
}
