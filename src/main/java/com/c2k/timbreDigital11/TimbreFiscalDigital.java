/*
 * Maps the 1.1 stamp element onto eight string fields through JAXB attribute binding. The root
 * name and namespace are the same as in the 1.0 class. Which class reads a given stamp therefore
 * depends only on the attribute names: the capitalised ones here and the lower-case ones there.
 */
package com.c2k.timbreDigital11;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Timbre Fiscal Digital 1.1 del SAT
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "TimbreFiscalDigital", namespace = "http://www.sat.gob.mx/TimbreFiscalDigital")
public class TimbreFiscalDigital {

	/**
	 * Capitalised as Version, SelloCFD, NoCertificadoSAT and SelloSAT. A 1.0 stamp read with this
	 * class leaves these fields null.
	 */
	@XmlAttribute(name = "Version")
	protected String version;
	@XmlAttribute(name = "UUID")
	protected String uuid;
	@XmlAttribute(name = "FechaTimbrado")
	protected String fechaTimbrado;
	/**
	 * RfcProvCertif and Leyenda exist only in this class. An attribute missing from the stamp
	 * reads as null.
	 */
	@XmlAttribute(name = "RfcProvCertif")
	protected String rfcProvCertif;
	@XmlAttribute(name = "Leyenda")
	protected String leyenda;
	@XmlAttribute(name = "SelloCFD")
	protected String selloCFD;
	@XmlAttribute(name = "NoCertificadoSAT")
	protected String noCertificadoSAT;
	@XmlAttribute(name = "SelloSAT")
	protected String selloSAT;

	public String getVersion() {
		return version;
	}

	public String getUUID() {
		return uuid;
	}

	public String getFechaTimbrado() {
		return fechaTimbrado;
	}

	public String getRfcProvCertif() {
		return rfcProvCertif;
	}

	public String getLeyenda() {
		return leyenda;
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
