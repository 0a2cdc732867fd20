/*
 * Reads interface files from src/test/resources/interfaces and checks what each prepare method of
 * DataGenerar copies out of them. The checks cover emisor, receptor and user data, per-document
 * fields, acuse and processed-copy folders, and the data for Documentos Digitales. Each test uses
 * its own new DataGenerar, so no state carries over.
 */
package com.c2k.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.interfaz.INTERFAZ;
import com.c2k.serilizacion.SerializacionXmlTareas;

import org.junit.jupiter.api.Test;

/**
 * Una INTERFAZ leida por SerializacionXmlTareas y preparada por DataGenerar como lo hace Tareas
 */
class DataGenerarTest {

	private static INTERFAZ lee(String nombre) throws Exception {
		return new SerializacionXmlTareas().obtenerINTERFAZ("src/test/resources/interfaces/" + nombre);
	}

	@Test
	void cancelarLlenaEmisorReceptorDocumentosYAcuses() throws Exception {
		DataGenerar copia = new DataGenerar();
		copia.prepareCancelar(lee("cancelar.xml"));
		assertEquals("EKU9003173C9", copia.getRfcEmisor());
		assertEquals("C2K", copia.getNombreReceptor());
		assertEquals("usuario1", copia.getUsuario());
		// Two acuse folders are read from cancelar.xml into copiaacuse.
		assertEquals(2, copia.getCopiaacuse().size());
		DataDocumento primero = copia.getDocumentos().get(0);
		assertEquals("6F1C3B2A-1111-4D2E-9A0B-0123456789AB", primero.getUuid());
		assertEquals("02", primero.getMotivoCancelacion());
		assertEquals("true", primero.getDatosCancelacion().getRequiereAceptacion());
		assertEquals("116.5", primero.getDatosCancelacion().getImporteTotal());
		assertEquals("XAXX010101000", primero.getDatosCancelacion().getRfcReceptor());
		// The two documents come out numbered 0 and 7, so each document keeps its own number from
		// the file rather than its position in the list.
		assertEquals(0, primero.getNumero());
		assertEquals(7, copia.getDocumentos().get(1).getNumero());
	}

	@Test
	void enviarMapeaRutasAAliasYCopias() throws Exception {
		DataGenerar copia = new DataGenerar();
		copia.prepareEnviar(lee("enviar.xml"));
		assertEquals("VITRO", copia.getNombreReceptor());
		// MAPA_DOCS maps each source path to its alias file name. The first document's
		// copiaprocesado holds "enviados", while the second document's list is empty rather than
		// null.
		assertEquals("FACTURA_A2.xml", copia.getMAPA_DOCS().get("cfdi/A2.xml"));
		assertEquals("cfdi/A1.xml", copia.getDocumentos().get(0).getPathCFDI());
		assertEquals("enviados", copia.getDocumentos().get(0).getCopiaprocesado().get(0));
		assertTrue(copia.getDocumentos().get(1).getCopiaprocesado().isEmpty());
	}

	@Test
	void comunicaDocsLlenaDataComDocs() throws Exception {
		DataGenerar copia = new DataGenerar();
		copia.prepareComDocsDig(lee("comunicadocsdigs.xml"));
		DataComDocs dc = copia.getDataComDocs();
		assertEquals("CARGACFD", dc.getMetodo());
		assertEquals("POL-01", dc.getReferencia());
		// Folioserie carries the same value as Referencia for this file.
		assertEquals("POL-01", dc.getFolioserie());
		assertEquals("C-9", dc.getContratoSAS());
		assertTrue(dc.isDocsb64());
		assertEquals("cfdi/A1.pdf", dc.getListaDocs().get(0).getPath_pdf());
		assertTrue(dc.getListaDocs().get(0).isValida());
		assertNotNull(copia.getNombreReceptor());
	}
}
