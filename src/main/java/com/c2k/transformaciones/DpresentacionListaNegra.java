/*
 * Holds one blacklist entry shaped for output: RFC, name, hash, active flag, the detail records
 * and a derived last state. PresentacionListaNegra.init creates each instance, copies fields from
 * a RequestLN69B and fills the last state.
 */
package com.c2k.transformaciones;

import com.c2k.pojos.listanegra.Request_dLN69B;

import java.util.ArrayList;
import java.util.List;

public class DpresentacionListaNegra{

	private String rfc;
	private String nomb_Contribuyente;
	/**
	 * Set by PresentacionListaNegra.init to getSitu_Contribuyente of the first detail, or to an
	 * empty string when there are no details.
	 */
	private String ultimoestado;
	private String hash;
	private boolean isActivo;
	/**
	 * Starts as an empty list, but setDetalles stores whatever reference it receives, null
	 * included.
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
	public String getUltimoEstado() {
		return ultimoestado;
	}
	public void setUltimoEstado(String ultimoestado) {
		this.ultimoestado = ultimoestado;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public boolean isActivo() {
		return isActivo;
	}
	public void setActivo(boolean isActivo) {
		this.isActivo = isActivo;
	}
	public List<Request_dLN69B> getDetalles() {
		return detalles;
	}
	public void setDetalles(List<Request_dLN69B> detalles) {
		this.detalles = detalles;
	}
	@Override
	public String toString() {
		return "RequestLN69B [rfc=" + rfc + ", nomb_Contribuyente=" + nomb_Contribuyente + ", UltimoEstado="
				+ ultimoestado + ", hash=" + hash + ", isActivo=" + isActivo + ", detalles=" + detalles + "]";
	}
 
	
	
	
	
}
