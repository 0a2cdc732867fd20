/*
 * Loads the 69-B rows once, keyed by RFC. verificarRFCs rewrites the request in place: it sets
 * activo on each entry and, for a listed RFC whose situation is among the comma-separated
 * situaciones (any situation when that field is blank), adds the name, a SHA-256 hex of the row
 * and one detail. altaRFCCliente keeps each client's RFCs in memory only and lists those with bad
 * format or already registered.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in del servicio de lista negra (listanegra.example y bl.servidor.example, puerto 8080): busca los RFCs
 * en el listado 69-B de stubs/data/lista69b.txt y registra los RFCs de los clientes en memoria
 */
class ListaNegraStub extends ServidorHttp {

	private static final Pattern RFC = Pattern.compile("[A-Z&Ñ]{3,4}[0-9]{6}[A-Z0-9]{3}");
	private final Map<String, String[]> listado = new HashMap<>();
	private final Map<String, Set<String>> registrados = new HashMap<>();

	static void arranca(HttpServer servidor) throws IOException {
		ListaNegraStub stub = new ListaNegraStub();
		for (String[] r : datos("lista69b.txt"))
			stub.listado.put(r[0], r);
		servidor.createContext("/listanegra/verificarRFCs", ex -> respondeJson(ex, stub.verifica(json(ex).getAsJsonObject())));
		servidor.createContext("/listanegra/altaRFCCliente", ex -> respondeJson(ex, stub.alta(json(ex).getAsJsonObject())));
	}

	private JsonObject verifica(JsonObject consulta) {
		String pedidas = consulta.has("situaciones") ? consulta.get("situaciones").getAsString() : "";
		List<String> situaciones = Arrays.asList(pedidas.toUpperCase().split("\\s*,\\s*"));
		for (JsonElement e : consulta.getAsJsonArray("listaNegra")) {
			JsonObject rfc = e.getAsJsonObject();
			String[] fila = listado.get(rfc.get("rfc").getAsString().toUpperCase());
			boolean activo = fila != null && (pedidas.isBlank() || situaciones.contains(fila[2].toUpperCase()));
			rfc.addProperty("activo", activo);
			if (!activo)
				continue;
			rfc.addProperty("nomb_Contribuyente", fila[1]);
			rfc.addProperty("hash", hash(String.join("|", fila)));
			JsonObject detalle = new JsonObject();
			detalle.addProperty("publi_pag_SAT", fila[3]);
			detalle.addProperty("situ_Contribuyente", fila[2]);
			JsonArray detalles = new JsonArray();
			detalles.add(detalle);
			rfc.add("detalles", detalles);
		}
		return consulta;
	}

	private synchronized JsonObject alta(JsonObject alta) {
		JsonObject respuesta = new JsonObject();
		JsonArray errores = new JsonArray();
		JsonObject cliente = alta.getAsJsonObject("datoscliente");
		respuesta.addProperty("tieneError", cliente == null || !cliente.has("claveCliente"));
		if (cliente == null || !cliente.has("claveCliente")) {
			respuesta.addProperty("noError", 1);
			respuesta.addProperty("mensajeError", "Faltan los datos del cliente");
			return respuesta;
		}
		Set<String> delCliente = registrados.computeIfAbsent(cliente.get("claveCliente").getAsString(), k -> new HashSet<>());
		for (JsonElement e : alta.has("rfc") ? alta.getAsJsonArray("rfc") : new JsonArray()) {
			String rfc = e.getAsJsonObject().has("rfc") ? e.getAsJsonObject().get("rfc").getAsString() : "";
			String causa = !RFC.matcher(rfc).matches() ? "RFC con formato invalido"
					: !delCliente.add(rfc) ? "RFC registrado previamente" : null;
			if (causa != null) {
				JsonObject error = new JsonObject();
				error.addProperty("rfc", rfc);
				error.addProperty("causaError", causa);
				errores.add(error);
			}
		}
		respuesta.addProperty("noError", 0);
		respuesta.add("listaRFCError", errores);
		return respuesta;
	}

	private static String hash(String texto) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(texto.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
