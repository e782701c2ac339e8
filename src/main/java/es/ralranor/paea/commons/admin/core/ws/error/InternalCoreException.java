package es.ralranor.paea.commons.admin.core.ws.error;

import javax.xml.ws.WebFault;

/**
 * Error of the admin configuration service or of its client. The fault info carries the code across
 * the web service.
 */
@WebFault(name = "InternalCoreFault")
public class InternalCoreException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Fault faultInfo;

	public InternalCoreException(Long code, String message, Throwable cause) {
		super(message, cause);
		faultInfo = new Fault();
		faultInfo.setCode(code);
	}

	/** Used by JAX-WS when the fault arrives */
	public InternalCoreException(String message, Fault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public Fault getFaultInfo() {
		return faultInfo;
	}

	/** Fault bean: the code of the error */
	public static class Fault {

		private Long code;

		public Long getCode() {
			return code;
		}

		public void setCode(Long code) {
			this.code = code;
		}
	}
}
