/*
 * Shared helpers: HTTP servers on a cached thread pool, UTF-8 replies, pipe-separated rows from
 * stubs/data, and SOAP routes. A SOAP route passes the operation's local name and its child
 * elements' text (null for xsi:nil) to an OperacionSoap, escapes the returned string into a
 * ...Return element, and turns any exception into a 500 SOAP fault.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base de los stand-ins HTTP: un servidor en una direccion de loopback y utilerias para leer y
 * contestar JSON o XML
 */
abstract class ServidorHttp {

	static final Gson GSON = new Gson();

	static HttpServer crea(String ip, int puerto) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress(ip, puerto), 0);
		servidor.setExecutor(Executors.newCachedThreadPool());
		return servidor;
	}

	static String cuerpo(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	static JsonElement json(HttpExchange ex) throws IOException {
		return JsonParser.parseString(cuerpo(ex));
	}

	static void responde(HttpExchange ex, int codigo, String tipo, String texto) throws IOException {
		byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", tipo + "; charset=UTF-8");
		ex.sendResponseHeaders(codigo, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static void respondeJson(HttpExchange ex, Object respuesta) throws IOException {
		responde(ex, 200, "application/json", GSON.toJson(respuesta));
	}

	/**
	 * Atiende una operacion SOAP documento/literal: el primer hijo del Body es la operacion y sus hijos los
	 * parametros en orden; la respuesta es &lt;operacionResponse&gt;&lt;operacionReturn&gt;cadena
	 */
	static void soap(HttpServer servidor, String ruta, OperacionSoap operacion) {
		servidor.createContext(ruta, ex -> {
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Element body = (Element) f.newDocumentBuilder().parse(ex.getRequestBody())
						.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
				Element op = primerHijo(body);
				List<String> parametros = new ArrayList<>();
				for (Element p = primerHijo(op); p != null; p = siguiente(p))
					parametros.add("true".equals(p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")) ? null : p.getTextContent());
				String resultado = operacion.atiende(op.getLocalName(), parametros);
				String nombre = op.getLocalName();
				responde(ex, 200, "text/xml", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><"
						+ nombre + "Response xmlns=\"" + op.getNamespaceURI() + "\"><" + nombre + "Return>" + escapa(resultado) + "</" + nombre
						+ "Return></" + nombre + "Response></soapenv:Body></soapenv:Envelope>");
			} catch (Exception e) {
				responde(ex, 500, "text/xml", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><soapenv:Fault>"
						+ "<faultcode>soapenv:Server</faultcode><faultstring>" + escapa(e.toString()) + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>");
			}
		});
	}

	interface OperacionSoap {
		String atiende(String operacion, List<String> parametros) throws Exception;
	}

	private static Element primerHijo(Node n) {
		Node h = n.getFirstChild();
		while (h != null && h.getNodeType() != Node.ELEMENT_NODE)
			h = h.getNextSibling();
		return (Element) h;
	}

	private static Element siguiente(Node n) {
		Node h = n.getNextSibling();
		while (h != null && h.getNodeType() != Node.ELEMENT_NODE)
			h = h.getNextSibling();
		return (Element) h;
	}

	static String escapa(String texto) {
		return texto == null ? "" : texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Renglones de un archivo de datos de stubs/data, separados por '|', sin comentarios ni renglones vacios */
	static List<String[]> datos(String archivo) throws IOException {
		List<String[]> renglones = new ArrayList<>();
		for (String r : Files.readAllLines(Paths.get("stubs", "data", archivo), StandardCharsets.UTF_8))
			if (!r.isBlank() && !r.startsWith("#"))
				renglones.add(r.split("\\|", -1));
		return renglones;
	}
}
