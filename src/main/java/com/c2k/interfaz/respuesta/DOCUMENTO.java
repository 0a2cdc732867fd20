/*
 * JAXB element for the result of one task document. Attributes identify it and describe its state,
 * and the children DATOS, ERROR and ALERTA follow in that order; any child left null is omitted.
 * The base64 flag rides along in memory but never reaches the XML.
 */
package com.c2k.interfaz.respuesta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Resultado de un documento de la tarea
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "datos", "error", "alerta" })
public class DOCUMENTO {

	@XmlAttribute(name = "numero")
	protected int numero;
	@XmlAttribute(name = "referencia")
	protected String referencia;
	@XmlAttribute(name = "estado")
	protected String estado;
	@XmlAttribute(name = "esCancelable")
	protected String esCancelable;
	@XmlAttribute(name = "estadoCancelacion")
	protected String estadoCancelacion;
	// Boxed so that false is never written. setCongelar stores null for false, so the attribute
	// appears only as congelar="true".
	@XmlAttribute(name = "congelar")
	protected Boolean congelar;
	// XmlTransient keeps this flag out of the XML; it exists only in memory.
	@XmlTransient
	protected boolean base64;
	@XmlElement(name = "DATOS")
	protected DATOS datos;
	@XmlElement(name = "ERROR")
	protected ERROR error;
	@XmlElement(name = "ALERTA")
	protected String alerta;

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getEsCancelable() {
		return esCancelable;
	}

	public void setEsCancelable(String esCancelable) {
		this.esCancelable = esCancelable;
	}

	public String getEstadoCancelacion() {
		return estadoCancelacion;
	}

	public void setEstadoCancelacion(String estadoCancelacion) {
		this.estadoCancelacion = estadoCancelacion;
	}

	public boolean isCongelar() {
		// null, meaning absent or never set, reads as false.
		return congelar != null && congelar;
	}

	public void setCongelar(boolean congelar) {
		this.congelar = congelar ? Boolean.TRUE : null;
	}

	public boolean getBase64() {
		return base64;
	}

	public void setBase64(boolean base64) {
		this.base64 = base64;
	}

	public DATOS getDATOS() {
		return datos;
	}

	public void setDATOS(DATOS datos) {
		this.datos = datos;
	}

	public ERROR getERROR() {
		return error;
	}

	public void setERROR(ERROR error) {
		this.error = error;
	}

	public String getALERTA() {
		return alerta;
	}

	public void setALERTA(String alerta) {
		this.alerta = alerta;
	}
}
