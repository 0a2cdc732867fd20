/*
 * Maps the 1.0 stamp element, found in its namespace, onto six string fields through JAXB
 * attribute binding. Each getter returns the attribute as read, or null if it was absent.
 */
package com.c2k.timbreDigital;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Timbre Fiscal Digital 1.0 del SAT
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "TimbreFiscalDigital", namespace = "http://www.sat.gob.mx/TimbreFiscalDigital")
public class TimbreFiscalDigital {

	/**
	 * The 1.0 attribute names are version, selloCFD, noCertificadoSAT and selloSAT, in lower case.
	 * JAXB matches names by exact case, so a 1.1 stamp read with this class leaves those four
	 * fields null.
	 */
	@XmlAttribute(name = "version")
	protected String version;
	@XmlAttribute(name = "UUID")
	protected String uuid;
	@XmlAttribute(name = "FechaTimbrado")
	protected String fechaTimbrado;
	@XmlAttribute(name = "selloCFD")
	protected String selloCFD;
	@XmlAttribute(name = "noCertificadoSAT")
	protected String noCertificadoSAT;
	@XmlAttribute(name = "selloSAT")
	protected String selloSAT;

	public String getVersion() {
		return version;
	}

	/**
	 * The getter is named getUUID while the field is uuid; JAXB binds through the field, so the
	 * getter name does not affect reading.
	 */
	public String getUUID() {
		return uuid;
	}

	public String getFechaTimbrado() {
		return fechaTimbrado;
	}

	public String getSelloCFD() {
		return selloCFD;
	}

	public String getNoCertificadoSAT() {
		return noCertificadoSAT;
	}

	public String getSelloSAT() {
		return selloSAT;
	}
}
