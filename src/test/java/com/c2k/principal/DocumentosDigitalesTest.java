/*
 * Stamps two CFDI once for the whole class with TareaTimbrarTest helpers, then sends
 * COMUNICADOCSDIGS interfaces for each Metodo to the server that StandIns.arranca starts on port
 * 8090, and checks the RESPUESTA. All tests share the stamped files and their UUIDs. The server
 * keeps state between calls, as the second BorrarPolizaCFD of the same referencia shows.
 * PideYCargaCFDs writes CFDPolizas.csv in the working directory, and that file is deleted after
 * all tests.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.StandIns;

/**
 * COMUNICADOCSDIGS por Tareas.procesaTarea, contra el stand-in de Documentos Digitales (127.0.0.1:8090)
 */
class DocumentosDigitalesTest {

	static final String PDF = new File("src/test/resources/publicar/factura.pdf").getAbsolutePath();
	static List<DOCUMENTO> timbrados;

	@TempDir
	static Path dir;

	/**
	 * Stamps base40_A and base40_B into the subfolder t once. Later tests read each document's
	 * path and UUID from the returned list, index 0 for A and 1 for B.
	 */
	@BeforeAll
	static void timbra() throws Exception {
		StandIns.arranca();
		timbrados = TareaTimbrarTest.generaTimbra(dir, TareaTimbrarTest.TIMBRADOR, TareaTimbrarTest.documento("base40_A.xml", dir.resolve("t")),
				TareaTimbrarTest.documento("base40_B.xml", dir.resolve("t"))).getDOCUMENTOS().getDOCUMENTO();
	}

	@AfterAll
	static void borraCsv() {
		new File("CFDPolizas.csv").delete();
	}

	/**
	 * datos adds attributes to DATOS, documentos fills the DOCUMENTOS element, and credenciales is
	 * either empty or a CREDENCIALES element. listaEmpresas shows that the two cases answer with
	 * different companies.
	 */
	static RESPUESTA dd(String datos, String documentos, String credenciales) throws Exception {
		return Interfaces.respuesta("<INTERFAZ><COMUNICADOCSDIGS><DATOS Host=\"127.0.0.1\" Puerto=\"8090\" " + datos + "/><DOCUMENTOS>"
				+ documentos + "</DOCUMENTOS>" + credenciales + "</COMUNICADOCSDIGS></INTERFAZ>");
	}

	static String uuid(int i) {
		return timbrados.get(i).getDATOS().getUuid();
	}

	/**
	 * The pdf flag adds the shared PDF file. Each document is marked VALIDA and gets clave C0 or
	 * C1 from its index.
	 */
	static String documento(int i, boolean pdf) {
		return "<DOCUMENTO><XML>" + timbrados.get(i).getDATOS().getPath() + "</XML>" + (pdf ? "<PDF>" + PDF + "</PDF>" : "") + "<VALIDA>true</VALIDA><UUID>"
				+ uuid(i) + "</UUID><CLAVE>C" + i + "</CLAVE></DOCUMENTO>";
	}

	static String csv() throws Exception {
		return new String(Files.readAllBytes(new File("CFDPolizas.csv").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void listaEmpresasPorSoapYEnLaNube() throws Exception {
		assertTrue(dd("Metodo=\"ListaEmpresas\"", "", "").getDATA().getValue().contains("1|EKU9003173C9|ESCUELA KEMPER URGATE"));
		String nube = dd("Metodo=\"ListaEmpresas\"", "", "<CREDENCIALES Usuario=\"nube\" Password=\"Nub3\" Contrato=\"C-200\"/>").getDATA().getValue();
		assertEquals("2|XAXX010101000|EMPRESA DE LA NUBE", nube);
	}

	@Test
	void cargaConsultaBuscaYPdf() throws Exception {
		RESPUESTA carga = dd("Metodo=\"CargaCFD\" IdEmpresa=\"1\" Referencia=\"P-1\" TipoDocumento=\"POLIZA DIARIO\"", documento(0, true) + documento(1, false), "");
		assertEquals(2, carga.getDOCUMENTOS().getDOCUMENTO().size());
		assertNull(carga.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR());
		assertNull(carga.getDOCUMENTOS().getDOCUMENTO().get(1).getERROR());

		RESPUESTA consulta = dd("Metodo=\"ConsultaCFDs\" IdEmpresa=\"1\"", "<DOCUMENTO><UUID>" + uuid(0) + "</UUID></DOCUMENTO><DOCUMENTO><UUID>" + uuid(1) + "</UUID></DOCUMENTO>", "");
		// ConsultaCFDs answers with a URL that lists the UUIDs comma-separated in request order.
		assertEquals("http://127.0.0.1:8090/AdminWeb/inicio/AdminCFDI.xhtml?empresa=1&uuids=" + uuid(0) + "," + uuid(1), consulta.getDATA().getValue());
		// BuscaCFDI answers with pipe-separated fields: UUID, emisor RFC, receptor RFC, then the
		// total, which is 580.00 for base B.
		assertTrue(dd("Metodo=\"BuscaCFDI\" IdEmpresa=\"1\"", "<DOCUMENTO><UUID>" + uuid(1) + "</UUID></DOCUMENTO>", "").getDATA().getValue()
				.startsWith(uuid(1) + "|EKU9003173C9|XAXX010101000|580.00|"));
		RESPUESTA pdf = dd("Metodo=\"PdfCFD\" IdEmpresa=\"1\"", "<DOCUMENTO><UUID>" + uuid(0) + "</UUID></DOCUMENTO>", "");
		assertEquals("http://127.0.0.1:8090/AdminWeb/repositorio/1/" + uuid(0) + ".pdf", pdf.getDATA().getValue());
		assertEquals("true", pdf.getDATA().getDdpdf());
	}

	@Test
	void unDocumentoMaloNoDetieneLaCargaDeLosDemas() throws Exception {
		// An empty XML path fails only its own DOCUMENTO: the general ERROR stays null and the
		// valid one after it still loads.
		RESPUESTA carga = dd("Metodo=\"CargaCFD\" IdEmpresa=\"1\"", "<DOCUMENTO><XML></XML><CLAVE>VACIO</CLAVE></DOCUMENTO>" + documento(1, false), "");
		assertNull(carga.getGENERAL().getERROR());
		assertEquals(2, carga.getDOCUMENTOS().getDOCUMENTO().size());
		assertTrue(carga.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getValue().contains("no existe"));
		assertNull(carga.getDOCUMENTOS().getDOCUMENTO().get(1).getERROR());

		String falta = dir.resolve("no_existe.xml").toString();
		RESPUESTA json = dd("Metodo=\"Carga_JSON\" IdEmpresa=\"2\"", "<DOCUMENTO><XML>" + falta + "</XML><CLAVE>FALTA</CLAVE></DOCUMENTO>" + documento(1, false), "");
		// For Carga_JSON, the missing file drops out of the count entirely, so one missing file
		// plus one good one gives "1 de 1". Compare "1 de 2" when both files exist but one is not
		// a CFDI.
		assertEquals("1 de 1 CFDI cargados", json.getDATA().getValue());
		assertEquals(2, json.getDOCUMENTOS().getDOCUMENTO().size());
		assertEquals("FALTA", json.getDOCUMENTOS().getDOCUMENTO().get(0).getReferencia());
		assertTrue(json.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getValue().contains("El XML " + falta + " no existe"));
		assertNull(json.getDOCUMENTOS().getDOCUMENTO().get(1).getERROR());
	}

	@Test
	void polizaYBorrado() throws Exception {
		dd("Metodo=\"CargaCFD\" IdEmpresa=\"1\"", documento(0, false), "");
		RESPUESTA poliza = dd("Metodo=\"PolizaCFD\" IdEmpresa=\"1\" Referencia=\"P-9\" TipoDocumento=\"DIARIO\"", "<DOCUMENTO><UUID>" + uuid(0) + "</UUID></DOCUMENTO>", "");
		// The póliza comes back as Base64-encoded CSV lines. For document A, Clientes carries
		// 1160.00 in the first amount field, and IVA carries 160.00 in the second.
		String lineas = new String(Base64.getDecoder().decode(poliza.getDATA().getValue()), StandardCharsets.UTF_8);
		assertTrue(lineas.contains("P-9," + uuid(0) + ",Clientes,1160.00,0"), lineas);
		assertTrue(lineas.contains(",IVA,0,160.00"), lineas);
		assertTrue(dd("Metodo=\"BorrarPolizaCFD\" IdEmpresa=\"1\" Referencia=\"P-9\"", "", "").getDATA().getValue().contains("eliminada"));
		// The first delete removes the póliza. The second finds nothing and comes back as an
		// ALERTA with no ERROR.
		assertEquals("No existe la poliza P-9", dd("Metodo=\"BorrarPolizaCFD\" IdEmpresa=\"1\" Referencia=\"P-9\"", "", "").getGENERAL().getALERTA());
	}

	@Test
	void pideYCargaEscribeCFDPolizasCsv() throws Exception {
		RESPUESTA r = dd("Metodo=\"PideYCargaCFDs\" IdEmpresa=\"1\"", documento(0, false) + documento(1, false), "");
		// DATA holds the CSV's absolute path and saldo holds the two UUIDs joined by "|". Two
		// documents produce six lines in the file.
		assertEquals(new File("CFDPolizas.csv").getAbsolutePath(), r.getDATA().getValue());
		assertEquals(uuid(0) + "|" + uuid(1), r.getDATA().getSaldo());
		assertEquals(6, csv().split("\n").length);
		assertTrue(csv().contains(uuid(1) + ",Ventas,0,500.00"));
	}

	@Test
	void cargaJsonYContabilizaPorLote() throws Exception {
		// The PDF path given as XML exists but is not a CFDI, so it counts toward the total yet
		// fails, giving "1 de 2".
		RESPUESTA carga = dd("Metodo=\"Carga_JSON\" IdEmpresa=\"2\"", documento(0, true) + "<DOCUMENTO><XML>" + PDF + "</XML><CLAVE>NO-CFDI</CLAVE></DOCUMENTO>", "");
		assertEquals("1 de 2 CFDI cargados", carga.getDATA().getValue());
		assertNull(carga.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR());
		assertTrue(carga.getDOCUMENTOS().getDOCUMENTO().get(1).getERROR().getValue().contains("no es un CFDI"));

		// The JSON filter sits in a single-quoted attribute so its double quotes need no escaping.
		// The lote lines begin with the tipopoliza value followed by the UUID loaded above.
		RESPUESTA lote = dd("Metodo=\"CF2LOTE\" IdEmpresa=\"2\" Referencia='{\"tipocomprobante\":\"I\",\"tipopoliza\":\"INGRESOS\"}'", "",
				"<CREDENCIALES Usuario=\"nube\" Password=\"Nub3\" Contrato=\"C-200\"/>");
		String lineas = new String(Base64.getDecoder().decode(lote.getDATA().getValue()), StandardCharsets.UTF_8);
		assertTrue(lineas.startsWith("INGRESOS," + uuid(0) + ",Clientes"), lineas);

		// With CREDENCIALES and no IdEmpresa, Carga_JSON still loads the document without a
		// general error.
		RESPUESTA nube = dd("Metodo=\"Carga_JSON\"", documento(1, false), "<CREDENCIALES Usuario=\"nube\" Password=\"Nub3\" Contrato=\"C-200\"/>");
		assertNull(nube.getGENERAL().getERROR());
		assertEquals("1 de 1 CFDI cargados", nube.getDATA().getValue());
	}

	@Test
	void actualizaCtasSaltaRenglonesVaciosYCuentasEnBlanco() throws Exception {
		// The accounts CSV travels in the PDF element. It has an empty row and a row with a blank
		// account, and neither stops the update; the result reports three accounts.
		Path cuentas = Files.write(dir.resolve("CFDCuentas.csv"), "Clientes|1105\n\nIVA|\nVentas|4100\n".getBytes(StandardCharsets.UTF_8));
		RESPUESTA r = dd("Metodo=\"ActualizaCtas\" IdEmpresa=\"9\"", "<DOCUMENTO><PDF>" + cuentas + "</PDF></DOCUMENTO>", "");
		assertNull(r.getGENERAL().getERROR());
		assertEquals("3 cuentas actualizadas", r.getDATA().getValue());
	}

	@Test
	void obtenContratoPorSoapYPorRest() throws Exception {
		// ObtenContrato looks up by RFC. ObtenContratoV2 looks up by company id "2", which answers
		// C-200, the contract used with the cloud credentials.
		assertEquals("C-100", dd("Metodo=\"ObtenContrato\" Referencia=\"EKU9003173C9\"", "", "").getDATA().getValue());
		assertEquals("C-200", dd("Metodo=\"ObtenContratoV2\" Referencia=\"2\"", "", "").getDATA().getValue());
	}

	@Test
	void servidorApagadoYMetodoDesconocido() throws Exception {
		// Nothing listens on port 8099, so the general error reports the failed connection. An
		// unknown Metodo yields general error number -100.
		RESPUESTA apagado = Interfaces.respuesta("<INTERFAZ><COMUNICADOCSDIGS><DATOS Metodo=\"ListaEmpresas\" Host=\"127.0.0.1\" Puerto=\"8099\"/></COMUNICADOCSDIGS></INTERFAZ>");
		assertTrue(apagado.getGENERAL().getERROR().getValue().contains("No se ha logrado conectar a Documentos Digitales"));
		assertEquals(-100, dd("Metodo=\"NoExiste\"", "", "").getGENERAL().getERROR().getNumero());
	}
}
