/*
 * JAXB node for the task-level result: an optional ERROR element followed by an optional ALERTA
 * text, in that order. Either one is omitted when null.
 */
package com.c2k.interfaz.respuesta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "error", "alerta" })
public class GENERAL {

	@XmlElement(name = "ERROR")
	protected ERROR error;
	@XmlElement(name = "ALERTA")
	protected String alerta;

	public ERROR getERROR() {
		return error;
	}

	public void setERROR(ERROR value) {
		this.error = value;
	}

	public String getALERTA() {
		return alerta;
	}

	public void setALERTA(String value) {
		this.alerta = value;
	}
}
