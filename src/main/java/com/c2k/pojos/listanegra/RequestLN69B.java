/*
 * One RFC checked against the 69-B list, with the taxpayer name, a hash, the activo flag and one
 * Request_dLN69B per publication. Every field has a getter and a setter.
 */
package com.c2k.pojos.listanegra;

import java.util.ArrayList;
import java.util.List;

/**
 * Un RFC consultado en el listado 69-B: activo si esta listado en las situaciones pedidas
 */
public class RequestLN69B {

	private String rfc;
	private String nomb_Contribuyente;
	private String hash;
	private boolean activo;
	/**
	 * Starts as an empty list, so getDetalles returns a list that can be added to unless
	 * setDetalles replaced it with null.
	 */
	private List<Request_dLN69B> detalles = new ArrayList<>();

	public String getRfc() {
		return rfc;
	}

	public void setRfc(String rfc) {
		this.rfc = rfc;
	}

	public String getNomb_Contribuyente() {
		return nomb_Contribuyente;
	}

	public void setNomb_Contribuyente(String nomb_Contribuyente) {
		this.nomb_Contribuyente = nomb_Contribuyente;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public boolean isActivo() {
		return activo;
	}

	public void setActivo(boolean activo) {
		this.activo = activo;
	}

	public List<Request_dLN69B> getDetalles() {
		return detalles;
	}

	public void setDetalles(List<Request_dLN69B> detalles) {
		this.detalles = detalles;
	}
}
