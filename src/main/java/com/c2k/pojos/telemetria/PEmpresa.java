/*
 * Holds the reporting company's name, RFC and series, set through three setters and without
 * getters.
 */
package com.c2k.pojos.telemetria;

/**
 * Empresa que reporta la telemetria (JSON)
 */
public class PEmpresa {

	private String NOMBRE;
	private String RFC;
	private String SERIE;

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public void setRFC(String rfc) {
		this.RFC = rfc;
	}

	public void setSERIE(String serie) {
		this.SERIE = serie;
	}
}
