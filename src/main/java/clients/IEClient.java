/*
 * Fetches the equipment information endpoint with a GET and returns the body decoded as UTF-8, or
 * an empty string when any I/O step fails.
 */
package clients;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Cliente de informacion del equipo (telemetria): GET al servicio de informacion
 */
public class IEClient {

	private final String url;

	public IEClient(String host, String puerto, boolean seguro) {
		// seguro only picks https or http; the port text goes into the URL without any check.
		this.url = (seguro ? "https://" : "http://") + host + ":" + puerto + "/serviciosc2k/ws/ie/informacion";
	}

	public String enviarInformacionGET() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			try (InputStream in = con.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			return "";
		}
	}
}
