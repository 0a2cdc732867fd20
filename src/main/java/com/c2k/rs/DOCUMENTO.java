package com.c2k.rs;

/**
 * Resultado de un documento en la respuesta JSON de Documentos Digitales
 */
public class DOCUMENTO {

	private String referencia;
	private int numero;
	private RESPUESTA.ERROR ERROR;

	public String getReferencia() {
		return referencia;
	}

	public int getNumero() {
		return numero;
	}

	public RESPUESTA.ERROR getERROR() {
		return ERROR;
	}
}
