package com.c2k.utils.files;

import com.c2k.utils.exceptions.FilesException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Manejo de carpetas: borrar, mover su contenido y copiar archivos
 */
public class FileHandlings {

	/** Borra la carpeta con todo su contenido (no falla si no existe) */
	public void deleteFolder(File carpeta) {
		if (!carpeta.exists())
			return;
		try (Stream<Path> rutas = Files.walk(carpeta.toPath())) {
			rutas.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			throw new IllegalStateException("No se pudo borrar " + carpeta + ": " + e.getMessage(), e);
		}
	}

	/** Mueve todo el contenido de origen a destino, conservando las subcarpetas */
	public void moveAllFromTo(File origen, File destino) throws FilesException {
		try (Stream<Path> rutas = Files.walk(origen.toPath())) {
			for (Path p : (Iterable<Path>) rutas.filter(Files::isRegularFile)::iterator) {
				Path nuevo = destino.toPath().resolve(origen.toPath().relativize(p));
				Files.createDirectories(nuevo.getParent());
				Files.move(p, nuevo, StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new FilesException("No se pudo mover " + origen + " a " + destino + ": " + e.getMessage());
		}
	}

	/** Copia el archivo a la carpeta (la crea si no existe) */
	public void copyFilesFromTo(File archivo, File carpeta) throws FilesException {
		try {
			Files.createDirectories(carpeta.toPath());
			Files.copy(archivo.toPath(), carpeta.toPath().resolve(archivo.getName()), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new FilesException("No se pudo copiar " + archivo + " a " + carpeta + ": " + e.getMessage());
		}
	}
}
