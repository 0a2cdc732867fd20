/*
 * Carries the cloud credentials that other requests embed: company id, user, password and
 * contract. It is built empty and filled by setters, or all at once by the four-argument
 * constructor; only the company id can be read back.
 */
package com.c2k.pojos.dd;

/**
 * Credenciales de Documentos Digitales en la nube (SAS): empresa, usuario, contraseña y contrato
 */
public class DataSAS {

	/**
	 * Unlike the int company ids elsewhere, this one is kept as text.
	 */
	private String idempresa;
	private String usuario;
	private String password;
	private String contrato;

	public DataSAS() {
	}

	public DataSAS(String idempresa, String usuario, String password, String contrato) {
		this.idempresa = idempresa;
		this.usuario = usuario;
		this.password = password;
		this.contrato = contrato;
	}

	public String getIdempresa() {
		return idempresa;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setContrato(String contrato) {
		this.contrato = contrato;
	}
}
