package obvono.wsdl.cancelacion;

/**
 * Proxy del servicio SOAP de cancelacion de OBVONO (CancelarCfdi32): las mismas operaciones que el de C2K,
 * con el certificado y la llave en PEM en lugar del JSON de certificados
 */
public class CancelarCfdi32Proxy extends control2000.CancelarCFDIV3.CancelarCfdi32Proxy {

	public CancelarCfdi32Proxy() {
		super("http://cancelacion.wsdl.obvono");
	}
}
