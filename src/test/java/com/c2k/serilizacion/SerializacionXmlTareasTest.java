/*
 * Checks SerializacionXmlTareas in both directions. A RESPUESTA built in memory, holding one error
 * document and one Base64 document, is written to XML, read back and compared field by field.
 * Reading an interface file that does not exist must raise ExceptionPocoEsperada with key 1036.
 */
package com.c2k.serilizacion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.interfaz.respuesta.DATOS;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class SerializacionXmlTareasTest {

	@Test
	void respuestaConErrorYCadenaEnBase64SeLeeDeVuelta() throws Exception {
		RESPUESTA respuesta = new RESPUESTA();
		DOCUMENTO conError = new DOCUMENTO();
		conError.setNumero(0);
		conError.setERROR(new ArmaMsjException().armaMsjError(1013, "base.xml", "Prueba"));
		DOCUMENTO sellado = new DOCUMENTO();
		sellado.setNumero(1);
		// With base64 set, the cadena is expected to still be Base64 after the round trip, which
		// is why the assertion decodes it before comparing it with the plain text set here.
		sellado.setBase64(true);
		sellado.setDATOS(new DATOS("pre.xml", "||4.0|A|1||", "A", "1"));
		respuesta.getDOCUMENTOS().getDOCUMENTO().add(conError);
		respuesta.getDOCUMENTOS().getDOCUMENTO().add(sellado);

		String xml = new SerializacionXmlTareas().SerializaRespuesta(respuesta);
		// The written ERROR is expected to take proceso from the third argument of armaMsjError
		// and numero from the first.
		assertTrue(xml.contains("<ERROR proceso=\"Prueba\" numero=\"1013\""), xml);

		RESPUESTA leida = new SerializacionXmlTareas().obtenerRESPUESTA(xml);
		assertEquals(1013, leida.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getNumero());
		String cadena = leida.getDOCUMENTOS().getDOCUMENTO().get(1).getDATOS().getCadenaCFDI();
		assertEquals("||4.0|A|1||", new String(Base64.getDecoder().decode(cadena), StandardCharsets.UTF_8));
		assertEquals("pre.xml", leida.getDOCUMENTOS().getDOCUMENTO().get(1).getDATOS().getPath());
	}

	@Test
	void interfazInexistenteDa1036() {
		ExceptionPocoEsperada e = assertThrows(ExceptionPocoEsperada.class,
				() -> new SerializacionXmlTareas().obtenerINTERFAZ("no/existe.xml"));
		assertEquals(1036, e.getClvError());
	}
}
