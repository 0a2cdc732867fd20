package com.c2k.plantillas;

import com.c2k.exceptiones.ExceptionAlerta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Valida un documento contra todos los esquemas XSD de una carpeta
 */
public class Esquema {

	/**
	 * @return "" si el documento es valido, si no la lista de errores
	 * @throws ExceptionAlerta cuando no hay esquemas con que validar
	 */
	public String validaAllEsquemas(Document doc, String carpetaEsquemas, String pathArchivo, boolean primerError)
			throws ExceptionAlerta {
		File[] xsds = new File(carpetaEsquemas).listFiles((d, n) -> n.toLowerCase().endsWith(".xsd"));
		if (xsds == null || xsds.length == 0)
			throw new ExceptionAlerta("No hay esquemas en la carpeta " + carpetaEsquemas + " para validar " + pathArchivo);
		List<String> errores = new ArrayList<>();
		try {
			Source[] fuentes = new Source[xsds.length];
			for (int i = 0; i < xsds.length; i++)
				fuentes[i] = new StreamSource(xsds[i]);
			Validator validador = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(fuentes).newValidator();
			validador.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {
				}

				public void error(SAXParseException e) throws SAXParseException {
					errores.add(e.getMessage());
					if (primerError)
						throw e;
				}

				public void fatalError(SAXParseException e) throws SAXParseException {
					error(e);
				}
			});
			validador.validate(new DOMSource(doc, pathArchivo));
		} catch (SAXParseException e) {
			// ya esta en la lista de errores
		} catch (Exception e) {
			throw new ExceptionAlerta("No se pudo validar " + pathArchivo + " contra los esquemas: " + e.getMessage());
		}
		return String.join("; ", errores);
	}
}
