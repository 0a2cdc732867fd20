/*
 * Asks the key service for a device key, passing the four stored strings, and returns the XML
 * reply. The constructor sets up the https trust store and proxy before any call.
 */
package com.c2k.wsdls;

import com.c2k.exceptiones.ExceptionWSDL;
import com.talrerel.CTConfigConstantes;

import wsdl240419.GetKey32ServiceLocator;

/**
 * Cliente del servicio GetKey32 (https): pide la llave de licencia de un dispositivo
 */
public class ObtenerKeyDD {

	private String sistema;
	private String dispositivo;
	private String version;
	private String info;

	public ObtenerKeyDD() {
		// confiaEnPac sets JVM-wide properties, so they also affect every other https connection
		// in the process.
		TimbradoC2K.confiaEnPac();
	}

	/**
	 * @return la RespuestaGetKey en XML
	 */
	public String obtenerKey(CTConfigConstantes.DDGETKEY_ENDPOINTS endpoint) throws ExceptionWSDL {
		GetKey32ServiceLocator locator = new GetKey32ServiceLocator();
		// Only TIMBRADOPRUEBAS overrides the address; any other value keeps the locator's own
		// default.
		if (endpoint == CTConfigConstantes.DDGETKEY_ENDPOINTS.TIMBRADOPRUEBAS)
			locator.setGetKey32PortEndpointAddress("https://timbradopruebas.service.example:8080/Servicios/GetKey32");
		try {
			return locator.getGetKey32Port().getKey32(sistema, dispositivo, version, info);
		} catch (Exception e) {
			// Any failure becomes ExceptionWSDL code 2005. Its cause is the exception's own cause
			// when it has one, so the network error is reported instead of its wrapper.
			throw new ExceptionWSDL(2005, "Exception en ObtenerKeyDD.obtenerKey(" + locator.getGetKey32PortAddress() + ")", e.getCause() == null ? e : e.getCause());
		}
	}

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}

	public void setDispositivo(String dispositivo) {
		this.dispositivo = dispositivo;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
