/*
 * Compiles XSL templates from files and applies them to an XML string, returning the whole output
 * as a string. transformaXml and transCadOrig use the default JAXP factory, and transformaXml20
 * uses Saxon for XSLT 2.0. All three go through compila and then aplica, and they compile the
 * template again on every call because nothing is cached. existeEsquemaCadOrg places a missing
 * original-string template at the same CARPETA_BASE/carpeta/nombre path that transCadOrig reads,
 * so it is meant to run before that call.
 */
package com.c2k.plantillas;

import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.utils.log.Bitacora;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Aplica las plantillas XSL de C2kTareas_lib: generacion del pre-CFDI, complementos, addendas y
 * cadenas originales (descarga la plantilla de la cadena original cuando falta)
 */
public class PlantillasTransformaciones {

	/**
	 * This is a relative path, so templates resolve against the process working directory.
	 */
	static final String CARPETA_BASE = "C2kTareas_lib";

	/**
	 * Verifica que exista la plantilla de la cadena original C2kTareas_lib/carpeta/nombre; si falta la descarga de url
	 */
	public void existeEsquemaCadOrg(String carpeta, String nombre, String url) throws ExceptionPocoEsperada {
		File plantilla = new File(CARPETA_BASE + File.separator + carpeta, nombre);
		if (plantilla.exists())
			return;
		Bitacora.escribeLog("[PlantillasTransformaciones] Descargando " + url + " en " + plantilla.getPath());
		// The download is written to a sibling .descarga file and moved to the final name only
		// when complete. An interrupted download therefore never leaves a partial template that
		// the exists check above would accept. REPLACE_EXISTING lets a leftover .descarga file
		// from an earlier failed attempt be overwritten.
		try (InputStream in = new URL(url).openStream()) {
			plantilla.getParentFile().mkdirs();
			File parcial = new File(plantilla.getPath() + ".descarga");
			Files.copy(in, parcial.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Files.move(parcial.toPath(), plantilla.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			throw new ExceptionPocoEsperada(1104, "No se pudo descargar la plantilla " + url + ": " + e, e);
		}
	}

	public String transformaXml(String xml, String xslPath) throws ExceptionPocoEsperada {
		return aplica(compila(xslPath, false), xml);
	}

	/**
	 * Aplica una plantilla XSLT 2.0 (Saxon)
	 */
	public String transformaXml20(String xml, String xslPath) throws ExceptionPocoEsperada {
		return aplica(compila(xslPath, true), xml);
	}

	public String transCadOrig(String xml, String carpeta, String nombre) throws ExceptionPocoEsperada {
		return transformaXml(xml, CARPETA_BASE + File.separator + carpeta + File.separator + nombre);
	}

	static Templates compila(String xslPath, boolean xslt20) throws ExceptionPocoEsperada {
		try {
			// Saxon is looked up by class name, so XSLT 2.0 needs it on the classpath.
			TransformerFactory factory = xslt20
					? TransformerFactory.newInstance("net.sf.saxon.TransformerFactoryImpl", null)
					: TransformerFactory.newDefaultInstance();
			return factory.newTemplates(new StreamSource(new File(xslPath)));
		} catch (Exception e) {
			throw new ExceptionPocoEsperada(1043, "No se pudo leer la plantilla " + xslPath + ": " + e.getMessage(), e);
		}
	}

	static String aplica(Templates plantilla, String xml) throws ExceptionPocoEsperada {
		try {
			StringWriter sw = new StringWriter();
			// Each call creates a new Transformer from the compiled Templates and collects the
			// whole result in memory before returning it.
			plantilla.newTransformer().transform(new StreamSource(new StringReader(xml)), new StreamResult(sw));
			return sw.toString();
		} catch (Exception e) {
			throw new ExceptionPocoEsperada(1043, "No se pudo aplicar la plantilla: " + e.getMessage(), e);
		}
	}
}
