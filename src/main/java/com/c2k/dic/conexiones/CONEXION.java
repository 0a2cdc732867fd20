package com.c2k.dic.conexiones;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Conexion de un receptor: url del servicio, o host y puerto del SFTP con sus carpetas
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CONEXION {

	@XmlAttribute(name = "nombre")
	protected String nombre;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "host")
	protected String host;
	/**
	 * puerto is an int, so a missing attribute reads as 0, not null.
	 */
	@XmlAttribute(name = "puerto")
	protected int puerto;
	/**
	 * Holds the value of the urlext1 attribute as it appears in the XML.
	 */
	@XmlAttribute(name = "urlext1")
	protected String urlext1;

	public String getNombre() {
		return nombre;
	}

	public String getUrl() {
		return url;
	}

	public String getHost() {
		return host;
	}

	public int getPuerto() {
		return puerto;
	}

	public String getUrlext1() {
		return urlext1;
	}
}
