/*
 * Turns a ListaNegra69B into a presentation list: init walks each RequestLN69B, copies its fields
 * into a new DpresentacionListaNegra and derives the last state from its details. The class is a
 * JAXB root element for marshalling.
 */
package com.c2k.transformaciones;

import com.c2k.pojos.listanegra.ListaNegra69B;
import com.c2k.pojos.listanegra.RequestLN69B;
import com.c2k.pojos.listanegra.Request_dLN69B;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement 
public class PresentacionListaNegra {

	/**
	 * Null until init or setListaNegra runs.
	 */
	private List<DpresentacionListaNegra> listaNegra; 
 
	public void init(ListaNegra69B lb) {
		
		// A fresh list on every call, so calling init again discards earlier entries rather than
		// appending.
		listaNegra = new LinkedList<>(); 
		
		for(RequestLN69B r : lb.getListaNegra()) {
			
			DpresentacionListaNegra d = new DpresentacionListaNegra();
			
			d.setActivo(r.isActivo());
			d.setDetalles(r.getDetalles());
			d.setHash(r.getHash());
			d.setNomb_Contribuyente(r.getNomb_Contribuyente());
			d.setRfc(r.getRfc());
			
			
			// Only the first detail counts: details [A, B] give A's situ; null or empty details
			// leave an empty string.
			String ultimoestado = "";
			if (r.getDetalles() != null) {
				if (!r.getDetalles().isEmpty()) {
					Request_dLN69B primero = r.getDetalles().get(0);
					ultimoestado = primero.getSitu_Contribuyente();
				}
			}
			
			d.setUltimoEstado(ultimoestado);
			listaNegra.add(d);
			
		}
		
	}
	
	public List<DpresentacionListaNegra> getListaNegra() {
		return listaNegra;
	}

	public void setListaNegra(List<DpresentacionListaNegra> listaNegra) {
		this.listaNegra = listaNegra;
	}
	
	
}
