/*
 * Sends ENVIAR and DESCARGAR requests end to end through Interfaces.respuesta, building the
 * request XML by string concatenation and checking both the RESPUESTA and the files left on disk.
 * StandIns.arranca starts the services before any test runs. Each test writes into its own JUnit
 * temporary folder. The SFTP mailbox folder from StandIns.getCarpetaSftp is shared by every test,
 * so tests delete or recreate the remote files they check. The download leaves tars_procesados in
 * the working directory, and that folder is removed after all tests finish.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.utils.files.FileHandlings;
import com.c2k.utils.ftp.SFTPServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.StandIns;

/**
 * ENVIAR (Soriana y Vitro) y DESCARGAR (Autoarrendadora) por Tareas.procesaTarea, contra los stand-ins
 */
class EnviarDescargarTest {

	/**
	 * Encoded passwords that go into the RECEPTOR password attribute exactly as written; the tests
	 * never process them.
	 */
	static final String VITRO = "MTUzfDk5fDE5MXwxOTh8MjA4fDE2NHwxNDl8MTQ3fDE2OQ==";
	static final String AUTOARRENDADORA = "MTJgqPV5J8sqSER6BWDpvKBxLlpyUdC2XST6kJB3Y2drSbk=";

	/**
	 * JUnit creates a fresh folder for each test method and deletes it afterwards, so copies and
	 * generated files never carry over between tests.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void arranca() throws Exception {
		StandIns.arranca();
	}

	@AfterAll
	static void borra() {
		// The path is relative, so it resolves against the JVM working directory, which is the
		// same place the download test looks for the moved tar.
		new FileHandlings().deleteFolder(new File("tars_procesados"));
	}

	/**
	 * The receptor argument is raw attribute text that includes its own quotes, and documentos is
	 * raw DOCUMENTO markup; neither is escaped, so a quote or angle bracket in a path would break
	 * the request.
	 */
	static RESPUESTA envia(String receptor, String documentos) throws Exception {
		return Interfaces.respuesta("<INTERFAZ><ENVIAR><RECEPTOR " + receptor + "/><DOCUMENTOS>" + documentos + "</DOCUMENTOS></ENVIAR></INTERFAZ>");
	}

	/**
	 * The copia folder becomes COPIA_GENERADO, which is where the response file for this document
	 * is written; an empty alias still emits aliasArchivo="".
	 */
	static String documento(String path, String alias, Path copia) {
		return "<DOCUMENTO tipo=\"cfdi40\" path=\"" + path + "\" aliasArchivo=\"" + alias + "\"><GENERADOS><COPIA_GENERADO>" + copia
				+ "</COPIA_GENERADO></GENERADOS></DOCUMENTO>";
	}

	/**
	 * The same stamped XML is sent twice, with copy folders a and b, so there are two response
	 * documents and one response file in each folder.
	 */
	@Test
	void sorianaAceptaUnCfdiTimbradoYGuardaElAperak() throws Exception {
		// This must be the UUID carried by the sample XML, because it appears both in the response
		// file names and in referenceIdentification.
		String uuid = "66666666-7777-4888-9999-000000000000";
		RESPUESTA r = envia("nombre=\"SORIANA\"", documento(new File("src/test/resources/descargar/factura40.xml").getAbsolutePath(), "", dir.resolve("a"))
				+ documento(new File("src/test/resources/descargar/factura40.xml").getAbsolutePath(), "", dir.resolve("b")));
		assertNull(r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR());
		Path aperak = dir.resolve("b/APERAK-SORIANA2000-" + uuid + ".xml.xml");
		// DATA holds the path produced for the last document (folder b), while each DOCUMENTO's
		// nombreFinal points into its own copy folder; the doubled .xml suffix is exactly what the
		// code produces.
		assertEquals(aperak.toString(), r.getDATA().getValue());
		assertTrue(dir.resolve("a/APERAK-SORIANA2000-" + uuid + ".xml.xml").toFile().exists());
		assertEquals(dir.resolve("a/APERAK-SORIANA2000-" + uuid + ".xml.xml").toString(), r.getDOCUMENTOS().getDOCUMENTO().get(0).getDATOS().getNombreFinal());
		assertEquals(aperak.toString(), r.getDOCUMENTOS().getDOCUMENTO().get(1).getDATOS().getNombreFinal());
		String xml = new String(Files.readAllBytes(aperak), StandardCharsets.UTF_8);
		// Passing the xml as the failure message prints the whole response file when the check
		// fails.
		assertTrue(xml.contains("documentStatus=\"ACCEPTED\"") && xml.contains("referenceIdentification=\"" + uuid + "\""), xml);
	}

	@Test
	void sorianaRechazaUnCfdiSinTimbre() throws Exception {
		// base40_A.xml is an unstamped base, so the receptor rejects it with document error 3000,
		// and the text carries the CFD-102 code.
		RESPUESTA r = envia("nombre=\"SORIANA\"", documento(new File("src/test/resources/generar/base40_A.xml").getAbsolutePath(), "", dir));
		assertEquals(3000, r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getNumero());
		assertTrue(r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getValue().contains("Code: CFD-102"));
	}

	@Test
	void vitroRecibeLosArchivosConSuAlias() throws Exception {
		String xml = new File("src/test/resources/descargar/factura33.xml").getAbsolutePath();
		String pdf = new File("src/test/resources/publicar/factura.pdf").getAbsolutePath();
		// Both documents use the same alias, so the remote names differ only by the source
		// extension: F-AR33.xml and F-AR33.pdf. A saldo of "true" is the success flag for this
		// task.
		RESPUESTA r = envia("nombre=\"VITRO\" usuario=\"vitro\" password=\"" + VITRO + "\"", documento(xml, "F-AR33", dir) + documento(pdf, "F-AR33", dir));
		assertNull(r.getGENERAL().getERROR());
		assertEquals("true", r.getDATA().getSaldo());
		File buzon = new File(StandIns.getCarpetaSftp(), "vitro");
		assertTrue(new File(buzon, "F-AR33.xml").exists() && new File(buzon, "F-AR33.pdf").exists());
	}

	@Test
	void autoarrendadoraRecibeLosArchivosEnSuCarpetaDeEnvios() throws Exception {
		String xml = new File("src/test/resources/descargar/factura33.xml").getAbsolutePath();
		String pdf = new File("src/test/resources/publicar/factura.pdf").getAbsolutePath();
		File buzon = new File(StandIns.getCarpetaSftp(), "autoarrendadora/tars_procesados");
		// The mailbox folder outlives the temp folder, so earlier copies are deleted first;
		// otherwise the final exists check could pass on leftovers from another run.
		new File(buzon, "F-AUT33.xml").delete();
		new File(buzon, "F-AUT33.pdf").delete();
		RESPUESTA r = envia("nombre=\"AUTOARRENDADORA\" usuario=\"autoarrendadora\" password=\"" + AUTOARRENDADORA + "\"",
				documento(xml, "F-AUT33", dir) + documento(pdf, "F-AUT33", dir));
		assertNull(r.getGENERAL().getERROR());
		assertEquals("true", r.getDATA().getSaldo());
		// DATA joins one message per document with ", ", in request order.
		assertEquals("El archivo " + xml + " se importo correctamente en el buzon SFTP., El archivo " + pdf + " se importo correctamente en el buzon SFTP.",
				r.getDATA().getValue());
		assertTrue(new File(buzon, "F-AUT33.xml").exists() && new File(buzon, "F-AUT33.pdf").exists());
		// A missing first file does not stop the second one. The general error lists "no existe"
		// for the missing file and a success message for the pdf.
		String falta = dir.resolve("no_existe.xml").toString();
		r = envia("nombre=\"AUTOARRENDADORA\" usuario=\"autoarrendadora\" password=\"" + AUTOARRENDADORA + "\"",
				documento(falta, "F-AUT33", dir) + documento(pdf, "F-AUT33", dir));
		assertEquals("El archivo " + falta + " no existe, El archivo " + pdf + " se importo correctamente en el buzon SFTP.", r.getGENERAL().getERROR().getValue());
	}

	@Test
	void vitroYAutoarrendadoraConPasswordIncorrectaYReceptorDesconocido() throws Exception {
		// Each string closes the nombre attribute early and adds usuario, so the concatenation
		// yields nombre="…" usuario="…" password="…" with a wrong password, and the upload fails
		// with the generic send error.
		for (String receptor : new String[] { "VITRO\" usuario=\"vitro", "AUTOARRENDADORA\" usuario=\"autoarrendadora" }) {
			RESPUESTA r = envia("nombre=\"" + receptor + "\" password=\"MTifzUK8U1njEBA7FYp9\"",
					documento(new File("src/test/resources/descargar/factura33.xml").getAbsolutePath(), "X", dir));
			assertTrue(r.getGENERAL().getERROR().getValue().contains("Ocurrio un error al enviar el archivo"), receptor);
		}
		// A receptor name that is not handled gives general error 1103 even when no documents are
		// sent.
		assertEquals(1103, envia("nombre=\"COSTCO\"", "").getGENERAL().getERROR().getNumero());
	}

	/**
	 * A tar holding two XML files is built in the remote tars folder. The test then checks that
	 * DESCARGAR writes one CSV per XML under a folder named after an RFC and moves the tar into
	 * the local tars_procesados.
	 */
	@Test
	void descargaDeAutoarrendadoraEscribeLosCsvYMueveElTar() throws Exception {
		File remoto = new File(StandIns.getCarpetaSftp(), "autoarrendadora/tars");
		try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new FileOutputStream(new File(remoto, "lote1.tar")))) {
			for (String f : new String[] { "factura33.xml", "factura40.xml" }) {
				byte[] bytes = Files.readAllBytes(Paths.get("src/test/resources/descargar", f));
				TarArchiveEntry e = new TarArchiveEntry(f);
				// The entry size must be set before putArchiveEntry because the tar header stores
				// it; writing more bytes than declared makes the stream throw.
				e.setSize(bytes.length);
				tar.putArchiveEntry(e);
				tar.write(bytes);
				tar.closeArchiveEntry();
			}
		}
		RESPUESTA r = Interfaces.respuesta("<INTERFAZ><DESCARGAR><RECEPTOR nombre=\"AUTOARRENDADORA\" usuario=\"autoarrendadora\" "
				+ "password=\"MTJgqPV5J8sqSER6BWDpvKBxLlpyUdC2XST6kJB3Y2drSbk=\" carpetaDestino=\"" + dir + "\"/></DESCARGAR></INTERFAZ>");
		// The summary text is compared verbatim, so any change to its wording or counts breaks
		// this assertion.
		assertEquals("Se procesaron 1 archivos XML, y no se procesaron 0", r.getDATA().getValue());
		String csv33 = new String(Files.readAllBytes(dir.resolve("AUT010101AB1/factura33.csv")), StandardCharsets.UTF_8);
		// The first CSV line starts with the file name, serie, version, fecha and UUID, and then
		// lists the concept fields; the description contains a comma, so it is quoted.
		assertEquals("factura33.xml,AR,33,2022-05-10T09:00:00,11111111-2222-4333-8444-555555555555,AUT010101AB1,EKU9003173C9,03,PUE,MXN,2320.00,"
				+ "80131500,1,\"Renta de auto, mayo\",1500.00,1500.00", csv33.split("\n")[0]);
		// String.split drops trailing empty strings, so a final newline does not add to this count
		// of 2 lines.
		assertEquals(2, csv33.split("\n").length);
		assertTrue(dir.resolve("AUT010101AB1/factura40.csv").toFile().exists());
		assertFalse(new File(remoto, "lote1.tar").exists());
		assertTrue(new File("tars_procesados/lote1.tar").exists());
	}

	@Test
	void sftpDescargaSoloLosArchivosEnLaCarpetaLocalSinSeparadorFinal() throws Exception {
		File remoto = new File(StandIns.getCarpetaSftp(), "vitro/descarga");
		new File(remoto, "subcarpeta").mkdirs();
		Files.write(new File(remoto, "lote2.tar").toPath(), "tar".getBytes(StandardCharsets.UTF_8));
		// SFTPServer is called directly here. The remote folder holds a subfolder and a file, and
		// only the file comes back, resolved under a local path given without a trailing
		// separator, which gives dir/lote2.tar.
		File[] archivos = new SFTPServer("sftp.vitro.example", 2222, "vitro", "V1tro2026").download("descarga", dir.toString(), null);
		assertArrayEquals(new File[] { dir.resolve("lote2.tar").toFile() }, archivos);
	}
}
