/*
 * Sends a body as JSON by POST and turns the reply into the requested type, for the REST clients
 * in this package. post opens the connection and uses the secure socket factory only when the URL
 * gives an HTTPS connection. It then sets timeouts and headers, writes the body through the shared
 * GSON, and reads the response or error stream through lee. A status of 400 or more becomes an
 * IOException that carries the reply text.
 */
package clients;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import com.c2k.wsdls.FabricaSocketsSeguros;

/**
 * Envio y lectura de JSON (Gson, byte[] en Base64) por HTTP o HTTPS, comun a los clientes REST
 */
class ClienteRest {

	/**
	 * The clients in this package share this instance, for example through toJsonTree. byte[]
	 * fields travel as Base64 text, and dates use a pattern with no time zone.
	 */
	static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
			.registerTypeHierarchyAdapter(byte[].class, new TypeAdapter<byte[]>() {
				@Override
				public void write(JsonWriter out, byte[] valor) throws IOException {
					// A null array is written as JSON null rather than as an empty string.
					out.value(valor == null ? null : Base64.getEncoder().encodeToString(valor));
				}

				@Override
				public byte[] read(JsonReader in) throws IOException {
					return Base64.getDecoder().decode(in.nextString());
				}
			}).create();

	private ClienteRest() {
	}

	/**
	 * POST del cuerpo en JSON; regresa la respuesta convertida al tipo pedido (String: el texto tal cual)
	 * @throws IOException si no hay conexion o el servicio responde con un codigo de error
	 */
	static <T> T post(String url, Object cuerpo, Class<T> tipo, Map<String, String> encabezados) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		if (con instanceof HttpsURLConnection)
			((HttpsURLConnection) con).setSSLSocketFactory(FabricaSocketsSeguros.fabrica());
		con.setRequestMethod("POST");
		con.setConnectTimeout(10000);
		con.setReadTimeout(60000);
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		con.setRequestProperty("Accept", "application/json");
		// Custom headers are set after the defaults, so an Authorization or Accept entry given
		// here replaces any earlier value.
		for (Map.Entry<String, String> e : encabezados.entrySet())
			con.setRequestProperty(e.getKey(), e.getValue());
		try (OutputStream out = con.getOutputStream()) {
			out.write(GSON.toJson(cuerpo).getBytes(StandardCharsets.UTF_8));
		}
		int codigo = con.getResponseCode();
		// For error codes HttpURLConnection throws from getInputStream, so the error stream is
		// read instead to keep the service's message.
		String json = lee(codigo < 400 ? con.getInputStream() : con.getErrorStream());
		if (codigo >= 400)
			throw new IOException("El servicio " + url + " respondio " + codigo + ": " + json);
		// A String target gets the raw text with no JSON parsing, so a plain-text reply still
		// works.
		return tipo == String.class ? tipo.cast(json) : GSON.fromJson(json, tipo);
	}

	/**
	 * Closes the stream it reads. A null stream, which getErrorStream may return, gives "".
	 */
	private static String lee(InputStream in) throws IOException {
		if (in == null)
			return "";
		try (InputStream is = in) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			is.transferTo(bytes);
			return bytes.toString(StandardCharsets.UTF_8);
		}
	}
}
