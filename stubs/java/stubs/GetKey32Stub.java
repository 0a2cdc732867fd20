package stubs;

import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in del servicio de llaves de licencia GetKey32 (https://cfdi.service.example:8080 y
 * timbradopruebas.service.example): siempre rechaza; no genera ni acepta llaves
 */
class GetKey32Stub extends ServidorHttp {

	static void arranca(HttpsServer servidor) {
		soap(servidor, "/Servicios/GetKey32", (operacion, p) -> PacStub.error("RespuestaGetKey", 401,
				"El servicio de licencias no autoriza llaves para el dispositivo"));
	}
}
