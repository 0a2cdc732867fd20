package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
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
 * con su propia llave, y guarda los UUID que timbro para las cancelaciones y las consultas de estado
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
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer servidor = HttpsServer.create(new InetSocketAddress(ip, puerto), 0);
		servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
		servidor.setExecutor(Executors.newCachedThreadPool());
		for (String ruta : new String[] { "/TimbrarCFDIV3/services/TimbrarCfdi32", "/timbradoQuadrum/TimbrarCfdi32" })
			soap(servidor, ruta, PacStub::timbrado);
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

	private static synchronized String timbrado(String operacion, List<String> p) throws Exception {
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
		timbrados.put(uuid, new String[] { hijo(cfdi, "Emisor", "Rfc", "rfc", "RfcE", "RFCEmisor"), hijo(cfdi, "Receptor", "Rfc", "rfc")
				+ hijo(cfdi, "Nacional", "RfcR", "RFCRecep"), atributo(cfdi, "Total", "total") + hijo(cfdi, "Totales", "MontoTotOperacion", "montoTotOperacion"),
				"Vigente", p.get(1) });
		u[1] = String.valueOf(Integer.parseInt(u[1]) - 1);
		return "<RespuestaTimbrarCfdi version=\"1.1\"><Timbre>" + Base64.getEncoder().encodeToString(tfd.getBytes(StandardCharsets.UTF_8))
				+ "</Timbre></RespuestaTimbrarCfdi>";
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
