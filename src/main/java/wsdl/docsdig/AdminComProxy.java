/*
 * Turns each operation of the AdminCom SOAP service into one LlamadaSoap call, using the fixed
 * namespace, the endpoint given to setEndpoint, and parameters as alternating name and value
 * pairs. Operations that take String arrays first join them into one newline-separated string,
 * while byte arrays and booleans are passed as they are. Every method returns the service's reply
 * text unchanged.
 */
package wsdl.docsdig;

import com.c2k.wsdls.LlamadaSoap;

import java.rmi.RemoteException;

/**
 * Proxy del servicio SOAP AdminCom de Documentos Digitales (http://host:puerto/AdminWeb/services/AdminCom).
 * Cada operacion regresa una RESPUESTA en XML; los arreglos viajan como un renglon por elemento
 */
public class AdminComProxy {

	private static final String NAMESPACE = "http://docsdig.wsdl";
	private String endpoint;

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * parametros must alternate name, then value, and the pairs reach LlamadaSoap in the order
	 * given.
	 */
	private String llama(String operacion, Object... parametros) throws RemoteException {
		return LlamadaSoap.invoca(endpoint, NAMESPACE, operacion, parametros);
	}

	/**
	 * A null array and an empty array both become "", so the service receives the same value for
	 * either. For example, {"A","B"} becomes "A\nB".
	 */
	private static String renglones(String[] valores) {
		return valores == null ? "" : String.join("\n", valores);
	}

	/**
	 * No parameters are sent besides the operation name.
	 */
	public String listaEmpresas() throws RemoteException {
		return llama("listaEmpresas");
	}

	public String pdfCFD(String uuid, String idEmpresa) throws RemoteException {
		return llama("pdfCFD", "uuid", uuid, "idEmpresa", idEmpresa);
	}

	public String actualizaCtas(String[] nombres, String[] cuentas, String idEmpresa) throws RemoteException {
		return llama("actualizaCtas", "nombres", renglones(nombres), "cuentas", renglones(cuentas), "idEmpresa", idEmpresa);
	}

	public String cargaCFD(byte[] xml, byte[] pdf, boolean valida, String idEmpresa) throws RemoteException {
		// The two byte arrays and the boolean reach LlamadaSoap as plain objects, unlike the
		// arrays that are joined into strings.
		return llama("cargaCFD", "xml", xml, "pdf", pdf, "valida", valida, "idEmpresa", idEmpresa);
	}

	public String consultaCFDs(String[] uuids, String idEmpresa) throws RemoteException {
		return llama("consultaCFDs", "uuids", renglones(uuids), "idEmpresa", idEmpresa);
	}

	public String polizaCFD(String[] uuids, String referencia, String idEmpresa) throws RemoteException {
		return llama("polizaCFD", "uuids", renglones(uuids), "referencia", referencia, "idEmpresa", idEmpresa);
	}

	public String pideYCargaCFDs(byte[] xml, byte[] pdf, boolean valida, String idEmpresa) throws RemoteException {
		return llama("pideYCargaCFDs", "xml", xml, "pdf", pdf, "valida", valida, "idEmpresa", idEmpresa);
	}

	public String buscaCFDI(String serie, String folio, String idEmpresa, String uuid) throws RemoteException {
		return llama("buscaCFDI", "serie", serie, "folio", folio, "idEmpresa", idEmpresa, "uuid", uuid);
	}

	public String borrarPolizaCFD(String[] uuids, String referencia, String idEmpresa) throws RemoteException {
		return llama("borrarPolizaCFD", "uuids", renglones(uuids), "referencia", referencia, "idEmpresa", idEmpresa);
	}

	public String seleccionaCFDs(String usuario, String idEmpresa, String sistema) throws RemoteException {
		return llama("seleccionaCFDs", "usuario", usuario, "idEmpresa", idEmpresa, "sistema", sistema);
	}
}
