package com.c2k.error;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * &lt;Error numero mensaje/&gt; de las respuestas de los servicios del PAC y de GetKey32
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorServicio {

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
