package stubs;

import com.sun.net.httpserver.HttpServer;

/**
 * Arranca, en direcciones de loopback, los stand-ins de los servidores externos que usan las tareas
 * (stubs/hosts resuelve sus nombres). Las pruebas llaman a arranca(); el README los arranca con main.
 */
public class StandIns {

	private static boolean arrancados;

	public static synchronized void arranca() throws Exception {
		if (arrancados)
			return;
		HttpServer http = ServidorHttp.crea("127.0.0.1", 8080);
		ListaNegraStub.arranca(http);
		QNominaStub.arranca(http);
		AvisosInfonavitStub.arranca(http);
		HusosHorariosStub.arranca(http);
		http.start();
		arrancados = true;
	}

	public static void main(String[] args) throws Exception {
		arranca();
		System.out.println("Stand-ins de C2K Tareas escuchando en loopback (stubs/hosts). Ctrl+C para terminar.");
		Thread.currentThread().join();
	}
}
