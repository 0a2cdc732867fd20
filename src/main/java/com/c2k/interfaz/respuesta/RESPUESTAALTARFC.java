/*
 * Root RESPUESTA for registering a client's taxpayer IDs with the list service. GENERAL carries an
 * error code and a message, and RFCSCONERROR lists the entries that failed, each with its cause.
 * Both children are created up front and have no setters, so only their contents change. This
 * nested GENERAL is a different class from the top-level GENERAL of the task response.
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
 * Respuesta del alta de RFCs de un cliente en el servicio de lista negra
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "general", "rfcsconerror" })
@XmlRootElement(name = "RESPUESTA")
public class RESPUESTAALTARFC {

	@XmlElement(name = "GENERAL")
	protected GENERAL general = new GENERAL();
	@XmlElement(name = "RFCSCONERROR")
	protected RFCSCONERROR rfcsconerror = new RFCSCONERROR();

	public GENERAL getGENERAL() {
		return general;
	}

	public RFCSCONERROR getRFCSCONERROR() {
		return rfcsconerror;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class GENERAL {

		/**
		 * BigInteger, so a missing error attribute reads as null rather than 0.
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

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class RFCSCONERROR {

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
			 * Null when the attribute is absent, and then it is not written.
			 */
			@XmlAttribute(name = "causaDeError")
			protected String causaDeError;

			public String getCausaDeError() {
				return causaDeError;
			}

			public void setCausaDeError(String causaDeError) {
				this.causaDeError = causaDeError;
			}
		}
	}
}
