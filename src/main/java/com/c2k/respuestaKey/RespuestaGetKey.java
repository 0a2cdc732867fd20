package com.c2k.respuestaKey;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Respuesta del servicio GetKey32: la llave del dispositivo o el Error
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RespuestaGetKey")
public class RespuestaGetKey {

	@XmlElement(name = "Key")
	protected String key;
	@XmlElement(name = "Error")
	protected Error error;

	public String getKey() {
		return key;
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
