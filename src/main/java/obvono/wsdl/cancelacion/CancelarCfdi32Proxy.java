package obvono.wsdl.cancelacion;

import com.c2k.wsdls.LlamadaSoap;

import java.rmi.RemoteException;

/**
 * Proxy del servicio SOAP de cancelacion de OBVONO (CancelarCfdi32)
 */
public class CancelarCfdi32Proxy {

	private static final String NAMESPACE = "http://cancelacion.wsdl.obvono";
	private String endpoint;

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String cancelaCfdi(String signature, String uuid, String usuario, String password, String rfcEmisor, String cerPem,
			String keyPem, String jsonCancelacion, String version) throws RemoteException {
		return cancela("cancelaCfdi", signature, uuid, usuario, password, rfcEmisor, cerPem, keyPem, jsonCancelacion, version);
	}

	public String cancelaCfdiTest(String signature, String uuid, String usuario, String password, String rfcEmisor, String cerPem,
			String keyPem, String jsonCancelacion, String version) throws RemoteException {
		return cancela("cancelaCfdiTest", signature, uuid, usuario, password, rfcEmisor, cerPem, keyPem, jsonCancelacion, version);
	}

	private String cancela(String operacion, String signature, String uuid, String usuario, String password, String rfcEmisor,
			String cerPem, String keyPem, String jsonCancelacion, String version) throws RemoteException {
		return LlamadaSoap.invoca(endpoint, NAMESPACE, operacion, "signature", signature, "uuid", uuid, "usuario", usuario,
				"password", password, "rfcEmisor", rfcEmisor, "cerPem", cerPem, "keyPem", keyPem, "jsonCancelacion", jsonCancelacion, "version", version);
	}
}
