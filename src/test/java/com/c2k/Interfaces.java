package com.c2k;

import com.c2k.interfaz.INTERFAZ;
import com.c2k.serilizacion.SerializacionXmlTareas;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Escribe una INTERFAZ a un archivo y la lee con SerializacionXmlTareas, como lo hace Ejecucion
 */
public class Interfaces {

	public static INTERFAZ lee(String xml) throws Exception {
		File archivo = File.createTempFile("interfaz", ".xml");
		archivo.deleteOnExit();
		Files.write(archivo.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return new SerializacionXmlTareas().obtenerINTERFAZ(archivo.getPath());
	}
}
