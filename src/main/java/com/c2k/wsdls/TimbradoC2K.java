/*
 * Sends the timbrado and consultaSaldo operations as document/literal SOAP through LlamadaSoap.
 * The endpoints method picks the target addresses, and llama tries them in order. The static
 * helpers endpoints, llama and confiaEnPac are shared with the publications and key clients in
 * this package. The sistemalog and usuariolog fields are only used to tag log lines.
 */
package com.c2k.wsdls;

import com.c2k.contextos.DiccionarioSingleton;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.utils.log.Bitacora;
import com.talrerel.CTConfigConstantes;

import java.io.File;
import java.rmi.RemoteException;

/**
 * Cliente del servicio de timbrado del PAC (SOAP sobre https:8443): timbra un CFDI sellado y consulta el saldo de timbres
 */
public class TimbradoC2K {

	/**
	 * Namespace for the operation and every parameter element. The server matches on it, so all
	 * three operations here and in the publications client share it.
	 */
	private static final String NAMESPACE = "http://TimbrarCFDIV3.control2000";
	/**
	 * One path serves most hosts; the other is only used for the OBVONO and QUADRUMLOCAL
	 * receivers.
	 */
	private static final String TIMBRADO_C2K = "/TimbrarCFDIV3/services/TimbrarCfdi32";
	private static final String TIMBRADO_QUADRUM = "/timbradoQuadrum/TimbrarCfdi32";

	private String usuario = "";
	private String password = "";
	private String sistemalog = "";
	private String usuariolog = "";

	public TimbradoC2K() {
		confiaEnPac();
	}

	/**
	 * Los servicios https confian en C2kTareas_lib/cacerts.jks y salen por el proxy de ini.properties, si lo hay
	 */
	public static void confiaEnPac() {
		// These are JVM-wide system properties, so they apply to every https connection opened
		// afterwards. The relative path is resolved against the working directory.
		System.setProperty("javax.net.ssl.trustStore", "C2kTareas_lib" + File.separator + "cacerts.jks");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		try {
			// Proxy properties are only set when the configuration asks for one. They are never
			// cleared, so a proxy set once stays in effect.
			if (DiccionarioSingleton.getUnicaInstancia().isUseProxy()) {
				System.setProperty("https.proxyHost", DiccionarioSingleton.getUnicaInstancia().getIp());
				System.setProperty("https.proxyPort", DiccionarioSingleton.getUnicaInstancia().getPuerto());
			}
		} catch (Exception e) {
			Bitacora.escribeError("[TimbradoC2K] No se pudo leer la configuracion del proxy: " + e);
		}
	}

	/**
	 * Endpoints https del servicio: el del receptor elegido, o el principal y el de respaldo
	 */
	static String[] endpoints(CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl, String rutaC2K, String rutaQuadrum) {
		// With no receiver chosen, four entries are returned: the main host twice, then the backup
		// twice. llama therefore makes two attempts on each host.
		if (wsdl == null)
			return new String[] { "https://servicios.pac.example:8443" + rutaC2K, "https://servicios.pac.example:8443" + rutaC2K,
					"https://cfdi.pac.example:8443" + rutaC2K, "https://cfdi.pac.example:8443" + rutaC2K };
		// Each named receiver yields a single endpoint, so a failure there gets no retry.
		switch (wsdl) {
		case CENTOS46:
			return new String[] { "https://203.0.113.46:8443" + rutaC2K };
		case RESPALDO:
			return new String[] { "https://cfdi.pac.example:8443" + rutaC2K };
		case LOCALHOST:
			return new String[] { "https://pruebas.pac.example:8443" + rutaC2K };
		case C2KTEMPORAL:
			return new String[] { "https://203.0.113.78:8443" + rutaC2K };
		case VARIOSTESTS:
			return new String[] { "https://respaldos.pac.example:8443" + rutaC2K };
		case TIMBRADO:
			return new String[] { "https://timbradopruebas.pac.example:8443" + rutaC2K };
		case OBVONO:
			return new String[] { "https://obvono.pac.example:8443" + rutaQuadrum };
		case QUADRUMLOCAL:
			return new String[] { "https://localhost:8443" + rutaQuadrum };
		default:
			return new String[] { "https://servicios.pac.example:8443" + rutaC2K };
		}
	}

	/**
	 * Llama la operacion en cada endpoint hasta que uno conteste (reintentos)
	 */
	static String llama(String[] endpoints, String operacion, String sistemalog, String usuariolog, Object... parametros) throws ExceptionWSDL {
		// Only the last failure is kept to report; earlier ones appear only in the error log.
		RemoteException ultimo = null;
		for (int intento = 0; intento < endpoints.length; intento++) {
			try {
				// Attempts are logged 1-based, for example Intento 3 for the first try on the
				// backup host.
				Bitacora.escribeLog(String.format("[%s] (%s - %s) -> Intento %d - %s -", operacion, sistemalog, usuariolog, intento + 1, endpoints[intento]));
				// The first endpoint that answers returns at once, and later endpoints are never
				// contacted.
				return LlamadaSoap.invoca(endpoints[intento], NAMESPACE, operacion, parametros);
			} catch (RemoteException re) {
				Bitacora.escribeError(String.format("[%s] (%s - %s) -> Error en el intento %d: %s", operacion, sistemalog, usuariolog, intento + 1, re.getMessage()));
				ultimo = re;
			}
		}
		// The message always names the first endpoint, even when a later one failed last. The
		// cause is unwrapped as in ObtenerKeyDD.
		throw new ExceptionWSDL(2005, "Exception en " + operacion + "(" + endpoints[0] + ")", ultimo.getCause() == null ? ultimo : ultimo.getCause());
	}

	/**
	 * Timbra el CFDI sellado
	 * @return la RespuestaTimbrarCfdi en XML
	 */
	public String timbrarEnC2k(boolean test, CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl, String cfdi) throws ExceptionWSDL {
		// test selects timbraCfdiTest instead of timbraCfdi. Parameters are sent in the order
		// cfdi, usuario, password.
		return llama(endpoints(wsdl, TIMBRADO_C2K, TIMBRADO_QUADRUM), test ? "timbraCfdiTest" : "timbraCfdi", sistemalog, usuariolog,
				"cfdi", cfdi, "usuario", usuario, "password", password);
	}

	/**
	 * @return la RespuestaTimbrarCfdi en XML con el saldo de timbres en version
	 */
	public String consultaSaldoC2k(CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl) throws ExceptionWSDL {
		// The reply is the same RespuestaTimbrarCfdi shape, with the remaining stamps in its
		// version attribute.
		return llama(endpoints(wsdl, TIMBRADO_C2K, TIMBRADO_QUADRUM), "consultaSaldo", sistemalog, usuariolog, "usuario", usuario, "password", password);
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSistemalog(String sistemalog) {
		this.sistemalog = sistemalog;
	}

	public void setUsuariolog(String usuariolog) {
		this.usuariolog = usuariolog;
	}
}
