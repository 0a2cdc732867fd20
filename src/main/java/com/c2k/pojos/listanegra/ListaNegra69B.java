package com.c2k.pojos.listanegra;

import java.util.ArrayList;
import java.util.List;

/**
 * Consulta al listado 69-B: las situaciones que interesan (separadas por coma, vacio = todas) y los RFCs
 */
public class ListaNegra69B {

	private String situaciones;
	private List<RequestLN69B> listaNegra = new ArrayList<>();

	public String getSituaciones() {
		return situaciones;
	}

	public void setSituaciones(String situaciones) {
		this.situaciones = situaciones;
	}

	public List<RequestLN69B> getListaNegra() {
		return listaNegra;
	}

	public void setListaNegra(List<RequestLN69B> listaNegra) {
		this.listaNegra = listaNegra;
	}
}
