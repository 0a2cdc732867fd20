/*
 * Holds one parsed CFDI DOM and edits it in place. It handles namespace declarations,
 * xsi:schemaLocation, and complement, addenda and other child nodes built from XML fragments, plus
 * file naming and saving. Nodes are looked up by qualified tag name, taking the first match in
 * document order, so callers must pass the prefix the document uses. obtenerPrefijo returns that
 * prefix. Fragments are parsed inside a wrapper that redeclares the root's namespaces, so a
 * fragment can use the root's prefixes without declaring them.
 */
package com.talrerel;

import com.c2k.exceptiones.ExceptionPocoEsperada;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Edicion de un CFDI en DOM: prefijo, namespaces, schemaLocation, complementos, addendas,
 * nombre del archivo a partir de sus datos y guardado en disco
 */
public class EditXML {

	private static final String XSI = XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI;
	/**
	 * Matches each xmlns declaration in a string. Group 1 is the prefix, null for a default
	 * namespace, and group 2 is the URI; for xmlns:tfd="u", group 1 is "tfd" and group 2 is "u".
	 */
	private static final Pattern DECLARACION = Pattern.compile("xmlns(?::([\\w.-]+))?\\s*=\\s*\"([^\"]*)\"");
	private final Document doc;

	public EditXML(String xml) throws ExceptionPocoEsperada {
		this.doc = parsea(xml);
	}

	private static Document parsea(String xml) throws ExceptionPocoEsperada {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// DOCTYPE is rejected. Both the constructor and fragment insertion parse through here,
			// so any parse failure surfaces as code 1015.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new ExceptionPocoEsperada(1015, "El XML no es valido: " + e.getMessage(), e);
		}
	}

	public Document getDoc() {
		return doc;
	}

	/**
	 * @return el prefijo del nodo raiz con los dos puntos (por ejemplo "cfdi:"), o "" si no tiene
	 */
	public String obtenerPrefijo() {
		String prefijo = doc.getDocumentElement().getPrefix();
		// A root named cfdi:Comprobante gives "cfdi:". A root without a prefix gives "".
		return prefijo == null ? "" : prefijo + ":";
	}

	public String getStringOfDoc(boolean identar) throws ExceptionPocoEsperada {
		try {
			// No OMIT_XML_DECLARATION property is set, so the output begins with an XML
			// declaration.
			Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, identar ? "yes" : "no");
			StringWriter sw = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(sw));
			return sw.toString();
		} catch (Exception e) {
			throw new ExceptionPocoEsperada(1037, "No se pudo convertir el XML a cadena: " + e.getMessage(), e);
		}
	}

	public void saveToFile(String path, boolean identar) throws ExceptionPocoEsperada {
		try {
			Files.write(new File(path).toPath(), getStringOfDoc(identar).getBytes(StandardCharsets.UTF_8));
		} catch (java.io.IOException e) {
			throw new ExceptionPocoEsperada(1039, "No se pudo guardar el archivo " + path + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Arma el nombre de un archivo con el valor de un atributo: "Nodo.atributo" (el nodo toma el prefijo
	 * del comprobante, salvo que traiga el suyo, como "tfd:TimbreFiscalDigital.UUID") mas ".xml"
	 */
	public String createNameCFDI(String spec, String prefijo) throws ExceptionPocoEsperada {
		// The spec is split on every dot, so a name with any extra dot yields more than two parts
		// and is rejected. With spec "Comprobante.Folio" and prefijo "cfdi:", the lookup is
		// cfdi:Comprobante, and Folio="123" gives "123.xml".
		String[] partes = spec.split("\\.");
		if (partes.length != 2)
			throw new ExceptionPocoEsperada(1015, "El nombre debe tener la forma Nodo.atributo: " + spec);
		Element nodo = busca(partes[0].contains(":") ? partes[0] : prefijo + partes[0]);
		// An absent attribute and an empty one are rejected alike, since getAttribute returns ""
		// for both.
		if (nodo == null || nodo.getAttribute(partes[1]).isEmpty())
			throw new ExceptionPocoEsperada(1015, "El XML no tiene el dato " + spec + " para armar el nombre");
		return nodo.getAttribute(partes[1]) + ".xml";
	}

	public void insertNameSpace(String declaracion) {
		insertNameSpace(declaracion, doc.getDocumentElement().getNodeName());
	}

	public void insertNameSpace(String declaracion, String nodeName) {
		Element nodo = busca(nodeName);
		Matcher m = DECLARACION.matcher(declaracion == null ? "" : declaracion);
		// Every declaration found in the string is applied to the node. If the node does not
		// exist, nothing changes and no error is raised. Redeclaring an existing prefix replaces
		// its URI.
		while (nodo != null && m.find())
			nodo.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
					m.group(1) == null ? "xmlns" : "xmlns:" + m.group(1), m.group(2));
	}

	public void removeNameSpace(String declaracion, String nodeName) {
		Element nodo = busca(nodeName);
		Matcher m = DECLARACION.matcher(declaracion == null ? "" : declaracion);
		while (nodo != null && m.find())
			nodo.removeAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, m.group(1) == null ? "xmlns" : m.group(1));
	}

	public void addSchemaLocation(String ubicacion) {
		addSchemaLocation(ubicacion, doc.getDocumentElement().getNodeName());
	}

	public void addSchemaLocation(String ubicacion, String nodeName) {
		Element nodo = busca(nodeName);
		// A missing node, or a null or blank location, leaves the document unchanged.
		if (nodo == null || ubicacion == null || ubicacion.trim().isEmpty())
			return;
		String actual = nodo.getAttributeNS(XSI, "schemaLocation");
		// Skips the update when the location already appears anywhere in the current value, which
		// avoids duplicates.
		if (actual.contains(ubicacion.trim()))
			return;
		// Declares the xsi prefix on the same node so that the attribute serializes with a bound
		// prefix.
		nodo.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:xsi", XSI);
		// An empty current value yields only the new location, because trim drops the leading
		// space: "" + " a b" becomes "a b".
		nodo.setAttributeNS(XSI, "xsi:schemaLocation", (actual + " " + ubicacion.trim()).trim());
	}

	/**
	 * Agrega el complemento dentro del nodo Complemento (lo crea antes de la Addenda si no existe)
	 */
	public void insertComplemento(String nodeName, String fragmento) throws ExceptionPocoEsperada {
		// nodeName must carry the document's prefix. If that child is missing, it is created
		// before the first child whose local name is Addenda, or appended last.
		agrega(obtenNodo(doc.getDocumentElement(), nodeName, "Addenda"), fragmento);
	}

	/**
	 * Agrega los nodos de complemento concepto al ComplementoConcepto de cada partida (1 = primer Concepto)
	 */
	public void insertComplementoPartidaV2(String conceptosNode, String nodos, List<Integer> partidas, String prefijo)
			throws ExceptionPocoEsperada {
		Element conceptos = busca(conceptosNode);
		if (conceptos == null)
			throw new ExceptionPocoEsperada(1015, "El XML no tiene el nodo " + conceptosNode);
		// Concepto elements are searched among all descendants in document order, so partida 1 is
		// item(0). A partida of 0 or beyond the count gives null and raises 1015.
		NodeList lista = conceptos.getElementsByTagName(prefijo + "Concepto");
		for (Integer partida : partidas) {
			Element concepto = (Element) lista.item(partida - 1);
			if (concepto == null)
				throw new ExceptionPocoEsperada(1015, "No existe la partida " + partida + " en " + conceptosNode);
			// A missing ComplementoConcepto is created before the concept's first Parte child, or
			// at the end when there is none.
			agrega(obtenNodo(concepto, prefijo + "ComplementoConcepto", prefijo + "Parte"), nodos);
		}
	}

	public void insertNodo(String nodeName, String fragmento) throws ExceptionPocoEsperada {
		agrega(obtenNodo(doc.getDocumentElement(), nodeName, null), fragmento);
	}

	public void insertNodoText(String nodeName, String texto) {
		// The text is appended, so calling this twice on the same node joins both texts.
		obtenNodo(doc.getDocumentElement(), nodeName, null).appendChild(doc.createTextNode(texto));
	}

	private Element busca(String nodeName) {
		// Returns null when no element has this qualified name.
		return (Element) doc.getElementsByTagName(nodeName).item(0);
	}

	/**
	 * Regresa el hijo directo nodeName del padre; si no existe lo crea antes del hijo "antesDe" o al final
	 */
	private Element obtenNodo(Element padre, String nodeName, String antesDe) {
		Element anterior = null;
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			// Only direct children are checked, and the full name, prefix included, must match.
			if (n.getNodeName().equals(nodeName))
				return (Element) n;
			// antesDe is compared by local name, with any prefix dropped. Only the first matching
			// child is kept as the insertion point.
			if (anterior == null && antesDe != null && n.getLocalName().equals(antesDe.substring(antesDe.indexOf(':') + 1)))
				anterior = (Element) n;
		}
		// The new element takes the parent's namespace URI, with nodeName used as its qualified
		// name. insertBefore with a null reference appends the element at the end.
		Element nuevo = doc.createElementNS(padre.getNamespaceURI(), nodeName);
		padre.insertBefore(nuevo, anterior);
		return nuevo;
	}

	/**
	 * Importa el fragmento XML al nodo; el fragmento puede usar los prefijos declarados en el comprobante
	 */
	private void agrega(Element nodo, String fragmento) throws ExceptionPocoEsperada {
		// Strips a leading XML declaration, which would not be valid inside the wrapper element.
		String texto = fragmento.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
		StringBuilder raiz = new StringBuilder("<c2kFragmento");
		NamedNodeMap atributos = doc.getDocumentElement().getAttributes();
		for (int i = 0; i < atributos.getLength(); i++) {
			Attr a = (Attr) atributos.item(i);
			if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI()))
				raiz.append(' ').append(a.getName()).append("=\"").append(a.getValue()).append('"');
		}
		Document fragmentos = parsea(raiz.append('>').append(texto).append("</c2kFragmento>").toString());
		// Every top-level fragment node is imported deeply, including whitespace text and
		// comments, in its original order.
		for (Node n = fragmentos.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
			nodo.appendChild(doc.importNode(n, true));
	}
}
