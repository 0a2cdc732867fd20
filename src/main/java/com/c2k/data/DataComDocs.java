/*
 * A plain mutable holder of string settings, one boolean flag and a list of DataDocumentoComDocs
 * items. Each getter returns its field as stored, and each setter replaces that field without
 * validating or converting it. The object has no behaviour beyond carrying these values between
 * the callers that fill it and the callers that read it.
 */
package com.c2k.data;

import java.util.ArrayList;
import java.util.List;

public class DataComDocs {

	private String metodo;
	private String host;
	private String usuario;
	private String puerto;
	private String idEmpresa;
	private String referencia;
	private String tipoDocumento;
	private boolean docsb64;
	private String folioserie;
	private String usuarioSAS;
	private String passwordSAS;
	private String contratoSAS;
	/**
	 * Starts as an empty ArrayList, so a new instance can take items through getListaDocs().add
	 * without calling a setter first. Every other reference field starts null, and docsb64 starts
	 * false.
	 */
	private List<DataDocumentoComDocs> listaDocs = new ArrayList<>();

	public String getMetodo() {
		return metodo;
	}

	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getPuerto() {
		return puerto;
	}

	public void setPuerto(String puerto) {
		this.puerto = puerto;
	}

	public String getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(String idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	/**
	 * Returns the held list itself, not a copy, so any addition or removal a caller makes changes
	 * this object's contents.
	 */
	public List<DataDocumentoComDocs> getListaDocs() {
		return listaDocs;
	}

	/**
	 * Replaces the list reference outright. Passing null makes later getListaDocs calls return
	 * null instead of the initial empty list.
	 */
	public void setListaDocs(List<DataDocumentoComDocs> listaDocs) {
		this.listaDocs = listaDocs;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public boolean isDocsb64() {
		return docsb64;
	}

	public void setDocsb64(boolean docsb64) {
		this.docsb64 = docsb64;
	}

	public String getFolioserie() {
		return folioserie;
	}

	public void setFolioserie(String folioserie) {
		this.folioserie = folioserie;
	}

	public String getUsuarioSAS() {
		return usuarioSAS;
	}

	public void setUsuarioSAS(String usuarioSAS) {
		this.usuarioSAS = usuarioSAS;
	}

	public String getPasswordSAS() {
		return passwordSAS;
	}

	public void setPasswordSAS(String passwordSAS) {
		this.passwordSAS = passwordSAS;
	}

	public String getContratoSAS() {
		return contratoSAS;
	}

	public void setContratoSAS(String contratoSAS) {
		this.contratoSAS = contratoSAS;
	}

}
