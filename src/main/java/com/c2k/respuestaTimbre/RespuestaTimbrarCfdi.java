package com.c2k.respuestaTimbre;

import com.c2k.error.ErrorServicio;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Respuesta del servicio de timbrado del PAC: el Timbre (TimbreFiscalDigital en Base64) y su version
 * (el saldo en la consulta de saldo), o el Error
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RespuestaTimbrarCfdi")
public class RespuestaTimbrarCfdi {

	@XmlAttribute(name = "version")
	protected String version;
	@XmlElement(name = "Timbre")
	protected String timbre;
	@XmlElement(name = "Error")
	protected ErrorServicio error;

	public String getVersion() {
		return version;
	}

	/**
	 * @return el TimbreFiscalDigital en Base64
	 */
	public String getTimbre() {
		return timbre;
	}

	public ErrorServicio getError() {
		return error;
	}
}
