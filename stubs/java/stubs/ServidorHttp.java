package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Base de los stand-ins HTTP: un servidor en una direccion de loopback y utilerias para leer y
 * contestar JSON o XML
 */
abstract class ServidorHttp {

	static final Gson GSON = new Gson();

	static HttpServer crea(String ip, int puerto) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress(ip, puerto), 0);
		servidor.setExecutor(Executors.newCachedThreadPool());
		return servidor;
	}

	static String cuerpo(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	static JsonElement json(HttpExchange ex) throws IOException {
		return JsonParser.parseString(cuerpo(ex));
	}

	static void responde(HttpExchange ex, int codigo, String tipo, String texto) throws IOException {
		byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", tipo + "; charset=UTF-8");
		ex.sendResponseHeaders(codigo, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static void respondeJson(HttpExchange ex, Object respuesta) throws IOException {
		responde(ex, 200, "application/json", GSON.toJson(respuesta));
	}

	/** Renglones de un archivo de datos de stubs/data, separados por '|', sin comentarios ni renglones vacios */
	static List<String[]> datos(String archivo) throws IOException {
		List<String[]> renglones = new ArrayList<>();
		for (String r : Files.readAllLines(Paths.get("stubs", "data", archivo), StandardCharsets.UTF_8))
			if (!r.isBlank() && !r.startsWith("#"))
				renglones.add(r.split("\\|", -1));
		return renglones;
	}
}
