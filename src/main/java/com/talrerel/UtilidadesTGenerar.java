package com.talrerel;

import com.c2k.data.DataDocumento;
import com.c2k.data.DataGenerar;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.firmar.SellarSencillo;
import com.c2k.plantillas.PlantillasTransformaciones;
import com.c2k.principal.TareaGenerar;

/**
 * Ayudantes de TareaGenerar para los hilos de generacion: cada llamada trabaja sobre su propio
 * EditXML con una copia de TareaGenerar, asi los hilos no comparten el documento en edicion
 */
public class UtilidadesTGenerar {

	/**
	 * Overwritten by each procesoComplementos call; read it right after that call on the same
	 * instance.
	 */
	private boolean contieneAddendas;

	public boolean procesoComplementos(String cfdibase, PlantillasTransformaciones trans, EditXML edit, String prefijo,
			boolean imprimirTraza, boolean contieneAddendas) throws ExceptionPocoEsperada {
		DataDocumento archivo = new DataDocumento();
		archivo.setCfdibase(cfdibase);
		TareaGenerar generar = new TareaGenerar(null, trans, edit, prefijo, null, true, imprimirTraza);
		boolean contieneComplementos = generar.procesoComplementos(archivo);
		// Copied before the TareaGenerar goes out of scope, because it is not kept in this object.
		this.contieneAddendas = generar.isContieneAddendas();
		return contieneComplementos;
	}

	/** Si las Transformaciones del ultimo procesoComplementos declaran addendas */
	public boolean isContieneAddendas() {
		return contieneAddendas;
	}

	public void setDataAndNameXML(DataDocumento archivo, String sello, String noCert, String cert, boolean corto,
			EditXML edit, String prefijo, DataGenerar tarea, SellarSencillo sellar) throws ExceptionPocoEsperada {
		// Each call builds a new TareaGenerar; nothing from it is kept here.
		new TareaGenerar(tarea, null, edit, prefijo, sellar, true, false).setDataAndNameXML(archivo, sello, noCert, cert, corto);
	}

	public void procesaAddendas(DataDocumento archivo, PlantillasTransformaciones trans, EditXML edit, String prefijo,
			boolean tareaUnica) throws ExceptionPocoEsperada {
		// tareaUnica is passed through, while the other helpers here always pass true.
		new TareaGenerar(null, trans, edit, prefijo, null, tareaUnica, false).procesaAddendas(archivo);
	}
}
