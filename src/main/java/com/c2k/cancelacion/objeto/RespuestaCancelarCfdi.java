package com.c2k.cancelacion.objeto;

import com.c2k.error.ErrorServicio;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
	protected ErrorServicio error;

	public String getAcuseB64() {
		return acuseB64;
	}

	public ErrorServicio getError() {
		return error;
	}
}
