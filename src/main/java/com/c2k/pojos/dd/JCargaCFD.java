/*
 * Groups a company id, its SAS credentials and the list of Cfd documents into one load request;
 * the list is kept as passed, not copied.
 */
package com.c2k.pojos.dd;

import java.util.List;

/**
 * Carga JSON de CFDI a una empresa de Documentos Digitales
 */
public class JCargaCFD {

	private int idempresa;
	private DataSAS sas;
	private List<Cfd> documentos;

	public JCargaCFD() {
	}

	public JCargaCFD(int idempresa, DataSAS sas, List<Cfd> documentos) {
		this.idempresa = idempresa;
		this.sas = sas;
		this.documentos = documentos;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public void setDocumentos(List<Cfd> documentos) {
		this.documentos = documentos;
	}
}
