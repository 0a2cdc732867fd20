/*
 * Follows the same flow as the 3.2 reader, but binds to the CFDI 4.0 Comprobante: the file is
 * unmarshalled with JAXB, and each Concepto then becomes one CSV row that starts with the
 * comprobante's header values.
 */
package com.pribenex.bo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;

/**
 * Lectura de un CFDI 4.0 descargado de Autoarrendadora y sus renglones para el CSV
 */
public class AutoarrendadoraV4 {

	public mx.gob.sat.cfd._4.Comprobante obtenerComprobanteV4(String path) {
		return JAXB.unmarshal(new File(path), mx.gob.sat.cfd._4.Comprobante.class);
	}

	public ArrayList<List<String>> ejecutaOperacion(mx.gob.sat.cfd._4.Comprobante c, String archivo) {
		// The header values are read once here, and concepto copies them into every row it adds.
		RenglonesCSV csv = new RenglonesCSV(archivo, c.getSerie(), c.getFolio(), c.getFecha(), c.getUUID(), c.getEmisor().getRfc(),
				c.getReceptor().getRfc(), c.getFormaPago(), c.getMetodoPago(), c.getMoneda(), c.getTotal());
		for (mx.gob.sat.cfd._4.Comprobante.Concepto k : c.getConceptos())
			csv.concepto(k.getClave(), k.getCantidad(), k.getDescripcion(), k.getValorUnitario(), k.getImporte());
		return csv.renglones();
	}
}
