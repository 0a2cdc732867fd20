/*
 * Holds the reply of the key service, read by JAXB straight into its fields. It carries either the
 * Key text or an Error element, and the getters return whichever one was present, null for the
 * other.
 */
package com.c2k.respuestaKey;

import com.c2k.error.ErrorServicio;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Respuesta del servicio GetKey32: la llave del dispositivo o el Error
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RespuestaGetKey")
public class RespuestaGetKey {

	/**
	 * Set from the Key element; it stays null when the reply carries only an Error.
	 */
	@XmlElement(name = "Key")
	protected String key;
	@XmlElement(name = "Error")
	protected ErrorServicio error;

	public String getKey() {
		return key;
	}

	public ErrorServicio getError() {
		return error;
	}
}
