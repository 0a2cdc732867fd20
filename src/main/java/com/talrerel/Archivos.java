package com.talrerel;

import com.c2k.exceptiones.ExceptionPocoEsperada;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * Copias de trabajo de archivos (llaves y certificados) en la carpeta de temporales
 */
public class Archivos {

	private final File carpeta;

	public Archivos(boolean temporales) {
		this.carpeta = temporales ? new File(System.getProperty("java.io.tmpdir"), "temporalesC2K") : new File(".");
	}

	/**
	 * Copia el archivo a la carpeta de trabajo y regresa la ruta de la copia
	 */
	public String creaCopias(String path) throws ExceptionPocoEsperada {
		try {
			carpeta.mkdirs();
			File copia = new File(carpeta, UUID.randomUUID() + "_" + new File(path).getName());
			Files.copy(new File(path).toPath(), copia.toPath(), StandardCopyOption.REPLACE_EXISTING);
			copia.deleteOnExit();
			return copia.getAbsolutePath();
		} catch (Exception e) {
			throw new ExceptionPocoEsperada(1039, "No se pudo copiar el archivo " + path + ": " + e, e);
		}
	}
}
