/*
 * Tests CANCELAR, PUBLICAR and CONSULTASALDO by first stamping a CFDI through
 * TareaTimbrarTest.generaTimbra and then feeding its UUID or path into the next request. Requests
 * reuse TareaGenerarTest.emisor, which also copies the CSD files into the temp folder, and the
 * TareaTimbrarTest.TIMBRADOR attributes. StandIns exposes what the services recorded, such as
 * published items and cancellation routes. Those records are shared across tests, so tests compare
 * positions or balances taken before and after their own calls.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.StandIns;

/**
 * CANCELAR, PUBLICAR y CONSULTASALDO por Tareas.procesaTarea, contra el stand-in del PAC
 */
class PacTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void arranca() throws Exception {
		StandIns.arranca();
	}

	/** Timbra base40_A.xml y regresa su DOCUMENTO (UUID y ruta del timbrado) */
	DOCUMENTO timbra() throws Exception {
		return timbra(dir);
	}

	DOCUMENTO timbra(Path dir) throws Exception {
		// The output goes to the timbrados subfolder, and only the first DOCUMENTO of the response
		// is returned; it carries the UUID and the stamped file path.
		return TareaTimbrarTest.generaTimbra(dir, TareaTimbrarTest.TIMBRADOR, TareaTimbrarTest.documento("base40_A.xml", dir.resolve("timbrados")))
				.getDOCUMENTOS().getDOCUMENTO().get(0);
	}

	RESPUESTA cancela(String uuid, String acuses) throws Exception {
		// The default nombreArchivo A-101 is what names the acuse file, as
		// AcuseCancelacion_A-101.xml.
		return cancela(dir, "C2KPRUEBAS", uuid, "A-101", acuses);
	}

	/** nombreArchivo null: el DOCUMENTO no lleva ese atributo */
	RESPUESTA cancela(Path dir, String receptor, String uuid, String nombreArchivo, String acuses) throws Exception {
		// emisor leaves the Rfc placeholder "Emisor.Rfc", which is replaced here with a concrete
		// RFC. The cancellation reason is fixed at 02, and acuses is raw COPIA_ACUSE markup.
		return Interfaces.respuesta("<INTERFAZ><CANCELAR>" + TareaGenerarTest.emisor(dir, "12345678a").replace("Emisor.Rfc", "EKU9003173C9")
				+ "<RECEPTOR Rfc=\"XAXX010101000\" nombre=\"" + receptor + "\" " + TareaTimbrarTest.TIMBRADOR + "/><DOCUMENTOS><DOCUMENTO tipo=\"cfdi40\" UUID=\""
				+ uuid + "\"" + (nombreArchivo == null ? "" : " nombreArchivo=\"" + nombreArchivo + "\"") + " motivoCancelacion=\"02\"/></DOCUMENTOS><ACUSES>" + acuses + "</ACUSES></CANCELAR></INTERFAZ>");
	}

	static RESPUESTA publica(String receptor, String documentos) throws Exception {
		return Interfaces.respuesta("<INTERFAZ><PUBLICAR><RECEPTOR " + receptor + "/><DOCUMENTOS>" + documentos + "</DOCUMENTOS></PUBLICAR></INTERFAZ>");
	}

	static int saldo(String servicio) throws Exception {
		// Integer.parseInt throws if the saldo is not a whole number, which fails the calling
		// test.
		return Integer.parseInt(Interfaces.respuesta("<INTERFAZ><CONSULTASALDO Servicio=\"" + servicio + "\" Usuario=\"timbrador\" "
				+ "Password=\"MTUmaNS1UPhqAPC4UPbtjHJmZNwnBxQ7AyDosCIvQLfuZkE3LCJ4eGBqGXwtUoo=\"/></INTERFAZ>").getDATA().getSaldo());
	}

	@Test
	void cancelaUnUuidTimbradoYLaSegundaVezAvisa() throws Exception {
		String uuid = timbra().getDATOS().getUuid();
		RESPUESTA r = cancela(uuid, "<COPIA_ACUSE>" + dir.resolve("acuses1") + "</COPIA_ACUSE><COPIA_ACUSE>" + dir.resolve("acuses2") + "</COPIA_ACUSE>");
		DOCUMENTO d = r.getDOCUMENTOS().getDOCUMENTO().get(0);
		assertNull(d.getERROR());
		assertEquals("Cancelado", d.getEstado());
		assertEquals("Cancelado sin aceptación", d.getEstadoCancelacion());
		// After cancelling, no file in temporalesC2K under java.io.tmpdir may contain an
		// unencrypted private key header. listFiles returns null if that folder is absent, which
		// would end the loop with a NullPointerException.
		for (File pem : new File(System.getProperty("java.io.tmpdir"), "temporalesC2K").listFiles())
			assertFalse(new String(Files.readAllBytes(pem.toPath()), StandardCharsets.US_ASCII).contains("BEGIN PRIVATE KEY"), pem.getName());
		for (String carpeta : new String[] { "acuses1", "acuses2" }) {
			String acuse = new String(Files.readAllBytes(dir.resolve(carpeta).resolve("AcuseCancelacion_A-101.xml")), StandardCharsets.UTF_8);
			assertTrue(acuse.contains("<UUID>" + uuid + "</UUID>"), acuse);
		}

		// Cancelling the same UUID again returns an alert rather than an error, and the state
		// stays Cancelado.
		DOCUMENTO otra = cancela(uuid, "<COPIA_ACUSE>" + dir.resolve("acuses1") + "</COPIA_ACUSE>").getDOCUMENTOS().getDOCUMENTO().get(0);
		assertEquals("UUID previamente cancelado", otra.getALERTA());
		assertEquals("Cancelado", otra.getEstado());
	}

	@Test
	void cancelarSinNombreArchivoGuardaElAcuseConElUuid() throws Exception {
		String uuid = timbra().getDATOS().getUuid();
		// With nombreArchivo null, the acuse is named after the UUID instead.
		DOCUMENTO d = cancela(dir, "C2KPRUEBAS", uuid, null, "<COPIA_ACUSE>" + dir.resolve("acuses") + "</COPIA_ACUSE>").getDOCUMENTOS().getDOCUMENTO().get(0);
		assertNull(d.getERROR());
		assertTrue(dir.resolve("acuses/AcuseCancelacion_" + uuid + ".xml").toFile().exists());
	}

	@Test
	void quadrumLocalCancelaEnElServicioDeQuadrum() throws Exception {
		String uuid = timbra().getDATOS().getUuid();
		DOCUMENTO d = cancela(dir, "QUADRUMLOCAL", uuid, "Q-1", "<COPIA_ACUSE>" + dir + "</COPIA_ACUSE>").getDOCUMENTOS().getDOCUMENTO().get(0);
		assertEquals("Cancelado", d.getEstado());
		// The receptor name chosen here sends the cancellation to a different service path, which
		// StandIns records per UUID.
		assertEquals("/timbradoQuadrum/", StandIns.getRutaCancelacion(uuid));
	}

	@Test
	void cancelarSinCarpetaDeAcusesDa1057() throws Exception {
		// No COPIA_ACUSE folder is given, so general error 1057 comes back; the UUID here was
		// never stamped.
		assertEquals(1057, cancela("6F1C3B2A-1111-4D2E-9A0B-0123456789AB", "").getGENERAL().getERROR().getNumero());
	}

	@Test
	void publicaDosDocumentosYUsuarioIncorrectoDetieneLaTarea() throws Exception {
		String xml = timbra().getDATOS().getPath();
		String pdf = new File("src/test/resources/publicar/factura.pdf").getAbsolutePath();
		// The count before publishing makes indexes publicados and publicados + 1 pick this test's
		// two entries; element [2] of each is empty when the DOCUMENTO has no pdf attribute.
		int publicados = StandIns.getPublicados("timbrador").size();
		RESPUESTA r = publica(TareaTimbrarTest.TIMBRADOR, "<DOCUMENTO activo=\"true\" tipo=\"cfdi40\" xml=\"" + xml + "\" pdf=\"" + pdf + "\" clave=\"1\"/>"
				+ "<DOCUMENTO activo=\"true\" tipo=\"cfdi40\" xml=\"" + xml + "\" clave=\"2\"/>");
		assertNull(r.getGENERAL().getERROR());
		assertEquals(2, r.getDOCUMENTOS().getDOCUMENTO().size());
		assertNull(r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR());
		assertNull(r.getDOCUMENTOS().getDOCUMENTO().get(1).getERROR());
		assertFalse(StandIns.getPublicados("timbrador").get(publicados)[2].isEmpty());
		assertEquals("", StandIns.getPublicados("timbrador").get(publicados + 1)[2], "el segundo documento no lleva PDF");

		// A wrong password stops the whole task with general error 1030 rather than per-document
		// errors.
		RESPUESTA malo = publica("usuario=\"timbrador\" password=\"MTifzUK8U1njEBA7FYp9\"", "<DOCUMENTO activo=\"true\" tipo=\"cfdi40\" xml=\"" + xml + "\" pdf=\"\" clave=\"1\"/>");
		assertEquals(1030, malo.getGENERAL().getERROR().getNumero());
		assertTrue(malo.getGENERAL().getERROR().getValue().contains("Usuario o contraseña invalidos"));
	}

	@Test
	void saldoMuestraLoQueGastaronTimbradoYPublicacion() throws Exception {
		// Both balances are read first. One stamp and one publication must each lower their own
		// balance by exactly 1, for example 50 and 20 becoming 49 and 19.
		int timbres = saldo("timbrado");
		int publicaciones = saldo("publicaciones");
		String xml = timbra().getDATOS().getPath();
		publica(TareaTimbrarTest.TIMBRADOR, "<DOCUMENTO activo=\"true\" tipo=\"cfdi40\" xml=\"" + xml + "\" pdf=\"\" clave=\"1\"/>");
		assertEquals(timbres - 1, saldo("timbrado"));
		assertEquals(publicaciones - 1, saldo("publicaciones"));
	}
}
