/*
 * Sends VALIDAR and GETKEY requests through Interfaces.respuesta and checks the state, UUID and
 * error number in the returned DOCUMENTO or GENERAL section. The CFDI to validate come from
 * PacTest, which stamps a document in the temporary folder first and, in one test, also cancels
 * it. arranca starts the servers once per class.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.StandIns;

/**
 * VALIDAR y GETKEY por Tareas.procesaTarea, contra los stand-ins del PAC, del SAT, de la lista negra y de GetKey32
 */
class ValidarGetKeyTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void arranca() throws Exception {
		StandIns.arranca();
	}

	/**
	 * Validates one cfdi40 file. validaciones is spliced in as raw attributes, so each caller
	 * picks which checks run.
	 */
	static DOCUMENTO valida(String path, String validaciones) throws Exception {
		return Interfaces.respuesta("<INTERFAZ><VALIDAR><DOCUMENTOS><DOCUMENTO tipo=\"cfdi40\" path=\"" + path + "\" " + validaciones
				+ "/></DOCUMENTOS></VALIDAR></INTERFAZ>").getDOCUMENTOS().getDOCUMENTO().get(0);
	}

	static final String TODAS = "validaSAT=\"true\" validaPAC=\"true\" validaSello=\"true\" validaSchema=\"true\" listaNegra=\"true\"";

	@Test
	void cfdiTimbradoEsVigenteYValido() throws Exception {
		DOCUMENTO timbrado = new PacTest().timbra(dir);
		DOCUMENTO d = valida(timbrado.getDATOS().getPath(), TODAS);
		// The message supplier only runs when the assertion fails, which is when getERROR is
		// non-null, so it can safely show the error text.
		assertNull(d.getERROR(), () -> d.getERROR().getValue());
		assertEquals("Vigente", d.getEstado());
		assertEquals(timbrado.getDATOS().getUuid(), d.getDATOS().getUuid());
	}

	@Test
	void totalAlteradoInvalidaElSello() throws Exception {
		Path xml = Paths.get(new PacTest().timbra(dir).getDATOS().getPath());
		// Rewrites Total from 1160.00 to 116.00 in place, so the seal no longer matches: 1070 is
		// expected and the state comes back No Encontrado.
		Files.write(xml, new String(Files.readAllBytes(xml), StandardCharsets.UTF_8).replace("Total=\"1160.00\"", "Total=\"116.00\"").getBytes(StandardCharsets.UTF_8));
		DOCUMENTO d = valida(xml.toString(), TODAS);
		assertEquals(1070, d.getERROR().getNumero());
		assertEquals("No Encontrado", d.getEstado());
	}

	@Test
	void cfdiCanceladoEsCancelado() throws Exception {
		PacTest pac = new PacTest();
		DOCUMENTO timbrado = pac.timbra(dir);
		pac.cancela(dir, "C2KPRUEBAS", timbrado.getDATOS().getUuid(), "A-101", "<COPIA_ACUSE>" + dir.resolve("acuses") + "</COPIA_ACUSE>");
		// Only the SAT check is on, so the result reflects the cancellation alone: state Cancelado
		// with error 1071.
		DOCUMENTO d = valida(timbrado.getDATOS().getPath(), "validaSAT=\"true\" validaPAC=\"false\" validaSello=\"false\" validaSchema=\"false\" listaNegra=\"false\"");
		assertEquals("Cancelado", d.getEstado());
		assertEquals(1071, d.getERROR().getNumero());
	}

	@Test
	void getKeyContestaElRechazoDelServicio() throws Exception {
		// Version -6.0 is expected to be refused with 1030, and the empty listing of dir shows
		// that no file was written under Path.
		RESPUESTA r = Interfaces.respuesta("<INTERFAZ><GETKEY Sistema=\"MTY1fDE1N3wxNDd8ODV8\" Dispositivo=\"MTY1fDE1N3wxNDd8\" Version=\"-6.0\" Path=\"" + dir + "\"/></INTERFAZ>");
		assertEquals(1030, r.getGENERAL().getERROR().getNumero());
		assertTrue(r.getGENERAL().getERROR().getValue().contains("no autoriza llaves"));
		assertEquals(0, dir.toFile().list().length);
	}
}
