package com.c2k.wsdls;

import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.utils.log.Bitacora;

import java.rmi.RemoteException;

import wsdl.docsdig.AdminComProxy;

/**
 * Cliente del servicio AdminCom de Documentos Digitales: cada metodo regresa la RESPUESTA en XML del servidor
 */
public class ComunicaDocsDigs {

	/**
	 * One proxy per instance. Its endpoint is reset on each call, so a change to ip or puerto
	 * applies to the next call.
	 */
	private final AdminComProxy proxy = new AdminComProxy();
	private String ip;
	private String puerto;

	/**
	 * Lets each public method hand llama a lambda over the proxy that may throw RemoteException,
	 * so the error handling lives in one place.
	 */
	private interface Llamada {
		String llama() throws RemoteException;
	}

	/**
	 * metodo names the operation in the log line and the exception message. traza also prints the
	 * stack trace to standard error.
	 */
	private String llama(String metodo, boolean traza, Llamada llamada) throws ExceptionWSDL {
		// With ip or puerto unset, the URL contains the text null and the call fails with a
		// RemoteException.
		proxy.setEndpoint("http://" + ip + ":" + puerto + "/AdminWeb/services/AdminCom");
		try {
			return llamada.llama();
		} catch (RemoteException e) {
			if (traza)
				e.printStackTrace();
			Bitacora.escribeError("[ComunicaDocsDigs] " + metodo + " -> " + e.getMessage());
			// Wraps the RemoteException as cause. Other runtime exceptions from the proxy pass
			// through unwrapped.
			throw new ExceptionWSDL(2005, "Exception en ComunicaDocsDigs." + metodo + "(" + ip + ":" + puerto + ")", e);
		}
	}

	public String listaEmpresas(boolean traza) throws ExceptionWSDL {
		// The no-argument operation is passed as a method reference; the others capture their
		// arguments in a lambda.
		return llama("listaEmpresas", traza, proxy::listaEmpresas);
	}

	public String pdfCFD(String uuid, String idEmpresa, boolean traza) throws ExceptionWSDL {
		return llama("pdfCFD", traza, () -> proxy.pdfCFD(uuid, idEmpresa));
	}

	public String actualizaCtas(String[] nombres, String[] cuentas, String idEmpresa, boolean traza) throws ExceptionWSDL {
		return llama("actualizaCtas", traza, () -> proxy.actualizaCtas(nombres, cuentas, idEmpresa));
	}

	public String cargaCFD(byte[] xml, byte[] pdf, boolean valida, String idEmpresa, boolean traza) throws ExceptionWSDL {
		return llama("cargaCFD", traza, () -> proxy.cargaCFD(xml, pdf, valida, idEmpresa));
	}

	public String consultaCFDs(String[] uuids, String idEmpresa, boolean traza) throws ExceptionWSDL {
		return llama("consultaCFDs", traza, () -> proxy.consultaCFDs(uuids, idEmpresa));
	}

	public String polizaCFD(String[] uuids, String referencia, String idEmpresa, boolean traza) throws ExceptionWSDL {
		return llama("polizaCFD", traza, () -> proxy.polizaCFD(uuids, referencia, idEmpresa));
	}

	public String pideYCargaCFDs(byte[] xml, byte[] pdf, boolean valida, String idEmpresa, boolean traza) throws ExceptionWSDL {
		return llama("pideYCargaCFDs", traza, () -> proxy.pideYCargaCFDs(xml, pdf, valida, idEmpresa));
	}

	public String buscaCFDI(String serie, String folio, String idEmpresa, String uuid, boolean traza) throws ExceptionWSDL {
		return llama("buscaCFDI", traza, () -> proxy.buscaCFDI(serie, folio, idEmpresa, uuid));
	}

	public String borrarPolizaCFD(String[] uuids, String referencia, String idEmpresa, boolean traza) throws ExceptionWSDL {
		return llama("borrarPolizaCFD", traza, () -> proxy.borrarPolizaCFD(uuids, referencia, idEmpresa));
	}

	public String seleccionaCFDs(String usuario, String idEmpresa, String sistema, boolean traza) throws ExceptionWSDL {
		return llama("seleccionaCFDs", traza, () -> proxy.seleccionaCFDs(usuario, idEmpresa, sistema));
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPuerto(String puerto) {
		this.puerto = puerto;
	}
}
