package clients;

import com.c2k.data.FiltrosInfonavit;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;

/**
 * Cliente REST del servicio de avisos del INFONAVIT: token con las credenciales del desarrollador
 * certificado y de la empresa, y consulta de avisos con ese token
 */
public class InterComunAvisosClient {

	private static final String BASE = "https://avisos.infonavit.example:8443/avisos/";

	/**
	 * @param contrasenaDesarrollador y contrasenaEmpresa cifradas como viajan en la interfaz
	 */
	public String obtenerToken(String rfcDesarrollador, String contrasenaDesarrollador, String rfcEmpresa,
			String contrasenaEmpresa) throws IOException, ExceptionPocoEsperada {
		// Both passwords go through EDC2K2 with false before they are put in the body.
		ChuyCifrado cifrado = new ChuyCifrado();
		JsonObject credenciales = new JsonObject();
		credenciales.addProperty("rfcDesarrollador", rfcDesarrollador);
		credenciales.addProperty("contrasenaDesarrollador", cifrado.EDC2K2(contrasenaDesarrollador, false));
		credenciales.addProperty("rfcEmpresa", rfcEmpresa);
		credenciales.addProperty("contrasenaEmpresa", cifrado.EDC2K2(contrasenaEmpresa, false));
		// The response must be an object with a "token" member. If the member is missing, get
		// returns null and getAsString fails with a NullPointerException, not an IOException.
		return ClienteRest.post(BASE + "token", credenciales, JsonObject.class, Collections.emptyMap()).get("token").getAsString();
	}

	/**
	 * @return los avisos en JSON
	 */
	public String consultarAvisos(String token, int tipoRespuesta, int ultimoAviso, FiltrosInfonavit filtros) throws IOException {
		JsonObject consulta = new JsonObject();
		consulta.addProperty("tipoRespuesta", tipoRespuesta);
		consulta.addProperty("ultimoAviso", ultimoAviso);
		// The filters go through the shared GSON, so dates and byte arrays follow ClienteRest's
		// formats. A null filtros is sent as JSON null.
		consulta.add("filtros", ClienteRest.GSON.toJsonTree(filtros));
		// The response is parsed into a JsonElement and written out again, so the original
		// whitespace is not kept.
		return ClienteRest.post(BASE + "consulta", consulta, JsonElement.class,
				Collections.singletonMap("Authorization", "Bearer " + token)).toString();
	}
}
