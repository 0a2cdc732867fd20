package com.c2k.wsdls;

import com.c2k.exceptiones.ExceptionWSDL;
import com.talrerel.CTConfigConstantes;

/**
 * Cliente del servicio de publicaciones del PAC (SOAP sobre https:8443): publica un CFDI (XML y PDF en Base64)
 * o su cancelacion, y consulta el saldo de publicaciones
 */
public class PublicarEnC2K {

	private static final String PUBLICACION_C2K = "/TimbrarCFDIV3/services/PublicarCfdi32";
	private static final String PUBLICACION_QUADRUM = "/timbradoQuadrum/PublicarCfdi32";

	private String usuario = "";
	private String password = "";
	private String cfXml = "";
	private String cfPdf = "";
	private String clvC2K = "";

	public PublicarEnC2K() {
		TimbradoC2K.confiaEnPac();
	}

	/** @return la RespuestaPublicarCfdi en XML */
	public String publicarEnC2k(CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl) throws ExceptionWSDL {
		return publica("publicaCfdi", wsdl);
	}

	/** @return la RespuestaPublicarCfdi en XML */
	public String publicarCancelacionC2k(CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl) throws ExceptionWSDL {
		return publica("publicaCancelacion", wsdl);
	}

	private String publica(String operacion, CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl) throws ExceptionWSDL {
		return TimbradoC2K.llama(TimbradoC2K.endpoints(wsdl, PUBLICACION_C2K, PUBLICACION_QUADRUM), operacion, usuario, clvC2K,
				"cfXml", cfXml, "cfPdf", cfPdf, "clvC2K", clvC2K, "usuario", usuario, "password", password);
	}

	/** @return la RespuestaPublicarCfdi en XML con el Saldo disponible */
	public String consultaSaldoC2k(CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl) throws ExceptionWSDL {
		return TimbradoC2K.llama(TimbradoC2K.endpoints(wsdl, PUBLICACION_C2K, PUBLICACION_QUADRUM), "consultaSaldo", usuario, "",
				"usuario", usuario, "password", password);
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCfXml(String cfXml) {
		this.cfXml = cfXml;
	}

	public void setCfPdf(String cfPdf) {
		this.cfPdf = cfPdf;
	}

	public void setClvC2K(String clvC2K) {
		this.clvC2K = clvC2K;
	}
}
