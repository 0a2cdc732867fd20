/*
 * Loads the users and the pac.p12 key once, then serves status queries and, under two base paths
 * with the same handlers, stamping, cancellation and publication. Stamping checks the user,
 * credits and that the XML has a seal, certificate and certificate number. It signs the TFD chain
 * with the key from pac.p12 and records the UUID as Vigente. Cancellation verifies the XML
 * signature against the certificate sent and sets that record to Cancelado, which the status query
 * then reads. Credits and records live only in the static maps, so a restart loses them.
 */
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in del PAC (https://*.pac.example:8443, certificado de stubs/pac.p12): timbra CFDI sellados de los
 * usuarios de stubs/data/pac_usuarios.txt mientras tengan creditos, agregando un TimbreFiscalDigital 1.1 firmado
 * con su propia llave, y guarda los UUID que timbro para las cancelaciones y las consultas de estado; cancela los
 * UUID que timbro (firma de la cancelacion verificada) y publica XML y PDF con creditos de publicacion
 */
class PacStub extends ServidorHttp {

	static final String RFC_PAC = "SPR190613I52";
	/** UUID timbrado -> [rfc emisor, rfc receptor, total, estado, usuario] */
	static final Map<String, String[]> timbrados = new ConcurrentHashMap<>();
	/** usuario -> [password, creditos de timbrado, creditos de publicacion] */
	static final Map<String, String[]> usuarios = new ConcurrentHashMap<>();
	private static PrivateKey llave;
	private static String noCertificado;

	static HttpsServer arranca(String ip, int puerto) throws Exception {
		for (String[] u : datos("pac_usuarios.txt"))
			usuarios.put(u[0], new String[] { u[1], u[2], u[3] });
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/pac.p12")) {
			ks.load(in, "changeit".toCharArray());
		}
		llave = (PrivateKey) ks.getKey("pac", "changeit".toCharArray());
		noCertificado = new String(((X509Certificate) ks.getCertificate("pac")).getSerialNumber().toByteArray(), StandardCharsets.US_ASCII);
		HttpsServer servidor = https(ip, puerto);
		soap(servidor, "/ConsultaCFDIService.svc", PacStub::consultaSat);
		// Both bases share one set of handlers and one timbrados map, so a UUID stamped through
		// one base can be cancelled or queried through the other; rutasCancelacion keeps the base
		// of the latest cancellation for each UUID.
		for (String base : new String[] { "/TimbrarCFDIV3/services/", "/timbradoQuadrum/" }) {
			soap(servidor, base + "TimbrarCfdi32", PacStub::timbrado);
			soap(servidor, base + "CancelarCfdi32", (operacion, p) -> {
				rutasCancelacion.put(p.get(1).toUpperCase(), base);
				return cancelacion(operacion, p);
			});
			soap(servidor, base + "PublicarCfdi32", PacStub::publicacion);
		}
		return servidor;
	}

	/** Servidor https en la direccion de loopback con el certificado de stubs/pac.p12 */
	static HttpsServer https(String ip, int puerto) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/pac.p12")) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer servidor = HttpsServer.create(new InetSocketAddress(ip, puerto), 0);
		servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
		servidor.setExecutor(Executors.newCachedThreadPool());
		return servidor;
	}

	/** El usuario con su password, o null */
	static String[] usuario(String usuario, String password) {
		String[] u = usuario == null ? null : usuarios.get(usuario);
		return u != null && u[0].equals(password) ? u : null;
	}

	static String error(String raiz, int numero, String mensaje) {
		return "<" + raiz + "><Error numero=\"" + numero + "\" mensaje=\"" + escapa(mensaje).replace("\"", "&quot;") + "\"/></" + raiz + ">";
	}

	/**
	 * Consulta de estado del SAT (consultaqr.sat.example): Vigente, Cancelado o No Encontrado segun los UUID
	 * que timbro este PAC, con el RFC emisor, el receptor y el total de la expresion impresa
	 */
	private static String consultaSat(String operacion, List<String> p) {
		Map<String, String> expresion = new java.util.HashMap<>();
		for (String par : p.get(0).replaceFirst("^\\?", "").split("&"))
			expresion.put(par.substring(0, par.indexOf('=')), par.substring(par.indexOf('=') + 1));
		String[] cfdi = timbrados.get(String.valueOf(expresion.get("id")).toUpperCase());
		if (cfdi == null || !cfdi[0].equals(expresion.get("re")) || !cfdi[1].equals(expresion.get("rr"))
				|| new java.math.BigDecimal(cfdi[2]).compareTo(new java.math.BigDecimal(expresion.getOrDefault("tt", "-1"))) != 0)
			return "No Encontrado";
		return cfdi[3];
	}

	private static synchronized String timbrado(String operacion, List<String> p) throws Exception {
		if (operacion.equals("consultaUuid"))
			return String.valueOf(p.get(0) != null && timbrados.containsKey(p.get(0).toUpperCase()));
		if (operacion.equals("consultaSaldo")) {
			String[] u = usuario(p.get(0), p.get(1));
			return u == null ? error("RespuestaTimbrarCfdi", 301, "Usuario o contraseña invalidos")
					: "<RespuestaTimbrarCfdi version=\"" + u[1] + "\"/>";
		}
		String[] u = usuario(p.get(1), p.get(2));
		if (u == null)
			return error("RespuestaTimbrarCfdi", 301, "Usuario o contraseña invalidos");
		if (Integer.parseInt(u[1]) <= 0)
			return error("RespuestaTimbrarCfdi", 302, "El usuario no tiene creditos de timbrado");
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element cfdi;
		try (InputStream in = new java.io.ByteArrayInputStream(p.get(0).getBytes(StandardCharsets.UTF_8))) {
			cfdi = f.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			return error("RespuestaTimbrarCfdi", 303, "El CFDI no es un XML valido");
		}
		String sello = atributo(cfdi, "Sello", "sello");
		if (sello.isEmpty() || atributo(cfdi, "Certificado", "certificado", "Cert").isEmpty()
				|| atributo(cfdi, "NoCertificado", "noCertificado", "NumCert").isEmpty())
			return error("RespuestaTimbrarCfdi", 304, "El CFDI no esta sellado (Sello, Certificado y NoCertificado)");

		String uuid = UUID.randomUUID().toString().toUpperCase();
		String fecha = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
		String cadena = "||1.1|" + uuid + "|" + fecha + "|" + RFC_PAC + "|" + sello + "|" + noCertificado + "||";
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(llave);
		firma.update(cadena.getBytes(StandardCharsets.UTF_8));
		String tfd = "<tfd:TimbreFiscalDigital xmlns:tfd=\"http://www.sat.gob.mx/TimbreFiscalDigital\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:schemaLocation=\"http://www.sat.gob.mx/TimbreFiscalDigital http://www.sat.gob.mx/sitio_internet/cfd/TimbreFiscalDigital/TimbreFiscalDigitalv11.xsd\""
				+ " Version=\"1.1\" UUID=\"" + uuid + "\" FechaTimbrado=\"" + fecha + "\" RfcProvCertif=\"" + RFC_PAC + "\" SelloCFD=\"" + sello
				+ "\" NoCertificadoSAT=\"" + noCertificado + "\" SelloSAT=\"" + Base64.getEncoder().encodeToString(firma.sign()) + "\"/>";
		// Receptor and total each join two lookups with +. atributo gives an empty string when
		// nothing matches, so for a CFDI with Receptor/@Rfc and Total the Nacional and Totales
		// parts add nothing: Total 116.00 stays 116.00.
		timbrados.put(uuid, new String[] { hijo(cfdi, "Emisor", "Rfc", "rfc", "RfcE", "RFCEmisor"), hijo(cfdi, "Receptor", "Rfc", "rfc")
				+ hijo(cfdi, "Nacional", "RfcR", "RFCRecep"), atributo(cfdi, "Total", "total") + hijo(cfdi, "Totales", "MontoTotOperacion", "montoTotOperacion"),
				"Vigente", p.get(1) });
		u[1] = String.valueOf(Integer.parseInt(u[1]) - 1);
		return "<RespuestaTimbrarCfdi version=\"1.1\"><Timbre>" + Base64.getEncoder().encodeToString(tfd.getBytes(StandardCharsets.UTF_8))
				+ "</Timbre></RespuestaTimbrarCfdi>";
	}

	/**
	 * Cancela un UUID timbrado: verifica la firma de la Cancelacion con el certificado recibido (en el JSON de
	 * certificados de C2K o como PEM de OBVONO) y que el UUID sea del RFC emisor
	 */
	private static synchronized String cancelacion(String operacion, List<String> p) throws Exception {
		if (usuario(p.get(2), p.get(3)) == null)
			return error("RespuestaCancelarCfdi", 301, "Usuario o contraseña invalidos");
		String cerPem = p.get(6) != null && p.get(6).startsWith("{")
				? com.google.gson.JsonParser.parseString(p.get(6)).getAsJsonObject().get("cer").getAsString() : p.get(5);
		X509Certificate cert = (X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509")
				.generateCertificate(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(cerPem)));
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		org.w3c.dom.Document cancelacion = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(p.get(0))));
		org.w3c.dom.Node firma = cancelacion.getElementsByTagNameNS(javax.xml.crypto.dsig.XMLSignature.XMLNS, "Signature").item(0);
		javax.xml.crypto.dsig.dom.DOMValidateContext contexto = new javax.xml.crypto.dsig.dom.DOMValidateContext(cert.getPublicKey(), firma);
		contexto.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
		if (firma == null || !javax.xml.crypto.dsig.XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(contexto).validate(contexto))
			return error("RespuestaCancelarCfdi", 305, "La firma de la cancelacion no corresponde al certificado");
		String rfc = cancelacion.getDocumentElement().getAttribute("RfcEmisor");
		String[] cfdi = timbrados.get(p.get(1).toUpperCase());
		if (cfdi == null || !cfdi[0].equalsIgnoreCase(rfc))
			return error("RespuestaCancelarCfdi", 205, "El UUID " + p.get(1) + " no fue timbrado para el RFC " + rfc);
		if (cfdi[3].equals("Cancelado"))
			return error("RespuestaCancelarCfdi", 144, "UUID previamente cancelado");
		cfdi[3] = "Cancelado";
		String fecha = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
		com.google.gson.JsonObject json = new com.google.gson.JsonObject();
		json.addProperty("mensajeError", "");
		json.addProperty("acuseB64", "<Acuse xmlns=\"http://cancelacfd.sat.gob.mx\" Fecha=\"" + fecha + "\" RfcEmisor=\"" + rfc
				+ "\"><Folios><UUID>" + p.get(1).toUpperCase() + "</UUID><EstatusUUID>201</EstatusUUID></Folios></Acuse>");
		json.addProperty("statusSAT", "Cancelado");
		json.addProperty("esCancelable", "Cancelable sin aceptación");
		json.addProperty("estatusCancelacion", "Cancelado sin aceptación");
		return "<RespuestaCancelarCfdi><AcuseB64>" + Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8))
				+ "</AcuseB64></RespuestaCancelarCfdi>";
	}

	/** UUID -> ruta del servicio (C2K o Quadrum) que recibio su cancelacion */
	static final Map<String, String> rutasCancelacion = new ConcurrentHashMap<>();
	/** usuario -> XML publicados (y su PDF) */
	static final Map<String, List<String[]>> publicados = new ConcurrentHashMap<>();

	/**
	 * Publica el XML (y el PDF) de un CFDI o su cancelacion, gastando un credito de publicacion; saldo de publicaciones
	 */
	private static synchronized String publicacion(String operacion, List<String> p) {
		boolean saldo = operacion.equals("consultaSaldo");
		String[] u = saldo ? usuario(p.get(0), p.get(1)) : usuario(p.get(3), p.get(4));
		if (u == null)
			return error("RespuestaPublicarCfdi", 7, "Usuario o contraseña invalidos");
		if (saldo)
			return "<RespuestaPublicarCfdi><Saldo disponible=\"" + u[2] + "\"/></RespuestaPublicarCfdi>";
		if (Integer.parseInt(u[2]) <= 0)
			return error("RespuestaPublicarCfdi", 23, "El usuario no tiene creditos de publicacion");
		String xml = new String(Base64.getMimeDecoder().decode(p.get(0)), StandardCharsets.UTF_8);
		if (!xml.contains("Comprobante") && !xml.contains("Retenciones"))
			return error("RespuestaPublicarCfdi", 24, "El XML publicado no es un CFDI");
		publicados.computeIfAbsent(p.get(3), k -> new java.util.ArrayList<>()).add(new String[] { operacion, xml, p.get(1), p.get(2) });
		u[2] = String.valueOf(Integer.parseInt(u[2]) - 1);
		return "<RespuestaPublicarCfdi><Saldo disponible=\"" + u[2] + "\"/></RespuestaPublicarCfdi>";
	}

	static String atributo(Element e, String... nombres) {
		for (String n : nombres)
			if (e != null && e.hasAttribute(n))
				return e.getAttribute(n);
		return "";
	}

	static String hijo(Element raiz, String nodo, String... atributos) {
		return atributo((Element) raiz.getElementsByTagNameNS("*", nodo).item(0), atributos);
	}
}
