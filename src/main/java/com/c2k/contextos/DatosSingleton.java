package com.c2k.contextos;

import java.io.InputStream;
import java.util.Properties;

/**
 * Version, numero de control y fecha de C2kTareas, que el pom escribe en c2ktareas.properties al compilar
 */
public class DatosSingleton {

	private static DatosSingleton unicaInstancia = null;
	private final Properties datos = new Properties();

	private DatosSingleton() {
		try (InputStream in = DatosSingleton.class.getResourceAsStream("/c2ktareas.properties")) {
			if (in != null)
				datos.load(in);
		} catch (Exception e) {
			// sin datos de compilacion
		}
	}

	public static synchronized DatosSingleton getUnicaInstancia() {
		if (unicaInstancia == null)
			unicaInstancia = new DatosSingleton();
		return unicaInstancia;
	}

	public String getVersionC2KTareas() {
		return datos.getProperty("version", "");
	}

	public String getNumeroControl() {
		return datos.getProperty("numeroControl", "");
	}

	public String getFechaC2KTareas() {
		return datos.getProperty("fecha", "");
	}
}
