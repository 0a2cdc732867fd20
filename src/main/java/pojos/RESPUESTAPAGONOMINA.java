/*
 * Holds a payment reply with two blocks: GENERAL, with the error code, message and tracking code,
 * and TRABAJADORESCONERROR, listing each rejected worker's error. There are only getters, so the
 * values come from whatever fills the private fields directly; the field names are kept upper case
 * as they stand. A block absent from the reply stays null.
 */
package pojos;

import java.math.BigInteger;
import java.util.List;

/**
 * Respuesta JSON de QNomina: resultado general con el codigo de seguimiento y los trabajadores rechazados
 */
public class RESPUESTAPAGONOMINA {

	private GENERAL GENERAL;
	private TRABAJADORESCONERROR TRABAJADORESCONERROR;

	public GENERAL getGENERAL() {
		return GENERAL;
	}

	public TRABAJADORESCONERROR getTRABAJADORESCONERROR() {
		return TRABAJADORESCONERROR;
	}

	public static class GENERAL {

		private BigInteger error;
		private String mensaje;
		private String codigoSeguimiento;

		public BigInteger getError() {
			return error;
		}

		public String getMensaje() {
			return mensaje;
		}

		public String getCodigoSeguimiento() {
			return codigoSeguimiento;
		}
	}

	public static class TRABAJADORESCONERROR {

		private List<RFC> RFC;

		public List<RFC> getRFC() {
			return RFC;
		}

		public static class RFC {

			private BigInteger error;
			private String mensaje;

			public BigInteger getError() {
				return error;
			}

			public String getMensaje() {
				return mensaje;
			}
		}
	}
}
