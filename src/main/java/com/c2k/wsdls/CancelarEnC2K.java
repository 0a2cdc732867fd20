/*
 * Cancels a comprobante, identified by uuid and rfcEmisor, through one of two SOAP client proxies.
 * The caller fills the request fields through the setters and then calls cancelarEnC2k. That
 * method works out the HTTPS endpoints from the optional enum value and hands off to the OBVONO or
 * the C2K path. Each path turns the certificate and key into base64 PEM with CoreOpenSSL and,
 * unless a specific endpoint was chosen, retries across two endpoints after a RemoteException. The
 * endpoint fields are instance state that each call rewrites, and every failure reaches the caller
 * as ExceptionWSDL with code 2005.
 */
package com.c2k.wsdls;

import com.c2k.contextos.DiccionarioSingleton;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.firmar.CoreOpenSSL;
import com.c2k.utils.files.B64Converter;
import com.c2k.utils.log.Bitacora;
import com.google.gson.GsonBuilder;
import com.talrerel.CTConfigConstantes;

import control2000.CancelarCFDIV3.CancelarCfdi32Proxy;

import java.io.File;
import java.rmi.RemoteException;

import obvono.wsdl.pojos.CancelaJSON;

public class CancelarEnC2K
{
	private String signature							= "";
	private String usuario								= "";
	private String password								= "";
	private String uuid									= "";
	private String rfcEmisor							= "";
	private String version								= "";

	/**
	 * Has no initial value, so it is passed as null to both services unless setJsoncancelacion was
	 * called first.
	 */
	private String jsoncancelacion;

	/**
	 * Two proxies are held per instance: wsdlJava serves the C2K path and obvono serves the OBVONO
	 * path, and each receives its endpoint from cancelarEnC2k.
	 */
	private CancelarCfdi32Proxy wsdlJava				= new CancelarCfdi32Proxy();
	private obvono.wsdl.cancelacion.CancelarCfdi32Proxy obvono	= new obvono.wsdl.cancelacion.CancelarCfdi32Proxy();

	/**
	 * These defaults are overwritten by cancelarEnC2k, and values from one call stay in place for
	 * the next call on the same instance.
	 */
	private String endPointHttp1						= "http://servicios.pac.example:8080/TimbrarCFDIV3/services/CancelarCfdi32";
	private String endPointHttp2						= "http://cfdi.pac.example:8080/TimbrarCFDIV3/services/CancelarCfdi32";
	private String endPointCfdiSSL1						= "https://servicios.pac.example:8443/TimbrarCFDIV3/services/CancelarCfdi32";
	private String endPointCfdiSSL2						= "https://cfdi.pac.example:8443/TimbrarCFDIV3/services/CancelarCfdi32";

	private String sistemalog;
	private String usuariolog;

	/**
	 * Sets JVM-wide system properties, so the trust store and HTTP proxy apply to every connection
	 * in the process, not just this object's. The trust store path is relative, so it resolves
	 * against the working directory, which the println shows. Any exception is printed and
	 * swallowed, so construction never fails.
	 */
	public CancelarEnC2K(){
		try {

			this.sistemalog	= "";
			this.usuariolog	= "";

			File f = new File("C2kTareas_lib"+File.separator+"cacerts.jks");
			System.out.println(f.getAbsolutePath());
			System.setProperty("javax.net.ssl.trustStore", "C2kTareas_lib"+File.separator+"cacerts.jks");
			System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

			// Only the plain-HTTP proxy properties are set here; the HTTPS proxy properties are
			// left untouched.
			if(DiccionarioSingleton.getUnicaInstancia().isUseProxy()){
				System.setProperty("http.proxyHost", DiccionarioSingleton.getUnicaInstancia().getIp());
				System.setProperty("http.proxyPort", DiccionarioSingleton.getUnicaInstancia().getPuerto());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callers must set signature, usuario, password, uuid, rfcEmisor and version beforehand,
	 * because they are read from fields rather than passed in. A null wsdl selects the default
	 * pair of endpoints with retries. Any other value pins a single endpoint and turns off retries
	 * through ispersonalizado.
	 */
	public String cancelarEnC2k(boolean test, CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl, boolean imprimirTraza, String cer, String key, String p) throws ExceptionWSDL{
		String timbre = "";

		String cancelacionc2k					= "/TimbrarCFDIV3/services/CancelarCfdi32";
		String cancelacionquadrum				= "/timbradoQuadrum/CancelarCfdi32";

		boolean ispersonalizado=false;
		try {
			if(wsdl!=null){
				ispersonalizado=true;
				switch (wsdl) {
				case CENTOS46:
					endPointHttp1 = "http://203.0.113.46:8080"+cancelacionc2k;
					break;
				case PRINCIPAL:
					endPointHttp1 = "http://servicios.pac.example:8080"+cancelacionc2k;
					break;
				case RESPALDO:
					endPointHttp1 = "http://cfdi.pac.example:8080"+cancelacionc2k;
					break;
				case LOCALHOST:
					endPointHttp1 = "http://pruebas.pac.example:8080"+cancelacionc2k;
					break;
				case C2KTEMPORAL:
					endPointHttp1 = String.format("http://203.0.113.78:8080%s",cancelacionc2k);
					break;
				case VARIOSTESTS:
					endPointHttp1 = "http://respaldos.pac.example:8080"+cancelacionc2k;
					break;
				case TIMBRADO:
					endPointHttp1 = String.format("http://timbradopruebas.pac.example:8080%s",cancelacionc2k);
					break;
				case OBVONO:
					endPointHttp1 = "http://obvono.pac.example:8080"+cancelacionquadrum;
					break;
				case QUADRUMLOCAL:
					endPointHttp1 = "http://localhost:8080"+cancelacionquadrum;
					break;
				// An enum value with no case still counts as personalised but keeps whatever
				// endPointHttp1 already held.
				default:
					break;
				}
			}else{
				endPointHttp1 = "http://servicios.pac.example:8080"+cancelacionc2k;
				endPointHttp2 = "http://cfdi.pac.example:8080"+cancelacionc2k;
			}

			endPointCfdiSSL1 = endPointHttp1.replace("http", "https").replace("8080", "8443");
			endPointCfdiSSL2 = endPointHttp2.replace("http", "https").replace("8080", "8443");

			wsdlJava.setEndpoint(this.endPointCfdiSSL1);
			this.obvono.setEndpoint(this.endPointCfdiSSL1);

			Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelarEnC2k (%s - %s) -> WSDL al que esta intentando entrar - %s -", this.sistemalog,this.usuariolog,this.endPointCfdiSSL1));
			Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelarEnC2k (%s - %s) -> Es prueba: %s",this.sistemalog,this.usuariolog, test));

			// Because | binds tighter than &&, this reads as wsdl!=null && (OBVONO or
			// QUADRUMLOCAL). Only those two values take the OBVONO path.
			if(wsdl!=null && wsdl==CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.OBVONO | wsdl==CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.QUADRUMLOCAL){
				Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelarEnC2k (%s - %s) -> Entro a cancelar con el WS de OBVONO",this.sistemalog,this.usuariolog));

				timbre = cancelacionObvono(test, imprimirTraza, cer,key,p,ispersonalizado);
			}else{
				Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelarEnC2k (%s - %s) -> Entro a cancelar con el WS de C2K",this.sistemalog,this.usuariolog));

				timbre = cancelacionTradicional(test, imprimirTraza, cer, key, p, ispersonalizado);
			}

			return timbre;
		}catch (Exception e) {
			Bitacora.escribeError(String.format("[CancelarEnC2K] cancelarEnC2k (%s - %s) -> Ocurrio un error al cancelar el comprobante. Detalle:",this.sistemalog,this.usuariolog));
			Bitacora.escribeError(e.toString());

			throw new ExceptionWSDL(2005, "Exception en CancelarEnC2K.cancelarEnC2k(boolean="+test+")(signature="+this.signature+", usuario="+this.usuario+", password=****"+", uuid="+this.uuid+", rfcEmisor="+this.rfcEmisor+", version="+this.version+")",e.getCause()==null?e:e.getCause());
		}
	}

	/**Cancela el comprobante con el WS de C2K; si no es un endpoint personalizado reintenta con los endpoints alternos*/
	public String cancelacionTradicional(boolean test, boolean imprimirTraza, String cer, String key, String p, boolean ispersonalizado) throws ExceptionWSDL{
		// Without a personalised endpoint, this makes up to four attempts: 1 and 2 on
		// endPointCfdiSSL1, and 3 and 4 on endPointCfdiSSL2. An empty result counts as a failure
		// and leads to the next attempt.
		String timbre = "";
		int intento = 1;
		Exception ex = null;

		Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionTradicional (%s - %s) -> Intento 1 - %s -",this.sistemalog,this.usuariolog,this.endPointCfdiSSL1));

		do{
			try{

				switch(intento){
				case 2:
					Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionTradicional (%s - %s) -> Intento 2 - %s -",this.sistemalog,this.usuariolog,this.endPointCfdiSSL1));
					wsdlJava.setEndpoint(this.endPointCfdiSSL1);
					break;
				case 3:
					Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionTradicional (%s - %s) -> Intento 3 - %s -",this.sistemalog,this.usuariolog,this.endPointCfdiSSL2));
					wsdlJava.setEndpoint(this.endPointCfdiSSL2);
					break;
				case 4:
					Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionTradicional (%s - %s) -> Intento 4 - %s -",this.sistemalog,this.usuariolog,this.endPointCfdiSSL2));
					wsdlJava.setEndpoint(this.endPointCfdiSSL2);
					break;
				}

				// The certificate and key are converted again on every attempt, so each retry
				// writes new PEM files.
				String cer_pem		= generarCerPem(cer);
				String key_pem		= generarKeyPem(key,p);

				CancelaJSON obj 	= new CancelaJSON();
				obj.setCer(cer_pem);
				obj.setKey(key_pem);

				String json 		= new GsonBuilder().create().toJson(obj);
				// The log line masks the JSON, so the base64 key material is never written to the
				// log.
				Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionTradicional (%s - %s) -> JSON de certificados para OBVONO - %s -",this.sistemalog,this.usuariolog,"****"));

				timbre = test
						?wsdlJava.cancelaCfdiTest(this.signature,this.uuid,this.usuario,this.password,this.rfcEmisor,"true",json,this.getJsoncancelacion(),this.version)
						:wsdlJava.cancelaCfdi(this.signature,this.uuid,this.usuario,this.password,this.rfcEmisor,"true",json,this.getJsoncancelacion(),this.version);
			}catch(RemoteException re){
				Bitacora.escribeError(String.format("[CancelarEnC2K] cancelacionTradicional (%s - %s) -> Error al cancelar el comprobante en el intento %d. Detalle:",this.sistemalog,this.usuariolog,intento));
				Bitacora.escribeError(re.getMessage());

				ex = re;
				timbre="";
			}catch (Exception e) {
				Bitacora.escribeError(String.format("[CancelarEnC2K] cancelacionTradicional (%s - %s) -> Error al cancelar el comprobante. Detalle:",this.sistemalog,this.usuariolog));
				Bitacora.escribeError(e.toString());

				ex = e;
				// Any other error, such as a failed PEM conversion, is not retried. Setting
				// intento to 100 and then incrementing it to 101 fails the intento<=4 test.
				intento = 100;
				timbre="";
			}

			intento++;
		}while(timbre.isEmpty() && intento<=4 && !ispersonalizado);

		// If every attempt returned empty without throwing, ex stays null and the message reports
		// an unknown cause.
		if(timbre.isEmpty()){
			if(ex!=null)
				throw new ExceptionWSDL(2005, "Exception en CancelarEnC2K.cancelarEnC2k(boolean="+test+")(signature="+this.signature+","+", uuid="+this.uuid+", rfcEmisor="+this.rfcEmisor+", version="+this.version+")",ex.getCause()==null?ex:ex.getCause());
			else
				throw new ExceptionWSDL(2005, "Exception en CancelarEnC2K.cancelarEnC2k(boolean="+test+")(signature="+this.signature+","+", uuid="+this.uuid+", rfcEmisor="+this.rfcEmisor+", version="+this.version+"), Causa: Desconocida");
		}

		return timbre;
	}

	/**Cancela el comprobante con el WS de OBVONO enviando el certificado y la llave en PEM*/
	private String cancelacionObvono(boolean test, boolean imprimirTraza, String cer, String key, String p, boolean ispersonalizado) throws ExceptionWSDL{
		// Converts the certificate and key once, before the loop, and sends the base64 PEM strings
		// as separate arguments instead of a JSON object. The retry conditions are the same as in
		// cancelacionTradicional.
		String timbre = "";

		String cerpem = "";
		String keypem = "";
		int intento = 1;
		Exception ex = null;
		try{
			cerpem = generarCerPem(cer);
			keypem = generarKeyPem(key,p);

			Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionObvono (%s - %s) -> Intento 1 - %s -",this.sistemalog,this.usuariolog,this.endPointCfdiSSL1));
			do{
				try{
					switch(intento){
					case 2:
						Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionObvono (%s - %s) -> Intento 2 - %s -",this.sistemalog,this.usuariolog,this.endPointCfdiSSL1));
						wsdlJava.setEndpoint(this.endPointCfdiSSL1);
						break;
					case 3:
						Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionObvono (%s - %s) -> Intento 3 - %s -",this.sistemalog,this.usuariolog,this.endPointCfdiSSL2));
						wsdlJava.setEndpoint(this.endPointCfdiSSL2);
						break;
					case 4:
						Bitacora.escribeLog(String.format("[CancelarEnC2K] cancelacionObvono (%s - %s) -> Intento 4 - %s -",this.sistemalog,this.usuariolog,this.endPointCfdiSSL2));
						wsdlJava.setEndpoint(this.endPointCfdiSSL2);
						break;
					}

					timbre = test
							?obvono.cancelaCfdiTest(this.signature,this.uuid,this.usuario,this.password,this.rfcEmisor,cerpem,keypem,this.getJsoncancelacion(),this.version)
							:obvono.cancelaCfdi(this.signature,this.uuid,this.usuario,this.password,this.rfcEmisor,cerpem,keypem,this.getJsoncancelacion(),this.version);
				}catch(RemoteException re){
					Bitacora.escribeError(String.format("[CancelarEnC2K] cancelacionObvono (%s - %s) -> Error al cancelar un comprobante en OBVONO. Detalle:",this.sistemalog,this.usuariolog));
					Bitacora.escribeError("Error al cancelar un comprobante en OBVONO. Detalle:");
					Bitacora.escribeError(re.getMessage());

					ex = re;
					timbre="";
				}catch(Exception e){
					timbre="";
					throw e;
				}

				intento++;
			}while(timbre.isEmpty() && intento<=4 && !ispersonalizado);
		} catch (Exception e) {
			ex = e;
			timbre="";
		}

		if(timbre.isEmpty()){
			if(ex!=null)
				throw new ExceptionWSDL(2005, "Exception en CancelarEnC2K.cancelarEnC2k(boolean="+test+")(signature="+this.signature+","+", uuid="+this.uuid+", rfcEmisor="+this.rfcEmisor+", version="+this.version+")",ex.getCause()==null?ex:ex.getCause());
			else
				throw new ExceptionWSDL(2005, "Exception en CancelarEnC2K.cancelarEnC2k(boolean="+test+")(signature="+this.signature+","+", uuid="+this.uuid+", rfcEmisor="+this.rfcEmisor+", version="+this.version+"), Causa: Desconocida");
		}

		return timbre;
	}



	/**
	 * Returns the base64 of the PEM file that CoreOpenSSL writes for the given certificate, not
	 * the PEM text itself. The created file is left on disk.
	 */
	private String generarCerPem(String cer) throws Exception{
		CoreOpenSSL core = new CoreOpenSSL();
		B64Converter converter = new B64Converter();

		String createdpempath = core.creaPemFromCer(cer);
		File pemfile = new File(createdpempath);

		return converter.encodeFile(pemfile);
	}

	/**Convierte la llave a PEM, la pasa a RSA y devuelve el archivo resultante en base64*/
	private String generarKeyPem(String key, String password) throws Exception{
		CoreOpenSSL core = new CoreOpenSSL();
		B64Converter converter = new B64Converter();

		// Works in two steps. First the key is converted to PEM with the caller's password, then
		// it is converted again to RSA form. The intermediate PEM file is deleted before the RSA
		// file is encoded, and the result of delete is ignored.
		String createdpempath = core.creaPemFromKey(key,password);
		File pemfile = new File(createdpempath);

		String rsafilepath = core.creaPemFromKeyRSA(pemfile.getAbsolutePath(), "RSA_KEY_PASSWORD_PLACEHOLDER");
		pemfile.delete();
		pemfile = new File(rsafilepath);

		return converter.encodeFile(pemfile);
	}

	/**
	 * 
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * @param signature the signature to set
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * @return the usuario
	 */
	public String getUsuario() {
		return usuario;
	}

	/**
	 * @param usuario the usuario to set
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the rfcEmisor
	 */
	public String getRfcEmisor() {
		return rfcEmisor;
	}

	/**
	 * @param rfcEmisor the rfcEmisor to set
	 */
	public void setRfcEmisor(String rfcEmisor) {
		this.rfcEmisor = rfcEmisor;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the jsoncancelacion
	 */
	public String getJsoncancelacion() {
		return jsoncancelacion;
	}

	/**
	 * @param jsoncancelacion the jsoncancelacion to set
	 */
	public void setJsoncancelacion(String jsoncancelacion) {
		// The value is passed unchanged as an argument to both services, whichever path is taken.
		this.jsoncancelacion = jsoncancelacion;
	}

	/**
	 * @return the wsdlJava
	 */
	public CancelarCfdi32Proxy getWsdlJava() {
		return wsdlJava;
	}

	/**
	 * @param wsdlJava the wsdlJava to set
	 */
	public void setWsdlJava(CancelarCfdi32Proxy wsdlJava) {
		// cancelarEnC2k sets the endpoint on whichever proxy is held at call time, so a
		// replacement set here still gets its endpoint overwritten.
		this.wsdlJava = wsdlJava;
	}

	/**
	 * @return the sistemalog
	 */
	public String getSistemalog() {
		return sistemalog;
	}

	/**
	 * @return the usuariolog
	 */
	public String getUsuariolog() {
		return usuariolog;
	}

	/**
	 * @param sistemalog the sistemalog to set
	 */
	public void setSistemalog(String sistemalog) {
		// sistemalog and usuariolog appear only in the "(sistema - usuario)" prefix of log lines.
		// The constructor initialises both to empty strings.
		this.sistemalog = sistemalog;
	}

	/**
	 * @param usuariolog the usuariolog to set
	 */
	public void setUsuariolog(String usuariolog) {
		this.usuariolog = usuariolog;
	}
}
