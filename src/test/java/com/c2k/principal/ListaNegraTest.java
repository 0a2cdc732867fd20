/*
 * Sends LISTANEGRA and ALTARFC requests through Interfaces and checks the parsed responses.
 * LISTANEGRA results come back as RESPUESTA through Interfaces.respuesta. ALTARFC uses its own
 * response type, so the raw XML from Interfaces.ejecuta is unmarshalled into RESPUESTAALTARFC with
 * JAXB. StandIns.arranca starts the services before the tests.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.interfaz.respuesta.RESPUESTAALTARFC;

import java.io.File;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.StandIns;

/**
 * LISTANEGRA y ALTARFC por Tareas.procesaTarea, contra el stand-in del servicio de lista negra
 */
class ListaNegraTest {

	@BeforeAll
	static void arranca() throws Exception {
		StandIns.arranca();
	}

	static RESPUESTA listaNegra(String sistema, String rfcs) throws Exception {
		// The situacion filter always asks for both states, and rfcs is inserted unescaped as the
		// element body.
		return Interfaces.respuesta("<INTERFAZ><LISTANEGRA sistema=\"" + sistema + "\" situacion=\"Definitivo,Presunto\">" + rfcs + "</LISTANEGRA></INTERFAZ>");
	}

	static RESPUESTAALTARFC altaRFC(String... rfcs) throws Exception {
		StringBuilder xml = new StringBuilder("<INTERFAZ><ALTARFC><DATOSCLIENTE claveCliente=\"CLI01\" usuario=\"u\" password=\"p\" idContrato=\"10\"/>");
		for (String rfc : rfcs)
			xml.append("<RFC rfc=\"").append(rfc).append("\" nombre=\"Empresa\" origenAlta=\"ERP\" tipoRfc=\"P\"/>");
		// Interfaces.ejecuta returns the response XML as a string, and JAXB binds it to the
		// ALTARFC response class.
		return JAXB.unmarshal(new java.io.StringReader(Interfaces.ejecuta(xml + "</ALTARFC></INTERFAZ>")), RESPUESTAALTARFC.class);
	}

	/**
	 * Of the three RFCs, only the first is listed. The RFC list holds only listed entries, while
	 * the HTML returned for system "dd" also shows unlisted ones marked "No listado".
	 */
	@Test
	void sistemaDDRecibeElHtmlYSoloLosListados() throws Exception {
		RESPUESTA r = listaNegra("dd", "<RFC valor=\"AAA010101AAA\"/><RFC valor=\"XAXX010101000\"/><RFC valor=\"CCC030303CC3\"/>");
		assertNull(r.getGENERAL().getERROR());
		assertEquals(1, r.getLISTANEGRA().getRFC().size());
		RESPUESTA.LISTANEGRA.RFC listado = r.getLISTANEGRA().getRFC().get(0);
		assertEquals("AAA010101AAA", listado.getRfc());
		assertEquals("Definitivo", listado.getSituacion());
		assertEquals("OPERACIONES SIMULADAS DEL NORTE SA DE CV", listado.getDetalles().getNomb_Contribuyente());
		String html = r.getLISTANEGRA().getHtml();
		assertTrue(html.startsWith("<html") && html.contains("<td>AAA010101AAA</td>") && html.contains("<td>2020-01-31</td>"), html);
		assertTrue(html.contains("No listado"), html);
	}

	@Test
	void otroSistemaRecibeLaRutaDelHtml() throws Exception {
		// For a system other than "dd", the html field holds the path of listanegra.html in
		// java.io.tmpdir instead of the markup itself.
		RESPUESTA r = listaNegra("C2K", "<RFC valor=\"BBB020202BB2\"/>");
		File html = new File(r.getLISTANEGRA().getHtml());
		assertEquals(new File(System.getProperty("java.io.tmpdir"), "listanegra.html"), html);
		assertTrue(new String(java.nio.file.Files.readAllBytes(html.toPath())).contains("SERVICIOS FANTASMA SC"));
		assertEquals("Presunto", r.getLISTANEGRA().getRFC().get(0).getSituacion());
	}

	@Test
	void sinRfcsEsErrorDeValidacion() throws Exception {
		// An empty RFC list is rejected by validation before any lookup.
		RESPUESTA r = listaNegra("dd", "");
		assertTrue(r.getGENERAL().getERROR().getValue().contains("No hay RFC's que procesar"));
	}

	@Test
	void altaDeRfcsNuevosRepetidosYMalFormados() throws Exception {
		// The second call depends on the first having registered the first RFC, which is why it
		// reports "registrado previamente"; the malformed RFC comes next, and errors are listed in
		// request order.
		RESPUESTAALTARFC nueva = altaRFC("MOFY900516NL1", "GOMA8001014X2");
		assertNull(nueva.getGENERAL().getMensaje());
		assertTrue(nueva.getRFCSCONERROR().getRFC().isEmpty());

		RESPUESTAALTARFC otra = altaRFC("MOFY900516NL1", "12345");
		assertEquals(2, otra.getRFCSCONERROR().getRFC().size());
		assertEquals("MOFY900516NL1: RFC registrado previamente", otra.getRFCSCONERROR().getRFC().get(0).getCausaDeError());
		assertEquals("12345: RFC con formato invalido", otra.getRFCSCONERROR().getRFC().get(1).getCausaDeError());
	}
}
