package com.c2k.pojos.dd;

/**
 * Solicitud JSON a Documentos Digitales: credenciales SAS o empresa, usuario y referencia
 */
public class ComunicaDocs {

	private DataSAS sas;
	private int idempresa;
	private String usuario;
	private String referencia;

	public void setSas(DataSAS sas) {
		this.sas = sas;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}
}
