/*
 * Converts between XML text and DOM documents and writes text to disk, with every failure
 * rewrapped as a FilesException that carries the cause's message. StringtoDOM and DOMtoString are
 * inverses of each other, and StringtoXMLFile writes the text exactly as given, without parsing
 * it.
 */
package com.c2k.utils.files;

import com.c2k.utils.exceptions.FilesException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Conversiones entre cadenas XML, documentos DOM y archivos
 */
public class XMLParser {

	public Document StringtoDOM(String xml) throws FilesException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness keeps the namespace URI and local name on prefixed elements such
			// as cfdi:Comprobante, which callers can then match by local name.
			factory.setNamespaceAware(true);
			// A DOCTYPE declaration is rejected, so any input that contains one ends as a
			// FilesException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new FilesException("No se pudo convertir la cadena a XML: " + e.getMessage());
		}
	}

	public String DOMtoString(Document doc, boolean identar, boolean omitirDeclaracion) throws FilesException {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, identar ? "yes" : "no");
			// Both flags map to "yes" or "no". With omitirDeclaracion false, the text starts with
			// an XML declaration that names UTF-8.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitirDeclaracion ? "yes" : "no");
			StringWriter sw = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(sw));
			return sw.toString();
		} catch (Exception e) {
			throw new FilesException("No se pudo convertir el XML a cadena: " + e.getMessage());
		}
	}

	public File StringtoXMLFile(String contenido, String carpeta, String nombre, String extension) throws FilesException {
		try {
			// Writing ("out", "a", "xml") produces out/a.xml. The folder must already exist
			// because nothing here creates it, and an existing file with that name is overwritten.
			File archivo = new File(carpeta, nombre + "." + extension);
			Files.write(archivo.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
			return archivo;
		} catch (Exception e) {
			throw new FilesException("No se pudo escribir el archivo " + nombre + "." + extension + ": " + e.getMessage());
		}
	}
}
