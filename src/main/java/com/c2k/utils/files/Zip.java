/*
 * Walks a TAR archive entry by entry and recreates its folders and files under a destination
 * folder. Every entry path is checked to stay inside that folder before anything is written. Read
 * and write failures are rethrown as FilesException.
 */
package com.c2k.utils.files;

import com.c2k.utils.exceptions.FilesException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Extraccion de archivos TAR
 */
public class Zip {

	/** Extrae el TAR en la carpeta destino; rechaza entradas que salgan de ella */
	public void descomprimirFile(File tar, String destino) throws FilesException {
		// An absolute, normalized base, so the startsWith check compares like with like.
		Path base = new File(destino).toPath().toAbsolutePath().normalize();
		try (InputStream in = new FileInputStream(tar); TarArchiveInputStream entradas = new TarArchiveInputStream(in)) {
			Files.createDirectories(base);
			TarArchiveEntry entrada;
			while ((entrada = entradas.getNextTarEntry()) != null) {
				// Normalizing folds any .. segments first. For example, with base /d, the entry
				// a/../../x resolves to /x, which fails startsWith(/d) and is rejected.
				Path ruta = base.resolve(entrada.getName()).normalize();
				if (!ruta.startsWith(base))
					throw new FilesException("Entrada fuera de la carpeta destino en " + tar.getName() + ": " + entrada.getName());
				if (entrada.isDirectory()) {
					Files.createDirectories(ruta);
				} else {
					Files.createDirectories(ruta.getParent());
					// Copies only the current entry's bytes, because the TAR stream ends each
					// entry at its size. An existing file is overwritten.
					Files.copy(entradas, ruta, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			throw new FilesException("No se pudo extraer " + tar + ": " + e.getMessage());
		}
	}
}
