/*
 * Holds the reply of the publications service, read by JAXB into its fields. It carries either a
 * Saldo element or an Error. Callers check which getter is non-null to tell a balance reply from a
 * failure.
 */
package com.c2k.respuestaPublicar;

import com.c2k.error.ErrorServicio;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Respuesta del servicio de publicaciones del PAC: el Saldo disponible o el Error
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RespuestaPublicarCfdi")
public class RespuestaPublicarCfdi {

	@XmlElement(name = "Saldo")
	protected Saldo saldo;
	@XmlElement(name = "Error")
	protected ErrorServicio error;

	public Saldo getSaldo() {
		return saldo;
	}

	public ErrorServicio getError() {
		return error;
	}

	/**
	 * Nested element whose only content is the disponible attribute.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Saldo {

		/**
		 * Integer rather than int, so an absent attribute reads as null and not as zero.
		 */
		@XmlAttribute(name = "disponible")
		protected Integer disponible;

		public Integer getDisponible() {
			return disponible;
		}
	}
}
