package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Stand-in del servicio SOAP de husos horarios (husoshorarios.example:8080): fecha y hora locales de un
 * codigo postal mexicano segun la tabla de rangos de codigos postales de stubs/data/husoshorarios.txt
 */
class HusosHorariosStub extends ServidorHttp {

	static void arranca(HttpServer servidor) throws IOException {
		List<String[]> rangos = datos("husoshorarios.txt");
		soap(servidor, "/HusosHorarios/services/SyncHCP", (operacion, parametros) -> {
			JsonObject respuesta = new JsonObject();
			String cp = parametros.get(0) == null ? "" : parametros.get(0).trim();
			for (String[] r : rangos)
				if (cp.matches("\\d{5}") && cp.compareTo(r[0]) >= 0 && cp.compareTo(r[1]) <= 0) {
					respuesta.addProperty("RESPUESTA", LocalDateTime.now(ZoneId.of(r[2])).withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
					respuesta.addProperty("ZONA", r[2]);
					return respuesta.toString();
				}
			respuesta.addProperty("ERROR", "Codigo postal desconocido: " + cp);
			return respuesta.toString();
		});
	}
}
