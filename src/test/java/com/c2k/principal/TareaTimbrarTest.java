/*
 * Sends whole GENERARTIMBRAR and TIMBRAR requests through Interfaces.respuesta and checks both the
 * RESPUESTA and the files left in the temporary folder. generaTimbra builds one request from the
 * emitter and document fragments of TareaGenerarTest plus a RECEPTOR carrying the credentials.
 * documento supplies each DOCUMENTO element and the folder its stamped copy goes to. arranca
 * starts the servers once for the class, and each test gets its own fresh dir.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.StandIns;

/**
 * GENERARTIMBRAR y TIMBRAR por Tareas.procesaTarea, contra el stand-in del PAC
 */
class TareaTimbrarTest {

	/**
	 * Credentials the tests expect to be accepted. They are spliced verbatim into RECEPTOR as
	 * attribute text, so the value has to stay valid inside an XML attribute.
	 */
	static final String TIMBRADOR = "usuario=\"timbrador\" password=\"MTUmaNS1UPhqAPC4UPbtjHJmZNwnBxQ7AyDosCIvQLfuZkE3LCJ4eGBqGXwtUoo=\"";

	@TempDir
	Path dir;

	@BeforeAll
	static void arranca() throws Exception {
		StandIns.arranca();
	}

	/**
	 * Builds one DOCUMENTO for the base file. ${DIR} is left unexpanded and carpetas is empty, so
	 * the only place the tests look for the stamped XML is the COPIA_GENERADO folder, where the
	 * file is expected to be named by its UUID.
	 */
	static String documento(String base, Path copias) {
		return "<DOCUMENTO tipo=\"cfdi40\" clave=\"" + base + "\" path=\"${DIR}/" + base + "\" nombrePre=\"Comprobante.Folio\" nombreArchivo=\"tfd:TimbreFiscalDigital.UUID\""
				+ " carpetas=\"\" tipoComprobante=\"I\"><SCHEMA>false</SCHEMA><GENERADOS><COPIA_GENERADO>" + copias + "</COPIA_GENERADO></GENERADOS></DOCUMENTO>";
	}

	/** Genera y timbra como Tareas: TareaGenerarTimbrar con una sola RESPUESTA */
	static RESPUESTA generaTimbra(Path dir, String receptor, String... documentos) throws Exception {
		// All documentos go into a single DOCUMENTOS with base64="true", so one RESPUESTA lists
		// them in order. The receptor text lands right after nombre and must be attribute text,
		// like TIMBRADOR.
		return Interfaces.respuesta("<INTERFAZ><GENERARTIMBRAR>" + TareaGenerarTest.emisor(dir, "12345678a")
				+ "<RECEPTOR nombre=\"C2KPRUEBAS\" " + receptor + "/><DOCUMENTOS aplOrigen=\"ERP\" base64=\"true\">"
				+ TareaGenerarTest.documentos(dir, documentos) + "</DOCUMENTOS></GENERARTIMBRAR></INTERFAZ>");
	}

	@Test
	void generaYTimbraDosDocumentos() throws Exception {
		Path copias = dir.resolve("timbrados");
		// Both documents share one copy folder, so the distinct UUIDs checked below also mean
		// distinct file names, and neither overwrites the other.
		RESPUESTA r = generaTimbra(dir, TIMBRADOR, documento("base40_A.xml", copias), documento("base40_B.xml", copias));
		DOCUMENTO a = r.getDOCUMENTOS().getDOCUMENTO().get(0);
		DOCUMENTO b = r.getDOCUMENTOS().getDOCUMENTO().get(1);
		assertNull(a.getERROR());
		assertNull(b.getERROR());
		assertNotEquals(a.getDATOS().getUuid(), b.getDATOS().getUuid());
		for (DOCUMENTO d : r.getDOCUMENTOS().getDOCUMENTO()) {
			File timbrado = copias.resolve(d.getDATOS().getUuid() + ".xml").toFile();
			assertEquals(timbrado.getAbsolutePath(), d.getDATOS().getPath());
			String xml = new String(Files.readAllBytes(timbrado.toPath()), StandardCharsets.UTF_8);
			// (?s) lets .* cross line breaks, so the Complemento holding the TimbreFiscalDigital
			// may span several lines of the stamped file.
			assertTrue(xml.matches("(?s).*<cfdi:Complemento>.*<tfd:TimbreFiscalDigital .*</cfdi:Complemento>.*") && xml.contains("UUID=\"" + d.getDATOS().getUuid() + "\""), xml);
			// The cadena comes back Base64 encoded. Once decoded it is expected to start with
			// ||1.1| followed by the same UUID.
			String cadena = new String(Base64.getDecoder().decode(d.getDATOS().getCadenaCFDI()), StandardCharsets.UTF_8);
			assertTrue(cadena.startsWith("||1.1|" + d.getDATOS().getUuid() + "|"), cadena);
		}
	}

	@Test
	void timbraUnArchivoSelladoAntes() throws Exception {
		// Seals A first with TareaGenerarTest.genera, without stamping it. The path it reports is
		// then the input of a separate TIMBRAR request.
		RESPUESTA generado = new TareaGenerarTest().genera(dir, TareaGenerarTest.interfaz(dir, "12345678a", TareaGenerarTest.documento("cfdi40", "base40_A.xml", false)));
		String sellado = generado.getDOCUMENTOS().getDOCUMENTO().get(0).getDATOS().getPath();
		DOCUMENTO d = Interfaces.respuesta("<INTERFAZ><TIMBRAR><RECEPTOR nombre=\"C2KPRUEBAS\" " + TIMBRADOR + "/><DOCUMENTOS aplOrigen=\"ERP\">"
				+ "<DOCUMENTO tipo=\"cfdi40\" clave=\"A\" path=\"" + sellado + "\" nombreArchivo=\"Comprobante.Folio\" carpetas=\"" + dir.resolve("salida")
				+ "\" tipoComprobante=\"I\"/></DOCUMENTOS></TIMBRAR></INTERFAZ>").getDOCUMENTOS().getDOCUMENTO().get(0);
		assertNull(d.getERROR());
		// nombreArchivo Comprobante.Folio with carpetas salida gives salida/101.xml, so the base
		// file is expected to carry Folio 101.
		assertEquals(dir.resolve("salida/101.xml").toString(), d.getDATOS().getPath());
		assertTrue(new String(Files.readAllBytes(Paths.get(d.getDATOS().getPath())), StandardCharsets.UTF_8).contains(d.getDATOS().getUuid()));
	}

	@Test
	void passwordIncorrectaNoEscribeNada() throws Exception {
		Path copias = dir.resolve("timbrados");
		// Same user with a different password: error 1030 is expected, and the copy folder must
		// not even be created.
		RESPUESTA r = generaTimbra(dir, "usuario=\"timbrador\" password=\"MTifzUK8U1njEBA7FYp9\"", documento("base40_A.xml", copias));
		assertEquals(1030, r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getNumero());
		assertTrue(r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getValue().contains("Usuario o contraseña invalidos"));
		assertTrue(!copias.toFile().exists());
	}

	@Test
	void usuarioSinCreditoEsRechazado() throws Exception {
		// The sincredito user is expected to be refused for lack of stamping credit; only the
		// message is checked, not the number.
		RESPUESTA r = generaTimbra(dir, "usuario=\"sincredito\" password=\"MTBsoCU0AZqpYWD3LZP4nQG8SObpPyC3EDE4\"", documento("base40_A.xml", dir.resolve("t")));
		assertTrue(r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getValue().contains("no tiene creditos de timbrado"));
	}
}
