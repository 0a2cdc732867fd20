/*
 * Runs one configured operation against the Documentos Digitales system and records the outcome in
 * a shared RESPUESTA. validaInterfaz checks host, port, method and the all-or-none SAS
 * credentials. ejecutaInterfaz calls it, picks a SOAP client (a shared one in turbo mode) and
 * dispatches on the upper-cased method name to a branch that calls the SOAP client, the REST
 * DDClient or the ServiciosAdministrados proxy. Each branch parses the reply and copies errors,
 * data, alerts or balances into respuesta; several also write CFDPolizas.csv in the working
 * directory. An optional progress dialog is advanced between steps and polled for cancellation.
 */
package com.c2k.principal;

import clients.DDClient;

import com.c2k.contextos.AllWebServices;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataDocumentoComDocs;
import com.c2k.data.DataGenerar;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.interfaz.respuesta.DATOS;
import com.c2k.interfaz.respuesta.ERROR;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.pojos.dd.CFLote;
import com.c2k.pojos.dd.Cfd;
import com.c2k.pojos.dd.ComunicaDocs;
import com.c2k.pojos.dd.DataSAS;
import com.c2k.pojos.dd.JCargaCFD;
import com.c2k.rs.DOCUMENTO;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.log.Bitacora;
import com.c2k.wsdls.ComunicaDocsDigs;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;


import wsdl.ServiciosAdministradosProxy;

/**
 * Task that maps one DataGenerar request onto Documentos Digitales calls. The results travel back
 * only through the RESPUESTA injected with setRespuesta, which every branch writes into without a
 * null check.
 */
public class TareaComuDocsDig extends ImplementsTarCom{
	/**
	 * Passed through to every SOAP call as its trace flag. In the ExceptionControlada handler it
	 * also decides whether the stack trace is printed.
	 */
	private boolean imprimirTraza = false;
	/**
	 * Request data; every branch reads from getDataComDocs(). It must be set, by the two-argument
	 * constructor or by setTarea, before validaInterfaz or ejecutaInterfaz run.
	 */
	private DataGenerar tarea;
	/**
	 * Output holder owned by the caller. It is written in place: general error, alert, data value,
	 * saldo and per-document entries. It is never created here.
	 */
	private RESPUESTA respuesta = null;
	/**
	 * Suffix source for the process label of every error built with ArmaMsjException, e.g.
	 * "TareaComuDocsDig ExceptionWSDL".
	 */
	private static String nombreTarea = "TareaComuDocsDig";
	/**
	 * Optional progress dialog. When null, all progress updates and cancellation checks are
	 * skipped.
	 */
	private BarraProgreso dialog = null;
	/**
	 * When true, and the method is not ObtenContrato, the SOAP client is taken from the
	 * AllWebServices single instance instead of being created fresh.
	 */
	private boolean turbo = false;
	/**
	 * Assigned at the start of each ejecutaInterfaz run. Its ip and port are then overwritten with
	 * this task's host and port, including when the instance is the shared one.
	 */
	private ComunicaDocsDigs wsdlClient = null;
	/**
	 * Turns the XML text returned by the SOAP service into a RESPUESTA object for the SOAP-based
	 * branches.
	 */
	private SerializacionXmlTareas seri = new SerializacionXmlTareas();
	/**
	 * SOAP proxy used only by OBTENCONTRATO. Its endpoint is set from host and port just before
	 * the call.
	 */
	private ServiciosAdministradosProxy wsdlDDClient = new ServiciosAdministradosProxy(); 
	
	/**
	 * Leaves tarea null, so setTarea must follow before the task runs.
	 */
	public TareaComuDocsDig(boolean turbo){
		this.turbo = turbo;
	}
	
	/**
	 * Builds a non-turbo task with its request and trace flag already set.
	 */
	public TareaComuDocsDig(DataGenerar tarea,boolean imprimirTraza){
		this.tarea = tarea;
		this.imprimirTraza = imprimirTraza;
	}
	
	/**
	 * Throws ExceptionControlada with code -1 at the first missing required field. SAS credentials
	 * are all-or-none: if any of user, password or contract is non-empty, all three must be. For
	 * example, a user alone fails on the password check.
	 */
	@Override
	public void validaInterfaz() throws ExceptionControlada{			
		if(tarea.getDataComDocs().getHost() == null || tarea.getDataComDocs().getHost().isEmpty())
			throw new ExceptionControlada(-1,"Es necesario indicar el host de la maquina donde se encuentra instalado el sistema Documentos Digitales.");
		
		if(tarea.getDataComDocs().getPuerto() == null || tarea.getDataComDocs().getPuerto().isEmpty())
			throw new ExceptionControlada(-1,"Es necesario indicar el puerto de la maquina donde se encuentra instalado el sistema Documentos Digitales.");
		
		if(tarea.getDataComDocs().getMetodo() == null || tarea.getDataComDocs().getMetodo().isEmpty())
			throw new ExceptionControlada(-1,"Es necesario indicar el nombre del metodo a ejecutar de la maquina donde se encuentra instalado el sistema Documentos Digitales.");
		
		// Enters the SAS checks only when at least one SAS field has content. With all three
		// empty, on-premise mode, nothing further is required.
		if(tarea.getDataComDocs().getUsuarioSAS() != null && !tarea.getDataComDocs().getUsuarioSAS().isEmpty() ||
				tarea.getDataComDocs().getPasswordSAS() != null && !tarea.getDataComDocs().getPasswordSAS().isEmpty() ||
				tarea.getDataComDocs().getContratoSAS() != null && !tarea.getDataComDocs().getContratoSAS().isEmpty()){
			
			if(tarea.getDataComDocs().getUsuarioSAS() == null || tarea.getDataComDocs().getUsuarioSAS().isEmpty())
				throw new ExceptionControlada(-1, "Es necesario indicar el usuario para hacer la conexión al servicio de DD en la nube");
			if(tarea.getDataComDocs().getPasswordSAS() == null || tarea.getDataComDocs().getPasswordSAS().isEmpty())
				throw new ExceptionControlada(-1, "Es necesario indicar la contraseña del usuario para hacer la conexión al servicio de DD en la nube");
			if(tarea.getDataComDocs().getContratoSAS() == null || tarea.getDataComDocs().getContratoSAS().isEmpty())
				throw new ExceptionControlada(-1, "Es necesario indicar el contrato del usuario para hacer la conexión al servicio de DD en la nube");
		}
	}

	/**
	* Ejecuta contra Documentos Digitales el método indicado en la tarea.
	* */
	@Override
	public void ejecutaInterfaz(){				
		// totDoc holds the current progress step and i the document index. The finally block reads
		// both, so they are declared outside the try. errores accumulates validation text for the
		// REST branches, and err is reused as the single error object those branches place in
		// respuesta.
		float totDoc = 0f;
		int i = 0;
		String errores = "";
		RESPUESTA objResp = null;
		ERROR err = new ERROR();
		try{
			// Validation runs first, so a missing host, port or method ends in the
			// ExceptionControlada handler before any client is touched.
			validaInterfaz();
			// The check is case-insensitive, like the switch below. ObtenContrato always gets a
			// fresh SOAP client, whatever the turbo flag says.
			if(!tarea.getDataComDocs().getMetodo().equalsIgnoreCase("ObtenContrato")){
				if(turbo)
					wsdlClient = AllWebServices.getUnicaInstancia().getCdd();
				else
					wsdlClient = new ComunicaDocsDigs();	
			} else
				wsdlClient = new ComunicaDocsDigs();
			
			// Points the chosen client at this task's server. With turbo this reconfigures the
			// shared instance for any later user as well.
			wsdlClient.setIp(tarea.getDataComDocs().getHost());
			wsdlClient.setPuerto(tarea.getDataComDocs().getPuerto());
			// Fixed initial progress bump of 2 once the client is ready.
			if(dialog != null)
				dialog.avance = dialog.avance + 2;

			// Filled by the branches that send a list of UUIDs: CONSULTACFDS, POLIZACFD and
			// BORRARPOLIZACFD.
			String[] uuids;
			// Dispatch uses the upper-cased method, so "cargacfd" and "CargaCFD" reach the same
			// case. Unknown names fall to default, which records error -100.
			switch(tarea.getDataComDocs().getMetodo().toUpperCase()){
				case "LISTAEMPRESAS":{
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR ListaEmpresas");
					String resp = "";
					try{										
						if(dialog != null){
							// Moves half of the remaining distance to 99. For example, avance 10
							// gives totDoc 89 and a new avance of (int)(10 + 44.5) = 54. The
							// finally block adds the other half later.
							totDoc = 99 - dialog.avance;
							dialog.avance = (int)(dialog.avance + totDoc / 2f);

							// Cancellation is polled before the remote call. On cancel the error
							// 1000 is recorded and the method returns, and the finally block still
							// updates the dialog.
							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}		
						}
						// A non-empty SAS user selects the REST path. validaInterfaz already
						// guaranteed the password and contract, and the port must parse as an int
						// or the generic handler reports the NumberFormatException.
						if(tarea.getDataComDocs().getUsuarioSAS() != null && !tarea.getDataComDocs().getUsuarioSAS().isEmpty()){
						    DDClient restclient = new DDClient(tarea.getDataComDocs().getHost(), Integer.parseInt(tarea.getDataComDocs().getPuerto()));
						    DataSAS sas = new DataSAS();
						    sas.setContrato(tarea.getDataComDocs().getContratoSAS());
						    sas.setUsuario(tarea.getDataComDocs().getUsuarioSAS());
						    sas.setPassword(tarea.getDataComDocs().getPasswordSAS());
						    ComunicaDocs data = new ComunicaDocs();
						    data.setSas(sas);
						    resp = restclient.listarEmpresasSAS(data);		    
						} else
							resp = wsdlClient.listaEmpresas(imprimirTraza);
					} catch (ExceptionWSDL ew){
						// A "Connection refused" cause is reworded to name the configured host.
						// Any other WSDL failure passes its message through unchanged. Both cases
						// return without parsing a reply.
						if(ew.getTrows().getMessage().contains("Connection refused")){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
											+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") "
											+ "este encendido y que la ip y el puerto sean correctos. " 
											+ ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						} else 
							respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));	
						return;
					}
					
					// The raw reply is logged before parsing, so malformed replies still leave a
					// trace.
					Bitacora.escribeLog("COMUNICADOCDIGS - ListaEmpresas ---  >>> RESPUESTA: "+resp);
					//Serializo la respuesta del ws de DD
					objResp = seri.obtenerRESPUESTA(resp);
					
					// A non-empty error value in the service reply is copied as a general error
					// with code 0, and no data is copied.
					if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){
						respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));	
						break;
					} 

					// Data is copied only when non-empty, so an empty reply leaves any prior value
					// in respuesta untouched.
					if(!objResp.getDATA().getValue().isEmpty())
						respuesta.getDATA().setValue(objResp.getDATA().getValue());
					
					break;
				}	
				case "PDFCFD":{
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR PDFCFD");
					
					// Exactly one document is required, because only its UUID is sent.
					if(tarea.getDataComDocs().getListaDocs().size() != 1)
						throw new ExceptionControlada(-1,"Es necesario indicar solo un UUID.");
					
					String resp = "";
					try{
						if(dialog != null){
							totDoc = 99 - dialog.avance;
							dialog.avance = (int)(dialog.avance + totDoc / 2f);

							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}		
						}
						// Sends the single UUID with the company id; the reply value is a
						// server-side relative path to the generated file.
						resp = wsdlClient.pdfCFD(tarea.getDataComDocs().getListaDocs().get(0).getUuid(),tarea.getDataComDocs().getIdEmpresa(),imprimirTraza);
					} catch (ExceptionWSDL ew){
						if(ew.getTrows().getMessage().contains("Connection refused")){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
											+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido y que la ip "
											+ "y el puerto sean correctos. "+ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						} else
							respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						// Only some branches log WSDL failures to the error log. This one does,
						// after filling respuesta.
						Bitacora.escribeError("COMUNICADOCDIGS - PDFCFD --- >>> "+ew.toString());
						return;
					}
					
					Bitacora.escribeLog("COMUNICADOCDIGS - PDFCFD ---  >>> RESPUESTA: "+resp);

					//Serializo la respuesta del ws de DD
					objResp = seri.obtenerRESPUESTA(resp);
					
					// Same error check as the other SOAP branches: the service error is copied and
					// the URL is not built.
					if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){
						respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
						break;
					}
					
					// Builds an AdminWeb URL from host, port and the returned path. Backslashes
					// become forward slashes, so a value dir\x.pdf is appended as dir/x.pdf.
					respuesta.getDATA().setValue("http://"+tarea.getDataComDocs().getHost()+":"+tarea.getDataComDocs().getPuerto()+"/AdminWeb/"+
							objResp.getDATA().getValue().replace("\\", "/"));
					Bitacora.escribeLog("COMUNICADOCDIGS - PDFCFD - Abriendo PDF/HTML... ");
					// Flags the data value as a document to be opened rather than plain text.
					respuesta.getDATA().setDdpdf("true");
					break;
				}
				case "ACTUALIZACTAS":{//Actualiza productos y cuentas en DD a partir de un archivo
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR ActualizaCtas");
					
					// The single document's path_pdf field carries the CSV file path, not a PDF.
					if(tarea.getDataComDocs().getListaDocs().size() != 1)
						throw new ExceptionControlada(-1,"Es necesario indicar la ruta del archivo CFDCuentas.csv");
					
					String resp = "";		
					FileReader fr;
					BufferedReader br;
					String[] datos;
					try{
						// Abrimos el archivo
						fr = new FileReader(tarea.getDataComDocs().getListaDocs().get(0).getPath_pdf());
						// First pass only counts lines that are non-empty and contain "|", so the
						// arrays below can be sized exactly.
						br = new BufferedReader(fr);

						String linea;		
						int total = 0;
						while((linea=br.readLine())!=null)
							if(!linea.isEmpty() && linea.contains("|"))
								total++;

						br.close();
						fr.close();
						
						// A file with no qualifying lines raises a plain Exception, which reaches
						// the generic handler with code 0.
						if (total == 0) throw new Exception("Sin productos y cuentas que subir.");

						// LEO CADA LINEA DE TODO EL ARCHIVO
						fr = new FileReader(tarea.getDataComDocs().getListaDocs().get(0).getPath_pdf());
						br = new BufferedReader(fr);
						
						// Second pass reopens the file and fills both arrays in the same order and
						// under the same line test as the count, so h ends equal to total.
						String[] nombre = new String[total];
				        String[] cuenta = new String[total];
				        
				        int h = 0;
				        while((linea=br.readLine())!=null){
				        	if(!linea.isEmpty() && linea.contains("|")){
				        		// The -1 limit keeps trailing empty fields, so "ABC|" yields name
				        		// "ABC" and account "". Fields after the second are ignored.
				        		datos = linea.split("\\|", -1);
				        		nombre[h] = datos[0];
				        		cuenta[h] = datos[1];
				        		h++;
				        	}
				        }

						br.close();
						fr.close();				
													
						if(dialog != null){
							totDoc = 99 - dialog.avance;
							dialog.avance = (int)(dialog.avance + totDoc / 2f);

							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}		
						}
						
						// Both arrays go in one call, paired by index.
						resp = wsdlClient.actualizaCtas(nombre, cuenta, tarea.getDataComDocs().getIdEmpresa(), imprimirTraza);

					} catch (ExceptionWSDL ew){						
						if(ew.getTrows().getMessage().contains("Connection refused")){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
											+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") "
											+ "este encendido y que la ip y el puerto sean correctos. " 
											+ ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						} else
							respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						
						Bitacora.escribeError("COMUNICADOCDIGS - ActualizaCtas --- >>> "+ew.toString());
						return;
					}

					Bitacora.escribeLog("COMUNICADOCDIGS - ActualizaCtas ---  >>> RESPUESTA: "+resp);

					//Serializo la respuesta del ws de DD
					objResp = seri.obtenerRESPUESTA(resp);
										
					if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){						
						respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
						break;
					} 
										
					// Non-empty data from the reply replaces the response value.
					if(!objResp.getDATA().getValue().isEmpty())
						respuesta.getDATA().setValue(objResp.getDATA().getValue());
										
					break;
				}	
				case "CARGACFD":{
					// Starts at -1 so the first increment in the loop numbers the first document
					// 0. After n documents i is n-1, and the finally block reports n.
					i = -1;
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> EJECUTANDO CARGACFD");
					if(dialog != null){
						// The remaining progress is split per document, and each document advances
						// it by half a share. For example, avance 20 with 4 documents gives a
						// share of 19.75, and the first bump takes avance to 29.
						totDoc = (99 - dialog.avance) / tarea.getDataComDocs().getListaDocs().size();
						dialog.avance = (int)(dialog.avance + totDoc / 2f);

						if(dialog.getSwingWorker().isCancelled()){
							Bitacora.escribeLog("COMUNICADOCDIGS - CARGACFD ---  >>> OPERACION DETENIDA POR EL USUARIO");
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
							return;
						}		
					}

					// The global reference is captured before the loop because the loop overwrites
					// the task's referencia on every document.
					String ref_global = tarea.getDataComDocs().getReferencia() == null ? "" : tarea.getDataComDocs().getReferencia();
					Bitacora.escribeLog("COMUNICADOCDIGS - CARGACFD ---  >>> REF GLOBAL= "+ref_global);

					// Each document gets its own entry in respuesta, added before processing, so
					// failures are reported per entry and the loop continues.
					for(DataDocumentoComDocs ie : tarea.getDataComDocs().getListaDocs()){						
						com.c2k.interfaz.respuesta.DOCUMENTO docActual = new com.c2k.interfaz.respuesta.DOCUMENTO();
						i++;
						docActual.setNumero(i); //Se indica posición del arreglo en el que va el documento
						// The entry's reference is the document key when present, otherwise the
						// XML path.
						String datoref = ie.getClave() == null ? ie.getPath_xml() : ie.getClave(); 
						docActual.setReferencia(datoref);					
						respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);
						String resp = "";
						String data = "-";
						// A document's own reference and type override the global ones when
						// non-empty.
						String ref = ie.getReferencia() != null && !ie.getReferencia().isEmpty() ? ie.getReferencia() : ref_global;
						String tipodoc = ie.getTipodocumento() != null && !ie.getTipodocumento().isEmpty() ? ie.getTipodocumento() : tarea.getDataComDocs().getTipoDocumento();
						
						// Builds the suffix sent with the company id. For reference P1 and type
						// POLIZA the suffix is "-" + Base64("P1|POLIZA") + "-" + Base64(uuid).
						// With an empty reference it is "---", so company 7 sends "7---".
						data += !ref.isEmpty() ? (Base64.getEncoder().encodeToString((ref+"|"+tipodoc).getBytes("utf-8"))+"-"+
								Base64.getEncoder().encodeToString(ie.getUuid().getBytes("utf-8"))) : "--";
						// Stores the suffix in the task, and the cargaCFD call below reads it back
						// through getReferencia.
						tarea.getDataComDocs().setReferencia(data);
											
						try{
							if(ie.getPath_xml() != null && !ie.getPath_xml().isEmpty()){
								byte[] xml = null, pdf = null;
								// With docsb64 the path fields carry Base64 content, not paths.
								// The PDF is optional in both modes and stays null when absent.
								if(tarea.getDataComDocs().isDocsb64()){
									xml = Base64.getDecoder().decode(ie.getPath_xml());
									if(ie.getPath_pdf() != null && !ie.getPath_pdf().isEmpty())
										pdf = Base64.getDecoder().decode(ie.getPath_pdf());
								}
								else{
									xml = Files.readAllBytes(Paths.get(ie.getPath_xml()));
									if(ie.getPath_pdf() != null && !ie.getPath_pdf().isEmpty())
										pdf = Files.readAllBytes(Paths.get(ie.getPath_pdf()));
								}								
								// The validity flag is per document; the company id and the suffix
								// built above are joined into one string argument.
								resp = wsdlClient.cargaCFD(xml,pdf,ie.isValida(),(tarea.getDataComDocs().getIdEmpresa())+tarea.getDataComDocs().getReferencia(),imprimirTraza);	
							} else{
								// An empty XML field is reported on this document only, and the
								// loop moves on.
								docActual.setERROR(new ArmaMsjException().armaMsjError(0,"El XML "+ie.getPath_xml()+" no existe.",nombreTarea+" ExceptionControlada"));
								continue;
							}														
						} catch (ExceptionWSDL ew){
							if(ew.getTrows().getMessage().contains("Connection refused")){
								docActual.setERROR(
										new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
												+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido "
												+ "y que la ip y el puerto sean correctos. " + ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
							} else
								docActual.setERROR(
									new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
							continue;
						}	
						
						// Second half of this document's progress share, followed by a
						// cancellation check that stops the whole batch.
						if(dialog != null){
							dialog.avance = (int)(dialog.avance + totDoc / 2f);
							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}	
						}
						
						Bitacora.escribeLog("COMUNICADOCDIGS - CARGACFD ---  >>> RESPUESTA: "+resp);

						//Serializo la respuesta del ws de DD
						objResp = seri.obtenerRESPUESTA(resp);
						
						// Service errors are attached to this document's entry, not to the general
						// error. Documents without an error get no further data.
						if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){							
							docActual.setERROR(
									new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
							continue;
						}
					}
					break;
				}	
				case "CONSULTACFDS":{//Busca un CFD ya cargado en DD
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR ConsultaCFDs");
					// Collects every UUID in list order; the array length equals the list size.
					uuids = new String[tarea.getDataComDocs().getListaDocs().size()];
					i = 0;	
					for(DataDocumentoComDocs ie : tarea.getDataComDocs().getListaDocs()){						
						uuids[i] =  ie.getUuid();
						i++;
					}
					
					String resp = "";
					try{
						if(dialog != null){
							totDoc = 99 - dialog.avance;
							dialog.avance = (int)(dialog.avance + totDoc / 2f);

							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}		
						}
						// Sends all UUIDs in a single call together with the company id.
						resp = wsdlClient.consultaCFDs(uuids, tarea.getDataComDocs().getIdEmpresa(), imprimirTraza);
					} catch (ExceptionWSDL ew){
						if(ew.getTrows().getMessage().contains("Connection refused")){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
											+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido y que la ip y el puerto sean correctos. "
											+ ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						} else
							respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
							
						Bitacora.escribeError("COMUNICADOCDIGS - ConsultaCFDs ---  >>> "+ew.toString());
						return;
					}
					
					Bitacora.escribeLog("COMUNICADOCDIGS - ConsultaCFDs ---  >>> RESPUESTA: "+resp);

					//Serializo la respuesta del ws de DD
					objResp = seri.obtenerRESPUESTA(resp);
					
					if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){						
						respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
						break;
					}
					
					// A non-empty alert from the service is passed through to the general section.
					if(objResp.getGENERAL().getALERTA() != null && !objResp.getGENERAL().getALERTA().isEmpty())
						respuesta.getGENERAL().setALERTA(objResp.getGENERAL().getALERTA());
					
					// The returned value is appended after the AdminCFDI.xhtml page path, so it is
					// expected to carry the query part of the URL.
					respuesta.getDATA().setValue("http://"+tarea.getDataComDocs().getHost()+":"+tarea.getDataComDocs().getPuerto()+"/AdminWeb/inicio/AdminCFDI.xhtml"+
							objResp.getDATA().getValue());	
					
					break;
				}	
				case "POLIZACFD":{
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR POLIZACFD");							
					// Validamos campos requeridos
					if(tarea.getDataComDocs().getReferencia().isEmpty())
						throw new ExceptionControlada(-1,"Es necesario indicar la referencia del Documento o Poliza");
					
					// Reference and document type are both required. They are sent together as
					// "reference|type", e.g. "P-10|POLIZA DIARIO".
					if(tarea.getDataComDocs().getTipoDocumento().isEmpty())
						throw new ExceptionControlada(-1,"Es necesario indicar el tipo de Documento Referenciado, ejemplo: POLIZA DIARIO");
					
					// The UUIDs to link, collected in list order.
					uuids = new String[tarea.getDataComDocs().getListaDocs().size()];
					
					i = 0;
					for(DataDocumentoComDocs ie : tarea.getDataComDocs().getListaDocs()){
						uuids[i] =  ie.getUuid();
						i++;
					}
					
					String resp = "";
					try{
						if(dialog != null){
							totDoc = 99 - dialog.avance;
							dialog.avance = (int)(dialog.avance + totDoc / 2f);

							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}		
						}
					// A single call links every UUID to the combined reference for the company.
					resp = wsdlClient.polizaCFD( 
							 	uuids,
							 	tarea.getDataComDocs().getReferencia()+"|"+tarea.getDataComDocs().getTipoDocumento(),
							 	tarea.getDataComDocs().getIdEmpresa(),
							 	imprimirTraza);						
					} catch (ExceptionWSDL ew){
						if(ew.getTrows().getMessage().contains("Connection refused")){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
											+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido y que la ip "
											+ "y el puerto sean correctos. "+ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						} else						
							respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));						
						return;
					}
					
					Bitacora.escribeLog("COMUNICADOCDIGS - POLIZACFD ---  >>> RESPUESTA: "+resp);

					//Serializo la respuesta del ws de DD
					objResp = seri.obtenerRESPUESTA(resp);
					
					// The remaining half of the progress step is added after parsing. A
					// cancellation at this point discards the reply.
					if(dialog != null){
						dialog.avance = (int)(dialog.avance + totDoc / 2f);
						if(dialog.getSwingWorker().isCancelled()){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
							return;
						}		
					}
					
					if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){						
						respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
						break;
					}
					
					if(!objResp.getDATA().getValue().isEmpty())
						respuesta.getDATA().setValue(objResp.getDATA().getValue());

					break;
				}	
				case "PIDEYCARGACFDS":{
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR PideYCargaCFDs");
					i = -1;
					// Absolute path of CFDPolizas.csv in the working directory, resolved once and
					// reused for every document and for the result.
					String nombreCSV = (new File("CFDPolizas.csv")).getAbsolutePath();
					String b64CSV = "";						
					// Reset to empty so the first document's saldo can be stored as-is, without a
					// leading separator.
					respuesta.getDATA().setSaldo("");
										
					for(DataDocumentoComDocs ie : tarea.getDataComDocs().getListaDocs()){
						com.c2k.interfaz.respuesta.DOCUMENTO docActual = new com.c2k.interfaz.respuesta.DOCUMENTO();
						i++;
						docActual.setNumero(i); //Se indica posición del arreglo en el que va el documento
						docActual.setReferencia(ie.getPath_xml());
						docActual.setDATOS(new DATOS());
						respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);
						// Unlike CARGACFD, the XML field here is always a file path, and its
						// existence is checked before any call.
						if(!(new File(ie.getPath_xml())).exists()){
							 docActual.setERROR(new ArmaMsjException().armaMsjError(0, "El XML "+ie.getPath_xml()+" no existe.",nombreTarea+" ExceptionControlada"));
							 continue;
						}						
												
						String resp = "";					
						try{
							// A PDF is read only when its path is given; otherwise null is sent.
							if(ie.getPath_pdf() != null && !ie.getPath_pdf().isEmpty())
								resp = wsdlClient.pideYCargaCFDs(Files.readAllBytes(Paths.get(ie.getPath_xml())),Files.readAllBytes(Paths.get(ie.getPath_pdf())),ie.isValida(),tarea.getDataComDocs().getIdEmpresa(),imprimirTraza);
							else
								resp = wsdlClient.pideYCargaCFDs(Files.readAllBytes(Paths.get(ie.getPath_xml())),null,ie.isValida(),tarea.getDataComDocs().getIdEmpresa(),imprimirTraza);
						} catch (ExceptionWSDL ew){
							if(ew.getTrows().getMessage().contains("Connection refused")){
								docActual.setERROR(
										new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
												+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido y que la ip "
												+ "y el puerto sean correctos. "+ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
							} else						
								docActual.setERROR(
									new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));							
							Bitacora.escribeError("COMUNICADOCDIGS - PideYCargaCFDs ---  >>> "+ew.toString());
							continue;
						}
						
						Bitacora.escribeLog("COMUNICADOCDIGS - PideYCargaCFDs ---  >>> RESPUESTA: "+resp);

						//Serializo la respuesta del ws de DD
						objResp = seri.obtenerRESPUESTA(resp);
					
						if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){							 
							docActual.setERROR(new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
							continue;
						}

						// Each successful document's data is MIME-Base64 decoded and appended to
						// one CSV text, in document order.
						b64CSV += new String(Base64.getMimeDecoder().decode(objResp.getDATA().getValue()));							
						docActual.getDATOS().setNombreFinal(nombreCSV);
						// Saldos are joined with "|" in order of success. For example, "5" and
						// then "3" give "5|3".
						respuesta.getDATA().setSaldo(respuesta.getDATA().getSaldo().isEmpty() ? objResp.getDATA().getSaldo() : 
																									(respuesta.getDATA().getSaldo()+"|"+objResp.getDATA().getSaldo()));	
					}
					
					// The file is written only if at least one document produced content, and it
					// replaces any previous CFDPolizas.csv.
					if(!b64CSV.isEmpty()){
						respuesta.getDATA().setValue(nombreCSV);
						BufferedWriter bw = new BufferedWriter(new FileWriter("CFDPolizas.csv"));
						bw.write(b64CSV);
						bw.flush();
						bw.close();
					}				

					break;
				}	
				case "BUSCACFDI":{
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR BuscaCFDI");								
					
					// Exactly one document is required because its UUID is the search key; the two
					// empty strings fill the other search parameters.
					if(tarea.getDataComDocs().getListaDocs().size() != 1)
						throw new ExceptionControlada(-1,"Es necesario indicar solo un UUID.");
					
					String resp = "";
					try{
						if(dialog != null){
							totDoc = 99 - dialog.avance;
							dialog.avance = (int)(dialog.avance + totDoc / 2f);

							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}		
						}
						// The company id and the UUID are the only non-empty criteria in this
						// search.
						resp = wsdlClient.buscaCFDI("","",tarea.getDataComDocs().getIdEmpresa(),tarea.getDataComDocs().getListaDocs().get(0).getUuid(),imprimirTraza);						
					} catch (ExceptionWSDL ew){
						if(ew.getTrows().getMessage().contains("Connection refused")){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
											+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido y que la ip "
											+ "y el puerto sean correctos. "+ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						} else						
							respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));						
						return;
					}
					
					Bitacora.escribeLog("COMUNICADOCDIGS - BuscaCFDI ---  >>> RESPUESTA: "+resp);

					//Serializo la respuesta del ws de DD
					objResp = seri.obtenerRESPUESTA(resp);
					
					if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){						
						respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
						break;
					}
					
					if(!objResp.getDATA().getValue().isEmpty())
						respuesta.getDATA().setValue(objResp.getDATA().getValue());

					break;
				}	
				case "BORRARPOLIZACFD":{
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR BorrarPolizaCFD");
					
					// A reference is required, but UUIDs are optional: an empty or null list sends
					// an empty array.
					if(tarea.getDataComDocs().getReferencia().isEmpty())
						throw new ExceptionControlada(-1,"Es necesario indicar la referencia del Documento o Poliza");
					
					// Copies the UUIDs in list order when the list has any.
					if(tarea.getDataComDocs().getListaDocs() != null && !tarea.getDataComDocs().getListaDocs().isEmpty()){
						uuids = new String[tarea.getDataComDocs().getListaDocs().size()];
						i = 0;
						for(DataDocumentoComDocs ie : tarea.getDataComDocs().getListaDocs()){							
							uuids[i] =  ie.getUuid();
							i++;
						}
					}
					else
						uuids = new String[0];
					
					String resp = "";
					try{
						if(dialog != null){
							totDoc = 99 - dialog.avance;
							dialog.avance = (int)(dialog.avance + totDoc / 2f);

							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}		
						}
						// Sends the UUIDs together with the reference to unlink for the company.
						resp = wsdlClient.borrarPolizaCFD(uuids,tarea.getDataComDocs().getReferencia(),tarea.getDataComDocs().getIdEmpresa(),imprimirTraza);
					} catch (ExceptionWSDL ew){
						if(ew.getTrows().getMessage().contains("Connection refused")){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
											+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido y que la ip "
											+ "y el puerto sean correctos. "+ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						} else						
							respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));	
						Bitacora.escribeError("COMUNICADOCDIGS - BorrarPolizaCFD ---  >>> "+ew.toString());
						return;
					}
					
					Bitacora.escribeLog("COMUNICADOCDIGS - BorrarPolizaCFD ---  >>> RESPUESTA: "+resp);

					//Serializo la respuesta del ws de DD
					objResp = seri.obtenerRESPUESTA(resp);
					
					if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){						
						respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
						break;
					}
					// Alerts are passed through as in CONSULTACFDS.
					if(objResp.getGENERAL().getALERTA() != null && !objResp.getGENERAL().getALERTA().isEmpty())
						respuesta.getGENERAL().setALERTA(objResp.getGENERAL().getALERTA());
					
					if(!objResp.getDATA().getValue().isEmpty())
						respuesta.getDATA().setValue(objResp.getDATA().getValue());

					break;
				}	
				case "SERIEYFOLIOCFDS":{
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR SERIE Y FOLIOS");
					// Only CF2 or B2 are accepted as the document type, and "V2" is appended when
					// calling, so CF2 is sent as CF2V2. The message quotes the referencia field,
					// not the type.
					if(!(tarea.getDataComDocs().getTipoDocumento().equals("CF2") || tarea.getDataComDocs().getTipoDocumento().equals("B2")))
						throw new ExceptionControlada(-1,"Es necesario indicar el sistema en el atributo poliza, solo se admite: CF2 ó B2, tu indicaste: "+tarea.getDataComDocs().getReferencia());
					
					String resp = "";							
					try{
						if(dialog != null){
							totDoc = 99 - dialog.avance;
							dialog.avance = (int)(dialog.avance + totDoc / 2f);

							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}		
						}
						// Shares the seleccionaCFDs service with SELECCIONACFDS, here keyed by
						// folio/series instead of user.
						resp = wsdlClient.seleccionaCFDs(
								tarea.getDataComDocs().getFolioserie(),
								tarea.getDataComDocs().getIdEmpresa(),
								tarea.getDataComDocs().getTipoDocumento()+"V2",
								imprimirTraza);
					} catch(ExceptionWSDL ew){
						if(ew.getTrows().getMessage().contains("Connection refused")){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
											+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido y que la ip "
											+ "y el puerto sean correctos. "+ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
						} else							
							respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));							
						return;
					}
					
					Bitacora.escribeLog("COMUNICADOCDIGS - SERIE Y FOLIOS ---  >>> RESPUESTA: "+resp);
					objResp = seri.obtenerRESPUESTA(resp);
									
					// Second progress half and cancellation check after parsing, before anything
					// is written to disk.
					if(dialog != null){
						dialog.avance = (int)(dialog.avance + totDoc / 2f);
						if(dialog.getSwingWorker().isCancelled()){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
							return;
						}	
					}
					
					if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){						
						respuesta.getGENERAL().setERROR(
								new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
						break;
					}
					
					// The saldo and the absolute CSV path go into the response before the file is
					// written.
					respuesta.getDATA().setSaldo(objResp.getDATA().getSaldo());
					respuesta.getDATA().setValue((new File("CFDPolizas.csv")).getAbsolutePath());

					BufferedWriter bw = new BufferedWriter(new FileWriter("CFDPolizas.csv"));						
					String contenido = (new String(Base64.getMimeDecoder().decode(objResp.getDATA().getValue())));							
					// At most one trailing newline is dropped from the decoded CSV before writing.
					bw.write(contenido.endsWith("\n")?contenido.substring(0,contenido.length()-1):contenido);
					bw.flush();
					bw.close();	
										
					break;
				}
				case "SELECCIONACFDS":{//Descargar pólizas
					Bitacora.escribeLog("COMUNICADOCDIGS ---  >>> ENTRANDO A EJECUTAR SeleccionaCFDs");
					// The referencia field selects the system and must be exactly CF2, CF2V2 or
					// B2. It is passed to the service unchanged.
					if(!(tarea.getDataComDocs().getReferencia().equals("CF2") || tarea.getDataComDocs().getReferencia().equals("CF2V2") || tarea.getDataComDocs().getReferencia().equals("B2")))
						throw new ExceptionControlada(-1,"Es necesario indicar el sistema en el atributo poliza, solo se admite: CF2 ó B2, tu indicaste: "+tarea.getDataComDocs().getReferencia());					
					
					// A user is required. Without one an ExceptionControlada is thrown, which the
					// outer handler reports with code -1.
					if(tarea.getDataComDocs().getUsuario() != null && !tarea.getDataComDocs().getUsuario().isEmpty()){
						String resp = "";
						try{
							if(dialog != null){
								totDoc = 99 - dialog.avance;
								dialog.avance = (int)(dialog.avance + totDoc / 2f);

								if(dialog.getSwingWorker().isCancelled()){
									respuesta.getGENERAL().setERROR(
											new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
									return;
								}		
							}
							// Sends user, company and system; the reply data is a MIME-Base64 CSV.
							resp = wsdlClient.seleccionaCFDs(
									tarea.getDataComDocs().getUsuario(),
									tarea.getDataComDocs().getIdEmpresa(),
									tarea.getDataComDocs().getReferencia(),
									imprimirTraza);	
						} catch (ExceptionWSDL ew){
							if(ew.getTrows().getMessage().contains("Connection refused")){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(0,"No se ha logrado conectar a Documentos Digitales, "
												+ "verifique que el servidor ("+tarea.getDataComDocs().getHost()+") este encendido y que la ip "
												+ "y el puerto sean correctos. "+ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));
							} else
								respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0,ew.getTrows().getMessage(),nombreTarea+" ExceptionWSDL"));							
							return;
						}						
						
						Bitacora.escribeLog("COMUNICADOCDIGS - SeleccionaCFDs ---  >>> RESPUESTA: "+resp);

						//Serializo la respuesta del ws de DD
						objResp = seri.obtenerRESPUESTA(resp);
						
						if(dialog != null){
							dialog.avance = (int)(dialog.avance + totDoc / 2f);
							if(dialog.getSwingWorker().isCancelled()){
								respuesta.getGENERAL().setERROR(
										new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.",nombreTarea+" ExceptionControlada"));
								return;
							}	
						}
						
						if(objResp.getGENERAL().getERROR() != null && !objResp.getGENERAL().getERROR().getValue().isEmpty()){
							respuesta.getGENERAL().setERROR(
									new ArmaMsjException().armaMsjError(0, objResp.getGENERAL().getERROR().getValue(),nombreTarea+" ExceptionControlada"));
							break;
						}
						// Same output contract as SERIEYFOLIOCFDS: saldo and CSV path in the
						// response, decoded content in CFDPolizas.csv.
						respuesta.getDATA().setSaldo(objResp.getDATA().getSaldo());
						respuesta.getDATA().setValue((new File("CFDPolizas.csv")).getAbsolutePath());
						BufferedWriter bw = new BufferedWriter(new FileWriter("CFDPolizas.csv"));						
						String contenido = "";
						try{
							contenido = (new String(Base64.getMimeDecoder().decode(objResp.getDATA().getValue())));
						} catch (Exception e) {
							contenido = (new String(Base64.getMimeDecoder().decode(objResp.getDATA().getValue())));
							Bitacora.escribeError("COMUNICADOCDIGS - SeleccionaCFDs ---  >>> "+e.toString());
						}
						// At most one trailing newline is removed, as in SERIEYFOLIOCFDS.
						bw.write(contenido.endsWith("\n")?contenido.substring(0,contenido.length()-1):contenido);
						bw.flush();
						bw.close();

					} else
						throw new ExceptionControlada(-1,"Favor de indicar usuario para conectarse a Documentos Digitales.");					
					break;
				}	
				case "RECONTABILIZA":{
					// Both checks append to errores, so a request missing both fields reports both
					// messages in one error.
					if(tarea.getDataComDocs().getIdEmpresa() == null || tarea.getDataComDocs().getIdEmpresa().isEmpty())
						errores += "falta el id de empresa \n";
					if(tarea.getDataComDocs().getReferencia() == null || tarea.getDataComDocs().getReferencia().isEmpty())
						errores += "falta la referencia de la poliza que se quiere recontabilizar";
					
					// Only a request with no accumulated errors is sent; otherwise error -100
					// carries the collected text.
					if(errores.isEmpty()){
						String contenido = "";
						Bitacora.escribeLog("[ComunicaDocsDigs] - Recontabiliza - Host: " + tarea.getDataComDocs().getHost());
						Bitacora.escribeLog("[ComunicaDocsDigs] - Recontabiliza - Puerto: " + tarea.getDataComDocs().getPuerto());
						// REST client built from host and port strings, unlike LISTAEMPRESAS which
						// parses the port.
						DDClient cli = new DDClient(tarea.getDataComDocs().getHost(),tarea.getDataComDocs().getPuerto());
						ComunicaDocs comunica = new ComunicaDocs();
						comunica.setIdempresa(Integer.parseInt(tarea.getDataComDocs().getIdEmpresa()));
						comunica.setReferencia(tarea.getDataComDocs().getReferencia());
						com.c2k.rs.RESPUESTA rsp = cli.recontabiliza(comunica);
						// A null error means success. The Base64 CSV is then decoded and written
						// exactly as in the SOAP download branches.
						if(rsp.getGENERAL().getERROR() == null){
							try{
								contenido = (new String(Base64.getMimeDecoder().decode(rsp.getDATA().getValue())));
								respuesta.getDATA().setSaldo(rsp.getDATA().getSaldo());
								respuesta.getDATA().setValue((new File("CFDPolizas.csv")).getAbsolutePath());
								BufferedWriter bw = new BufferedWriter(new FileWriter("CFDPolizas.csv"));						
								bw.write(contenido.endsWith("\n")?contenido.substring(0,contenido.length()-1):contenido);
								bw.flush();
								bw.close();	
							}catch(Exception e){
								contenido = (new String(Base64.getMimeDecoder().decode(rsp.getDATA().getValue())));
								Bitacora.escribeError("COMUNICADOCDIGS - Recontabiliza---  >>> "+e.toString());
							}
						}else{
							// Each field of the REST error is copied into the interface ERROR
							// type, because the two RESPUESTA classes are distinct.
							err.setProceso(rsp.getGENERAL().getERROR().getProceso());
							err.setNumero(rsp.getGENERAL().getERROR().getNumero());
							err.setAyuda(rsp.getGENERAL().getERROR().getAyuda());
							err.setValue(rsp.getGENERAL().getERROR().getValue());
							respuesta.getGENERAL().setERROR(err);
						}
					}else{
						// Local validation failure: fixed code -100 with the collected messages
						// and a help text.
						err.setNumero(-100);
						err.setProceso("ComunicaDocsDigs - Recontabilizar");
						err.setValue("Ocurrio un error al procesar la interfaz. Detalle: "+errores);
						err.setAyuda("Agregue la información faltante en la interfaz");
						respuesta.getGENERAL().setERROR(err);
					}
					break;
				}
				case "OBTENCONTRATO":{
						// The endpoint is built from host and port on the ServiciosAdministrados
						// path, just before the call.
						wsdlDDClient.setEndpoint("http://"+tarea.getDataComDocs().getHost()+":"+tarea.getDataComDocs().getPuerto()+"/c2kNube/ServiciosAdministrados");
						// The referencia is the first argument, "4" the fourth, and the rest are
						// empty strings. The returned string becomes the response value as-is.
						String sContrato = wsdlDDClient.consultaDatos(tarea.getDataComDocs().getReferencia(), "", "", "4", "", "", "", "");
						respuesta.getDATA().setValue(sContrato);
					break;
				}
				case "CF2LOTE":{
					CFLote data = new CFLote();
					DataSAS sas = null;
					// The referencia must hold a JSON object, which Gson maps onto CFLote.
					// Otherwise only the error text is set.
					if(tarea.getDataComDocs().getReferencia() != null && !tarea.getDataComDocs().getReferencia().isEmpty()){
						// Invalid JSON makes Gson throw, and the generic handler reports it with
						// code 0.
						data = new GsonBuilder().create().fromJson(tarea.getDataComDocs().getReferencia(), CFLote.class);
						int idempresa = -1;
						// A non-empty SAS contract selects credentials and leaves idempresa at -1.
						// Otherwise the company id must parse as an int.
						if(tarea.getDataComDocs().getContratoSAS() != null && !tarea.getDataComDocs().getContratoSAS().isEmpty()){
							sas = new DataSAS(tarea.getDataComDocs().getIdEmpresa(), tarea.getDataComDocs().getUsuarioSAS(), 
									tarea.getDataComDocs().getPasswordSAS(), tarea.getDataComDocs().getContratoSAS());
							data.setSas(sas);
						}
						else
							idempresa = Integer.parseInt(tarea.getDataComDocs().getIdEmpresa());
						data.setIdempresa(idempresa);
						// A company is required, either as a positive id or inside the SAS data.
						if(data.getIdempresa() <= 0 && (data.getSas() == null || data.getSas().getIdempresa() == null || data.getSas().getIdempresa().isEmpty()))
							errores += "Debe ingresar el ID de empresa de la que quiere obtener los comprobantes.";
						// At least one filter must be set. Char filters count as unset when they
						// equal a space, the others when null or empty.
						if(data.getEmitidorecibido() == ' ' && data.getFechainicial() == null && data.getFechafinal() == null && 
								data.getTipocomprobante() == ' ' && (data.getTipopoliza() == null || data.getTipopoliza().isEmpty()))
							errores += "Debe enviar al menos un parámetro de búsqueda de comprobantes";
					}else{
						errores += "En el atributo 'referencia' se debe indicar los parámetros de búsqueda de comprobantes";
					}
					
					// Only a request with no accumulated errors reaches the service.
					if(errores.isEmpty()){
						DDClient cli = new DDClient(tarea.getDataComDocs().getHost(), tarea.getDataComDocs().getPuerto());
						// SAS credentials are validated through the client before the batch call.
						if(sas != null)
							cli.validarUsuarioSAS(sas);
						com.c2k.rs.RESPUESTA rsp = cli.contabilizarLote(data);
						if(rsp.getGENERAL().getERROR() == null)
							respuesta.getDATA().setValue(rsp.getDATA().getValue());
						else{
							err.setProceso(rsp.getGENERAL().getERROR().getProceso());
							err.setNumero(rsp.getGENERAL().getERROR().getNumero());
							err.setAyuda(rsp.getGENERAL().getERROR().getAyuda());
							err.setValue(rsp.getGENERAL().getERROR().getValue());
							respuesta.getGENERAL().setERROR(err);
						}
					}else{
						err.setNumero(-100);
						err.setProceso("ComunicaDocsDigs - Contablizar por lote");
						err.setValue("Ocurrio un error al procesar la interfaz. Detalle: "+errores);
						err.setAyuda("Agregue la información faltante en la interfaz");
						respuesta.getGENERAL().setERROR(err);
					}
					
					break;
				}
				case "JSELECCIONACFDS":{
					if(tarea.getDataComDocs().getUsuario() == null || tarea.getDataComDocs().getUsuario().isEmpty())
						errores += "Favor de indicar usuario para conectarse a Documentos Digitales.";
					
					if(errores.isEmpty()){
						ComunicaDocs docs = new ComunicaDocs();
						int idempresa = -1;
						// All three SAS fields must be non-empty to use SAS. Otherwise the company
						// id is parsed and idempresa replaces the -1.
						if(tarea.getDataComDocs().getUsuarioSAS() != null && !tarea.getDataComDocs().getUsuarioSAS().isEmpty() && 
								tarea.getDataComDocs().getPasswordSAS() != null && !tarea.getDataComDocs().getPasswordSAS().isEmpty() && 
								tarea.getDataComDocs().getContratoSAS() != null && !tarea.getDataComDocs().getContratoSAS().isEmpty()){
							DataSAS sas = new DataSAS(tarea.getDataComDocs().getIdEmpresa(), tarea.getDataComDocs().getUsuarioSAS(), 
									tarea.getDataComDocs().getPasswordSAS(), tarea.getDataComDocs().getContratoSAS());
							docs.setSas(sas);
						}
						else
							idempresa = Integer.parseInt(tarea.getDataComDocs().getIdEmpresa());
						// Both the SAS and the plain path end with the same user, reference and
						// company on the request object.
						docs.setIdempresa(idempresa);
						docs.setUsuario(tarea.getDataComDocs().getUsuario());
						docs.setReferencia(tarea.getDataComDocs().getReferencia());
						DDClient cli = new DDClient(tarea.getDataComDocs().getHost(),tarea.getDataComDocs().getPuerto());
						com.c2k.rs.RESPUESTA rsp = cli.seleccionaJSON(docs);
						if(rsp.getGENERAL().getERROR() == null)
							respuesta.getDATA().setValue(rsp.getDATA().getValue());
						else{
							err.setProceso(rsp.getGENERAL().getERROR().getProceso());
							err.setNumero(rsp.getGENERAL().getERROR().getNumero());
							err.setAyuda(rsp.getGENERAL().getERROR().getAyuda());
							err.setValue(rsp.getGENERAL().getERROR().getValue());
							respuesta.getGENERAL().setERROR(err);
						}
					}else{
						err.setNumero(-100);
						err.setProceso("ComunicaDocsDigs - SeleccionaCFD v.2");
						err.setValue("Ocurrio un error al procesar la interfaz. Detalle: "+errores);
						err.setAyuda("Agregue la información faltante en la interfaz");
						respuesta.getGENERAL().setERROR(err);
					}
					
					break;
				}
				case "OBTENCONTRATOV2":{
					// Each missing field appends its own line to errores, so one error can list
					// several gaps.
					if(tarea.getDataComDocs().getHost() == null || tarea.getDataComDocs().getHost().isEmpty()){
						errores += "El campo de host no debe ir vacío \n";
					}
					if(tarea.getDataComDocs().getPuerto() == null || tarea.getDataComDocs().getPuerto().isEmpty()){
						errores += "El campo de puerto no debe ir vacío \n";
					}
					if(tarea.getDataComDocs().getReferencia() == null || tarea.getDataComDocs().getReferencia().isEmpty()){
						errores += "El campo de referencia no debe ir vacío";
					}
					if(errores.isEmpty()){
						DDClient dclient = new DDClient(tarea.getDataComDocs().getHost(), tarea.getDataComDocs().getPuerto());
						ComunicaDocs comunica = new ComunicaDocs();
						comunica.setReferencia(tarea.getDataComDocs().getReferencia());
						com.c2k.rs.RESPUESTA rsp = dclient.obtenerContratoV2(comunica);
						if(rsp.getGENERAL().getERROR() == null){
							respuesta.getDATA().setValue(rsp.getDATA().getValue());
						}else{
							err.setProceso(rsp.getGENERAL().getERROR().getProceso());
							err.setNumero(rsp.getGENERAL().getERROR().getNumero());
							err.setAyuda(rsp.getGENERAL().getERROR().getAyuda());
							err.setValue(rsp.getGENERAL().getERROR().getValue());
							respuesta.getGENERAL().setERROR(err);
						}
					}else{
						err.setNumero(-100);
						err.setProceso("ComunicaDocsDigs - Obtener Contrato V2");
						err.setValue("Ocurrio un error al procesar la interfaz. Detalle: "+errores);
						err.setAyuda("Agregue la información faltante en la interfaz");
						respuesta.getGENERAL().setERROR(err);
					}
					break;
				}
				case "CARGA_JSON":{
					// An empty or missing list is reported as error -100 and nothing is sent.
					if(tarea.getDataComDocs() == null || tarea.getDataComDocs().getListaDocs() == null || tarea.getDataComDocs().getListaDocs().isEmpty()){
						errores += "No hay documentos que procesar a Documentos Digitales.";
					}
					if(errores.isEmpty()){
						// A non-empty contract switches to SAS mode; the company id is then passed
						// inside DataSAS and idempresa is sent as 0.
						DataSAS sas = tarea.getDataComDocs().getContratoSAS() != null && !tarea.getDataComDocs().getContratoSAS().isEmpty()
								? new DataSAS(tarea.getDataComDocs().getIdEmpresa(), tarea.getDataComDocs().getUsuarioSAS(), tarea.getDataComDocs().getPasswordSAS(),
										tarea.getDataComDocs().getContratoSAS()) : null;
						DDClient dclient = new DDClient(tarea.getDataComDocs().getHost(), tarea.getDataComDocs().getPuerto());
						List<Cfd> cfds = new ArrayList<>();
						// Without SAS the company id must parse as an int.
						int idempresa = sas == null ? Integer.parseInt(tarea.getDataComDocs().getIdEmpresa()) : 0;
						boolean docsb64 = tarea.getDataComDocs().isDocsb64();
						for(int k = 0; k < tarea.getDataComDocs().getListaDocs().size(); k++){
							List<String> errores_docs = new ArrayList<>();
							String pathxml = tarea.getDataComDocs().getListaDocs().get(k).getPath_xml();
							String pathpdf = tarea.getDataComDocs().getListaDocs().get(k).getPath_pdf();
							boolean isvalida = tarea.getDataComDocs().getListaDocs().get(k).isValida();
							String uuid = tarea.getDataComDocs().getListaDocs().get(k).getUuid();
							String tipodoc_global = tarea.getDataComDocs().getTipoDocumento();
							String ref_global = tarea.getDataComDocs().getReferencia();
							// Here the global type and reference win over a document's own values,
							// the reverse of CARGACFD.
							String tipodoc = tipodoc_global != null && !tipodoc_global.isEmpty() ? tipodoc_global : tarea.getDataComDocs().getListaDocs().get(k).getTipodocumento();
							String ref = ref_global != null && !ref_global.isEmpty() ? ref_global : tarea.getDataComDocs().getListaDocs().get(k).getReferencia();
							String clave_tmp = tarea.getDataComDocs().getListaDocs().get(k).getClave();
							// The document key falls back to the XML path, and it identifies the
							// document in error entries.
							String clave = clave_tmp != null && !clave_tmp.isEmpty() ? clave_tmp : pathxml;
							byte[] xml = null, pdf = null;
							// With docsb64 the fields hold Base64 content; otherwise each
							// non-empty path must exist on disk. A missing file is recorded, not
							// thrown.
							if(pathxml != null && !pathxml.isEmpty()){
								if(docsb64)
									xml = Base64.getDecoder().decode(pathxml);
								else if(new File(pathxml).exists())
									xml = Files.readAllBytes(Paths.get(pathxml));
								else
									errores_docs.add("El XML "+pathxml+" no existe en la ruta especificada.");
							}
							if(pathpdf != null && !pathpdf.isEmpty()){
								if(docsb64)
									pdf = Base64.getDecoder().decode(pathpdf);
								else if(new File(pathpdf).exists())
									pdf = Files.readAllBytes(Paths.get(pathpdf));
								else
									errores_docs.add("El PDF "+pathpdf+" no existe en la ruta especificada.");
							}
							// Only documents without local errors go into the batch. Each rejected
							// one gets a response entry with its list index k and the joined
							// messages.
							if(errores_docs.isEmpty()){
								Cfd cfdi = new Cfd(xml,pdf,isvalida,uuid,tipodoc,ref,clave);
								cfds.add(cfdi);
							}else{
								// Documents rejected locally are numbered by their index in the
								// request list, so their numbers may sit among the server-numbered
								// entries added later.
								com.c2k.interfaz.respuesta.DOCUMENTO doc_resp = new com.c2k.interfaz.respuesta.DOCUMENTO();
								doc_resp.setReferencia(clave);
								doc_resp.setNumero(k);
								doc_resp.setERROR(new ArmaMsjException().armaMsjError(0,String.join(", ",errores_docs),nombreTarea+" ExceptionControlada"));
								respuesta.getDOCUMENTOS().getDOCUMENTO().add(doc_resp);
							}
						}
						// One batch call sends every accepted document, possibly none if all were
						// rejected.
						JCargaCFD carga = new JCargaCFD(idempresa, sas, cfds);
						com.c2k.rs.RESPUESTA rsp = dclient.jcargaCFD(carga);
						// On success the general value is copied, and each per-document result
						// from the server is added after any locally rejected entries.
						if(rsp.getGENERAL().getERROR() == null){
							respuesta.getDATA().setValue(rsp.getDATA().getValue());
							// The REST DOCUMENTO and its error are copied field by field into the
							// interface types.
							for(DOCUMENTO doc : rsp.getDOCUMENTOS().getDOCUMENTO()){
								com.c2k.interfaz.respuesta.DOCUMENTO doc_resp = new com.c2k.interfaz.respuesta.DOCUMENTO();
								doc_resp.setReferencia(doc.getReferencia());
								doc_resp.setNumero(doc.getNumero());
								if(doc.getERROR() != null){
									ERROR er = new ERROR();
									er.setAyuda(doc.getERROR().getAyuda());
									er.setNumero(doc.getERROR().getNumero());
									er.setProceso(doc.getERROR().getProceso());
									er.setValue(doc.getERROR().getValue());
									doc_resp.setERROR(er);
								}
								respuesta.getDOCUMENTOS().getDOCUMENTO().add(doc_resp);
							}
						}else{
							err.setProceso(rsp.getGENERAL().getERROR().getProceso());
							err.setNumero(rsp.getGENERAL().getERROR().getNumero());
							err.setAyuda(rsp.getGENERAL().getERROR().getAyuda());
							err.setValue(rsp.getGENERAL().getERROR().getValue());
							respuesta.getGENERAL().setERROR(err);
						}
					}else{
						err.setNumero(-100);
						err.setProceso("ComunicaDocsDigs - JPideyCarga v.2");
						err.setValue("Ocurrio un error al procesar la interfaz. Detalle: "+errores);
						err.setAyuda("Agregue la información faltante en la interfaz");
						respuesta.getGENERAL().setERROR(err);
					}
					break;
				}
				default:{
					// Reached for any method name not matched above.
					err.setNumero(-100);
					err.setProceso("ComunicaDOcsDigs");
					err.setValue("No se detectó un método valido para trabajar con Documentos Digitales");
					err.setAyuda("los métodos validos son: CARGACFD, POLIZACFD, SELECCIONACFDS, CARGA_JSON, CONSULTACFDS, PDFCFD, ACTUALIZACTAS, BORRARPOLIZACFD, LISTAEMPRESAS"
							+ ", BUSCACFDI, SERIEYFOLIOCFDS, RECONTABILIZA, OBTENCONTRATO, CF2LOTE");
					respuesta.getGENERAL().setERROR(err);
					break;
				}						
			}	//fin switch
				
			// Final fixed bump of 4, reached only when the switch finishes without a return or an
			// exception.
			if(dialog != null)
				dialog.avance = dialog.avance + 4;
		} catch (ExceptionControlada e){
			// Controlled errors keep their own code and text. The stack trace is printed only when
			// tracing is on.
			if(imprimirTraza) e.printStackTrace();
			respuesta.getGENERAL().setERROR(
					new ArmaMsjException().armaMsjError(e.getClvError(),e.getInfoError(),nombreTarea+" ExceptionControlada"));
		} catch (Exception e){
			// Any other failure is reported with code 0 and its message, e.g. a parse or I/O
			// error.
			e.printStackTrace();
			respuesta.getGENERAL().setERROR(
					new ArmaMsjException().armaMsjError(0,e.getMessage(),nombreTarea+" Exception"));
		} finally {
			// Runs on every exit, including the cancellation returns, and adds the last half of
			// the current progress step.
			if(dialog != null){
				dialog.avance = (int)(dialog.avance + totDoc / 2f);
				// Reports how many documents were reached. For example, after CONSULTACFDS with 3
				// UUIDs i is 3, so 4 is shown.
				dialog.docActual =  i + 1;
			}
		}
	}

	/**
	 * Delegates to the inherited overload with this task's response, so it reflects whatever the
	 * last run wrote.
	 */
	@Override
	public String construyeIni() {
		return construyeIni(respuesta);
	}

	/**
	 * Returns the same object the caller injected, now filled in place.
	 */
	public RESPUESTA getRespuesta() {
		return respuesta;
	}

	/**
	 * Must be called before ejecutaInterfaz, since every branch writes into this object.
	 */
	public void setRespuesta(RESPUESTA respuesta) {
		this.respuesta = respuesta;
	}

	/**
	 * Optional; with null, progress and cancellation are skipped.
	 */
	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}

	public boolean isImprimirTraza() {
		return imprimirTraza;
	}

	public void setImprimirTraza(boolean imprimirTraza) {
		this.imprimirTraza = imprimirTraza;
	}

	/**
	 * Returns the request this task reads from.
	 */
	public DataGenerar getTarea() {
		return tarea;
	}

	/**
	 * Replaces the request; needed after the turbo-only constructor.
	 */
	public void setTarea(DataGenerar tarea) {
		this.tarea = tarea;
	}
}
