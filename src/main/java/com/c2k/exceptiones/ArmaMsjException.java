/*
 * Builds the response ERROR node from a number, a text and a process name, and logs the same
 * message. It fills the help text from an error catalog that is read once and cached in a static
 * field shared by all instances.
 */
package com.c2k.exceptiones;

import com.c2k.error.C2K;
import com.c2k.interfaz.respuesta.ERROR;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.log.Bitacora;

/**
 * Arma el nodo ERROR de la respuesta; la ayuda se toma del catalogo
 * C2kTareas_lib/ExcepcionesC2kTareas.xml
 */
public class ArmaMsjException {

	/**
	 * Set lazily by buscaAyuda; it stays null if reading fails, so the next lookup tries again.
	 */
	private static C2K catalogo;

	public ERROR armaMsjError(int numero, String info, String proceso) {
		ERROR error = new ERROR();
		error.setNumero(numero);
		error.setProceso(proceso);
		error.setValue("Error " + numero + ": " + info);
		error.setAyuda(buscaAyuda(numero));
		Bitacora.escribeError("[" + proceso + "] Error " + numero + ": " + info);
		return error;
	}

	/**
	 * Synchronized so that concurrent threads read the catalog once. Returns the first matching
	 * help text, or "" when nothing matches or the catalog can't be read.
	 */
	private static synchronized String buscaAyuda(int numero) {
		try {
			if (catalogo == null)
				catalogo = new SerializacionXmlTareas().regresaExepciones();
			for (C2K.ERROR e : catalogo.getERROR())
				if (e.getNumero() == numero)
					return e.getAyuda();
		} catch (ExceptionPocoEsperada e) {
			Bitacora.escribeError("No se pudo leer el catalogo de errores: " + e.getInfoError());
		}
		return "";
	}
}
