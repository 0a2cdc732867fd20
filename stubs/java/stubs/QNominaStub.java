/*
 * Checks the Basic credentials plus rfcEmpresa against qnomina_usuarios.txt, then tests each
 * worker on RFC, CLABE (only when tipoCuenta is 40) and a positive monto, reporting only the first
 * rule that fails. The general error is 2 when no worker passes, and a shared counter gives PRU-
 * or PRD- codes by Host, such as PRU-000001.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in del servicio de pago de nomina QNomina (api.qnomina.example y pruebas.qnomina.example, https en el puerto 8443 del PAC):
 * revisa al usuario de stubs/data/qnomina_usuarios.txt y a cada trabajador (RFC, CLABE de 18 digitos cuando el
 * tipo de cuenta es 40, monto mayor a cero); da un codigo de seguimiento al pago de los aceptados
 */
class QNominaStub extends ServidorHttp {

	private static final AtomicInteger pagos = new AtomicInteger();

	static void arranca(HttpServer servidor) throws IOException {
		List<String[]> usuarios = datos("qnomina_usuarios.txt");
		servidor.createContext("/qnomina/pago", ex -> respondeJson(ex, paga(ex, usuarios)));
	}

	private static JsonObject paga(HttpExchange ex, List<String[]> usuarios) throws IOException {
		JsonObject solicitud = json(ex).getAsJsonObject();
		JsonObject general = new JsonObject();
		JsonObject respuesta = new JsonObject();
		respuesta.add("GENERAL", general);
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String credenciales = auth == null ? "" : new String(Base64.getDecoder().decode(auth.replace("Basic ", "")), StandardCharsets.UTF_8);
		String empresa = solicitud.has("rfcEmpresa") ? solicitud.get("rfcEmpresa").getAsString() : "";
		if (usuarios.stream().noneMatch(u -> credenciales.equals(u[0] + ":" + u[1]) && empresa.equals(u[2]))) {
			general.addProperty("error", 1);
			general.addProperty("mensaje", "Usuario o contraseña incorrectos para la empresa " + empresa);
			return respuesta;
		}
		JsonArray rechazados = new JsonArray();
		int aceptados = 0;
		for (JsonElement e : solicitud.getAsJsonArray("trabajadores")) {
			JsonObject t = e.getAsJsonObject();
			String rfc = texto(t, "rfcTrabajador");
			String causa = !rfc.matches("[A-Z&Ñ]{4}[0-9]{6}[A-Z0-9]{3}") ? "RFC invalido"
					: "40".equals(texto(t, "tipoCuenta")) && !texto(t, "cuentaBancaria").matches("\\d{18}") ? "La CLABE debe tener 18 digitos"
					: !t.has("monto") || new BigDecimal(texto(t, "monto")).signum() <= 0 ? "El monto debe ser mayor a cero" : null;
			if (causa == null) {
				aceptados++;
				continue;
			}
			JsonObject rechazo = new JsonObject();
			rechazo.addProperty("error", 2);
			rechazo.addProperty("mensaje", rfc + ": " + causa);
			rechazados.add(rechazo);
		}
		general.addProperty("error", aceptados == 0 ? 2 : 0);
		general.addProperty("mensaje", aceptados + " trabajadores aceptados, " + rechazados.size() + " rechazados");
		if (aceptados > 0)
			general.addProperty("codigoSeguimiento", (ex.getRequestHeaders().getFirst("Host").startsWith("pruebas.") ? "PRU-" : "PRD-")
					+ String.format("%06d", pagos.incrementAndGet()));
		JsonObject conError = new JsonObject();
		conError.add("RFC", rechazados);
		respuesta.add("TRABAJADORESCONERROR", conError);
		return respuesta;
	}

	private static String texto(JsonObject o, String campo) {
		return o.has(campo) && !o.get(campo).isJsonNull() ? o.get(campo).getAsString() : "";
	}
}
