package control2000.CancelarCFDIV3;

import com.c2k.wsdls.LlamadaSoap;

import java.rmi.RemoteException;

/**
 * Proxy del servicio SOAP de cancelacion de C2K (CancelarCfdi32)
 */
public class CancelarCfdi32Proxy {

	private static final String NAMESPACE = "http://CancelarCFDIV3.control2000";
	private String endpoint;

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String cancelaCfdi(String signature, String uuid, String usuario, String password, String rfcEmisor, String alerta,
			String certificados, String jsonCancelacion, String version) throws RemoteException {
		return cancela("cancelaCfdi", signature, uuid, usuario, password, rfcEmisor, alerta, certificados, jsonCancelacion, version);
	}

	public String cancelaCfdiTest(String signature, String uuid, String usuario, String password, String rfcEmisor, String alerta,
			String certificados, String jsonCancelacion, String version) throws RemoteException {
		return cancela("cancelaCfdiTest", signature, uuid, usuario, password, rfcEmisor, alerta, certificados, jsonCancelacion, version);
	}

	private String cancela(String operacion, String signature, String uuid, String usuario, String password, String rfcEmisor,
			String alerta, String certificados, String jsonCancelacion, String version) throws RemoteException {
		return LlamadaSoap.invoca(endpoint, NAMESPACE, operacion, "signature", signature, "uuid", uuid, "usuario", usuario,
				"password", password, "rfcEmisor", rfcEmisor, "alerta", alerta, "certificados", certificados, "jsonCancelacion", jsonCancelacion, "version", version);
	}
}
