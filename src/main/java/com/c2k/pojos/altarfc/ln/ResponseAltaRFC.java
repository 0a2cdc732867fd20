package com.c2k.pojos.altarfc.ln;

import java.util.List;

/**
 * Respuesta del alta de RFCs: error general y los RFCs que no se registraron
 */
public class ResponseAltaRFC {

	private Boolean tieneError;
	private Integer noError;
	private String mensajeError;
	private List<RFC> listaRFCError;

	public Boolean getTieneError() {
		return tieneError;
	}

	public Integer getNoError() {
		return noError;
	}

	public String getMensajeError() {
		return mensajeError;
	}

	public List<RFC> getListaRFCError() {
		return listaRFCError;
	}
}
