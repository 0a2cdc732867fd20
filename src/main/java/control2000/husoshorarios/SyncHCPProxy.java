package control2000.husoshorarios;

import com.c2k.wsdls.LlamadaSoap;

import java.rmi.RemoteException;

/**
 * Proxy del servicio SOAP de husos horarios: sincroniza la fecha y hora locales de un codigo postal
 */
public class SyncHCPProxy {

	private static final String NAMESPACE = "http://husoshorarios.control2000";
	private String endpoint = "http://husoshorarios.example:8080/HusosHorarios/services/SyncHCP";

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * @return JSON con la fecha y hora locales del codigo postal (RespuestaWS)
	 */
	public String sncrHoraCP(String cp, String param1, String param2, String param3, String param4, String param5,
			String param6, String param7) throws RemoteException {
		return LlamadaSoap.invoca(endpoint, NAMESPACE, "sncrHoraCP", "cp", cp, "param1", param1, "param2", param2,
				"param3", param3, "param4", param4, "param5", param5, "param6", param6, "param7", param7);
	}
}
