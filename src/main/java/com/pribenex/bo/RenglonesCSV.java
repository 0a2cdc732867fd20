package com.pribenex.bo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renglones del CSV de Autoarrendadora: uno por concepto con los datos del comprobante
 * (archivo, serie, folio, fecha, UUID, RFC emisor y receptor, forma y metodo de pago, moneda, total)
 * y los del concepto (clave, cantidad, descripcion, valor unitario, importe)
 */
class RenglonesCSV {

	private final List<String> comprobante;
	private final ArrayList<List<String>> renglones = new ArrayList<>();

	RenglonesCSV(String... comprobante) {
		this.comprobante = Arrays.asList(comprobante);
	}

	RenglonesCSV concepto(String... concepto) {
		List<String> renglon = new ArrayList<>(comprobante);
		renglon.addAll(Arrays.asList(concepto));
		renglones.add(renglon);
		return this;
	}

	ArrayList<List<String>> renglones() {
		return renglones;
	}
}
