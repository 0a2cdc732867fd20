/*
 * Checks that armaMsjError copies the number and the process name into the ERROR and takes the
 * help text from a catalog keyed by number. A number absent from the catalog gets an empty help
 * string, not null.
 */
package com.c2k.exceptiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.c2k.interfaz.respuesta.ERROR;

import org.junit.jupiter.api.Test;

class ArmaMsjExceptionTest {

	@Test
	void tomaLaAyudaDelCatalogo() {
		ERROR error = new ArmaMsjException().armaMsjError(1057, "sin acuses", "TareaCancelar");
		assertEquals(1057, error.getNumero());
		assertEquals("TareaCancelar", error.getProceso());
		assertEquals("Indique por lo menos una carpeta de acuses.", error.getAyuda());
		assertEquals("", new ArmaMsjException().armaMsjError(99999, "x", "p").getAyuda());
	}
}
