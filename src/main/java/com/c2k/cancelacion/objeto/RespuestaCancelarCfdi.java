package com.c2k.cancelacion.objeto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Respuesta del servicio de cancelacion del PAC: el acuse en Base64 o el Error
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RespuestaCancelarCfdi")
public class RespuestaCancelarCfdi {

	@XmlElement(name = "AcuseB64")
	protected String acuseB64;
	@XmlElement(name = "Error")
	protected Error error;

	public String getAcuseB64() {
		return acuseB64;
	}

	public Error getError() {
		return error;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Error {

		@XmlAttribute(name = "numero")
		protected int numero;
		@XmlAttribute(name = "mensaje")
		protected String mensaje;

		public int getNumero() {
			return numero;
		}

		public String getMensaje() {
			return mensaje;
		}
	}
}
