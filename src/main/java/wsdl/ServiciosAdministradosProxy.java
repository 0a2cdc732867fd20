package wsdl;

import com.c2k.wsdls.LlamadaSoap;

import java.rmi.RemoteException;

/**
 * Proxy del servicio SOAP ServiciosAdministrados de Documentos Digitales en la nube
 * (http://host:puerto/c2kNube/ServiciosAdministrados)
 */
public class ServiciosAdministradosProxy {

	private String endpoint;

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * @param tipo tipo de consulta ("4" = contrato de la referencia)
	 */
	public String consultaDatos(String referencia, String dato2, String dato3, String tipo, String dato5, String dato6, String dato7,
			String dato8) throws RemoteException {
		return LlamadaSoap.invoca(endpoint, "http://c2kNube", "consultaDatos", "referencia", referencia, "dato2", dato2, "dato3", dato3,
				"tipo", tipo, "dato5", dato5, "dato6", dato6, "dato7", dato7, "dato8", dato8);
	}
}
