package stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

/**
 * Arranca, en direcciones de loopback, los stand-ins de los servidores externos que usan las tareas
 * (stubs/hosts resuelve sus nombres). Las pruebas llaman a arranca(); el README los arranca con main.
 */
public class StandIns {

	private static boolean arrancados;
	private static GreenMail correo;

	public static synchronized void arranca() throws Exception {
		if (arrancados)
			return;
		HttpServer http = ServidorHttp.crea("127.0.0.1", 8080);
		ListaNegraStub.arranca(http);
		HusosHorariosStub.arranca(http);
		SorianaStub.arranca(http);
		http.start();
		HttpServer dd = ServidorHttp.crea("127.0.0.1", 8090);
		DocumentosDigitalesStub.arranca(dd);
		dd.start();
		HttpsServer pac = PacStub.arranca("127.0.0.1", 8443);
		QNominaStub.arranca(pac);
		AvisosInfonavitStub.arranca(pac);
		pac.start();
		HttpsServer licencias = PacStub.https("127.0.0.2", 8080);
		GetKey32Stub.arranca(licencias);
		licencias.start();
		SftpStub.arranca(2222, "sftp.vitro.example", "sftp.autoarrendadora.example");
		correo = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		correo.setUser("facturas@empresa.example", "facturas", "Corr3o");
		correo.start();
		arrancados = true;
	}

	/** Carpeta raiz de los buzones SFTP (una carpeta por usuario) */
	public static java.io.File getCarpetaSftp() {
		return SftpStub.CARPETA;
	}

	/** Lo que el PAC publico para un usuario, en orden: [operacion, XML, PDF en base64, clave] */
	public static java.util.List<String[]> getPublicados(String usuario) {
		return PacStub.publicados.getOrDefault(usuario, java.util.List.of());
	}

	/** Ruta del PAC (/TimbrarCFDIV3/services/ o /timbradoQuadrum/) a la que llego la cancelacion del UUID */
	public static String getRutaCancelacion(String uuid) {
		return PacStub.rutasCancelacion.get(uuid.toUpperCase());
	}

	/** Servidor SMTP (GreenMail) en 127.0.0.1:3025, usuario facturas / Corr3o */
	public static GreenMail getCorreo() {
		return correo;
	}

	public static void main(String[] args) throws Exception {
		arranca();
		System.out.println("Stand-ins de C2K Tareas escuchando en loopback (stubs/hosts). Ctrl+C para terminar.");
		Thread.currentThread().join();
	}
}
