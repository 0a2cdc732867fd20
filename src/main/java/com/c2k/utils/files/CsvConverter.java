/*
 * Builds the CSV text in memory, then creates the folder and writes carpeta/nombre.csv as UTF-8.
 * Write failures are rethrown as FilesException.
 */
package com.c2k.utils.files;

import com.c2k.utils.exceptions.FilesException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Escritura de renglones a un archivo CSV
 */
public class CsvConverter {

	/** Escribe los renglones en carpeta/nombre.csv (crea la carpeta) */
	public void escribeCSV(ArrayList<List<String>> renglones, String carpeta, String nombre) throws FilesException {
		StringBuilder csv = new StringBuilder();
		for (List<String> renglon : renglones) {
			List<String> campos = new ArrayList<>();
			for (String c : renglon) {
				// A null cell is written as an empty field.
				String v = c == null ? "" : c;
				// A value containing a comma, a quote or a newline is wrapped in quotes, with
				// inner quotes doubled. For example, a"b becomes "a""b" and x,y becomes "x,y";
				// plain values are written unchanged.
				campos.add(v.contains(",") || v.contains("\"") || v.contains("\n") ? "\"" + v.replace("\"", "\"\"") + "\"" : v);
			}
			// Every row, including the last, ends with a newline.
			csv.append(String.join(",", campos)).append('\n');
		}
		try {
			Files.createDirectories(new File(carpeta).toPath());
			// Files.write with no options creates the file or truncates an existing one, so a
			// previous CSV of the same name is replaced.
			Files.write(new File(carpeta, nombre + ".csv").toPath(), csv.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new FilesException("No se pudo escribir " + nombre + ".csv en " + carpeta + ": " + e.getMessage());
		}
	}
}
