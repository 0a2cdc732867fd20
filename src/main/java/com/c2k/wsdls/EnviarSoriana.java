/*
 * Sends the stored XML as the single parameter XMLCFD of the RecibeCFD operation through
 * LlamadaSoap, and returns the text reply. Both setters must be called first.
 */
package com.c2k.wsdls;

import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.utils.log.Bitacora;

import java.rmi.RemoteException;

/**
 * Cliente del servicio RecibeCFD de Soriana: envia el CFDI y recibe el AckErrorApplication en XML
 */
public class EnviarSoriana {

	private String endpoint;
	private String cfXml;

	public String recibeCFD() throws ExceptionWSDL {
		try {
			return LlamadaSoap.invoca(endpoint, "http://www.sci-grupo.com.mx/", "RecibeCFD", "XMLCFD", cfXml);
		} catch (RemoteException e) {
			Bitacora.escribeError("[EnviarSoriana] recibeCFD -> " + e.getMessage());
			throw new ExceptionWSDL(2005, "Exception en EnviarSoriana.recibeCFD(" + endpoint + ")", e);
		}
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public void setCfXml(String cfXml) {
		this.cfXml = cfXml;
	}
}
