/*
 * Exercises GENERAR by copying the CSD key and certificate and the base XMLs into the temp folder,
 * then building a request whose password is encrypted with ChuyCifrado.EDC2K2. Sealed output is
 * checked by rebuilding the cadena original with the XSLT under C2kTareas_lib and verifying Sello
 * against the embedded Certificado. The static helpers are shared with PacTest. Base files are
 * copied so that tests can edit them in place to provoke errors.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * GENERAR por Tareas.procesaTarea, como lo ejecuta Ejecucion
 */
class TareaGenerarTest {

	/**
	 * Relative to the working directory.
	 */
	static final String RECURSOS = "src/test/resources/";

	@TempDir
	Path dir;

	/** Copia el CSD y los CFDI base a la carpeta temporal y arma una INTERFAZ GENERAR con esos documentos */
	static String interfaz(Path dir, String password, String... documentos) throws Exception {
		// The password arrives in plain text and is encrypted only inside emisor.
		return "<INTERFAZ><GENERAR>" + emisor(dir, password) + "<DOCUMENTOS>" + documentos(dir, documentos) + "</DOCUMENTOS></GENERAR></INTERFAZ>";
	}

	static String emisor(Path dir, String password) throws Exception {
		// The copies are flattened into dir by file name, and REPLACE_EXISTING restores the
		// originals on every call. That is why tests that edit a base build the interfaz first and
		// edit afterwards; the other order would overwrite the edit.
		for (String f : new String[] { "csd/emisor.key", "csd/emisor.cer", "generar/base40_A.xml", "generar/base40_B.xml", "generar/baseRet20.xml" })
			Files.copy(Paths.get(RECURSOS + f), dir.resolve(Paths.get(f).getFileName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Rfc is left as the placeholder "Emisor.Rfc", which callers such as PacTest replace.
		return "<EMISOR Rfc=\"Emisor.Rfc\" ArchivoKey=\"" + dir + "/emisor.key\" ArchivoCer=\"" + dir + "/emisor.cer\" Password=\""
				+ new ChuyCifrado().EDC2K2(password, true) + "\"/>";
	}

	static String documentos(Path dir, String... documentos) {
		StringBuilder docs = new StringBuilder();
		for (String d : documentos)
			docs.append(d.replace("${DIR}", dir.toString()));
		return docs.toString();
	}

	static String documento(String tipo, String base, boolean schema) {
		// nombrePre names the output file: types starting with Ret use Retenciones.FolioInt, and
		// others use Comprobante.Folio. For example, base40_A.xml becomes 101.xml and
		// baseRet20.xml becomes R-15.xml.
		return "<DOCUMENTO tipo=\"" + tipo + "\" clave=\"" + base + "\" path=\"${DIR}/" + base + "\" nombrePre=\""
				+ (tipo.startsWith("Ret") ? "Retenciones.FolioInt" : "Comprobante.Folio") + "\"><SCHEMA>" + schema + "</SCHEMA></DOCUMENTO>";
	}

	RESPUESTA genera(String interfaz) throws Exception {
		return genera(dir, interfaz);
	}

	RESPUESTA genera(Path dir, String interfaz) throws Exception {
		return Interfaces.respuesta(interfaz);
	}

	/** Verifica el Sello del archivo sellado con su Certificado sobre la cadena que da la plantilla */
	static void verificaSello(String sellado, String plantillaCadena, String algoritmo) throws Exception {
		// Recomputes the cadena with the given XSLT, decodes the Certificado from Base64 into an
		// X509Certificate, and checks that Sello is a valid signature of that cadena with the
		// given algorithm. The cadena must also contain the certificate number.
		String xml = new String(Files.readAllBytes(Paths.get(sellado)), StandardCharsets.UTF_8);
		StringWriter cadena = new StringWriter();
		TransformerFactory.newDefaultInstance().newTransformer(new StreamSource(new File("C2kTareas_lib/" + plantillaCadena)))
				.transform(new StreamSource(new StringReader(xml)), new StreamResult(cadena));
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(Base64.getDecoder().decode(atributo(xml, "Certificado"))));
		Signature firma = Signature.getInstance(algoritmo);
		firma.initVerify(cert);
		firma.update(cadena.toString().getBytes(StandardCharsets.UTF_8));
		assertTrue(firma.verify(Base64.getDecoder().decode(atributo(xml, "Sello"))), "el sello no corresponde a la cadena " + cadena);
		assertTrue(cadena.toString().contains("|30001000000500003416|"), cadena.toString());
	}

	static String atributo(String xml, String nombre) {
		// Jumps past a space, the name, =, and the opening quote, which is the name length + 3;
		// for "Sello" that is 8 characters. The leading space keeps NoCertificado from matching
		// Certificado. Only the first match is used, and the attribute must be present.
		int i = xml.indexOf(" " + nombre + "=\"") + nombre.length() + 3;
		return xml.substring(i, xml.indexOf('"', i));
	}

	@Test
	void dosCfdi40EnHilosQuedanSellados() throws Exception {
		// The numero attributes are added to the DOCUMENTO tags, and the response keeps request
		// order, so index 1 carries numero 2.
		RESPUESTA r = genera(interfaz(dir, "12345678a", documento("cfdi40", "base40_A.xml", false).replace("<DOCUMENTO ", "<DOCUMENTO numero=\"1\" "),
				documento("cfdi40", "base40_B.xml", false).replace("<DOCUMENTO ", "<DOCUMENTO numero=\"2\" ")));
		assertNull(r.getGENERAL().getERROR());
		assertEquals(2, r.getDOCUMENTOS().getDOCUMENTO().size());
		assertEquals(2, r.getDOCUMENTOS().getDOCUMENTO().get(1).getNumero());
		String b = new String(Files.readAllBytes(Paths.get(r.getDOCUMENTOS().getDOCUMENTO().get(1).getDATOS().getPath())), StandardCharsets.UTF_8);
		assertTrue(b.matches("(?s).*<cfdi:Addenda>\\s*<c2k:Referencia.*Pedido=\"PO-778\".*"), b);
		DOCUMENTO a = r.getDOCUMENTOS().getDOCUMENTO().get(0);
		assertNull(a.getERROR());
		assertEquals(dir.resolve("101.xml").toString(), a.getDATOS().getPath());
		assertEquals("A", a.getDATOS().getSerie());
		// The cadena begins with version 4.0, serie A, folio 101, the date, the payment form and
		// the certificate number.
		assertTrue(a.getDATOS().getCadenaCFDI().startsWith("||4.0|A|101|2026-12-01T10:00:00|01|30001000000500003416|"));
		verificaSello(a.getDATOS().getPath(), "co_cfdi40/cadenaoriginal_4_0.xslt", "SHA256withRSA");
		verificaSello(r.getDOCUMENTOS().getDOCUMENTO().get(1).getDATOS().getPath(), "co_cfdi40/cadenaoriginal_4_0.xslt", "SHA256withRSA");
	}

	@Test
	void retencionesV20QuedaSellada() throws Exception {
		RESPUESTA r = genera(interfaz(dir, "12345678a", documento("RetencionesV20", "baseRet20.xml", false)));
		DOCUMENTO d = r.getDOCUMENTOS().getDOCUMENTO().get(0);
		assertNull(d.getERROR());
		assertEquals(dir.resolve("R-15.xml").toString(), d.getDATOS().getPath());
		verificaSello(d.getDATOS().getPath(), "co_retenciones20/retenciones.xslt", "SHA256withRSA");
	}

	@Test
	void transformacionesAgreganComplementoComplementoConceptoYAddenda() throws Exception {
		RESPUESTA r = genera(interfaz(dir, "12345678a", documento("cfdi40", "base40_B.xml", false)));
		DOCUMENTO d = r.getDOCUMENTOS().getDOCUMENTO().get(0);
		assertNull(d.getERROR());
		String xml = new String(Files.readAllBytes(Paths.get(d.getDATOS().getPath())), StandardCharsets.UTF_8);
		assertTrue(xml.matches("(?s).*<cfdi:Complemento>\\s*<implocal:ImpuestosLocales.*TotaldeTraslados=\"15.00\".*"), xml);
		assertTrue(xml.matches("(?s).*<cfdi:ComplementoConcepto>\\s*<iedu:instEducativas.*nombreAlumno=\"ANA LOPEZ\".*"), xml);
		assertTrue(xml.matches("(?s).*<cfdi:Addenda>\\s*<c2k:Referencia.*Pedido=\"PO-778\".*"), xml);
		assertTrue(xml.contains("http://www.sat.gob.mx/implocal http://www.sat.gob.mx/sitio_internet/cfd/implocal/implocal.xsd"));
		// The Transformaciones element from the base must be consumed and removed from the sealed
		// output.
		assertTrue(!xml.contains("Transformaciones"));
		verificaSello(d.getDATOS().getPath(), "co_cfdi40/cadenaoriginal_4_0.xslt", "SHA256withRSA");

		// Rebuilding the interfaz recopies the base, and only after that is the transformation
		// name changed, so the edit survives and yields document error 1042.
		String interfaz = interfaz(dir, "12345678a", documento("cfdi40", "base40_B.xml", false));
		Path base = dir.resolve("base40_B.xml");
		Files.write(base, new String(Files.readAllBytes(base), StandardCharsets.UTF_8).replace("nombre=\"iedu\"", "nombre=\"noexiste\"").getBytes(StandardCharsets.UTF_8));
		assertEquals(1042, genera(interfaz).getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getNumero());
	}

	@Test
	void contrasenaIncorrectaEsErrorGeneral() throws Exception {
		// A wrong key password fails the whole task with general error 1010, and no DOCUMENTO
		// entries are returned.
		RESPUESTA r = genera(interfaz(dir, "incorrecta", documento("cfdi40", "base40_A.xml", false)));
		assertEquals(1010, r.getGENERAL().getERROR().getNumero());
		assertTrue(r.getDOCUMENTOS().getDOCUMENTO().isEmpty());
	}

	@Test
	void baseFaltanteSoloFallaEseDocumento() throws Exception {
		// A missing base file fails only its own document with 1013; the first document is still
		// generated.
		RESPUESTA r = genera(interfaz(dir, "12345678a", documento("cfdi40", "base40_A.xml", false), documento("cfdi40", "no_existe.xml", false)));
		assertNull(r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR());
		assertEquals(1013, r.getDOCUMENTOS().getDOCUMENTO().get(1).getERROR().getNumero());
	}

	@Test
	void esquemaInvalidoDa1028() throws Exception {
		String interfaz = interfaz(dir, "12345678a", documento("cfdi40", "base40_A.xml", true));
		Path base = dir.resolve("base40_A.xml");
		// With SCHEMA true, removing the required Exportacion attribute gives error 1028, and the
		// message names the attribute.
		Files.write(base, new String(Files.readAllBytes(base), StandardCharsets.UTF_8).replace(" Exportacion=\"01\"", "").getBytes(StandardCharsets.UTF_8));
		DOCUMENTO d = genera(interfaz).getDOCUMENTOS().getDOCUMENTO().get(0);
		assertEquals(1028, d.getERROR().getNumero());
		assertTrue(d.getERROR().getValue().contains("Exportacion"), d.getERROR().getValue());
	}
}
