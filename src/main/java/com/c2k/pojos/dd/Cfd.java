/*
 * Holds one document's XML and PDF bytes plus its validation flag, UUID, document type, reference
 * and key; the full constructor stores the arrays as given, and only the XML can be replaced
 * later.
 */
package com.c2k.pojos.dd;

/**
 * Un CFDI (XML y PDF) a cargar en Documentos Digitales
 */
public class Cfd {

	private byte[] xml;
	private byte[] pdf;
	private boolean valida;
	private String uuid;
	private String tipodocumento;
	private String referencia;
	private String clave;

	public Cfd() {
	}

	public Cfd(byte[] xml, byte[] pdf, boolean valida, String uuid, String tipodocumento, String referencia, String clave) {
		this.xml = xml;
		this.pdf = pdf;
		this.valida = valida;
		this.uuid = uuid;
		this.tipodocumento = tipodocumento;
		this.referencia = referencia;
		this.clave = clave;
	}

	public void setXml(byte[] xml) {
		this.xml = xml;
	}
}
