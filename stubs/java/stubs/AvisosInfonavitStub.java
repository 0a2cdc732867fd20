/*
 * Registers two handlers on the given HttpServer that share the token map and the rows loaded once
 * in arranca. token turns four matching credentials into a random UUID token. consulta resolves
 * the bearer token to a company, filters that company's rows, and sorts them newest first. It then
 * keeps one row per NSS when tipoRespuesta is 2 and cuts the list to 10, 30 or all rows.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stand-in del servicio de avisos del INFONAVIT (https avisos.infonavit.example:8443, en el servidor del PAC): da un token a las credenciales de
 * stubs/data/infonavit_credenciales.txt y consulta los avisos de stubs/data/infonavit_avisos.txt de la empresa
 * del token, filtrados por los campos de FiltrosInfonavit y limitados por tipoRespuesta y ultimoAviso
 */
class AvisosInfonavitStub extends ServidorHttp {

	private static final String[] CAMPOS = { "RFCEmpresa", "NRP", "NSS", "NumCredito", "TipoAviso", "FechaCreacion", "RFCDesarrollador" };
	private final Map<String, String> tokens = new HashMap<>();
	private List<String[]> credenciales;
	private List<String[]> avisos;

	static void arranca(HttpServer servidor) throws IOException {
		AvisosInfonavitStub stub = new AvisosInfonavitStub();
		stub.credenciales = datos("infonavit_credenciales.txt");
		stub.avisos = datos("infonavit_avisos.txt");
		servidor.createContext("/avisos/token", stub::token);
		servidor.createContext("/avisos/consulta", stub::consulta);
	}

	private synchronized void token(HttpExchange ex) throws IOException {
		JsonObject c = json(ex).getAsJsonObject();
		String llave = String.join("|", texto(c, "rfcDesarrollador"), texto(c, "contrasenaDesarrollador"), texto(c, "rfcEmpresa"), texto(c, "contrasenaEmpresa"));
		if (credenciales.stream().noneMatch(r -> String.join("|", r).equals(llave))) {
			responde(ex, 401, "application/json", "{\"error\":\"Credenciales invalidas\"}");
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, texto(c, "rfcEmpresa") + "|" + texto(c, "rfcDesarrollador"));
		JsonObject respuesta = new JsonObject();
		respuesta.addProperty("token", token);
		respondeJson(ex, respuesta);
	}

	private synchronized void consulta(HttpExchange ex) throws IOException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String empresa = auth == null ? null : tokens.get(auth.replace("Bearer ", ""));
		JsonObject consulta = json(ex).getAsJsonObject();
		if (empresa == null) {
			responde(ex, 401, "application/json", "{\"error\":\"Token invalido\"}");
			return;
		}
		JsonObject filtros = consulta.has("filtros") && consulta.get("filtros").isJsonObject() ? consulta.getAsJsonObject("filtros") : new JsonObject();
		List<String[]> encontrados = avisos.stream()
				.filter(a -> a[0].equals(empresa.split("\\|")[0]))
				.filter(a -> coincide(filtros, "NRP", a[1]) && coincide(filtros, "NSS", a[2]) && coincide(filtros, "NumCredito", a[3])
						&& coincide(filtros, "TipoAviso", a[4]) && coincide(filtros, "RFCDesarrollador", a[6])
						&& (!filtros.has("FechaCreacionIni") || a[5].compareTo(texto(filtros, "FechaCreacionIni").substring(0, 10)) >= 0)
						&& (!filtros.has("FechaCreacionFin") || a[5].compareTo(texto(filtros, "FechaCreacionFin").substring(0, 10)) <= 0))
				.sorted(Comparator.comparing((String[] a) -> a[5]).reversed())
				.collect(Collectors.toList());
		if (consulta.get("tipoRespuesta").getAsInt() == 2) {
			Set<String> vistos = new HashSet<>();
			encontrados.removeIf(a -> !vistos.add(a[2]));
		}
		int limite = consulta.get("tipoRespuesta").getAsInt() == 1 ? 10 : consulta.get("ultimoAviso").getAsInt() == 2 ? 30 : Integer.MAX_VALUE;
		JsonArray respuesta = new JsonArray();
		for (String[] a : encontrados.subList(0, Math.min(limite, encontrados.size()))) {
			JsonObject aviso = new JsonObject();
			for (int i = 0; i < CAMPOS.length; i++)
				aviso.addProperty(CAMPOS[i], a[i]);
			respuesta.add(aviso);
		}
		respondeJson(ex, respuesta);
	}

	private static boolean coincide(JsonObject filtros, String campo, String valor) {
		return !filtros.has(campo) || texto(filtros, campo).equals(valor);
	}

	private static String texto(JsonObject o, String campo) {
		return o.has(campo) && !o.get(campo).isJsonNull() ? o.get(campo).getAsString() : "";
	}
}
