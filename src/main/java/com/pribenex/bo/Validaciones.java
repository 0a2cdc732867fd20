package com.pribenex.bo;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Validaciones de los comprobantes descargados
 */
public class Validaciones {

	/**
	 * @return la version del comprobante (version en 3.2, Version en 3.3 y 4.0), o "" si el archivo no es un comprobante
	 */
	public String getVersionComprobante(File archivo) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			// A file with a DOCTYPE fails to parse and so also returns "", just like a
			// non-comprobante.
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element raiz = f.newDocumentBuilder().parse(archivo).getDocumentElement();
			// Only the local name is compared, so the root is accepted under any namespace.
			if (!"Comprobante".equals(raiz.getLocalName()))
				return "";
			// Returns "" when neither attribute is present.
			return raiz.hasAttribute("Version") ? raiz.getAttribute("Version") : raiz.getAttribute("version");
		} catch (Exception e) {
			return "";
		}
	}
}
