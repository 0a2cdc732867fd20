/*
 * Root RESPUESTA for a payroll payment request. GENERAL carries an error code, a message and a
 * tracking code. TRABAJADORESCONERROR lists per-worker failures, each with its own error code and
 * message. Unlike the other responses here, both children start null, so a caller must create and
 * set them before use, or check for null after reading.
 */
package com.c2k.interfaz.respuesta;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Respuesta del pago de nomina por QNomina
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "general", "trabajadoresconerror" })
@XmlRootElement(name = "RESPUESTA")
public class RESPUESTAPAGONOMINA {

	// null until it is set or read from XML, so getGENERAL() can return null.
	@XmlElement(name = "GENERAL")
	protected GENERAL general;
	@XmlElement(name = "TRABAJADORESCONERROR")
	protected TRABAJADORESCONERROR trabajadoresconerror;

	public GENERAL getGENERAL() {
		return general;
	}

	public void setGENERAL(GENERAL general) {
		this.general = general;
	}

	public TRABAJADORESCONERROR getTRABAJADORESCONERROR() {
		return trabajadoresconerror;
	}

	public void setTRABAJADORESCONERROR(TRABAJADORESCONERROR trabajadoresconerror) {
		this.trabajadoresconerror = trabajadoresconerror;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class GENERAL {

		/**
		 * BigInteger leaves error null when the attribute is absent, so a missing code can be told
		 * apart from 0.
		 */
		@XmlAttribute(name = "error")
		protected BigInteger error;
		@XmlAttribute(name = "mensaje")
		protected String mensaje;
		/**
		 * Written only when set; null omits the attribute.
		 */
		@XmlAttribute(name = "codigoSeguimiento")
		protected String codigoSeguimiento;

		public BigInteger getError() {
			return error;
		}

		public void setError(BigInteger error) {
			this.error = error;
		}

		public String getMensaje() {
			return mensaje;
		}

		public void setMensaje(String mensaje) {
			this.mensaje = mensaje;
		}

		public String getCodigoSeguimiento() {
			return codigoSeguimiento;
		}

		public void setCodigoSeguimiento(String codigoSeguimiento) {
			this.codigoSeguimiento = codigoSeguimiento;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class TRABAJADORESCONERROR {

		/**
		 * Created empty with its wrapper, so once TRABAJADORESCONERROR exists, entries can be
		 * added without a null check.
		 */
		@XmlElement(name = "RFC")
		protected List<RFC> rfc = new ArrayList<>();

		public List<RFC> getRFC() {
			return rfc;
		}

		public void setRFC(List<RFC> rfc) {
			this.rfc = rfc;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class RFC {

			/**
			 * Same pattern for each worker entry: null means the attribute was absent.
			 */
			@XmlAttribute(name = "error")
			protected BigInteger error;
			@XmlAttribute(name = "mensaje")
			protected String mensaje;

			public BigInteger getError() {
				return error;
			}

			public void setError(BigInteger error) {
				this.error = error;
			}

			public String getMensaje() {
				return mensaje;
			}

			public void setMensaje(String mensaje) {
				this.mensaje = mensaje;
			}
		}
	}
}
