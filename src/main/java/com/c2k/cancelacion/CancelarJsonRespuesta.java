package com.c2k.cancelacion;

/**
 * JSON que el servicio de cancelacion regresa en AcuseB64: el acuse, el estado en el SAT o el error
 */
public class CancelarJsonRespuesta {

	private String mensajeError;
	private String acuseB64;
	private String statusSAT;
	private String esCancelable;
	private String estatusCancelacion;

	public String getMensajeError() {
		return mensajeError;
	}

	public String getAcuseB64() {
		return acuseB64;
	}

	public String getStatusSAT() {
		return statusSAT;
	}

	public String getEsCancelable() {
		return esCancelable;
	}

	public String getEstatusCancelacion() {
		return estatusCancelacion;
	}
}
