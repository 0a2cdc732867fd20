/*
 * Checks whether the outbound HTTP proxy set in the DiccionarioSingleton configuration can reach
 * the stamping service. When no proxy is enabled, it prints a notice and returns. Otherwise it
 * opens one connection through the proxy and prints the status line and any body.
 */
package pruebas;

import com.c2k.contextos.DiccionarioSingleton;
import com.c2k.exceptiones.ExceptionPocoEsperada;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Prueba del proxy de salida de ini.properties: abre una conexion al servicio de timbrado a traves del proxy
 * e imprime lo que regresa
 */
public class PruebasProxy {

	private static final String SERVICIO = "https://servicios.pac.example:8443/TimbrarCFDIV3/services/TimbrarCfdi32";

	public void ejecutaPrueba() throws IOException {
		DiccionarioSingleton dic;
		try {
			dic = DiccionarioSingleton.getUnicaInstancia();
		} catch (ExceptionPocoEsperada e) {
			// The configuration failure is wrapped so callers only have to handle IOException.
			throw new IOException(e.getInfoError(), e);
		}
		if (!dic.isUseProxy()) {
			System.out.println("No hay proxy configurado en ini.properties (UsarProxy, IpProxy y PuertoProxy)");
			return;
		}
		// A non-numeric port makes parseInt throw NumberFormatException before any connection is
		// made.
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(dic.getIp(), Integer.parseInt(dic.getPuerto())));
		System.out.println("Conectando a " + SERVICIO + " por el proxy " + dic.getIp() + ":" + dic.getPuerto());
		HttpURLConnection con = (HttpURLConnection) new URL(SERVICIO).openConnection(proxy);
		// getResponseCode sends the request. For status 400 or above, getInputStream would throw,
		// so the body is read from the error stream. That stream can be null, which is why it is
		// checked before reading.
		int codigo = con.getResponseCode();
		try (InputStream in = codigo < 400 ? con.getInputStream() : con.getErrorStream()) {
			System.out.println("HTTP " + codigo + " " + con.getResponseMessage());
			if (in != null)
				System.out.println(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
