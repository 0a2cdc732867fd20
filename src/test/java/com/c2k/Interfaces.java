/*
 * Each call writes the XML to a new temporary file, which is removed only when the JVM exits, so
 * tests can pass XML strings where the production code expects a path. respuesta parses the
 * returned text back into a RESPUESTA object so that assertions can read its fields.
 */
package com.c2k;

import com.c2k.core.Tareas;
import com.c2k.interfaz.INTERFAZ;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.serilizacion.SerializacionXmlTareas;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Ejecuta una INTERFAZ como lo hace Ejecucion: archivo -> SerializacionXmlTareas -> Tareas.procesaTarea
 */
public class Interfaces {

	public static INTERFAZ lee(String xml) throws Exception {
		File archivo = File.createTempFile("interfaz", ".xml");
		archivo.deleteOnExit();
		Files.write(archivo.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return new SerializacionXmlTareas().obtenerINTERFAZ(archivo.getPath());
	}

	/** @return el texto de la RESPUESTA */
	public static String ejecuta(String xml) throws Exception {
		return new Tareas(false).procesaTarea(lee(xml), false, false);
	}

	public static RESPUESTA respuesta(String xml) throws Exception {
		return new SerializacionXmlTareas().obtenerRESPUESTA(ejecuta(xml));
	}
}
