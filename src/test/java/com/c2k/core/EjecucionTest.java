/*
 * Calls Ejecucion.main with real arguments and captures what it prints. Tests start the socket
 * service on the port read from C2KProperties, talk to it through ClienteSocket, and build the
 * Swing windows on the event thread. Every test that starts the service sends "cerrar" to that
 * same port before it ends. Ejecucion.lastModifiedDate is static state, and the test that depends
 * on it resets it directly.
 */
package com.c2k.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.contextos.DatosSingleton;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.interfaz.respuesta.ERROR;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.c2k.gui.ServiceControl;

/**
 * El arranque: Ejecucion.main y sus modos, TESTPATH, el servicio socket y los dos paneles (bajo Xvfb en CI)
 */
class EjecucionTest {

	@TempDir
	Path dir;

	/**
	 * Swaps System.out for an in-memory UTF-8 stream while main runs, then restores it in finally,
	 * so even a throwing main leaves the console in place. Anything printed by any thread during
	 * that window is captured too.
	 */
	static String salida(String... args) {
		PrintStream original = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			Ejecucion.main(args);
		} finally {
			System.setOut(original);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	Path interfaz(String xml) throws Exception {
		Path archivo = dir.resolve("interfaz.xml");
		Files.write(archivo, xml.getBytes(StandardCharsets.UTF_8));
		return archivo;
	}

	@Test
	void testPathConCarpetaUsableYFaltante() throws Exception {
		assertTrue(Interfaces.respuesta("<INTERFAZ><TESTPATH path=\"" + dir + "\"/></INTERFAZ>").getDATA().getValue()
				.endsWith("CT tiene acceso a la carpeta: " + dir));
		// "no&amp;b" is XML-escaped, so the parsed path is "no&b", and the error message must show
		// that decoded folder. The test expects 10000 as the error number for a folder that does
		// not exist.
		ERROR faltante = Interfaces.respuesta("<INTERFAZ><TESTPATH path=\"" + dir.resolve("no&amp;b") + "\"/></INTERFAZ>").getGENERAL().getERROR();
		assertEquals(10000, faltante.getNumero());
		assertTrue(faltante.getValue().endsWith("No existe la carpeta: " + dir.resolve("no&b")), faltante.getValue());
	}

	@Test
	void getLastModifiedNoPierdeElArchivoPorUnaSubcarpetaVacia() throws Exception {
		// Six empty subfolders next to the single file check that getLastModified still returns
		// the file when some folders have nothing to compare. lastModifiedDate is reset to 0 first
		// because it is static, and an earlier value could be newer than the file.
		Path interfaz = interfaz("<INTERFAZ/>");
		for (int i = 0; i < 6; i++)
			Files.createDirectories(dir.resolve("vacia" + i));
		Ejecucion.lastModifiedDate = 0;
		assertEquals(interfaz.toFile(), Ejecucion.getLastModified(dir.toString()));
	}

	@Test
	void mainImprimeLaRespuestaOElErrorDelArchivo() throws Exception {
		// A file path as the only argument makes main process that file and print its RESPUESTA. A
		// path that does not exist prints an ERROR with numero 0 from the Despachador de Tareas,
		// naming the file.
		String respuesta = salida(interfaz("<INTERFAZ><TESTPATH path=\"" + dir + "\"/></INTERFAZ>").toString());
		assertTrue(respuesta.contains("<RESPUESTA>") && respuesta.contains("CT tiene acceso a la carpeta"), respuesta);
		String sinArchivo = salida(dir.resolve("no_existe.xml").toString());
		assertTrue(sinArchivo.contains("<ERROR proceso=\"Despachador de Tareas\" numero=\"0\"") && sinArchivo.contains("no_existe.xml"), sinArchivo);
	}

	@Test
	void servicioSocketAtiendeYSeCierra() throws Exception {
		// The client must use the same configured port as the service. salida returns while the
		// service keeps answering, so main must leave the listener running after it returns.
		int puerto = new com.talrerel.C2KProperties().getPuerto();
		salida("pruebas~=junit", "7");
		// The request joins origin, user and file path with "~=". The reply echoes origin and user
		// as "(ERP - junit)", with the arrow escaped as &gt; inside the XML.
		String respuesta = new ClienteSocket().ejecuta("ERP~=junit~=" + interfaz("<INTERFAZ><TESTPATH path=\"" + dir + "\"/></INTERFAZ>"), puerto);
		assertTrue(respuesta.contains("[Tareas] testPath (ERP - junit) -&gt; CT tiene acceso"), respuesta);
		assertTrue(new ClienteSocket().ejecuta("cerrar", puerto).contains("C2kTareas detenido"));
	}

	@Test
	void servicioTurboContestaACadaPeticionSimultaneaLaSuya() throws Exception {
		// Two GENERAR requests are sent at once from separate threads, and each reply must carry
		// its own folio: 101 for base A and 7 for base B. This shows that answers are not crossed
		// between connections. nombrePre names the output files after Comprobante.Folio, giving
		// 101.xml and 7.xml.
		int puerto = new com.talrerel.C2KProperties().getPuerto();
		salida("x", "10");
		List<CompletableFuture<String>> respuestas = new ArrayList<>();
		for (String base : new String[] { "base40_A.xml", "base40_B.xml" }) {
			Files.copy(Path.of("src/test/resources/generar", base), dir.resolve(base));
			Path peticion = Files.write(dir.resolve("generar_" + base), ("<INTERFAZ><GENERAR><EMISOR Rfc=\"Emisor.Rfc\" ArchivoKey=\"src/test/resources/csd/emisor.key\" "
					+ "ArchivoCer=\"src/test/resources/csd/emisor.cer\" Password=\"" + new ChuyCifrado().EDC2K2("12345678a", true) + "\"/><DOCUMENTOS><DOCUMENTO "
					+ "tipo=\"cfdi40\" clave=\"" + base + "\" path=\"" + dir.resolve(base) + "\" nombrePre=\"Comprobante.Folio\"/></DOCUMENTOS></GENERAR></INTERFAZ>")
					.getBytes(StandardCharsets.UTF_8));
			respuestas.add(CompletableFuture.supplyAsync(() -> new ClienteSocket().ejecuta(peticion.toString(), puerto)));
		}
		assertTrue(respuestas.get(0).get().contains("folio=\"101\""), respuestas.get(0).get());
		assertTrue(respuestas.get(1).get().contains("folio=\"7\""), respuestas.get(1).get());
		assertTrue(dir.resolve("101.xml").toFile().exists() && dir.resolve("7.xml").toFile().exists());
		new ClienteSocket().ejecuta("cerrar", puerto);
	}

	@Test
	void serviceControlArrancaElServicioConLasOpcionesDeSuJvm() {
		// The command must end with the main class and the arguments "x", "10", the same mode the
		// simultaneous-request test starts. It must also carry the hosts-file option so the
		// spawned JVM resolves names like this one.
		List<String> comando = ServiceControl.comandoServicio();
		assertTrue(comando.contains("-Djdk.net.hosts.file=stubs/hosts"), comando.toString());
		assertEquals(List.of(Ejecucion.class.getName(), "x", "10"), comando.subList(comando.size() - 3, comando.size()));
	}

	@Test
	void versionJarImprimeLosDatosDeCompilacion() {
		DatosSingleton datos = DatosSingleton.getUnicaInstancia();
		assertTrue(datos.getFechaC2KTareas().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"), datos.getFechaC2KTareas());
		assertEquals(datos.getVersionC2KTareas() + "~" + datos.getNumeroControl() + "~" + datos.getFechaC2KTareas(), salida("x", "versionJAR").trim());
	}

	/**
	 * Collects JLabel texts depth-first in component order; labels nested inside panels are found
	 * through the recursion.
	 */
	static List<String> textos(Container c) {
		List<String> textos = new ArrayList<>();
		for (Component h : c.getComponents()) {
			if (h instanceof JLabel)
				textos.add(((JLabel) h).getText());
			if (h instanceof Container)
				textos.addAll(textos((Container) h));
		}
		return textos;
	}

	@Test
	void panelesMuestranVersionYEstadoDelServicio() throws Exception {
		C2kTareasVersion[] version = new C2kTareasVersion[1];
		// The window is created and shown inside invokeAndWait, so the test reads it only after
		// construction has finished on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			version[0] = new C2kTareasVersion();
			version[0].setVisible(true);
		});
		assertTrue(version[0].isShowing());
		assertTrue(textos(version[0].getContentPane()).contains(DatosSingleton.getUnicaInstancia().getNumeroControl()));
		version[0].dispose();

		ServiceControl[] panel = new ServiceControl[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new ServiceControl();
			panel[0].setVisible(true);
		});
		// The panel's status label changes without any call from the test. The 1.5 s sleeps give
		// it time to show first the service as down, then as up once ServidorSocket is started.
		Thread.sleep(1500);
		assertTrue(textos(panel[0].getContentPane()).contains("El servicio no responde en el puerto " + new com.talrerel.C2KProperties().getPuerto()));
		new ServidorSocket(false).start();
		Thread.sleep(1500);
		assertTrue(textos(panel[0].getContentPane()).contains("El servicio responde en el puerto " + new com.talrerel.C2KProperties().getPuerto()));
		new ClienteSocket().ejecuta("cerrar", new com.talrerel.C2KProperties().getPuerto());
		panel[0].dispose();
		// After the panel has run, ini.properties must exist in the working directory.
		assertTrue(new File("ini.properties").exists());
	}
}
