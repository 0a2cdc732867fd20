/*
 * Calls the CancelarCfdi32 SOAP service through LlamadaSoap. Both public operations go through one
 * private helper, which sends the nine arguments as named parameters under the namespace fixed at
 * construction. The call goes to the endpoint set beforehand, and endpoint has no default, so it
 * stays null until setEndpoint is called.
 */
package control2000.CancelarCFDIV3;

import com.c2k.wsdls.LlamadaSoap;

import java.rmi.RemoteException;

/**
 * Proxy del servicio SOAP de cancelacion de C2K (CancelarCfdi32); los parametros 6 y 7 son la alerta y el JSON
 * de certificados (en OBVONO, el certificado y la llave en PEM)
 */
public class CancelarCfdi32Proxy {

	private final String namespace;
	private String endpoint;

	public CancelarCfdi32Proxy() {
		this("http://CancelarCFDIV3.control2000");
	}

	/**
	 * This constructor is protected so a subclass can reuse the same calls under its own
	 * namespace, which cannot change afterwards.
	 */
	protected CancelarCfdi32Proxy(String namespace) {
		this.namespace = namespace;
	}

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

	/**
	 * The parameter names here, and their order, make up the SOAP call. The operation name alone
	 * tells the test call from the real one, since both send the same nine parameters.
	 */
	private String cancela(String operacion, String signature, String uuid, String usuario, String password, String rfcEmisor,
			String alerta, String certificados, String jsonCancelacion, String version) throws RemoteException {
		return LlamadaSoap.invoca(endpoint, namespace, operacion, "signature", signature, "uuid", uuid, "usuario", usuario,
				"password", password, "rfcEmisor", rfcEmisor, "alerta", alerta, "certificados", certificados, "jsonCancelacion", jsonCancelacion, "version", version);
	}
}
