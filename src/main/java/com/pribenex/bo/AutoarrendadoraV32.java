/*
 * Reads a CFD 3.2 XML file into a Comprobante with JAXB, then flattens that Comprobante into CSV
 * rows, one per concepto. The Comprobante returned by obtenerComprobanteV2 is the one
 * ejecutaOperacion takes.
 */
package com.pribenex.bo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;

/**
 * Lectura de un CFD 3.2 descargado de Autoarrendadora y sus renglones para el CSV
 */
public class AutoarrendadoraV32 {

	public com.pribenex.serializacion.Comprobante obtenerComprobanteV2(String path) {
		// JAXB.unmarshal does not return null when reading or binding fails; it throws the
		// unchecked DataBindingException instead.
		return JAXB.unmarshal(new File(path), com.pribenex.serializacion.Comprobante.class);
	}

	public ArrayList<List<String>> ejecutaOperacion(com.pribenex.serializacion.Comprobante c, String archivo) {
		// These eleven header values, in this order, open every row; a null Emisor or Receptor
		// throws NullPointerException here.
		RenglonesCSV csv = new RenglonesCSV(archivo, c.getSerie(), c.getFolio(), c.getFecha(), c.getUUID(), c.getEmisor().getRfc(),
				c.getReceptor().getRfc(), c.getFormaPago(), c.getMetodoPago(), c.getMoneda(), c.getTotal());
		// With no conceptos no row is ever added, so the result is an empty list.
		for (com.pribenex.serializacion.Comprobante.Concepto k : c.getConceptos())
			csv.concepto(k.getClave(), k.getCantidad(), k.getDescripcion(), k.getValorUnitario(), k.getImporte());
		return csv.renglones();
	}
}
