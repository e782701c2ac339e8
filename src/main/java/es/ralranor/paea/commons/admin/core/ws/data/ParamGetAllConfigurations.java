package es.ralranor.paea.commons.admin.core.ws.data;

/**
 * Parameter of getAllConfigurations: it takes no value.
 */
public class ParamGetAllConfigurations {
}
