/*
 * Cancels every document of a DataGenerar task through a cancellation web-service client and
 * records each outcome in a RESPUESTA that the caller must supply through setRespuesta before
 * running. ejecutaInterfaz first checks the receptor name and picks an endpoint from it, then
 * validates the task, replaces the key and certificate paths with local copies, and builds the
 * signer and the client. Each document is then signed by type, sent, and its reply decoded; an
 * acuse, if any, is written to every configured folder. Setup failures go to the general error and
 * stop the run, while document failures stay on that document, so the loop continues with the next
 * one.
 */
package com.c2k.principal;

import com.c2k.cancelacion.CancelarJsonRespuesta;
import com.c2k.cancelacion.objeto.RespuestaCancelarCfdi;
import com.c2k.cfdi40.cancelacion.Folio;
import com.c2k.contextos.AllWebServices;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataDocumento;
import com.c2k.data.DataGenerar;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.firmar.SignXmlCFDI32;
import com.c2k.interfaz.respuesta.DATOS;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.ERROR;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.log.Bitacora;
import com.c2k.wsdls.CancelarEnC2K;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talrerel.Archivos;
import com.talrerel.CTConfigConstantes;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TareaCancelar extends ImplementsTarCom {

	private boolean imprimirTraza=false;
	private DataGenerar tarea;
	/**
	 * Written into, not created, by ejecutaInterfaz; a null value at run time fails on the first
	 * error or document.
	 */
	private RESPUESTA respuesta=null;
	private static String nombreTarea="TareaCancelar";
	private SignXmlCFDI32 sellar=null;
	/**
	 * Optional progress bar; every progress update is skipped when it is null.
	 */
	private BarraProgreso dialog=null;
	private CancelarEnC2K wsdlClient=null;
	private boolean turbo=false;
	/**
	 * Endpoint chosen from the receptor name; a name that matches no branch leaves it unchanged,
	 * null on a new instance.
	 */
	private CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl=null;
	
	/* Constructor turbo */
	public TareaCancelar(boolean turbo) {
		this.turbo = turbo;
	}

	/**
	 * Full constructor; the turbo constructor leaves tarea null, so tarea must be set before
	 * validation or execution.
	 */
	public TareaCancelar(DataGenerar tarea, boolean imprimirTraza) {
		super();
		this.tarea = tarea;
		this.imprimirTraza = imprimirTraza;
	}
	
	@Override 
	public void validaInterfaz() throws ExceptionControlada {
		if(this.tarea.getArchivoCer()==null || this.tarea.getArchivoCer().isEmpty())
			throw new ExceptionControlada(1001,"Es necesario indicar la ruta del certificado del Emisor");
		
		if(this.tarea.getArchivoKey()==null || this.tarea.getArchivoKey().isEmpty())
			throw new ExceptionControlada(1002,"Es necesario indicar la ruta del archivo key del Emisor");
		
		// A password of fewer than two characters is rejected with the same 1003 as a missing one.
		if(this.tarea.getPassword()==null || this.tarea.getPassword().isEmpty() || this.tarea.getPassword().length()<2)
			throw new ExceptionControlada(1003,"Es necesario indicar la contraseña del archivo key del Emisor");
		
		if(this.tarea.getDocumentos().size()==0)
			throw new ExceptionControlada(1004,"Es necesario indicar por le menos un Documento a Procesar");
		
		if(this.tarea.getCopiaacuse().size()==0)
			throw new ExceptionControlada(1057,"Es necesario indicar por lo menos una carpeta de bandeja de acuses.");
	}

	/**
	 * Cancela cada documento de la tarea en el servicio y guarda los acuses obtenidos
	 */
	@Override
	public void ejecutaInterfaz() {
		
		try {

			Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> Iniciando la tarea Cancelar", this.sistemalog, this.usuariolog));

			Set<String> receptores_validos = new HashSet<String>(Arrays.asList("C2K", "RESPALDO","C2KPRUEBASTEMPORAL","C2K46","LOCAL","VARIOSTESTS","TIMBRADO","OBVONO","QUADRUMLOCAL"));
			// Accepted names are the listed ones after trim and uppercase, or any name containing
			// PRUEBAS; the PRUEBAS flag is later passed to the service call.
			if (!receptores_validos.contains(this.tarea.getNombreReceptor().toUpperCase().trim()) && !this.tarea.getNombreReceptor().toUpperCase().contains("PRUEBAS")) {
				throw new ExceptionControlada(1034, this.tarea.getNombreReceptor());
			}

			String nombrerec = this.tarea.getNombreReceptor().trim().toUpperCase();

			// Branch order matters: "C2K46" hits the 46 test first, "QUADRUMLOCAL" skips LOCALHOST
			// because it contains QUADRUM and falls through to the last branch, and
			// "C2KPRUEBASTEMPORAL" reaches C2KTEMPORAL because it contains none of the earlier
			// keys.
			if (nombrerec.contains("46"))              wsdl =  CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.CENTOS46;
			else if (nombrerec.contains("RESPALDO"))   wsdl =  CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.RESPALDO;
			else if (nombrerec.contains("LOCAL") &&  !nombrerec.contains("OBVONO") && !nombrerec.contains("QUADRUM") )    wsdl =  CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.LOCALHOST;
			else if (nombrerec.contains("C2KPRUEBASTEMPORAL")) wsdl =  CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.C2KTEMPORAL;
			else if (nombrerec.contains("VARIOSTESTS")) wsdl =  CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.VARIOSTESTS;
			else if (nombrerec.trim().contains("TIMBRADO")) wsdl =  CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.TIMBRADO;
			else if (nombrerec.contains("OBVONO") && !nombrerec.contains("LOCAL")) wsdl =  CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.OBVONO;
			else if (nombrerec.trim().contains("QUADRUMLOCAL")) wsdl =  CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.QUADRUMLOCAL;

			Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> Validando interfaz...", this.sistemalog, this.usuariolog));

			validaInterfaz();			

			Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> Interfaz válida", this.sistemalog, this.usuariolog));

			Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> Preparando la información", this.sistemalog, this.usuariolog));

			if(this.dialog!=null)
				this.dialog.avance+=2;

			// Must run before the signer is built, since it swaps the task's key and certificate
			// paths for the copies that the signer and every later service call then use.
			creaCopiasSellado();

			this.sellar=new SignXmlCFDI32(this.tarea.getArchivoKey(),this.tarea.getArchivoCer(),new ChuyCifrado().EDC2K2(this.tarea.getPassword(),false));

			// Turbo mode takes the client from the AllWebServices instance instead of creating
			// one; either way the setters below configure it for this run.
			if (this.turbo) {
		    	this.wsdlClient =  AllWebServices.getUnicaInstancia().getCan();
			}
			else {

			  this.wsdlClient = new CancelarEnC2K();

		    }		

			this.wsdlClient.setRfcEmisor(this.tarea.getRfcEmisor());
			
			this.wsdlClient.setPassword(new ChuyCifrado().EDC2K2(this.tarea.getPassReceptor(),false));
			this.wsdlClient.setUsuario(this.tarea.getUsuario());
			
			this.wsdlClient.setSistemalog(this.sistemalog);
			this.wsdlClient.setUsuariolog(this.usuariolog);

			if(this.dialog!=null)
				this.dialog.avance+=4;

			Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> Validando interfaz...", this.sistemalog, this.usuariolog));

		} catch (ExceptionControlada ex) {
			if(this.imprimirTraza)
				ex.printStackTrace();
			// Setup errors go to the general section and end the run before any document is added.
			this.respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(ex.getClvError(), ex.getInfoError(),nombreTarea+" ExceptionControlada"));
			return;
		} catch (ExceptionPocoEsperada ex) {
			if(this.imprimirTraza)
				ex.getTrows().printStackTrace();
				this.respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(ex.getClvError(), ex.getInfoError(),nombreTarea+" ExceptionPocoEsperada"));
			return;
		} catch (Exception ex){
			if(this.imprimirTraza)
				ex.printStackTrace();
			this.respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(0,ex.getMessage(),nombreTarea+" Exception"));
			return;
		}

		int indice=-1;
		// validaInterfaz has already rejected an empty list, so this count is at least one and the
		// division below is safe.
		int totDoc=this.tarea.getDocumentos().size();
		if(this.dialog!=null){
			// Splits the remaining progress up to 99 evenly by document; with avance at 6 and
			// three documents, each gets 93/3 = 31, added as 15 before the call and 15 in finally.
			int max=99-this.dialog.avance;
			totDoc=max/totDoc;
			this.dialog.docActual=1;
		}
		
		Base64.Encoder b64Encoder=Base64.getEncoder();

		for (DataDocumento archivo : this.tarea.getDocumentos()) {
		
			String fecha = null;
			DOCUMENTO docActual=new DOCUMENTO();
			indice++;
			// A document number of zero is replaced by its zero-based position in the list.
			docActual.setNumero(archivo.getNumero()==0?indice:archivo.getNumero());

			// HTML escaping is off so characters such as < or & stay literal in the JSON handed to
			// the client.
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			String jsonString = gson.toJson(archivo.getDatosCancelacion());
			Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> String cancelacion: | %s |", this.sistemalog, this.usuariolog,jsonString));
			this.wsdlClient.setJsoncancelacion(jsonString);

			try {

			  // Added before any work so the document appears in the response even if a later step
			  // throws.
			  this.respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);
			  docActual.setReferencia(archivo.getUuid());
			  
			  // One date per document, shared by its signature and its DATOS entry.
			  fecha = this.sellar.getFechaCFDI32();
			  switch(archivo.getTipo().toUpperCase()){

				case "CFDI32":

					if(archivo.isSectorPrimario())
						this.wsdlClient.setSignature(b64Encoder.encodeToString(this.sellar.crearSignatureAutoFact(this.tarea.getRfcReceptor(),archivo.getUuid(), fecha).getBytes("UTF-8")));
					else
						this.wsdlClient.setSignature(b64Encoder.encodeToString(this.sellar.crearSignature(this.tarea.getRfcEmisor(), archivo.getUuid(), fecha, false).getBytes("UTF-8")));
					break;

				case "CFDI33":
				case "CFDI40":

	                String signature = ""; 
	                List<Folio> folios = new ArrayList<Folio>(); 
	                // With a cancellation motive the signature is built from a Folio list holding
	                // the UUID, motive and substitution folio; without one it signs the bare UUID,
	                // as for CFDI32.
	                if (archivo.getMotivoCancelacion() != null && !archivo.getMotivoCancelacion().isEmpty()) {
	                    Folio folio = new Folio(archivo.getUuid(), archivo.getMotivoCancelacion(), archivo.getFolioSustitucion());
	                    folios.add(folio);
	                    if(archivo.isSectorPrimario())
	                    	signature = b64Encoder.encodeToString(sellar.crearSignatureAutoFactura(this.tarea.getRfcReceptor(), folios, fecha).getBytes(StandardCharsets.UTF_8));
	                    else
	                    	signature = b64Encoder.encodeToString(sellar.crearSignature(this.tarea.getRfcEmisor(), folios, fecha, false).getBytes(StandardCharsets.UTF_8));
	                } else {
	                	if(archivo.isSectorPrimario())
	                		signature = b64Encoder.encodeToString(sellar.crearSignatureAutoFact(this.tarea.getRfcReceptor(),archivo.getUuid(), fecha).getBytes("UTF-8"));
	                	else
	                		signature = b64Encoder.encodeToString(sellar.crearSignature(this.tarea.getRfcEmisor(), archivo.getUuid(), fecha, false).getBytes("UTF-8"));
	                }
	                this.wsdlClient.setSignature(signature);
					break;

				case "RETENCIONESV10":
				case "RETENCIONESV20":

					// Retention documents pass true where the other types pass false to
					// crearSignature.
					this.wsdlClient.setSignature(b64Encoder.encodeToString(this.sellar.crearSignature(this.tarea.getRfcEmisor(), archivo.getUuid(), fecha, true).getBytes("UTF-8")));
					break;

				default:
					throw new ExceptionControlada(0, "Cancelacion no implementada ->"+archivo.getTipo());
				}


				this.wsdlClient.setUuid(archivo.getUuid());
				// The client marks sector-primario requests through the version field; other
				// documents send an empty version.
				if(archivo.isSectorPrimario())
					this.wsdlClient.setVersion("sectorPrimario");
				else
					this.wsdlClient.setVersion("");

				if(this.dialog!=null){
					this.dialog.avance+=totDoc/2;
					// A user cancel marks only the current document with error 1000 and returns
					// from the whole method, so later documents get no entry; finally still
					// advances the bar.
					if(this.dialog.getSwingWorker().isCancelled()){
						docActual.setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea+" ExceptionControlada"));
		 				return;
		 			}
				}

				String acuse ="";
				String b64="";

				try{
					acuse = this.wsdlClient.cancelarEnC2k(this.tarea.getNombreReceptor().toUpperCase().contains("PRUEBAS"),this.wsdl,this.imprimirTraza, this.tarea.getArchivoCer(), this.tarea.getArchivoKey(), new ChuyCifrado().EDC2K2(this.tarea.getPassword(),false));
				}catch(ExceptionWSDL e) {
					// A service fault carrying a non-empty stamp is treated as a returned acuse
					// with an alert; an empty stamp rethrows to the ExceptionWSDL handler, which
					// also copies the freeze flag.
					if (e.getTimbre().isEmpty()) throw e;
					acuse = e.getTimbre();
					docActual.setALERTA(e.getInfoError());
				}

				Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> Acuse retornado por el WS: | %s |", this.sistemalog, this.usuariolog, acuse));

				RespuestaCancelarCfdi respC2k = new SerializacionXmlTareas().obtenerRespCanc(acuse);

				Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> Acuse procesado paso 1: | %s |", this.sistemalog, this.usuariolog, respC2k.getAcuseB64()));

				// Error 144 is recorded as an alert with state Cancelado; b64 stays empty, so no
				// acuse file is written.
				if (respC2k.getError() !=null && respC2k.getError().getNumero() == 144) {
					docActual.setALERTA(respC2k.getError().getMensaje());
					docActual.setEstado("Cancelado");
				}
				else {

					if(respC2k.getError() != null)
						throw new ExceptionControlada(1030,respC2k.getError().getMensaje());


					// The reply's acuse is Base64 text holding JSON, decoded here and parsed into
					// CancelarJsonRespuesta.
					acuse = new String(Base64.getDecoder().decode(respC2k.getAcuseB64().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

					CancelarJsonRespuesta json = new Gson().fromJson(acuse, CancelarJsonRespuesta.class);

					// A non-empty SAT message becomes error 1030 on the document and leaves b64
					// empty, yet the status fields below are still copied.
					if (json.getMensajeError() != null && !json.getMensajeError().isEmpty()) {

						ERROR err = new ERROR();
						err.setValue(json.getMensajeError());
			            err.setProceso("Cancelación");
			            err.setAyuda("Verifique el estado del comprobante en el SAT.");
			            err.setNumero(1030);
						docActual.setERROR(err);
					} else {
						System.out.println("1234->" + json.getAcuseB64());
						b64 = json.getAcuseB64();
					}

					docActual.setEstado(json.getStatusSAT());
					docActual.setEsCancelable(json.getEsCancelable());
					docActual.setEstadoCancelacion(json.getEstatusCancelacion());

				}



				if(b64!=null && !b64.isEmpty()){

					Bitacora.escribeLog(String.format("[TareaCancelar] ejecutaInterfaz (%s - %s) -> Contenido del acuse despues: | %s |", this.sistemalog, this.usuariolog, b64));

					System.out.println("CONTENIDO DEL ACUSE DESPUES ->"+b64+"<-");
					// The file is named after the document name, or after the UUID when the name
					// is empty.
					if(archivo.getNombreArchivo().isEmpty())
						archivo.setPathPreCFDI("AcuseCancelacion_"+archivo.getUuid()+".xml");
					else
						archivo.setPathPreCFDI("AcuseCancelacion_"+archivo.getNombreArchivo()+".xml");
					// Each folder is tried independently; a failure sets error 1063 and the next
					// folder is still written, so a later failure replaces an earlier message.
					for(String pathCompleto:this.tarea.getCopiaacuse()){
						try{
							File procesados=new File(pathCompleto);
							if(!procesados.exists())
								procesados.mkdirs();
							PrintWriter out=new PrintWriter(procesados.getAbsolutePath()+File.separator+archivo.getPathPreCFDI());
							out.println(b64);
							out.flush();
							out.close();
						}catch(Exception ex){
							docActual.setERROR(new ArmaMsjException().armaMsjError(1063,""+ex.getMessage(),nombreTarea+" ExceptionControlada"));
						}
					}
				}
				// Set even when no acuse was written, in which case the path is whatever the
				// document already held.
				docActual.setDATOS(new DATOS(archivo.getUuid(),archivo.getPathPreCFDI(),fecha));

			}catch (ExceptionControlada ex) {
				if(this.imprimirTraza)
					ex.printStackTrace();
				docActual.setERROR(new ArmaMsjException().armaMsjError(ex.getClvError(), ex.getInfoError(),nombreTarea+" ExceptionControlada"));
			}catch (ExceptionPocoEsperada ex) {
				if(this.imprimirTraza)
					ex.getTrows().printStackTrace();
				docActual.setERROR(new ArmaMsjException().armaMsjError(ex.getClvError(), ex.getInfoError(),nombreTarea+" ExceptionPocoEsperada"));
			}catch (ExceptionWSDL ex) {
				if(this.imprimirTraza)
					ex.getTrows().printStackTrace();
				docActual.setCongelar(ex.isCongelar());
				docActual.setERROR(new ArmaMsjException().armaMsjError(ex.getClvError(), ex.getInfoError(),nombreTarea+" ExceptionWSDL"));
			}catch(Exception ex){
				if(this.imprimirTraza)
					ex.printStackTrace();
				// Prefers the cause's message, since the wrapping exception's message may only
				// repeat it.
				docActual.setERROR(new ArmaMsjException().armaMsjError(0, ex.getCause()==null?ex.getMessage():ex.getCause().getMessage(),nombreTarea+" Exception"));

			}finally{
				if(this.dialog!=null){
					this.dialog.avance+=totDoc/2;
					// Shown as a one-based count of documents finished.
					this.dialog.docActual=indice+1;
				}
			}
		}
	}

	
	//Copias locales del key y el cer para sellar
	public void creaCopiasSellado() throws ExceptionPocoEsperada{
		// Both replaced paths point to the copies, so calling this twice copies the copies.
		Archivos util=new Archivos(true);
		this.tarea.setArchivoKey(util.creaCopias(this.tarea.getArchivoKey()));
		this.tarea.setArchivoCer(util.creaCopias(this.tarea.getArchivoCer()));
	}

	@Override
	public String construyeIni() {
		return construyeIni(this.respuesta);
	}

	public RESPUESTA getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(RESPUESTA respuesta) {
		this.respuesta = respuesta;
	}

	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}
	
	public boolean isImprimirTraza() {
		return imprimirTraza;
	}

	public void setImprimirTraza(boolean imprimirTraza) {
		this.imprimirTraza = imprimirTraza;
	}

	public DataGenerar getTarea() {
		return tarea;
	}

	public void setTarea(DataGenerar tarea) {
		this.tarea = tarea;
	}
}
