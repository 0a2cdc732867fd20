package control2000.husoshorarios;

/**
 * Respuesta JSON del servicio de husos horarios: fecha y hora locales (yyyy-MM-dd'T'HH:mm:ss) o el error
 */
public class RespuestaWS {

	private String RESPUESTA;
	private String ERROR;

	public String getRESPUESTA() {
		return RESPUESTA;
	}

	public String getERROR() {
		return ERROR;
	}
}
