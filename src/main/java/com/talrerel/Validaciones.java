package com.talrerel;

import java.io.File;

/**
 * Validaciones de acceso a carpetas de trabajo
 */
public class Validaciones {

	/**
	 * Verifica que la carpeta exista y que C2kTareas pueda leer y escribir en ella
	 */
	public void verificaAccesoCarpetas(String path) throws IllegalArgumentException {
		File carpeta = new File(path);
		if (!carpeta.isDirectory())
			throw new IllegalArgumentException("No existe la carpeta: " + path);
		if (!carpeta.canRead() || !carpeta.canWrite())
			throw new IllegalArgumentException("CT no tiene permisos de lectura y escritura en la carpeta: " + path);
	}
}
