/*
 * Builds pre-sealed XML documents for every entry of a generation task and records one result per
 * entry in the response. It validates the task, copies the key and certificate files, and takes a
 * sealer from a shared cache keyed by the key, certificate and password. Each document then goes
 * through the same steps: read the base file, transform it, add complements, compute the original
 * string, write certificate and seal attributes, save to disk, and add addendas. A task with
 * exactly one document runs inline on the instance fields edit, prefijo and contieneAddendas.
 * Larger tasks start one thread per document, each with its own editor and a cloned sealer,
 * throttled by a shared counter; results are collected with a synchronized insert and sorted by
 * number. setRespuesta must be called before ejecutaInterfaz, and construyeIni clears the state
 * afterwards.
 */
package com.c2k.principal;

import com.c2k.contextos.AllTareasSingleton;
import com.c2k.contextos.DiccionarioSingleton;
import com.c2k.contextos.DocumentosSingleton;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataDocumento;
import com.c2k.data.DataGenerar;
import com.c2k.diccionario.trans.DiccionarioTrans;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionAlerta;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.firmar.SellarSencillo;
import com.c2k.firmar.SingXmlSat;
import com.c2k.interfaz.respuesta.DATOS;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.plantillas.Esquema;
import com.c2k.plantillas.PlantillasTransformaciones;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.transformaciones.Transformaciones;
import com.c2k.utils.exceptions.FilesException;
import com.c2k.utils.files.XMLParser;
import com.c2k.utils.log.Bitacora;
import com.talrerel.Archivos;
import com.talrerel.C2KProperties;
import com.talrerel.EditXML;
import com.talrerel.UtilidadesTGenerar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generation task run through the ImplementsTarCom contract. The flow is validaInterfaz, then
 * ejecutaInterfaz, then construyeIni. sistemalog and usuariolog, used in every log line, come from
 * the parent type.
 */
public class TareaGenerar extends ImplementsTarCom {

    /**
     * When true, caught exceptions also print their stack trace. In every case they are still
     * turned into error messages and log entries.
     */
    private boolean imprimirTraza = false;
    private DataGenerar tarea;
    /**
     * Stays null until setRespuesta is called. ejecutaInterfaz adds a DOCUMENTO per entry to it
     * and writes task-level errors into its GENERAL part, so calling that method first would fail.
     */
    private RESPUESTA respuesta = null;
    /**
     * Appended to the source tag of every error message built here, for example "TareaGenerar
     * ExceptionControlada".
     */
    private static String nombreTarea = "TareaGenerar";
    private PlantillasTransformaciones trans = new PlantillasTransformaciones();
    /**
     * Editor holding the pre document in the single-document path. procesoComplementos,
     * procesaAddendas and setDataAndNameXML all work on it, so they only make sense after
     * ejecutaInterfaz has created it.
     */
    private EditXML edit = null;
    /**
     * true makes the progress bar aim for 99 instead of 50. false makes the final document string
     * be copied back into the DataDocumento, and procesaAddendas then also keeps a copy without
     * addendas.
     */
    private boolean tareaUnica = true;
    /**
     * Filled from the shared sealer cache in ejecutaInterfaz. Worker threads seal with clones of
     * it, never with this instance directly.
     */
    private SellarSencillo sellar = null;
    /**
     * Namespace prefix read from the pre document. It is glued directly in front of element names
     * such as "Complemento", "Conceptos", "Addenda" and the configured parent node.
     */
    private String prefijo = "";
    /**
     * Set by procesoComplementos when the Transformaciones block declares addendas. It decides
     * whether procesaAddendas runs and how the file is saved.
     */
    private boolean contieneAddendas = false;
    /**
     * Optional progress dialog. When null, no progress is reported and no cancellation is checked.
     */
    private BarraProgreso dialog = null;
    /**
     * Number of documents as a float. The value 1 selects the inline path, and any other value
     * selects the threaded path and the final wait and sort.
     */
    private float totalDocs = 0;

    /**
     * Read from C2KProperties and passed to saveToFile for documents that have neither schema
     * validation nor addendas.
     */
    private boolean identar;

    /**
     * tarea stays null here, so setTarea must be called before the task is validated or run.
     */
    public TareaGenerar() {

        identar = new C2KProperties().isIdentar();

    }

    public TareaGenerar(DataGenerar tarea, boolean imprimirTraza) {
        this.tarea = tarea;
        this.imprimirTraza = imprimirTraza;
        this.identar = new C2KProperties().isIdentar();
    }

    /** Copia para un hilo de generacion (UtilidadesTGenerar): trabaja sobre el EditXML del hilo */
    public TareaGenerar(DataGenerar tarea, PlantillasTransformaciones trans, EditXML edit, String prefijo, SellarSencillo sellar, boolean tareaUnica, boolean imprimirTraza) {
        // Unlike the other two constructors, this one does not read C2KProperties, so identar
        // keeps its default false. It also does not set dialog or respuesta.
        this.tarea = tarea;
        this.trans = trans;
        this.edit = edit;
        this.prefijo = prefijo;
        this.sellar = sellar;
        this.tareaUnica = tareaUnica;
        this.imprimirTraza = imprimirTraza;
    }




    /**
     * Checks in a fixed order: certificate path, key path, password, then the document count. It
     * throws at the first failure with codes 1001 to 1004, so only one problem is reported per
     * call.
     */
    @Override
    public void validaInterfaz() throws ExceptionControlada {
        if (tarea.getArchivoCer() == null || tarea.getArchivoCer().isEmpty())
            throw new ExceptionControlada(1001, "Es necesario indicar la ruta del certificado del Emisor");

        if (tarea.getArchivoKey() == null || tarea.getArchivoKey().isEmpty())
            throw new ExceptionControlada(1002, "Es necesario indicar la ruta del archivo key del Emisor");

        if (tarea.getPassword() == null || tarea.getPassword().isEmpty())
            throw new ExceptionControlada(1003, "Es necesario indicar la contraseña del archivo key del Emisor");

        if (tarea.getDocumentos().size() == 0)
            throw new ExceptionControlada(1004, "Es necesario indicar por le menos un Documento a Procesar");
    }

    /**
     * Runs the whole task. Failures before or around the loop, such as validation, file copies or
     * sealer creation, go to the GENERAL error of the response. Failures inside one document go to
     * that document's ERROR and the loop goes on. When the dialog reports cancellation, the method
     * returns early and leaves a cancellation error in GENERAL.
     */
    @Override
    public void ejecutaInterfaz() {
        DOCUMENTO docActual;
        // Name of the last original-string template checked. existeEsquemaCadOrg runs again only
        // when consecutive documents name a different template, so a batch of documents that share
        // one template checks it once.
        String validaRet = "";
        // First holds the document count, then the share of the progress bar for each document.
        float totDoc = 0;
        int i;
        try {

            Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Entro a ejecutaInterfaz", sistemalog, usuariolog));
            // Resets the shared task counters before this run uses them for threads and progress.
            AllTareasSingleton.getUnicaInstancia().reiniciaContador();
            validaInterfaz();

            if (dialog != null)
                dialog.avance = dialog.avance + 2;

            // Must run before the cache key is computed: it replaces the key and certificate paths
            // in tarea with the copied paths, and those are the strings that get hashed.
            creaCopiasSellado();

            // El sellador se reutiliza entre tareas con el mismo key, cer y contraseña
            int key = (tarea.getArchivoKey() + tarea.getArchivoCer() + tarea.getPassword()).hashCode();
            // Called with null, the result is used here as a lookup. A null result leads to
            // building a new sealer, which is then passed back in with the same key. Two tasks
            // with the same copied paths and password therefore share one sealer.
            sellar = DocumentosSingleton.getUnicaInstancia().obtenerSellador(key, null);
            if (sellar == null) {
                // The password from the task goes through EDC2K2 with false before it reaches the
                // sealer, together with the key and certificate paths.
                sellar = new SellarSencillo(tarea.getArchivoKey(), tarea.getArchivoCer(), new ChuyCifrado().EDC2K2(tarea.getPassword(), false), imprimirTraza);
                DocumentosSingleton.getUnicaInstancia().obtenerSellador(key, sellar);
            }



            if (dialog != null)
                dialog.avance = dialog.avance + 4;


            // The per-document share is computed from what remains of the bar. With tareaUnica
            // true, avance 6 and 10 documents: max = 99 - 6 = 93, so totDoc = 9.3. Each document
            // then adds about half of that in each of two places.
            totDoc = tarea.getDocumentos().size();
			totalDocs = totDoc;
            if (dialog != null) {
                int max = 0;
                if (tareaUnica)
                    max = 99 - dialog.avance;
                else
                    max = 50 - dialog.avance;
                totDoc = max / totDoc;
				// Only in the threaded path, the current avance is handed to the shared counter
				// with true. Worker threads then advance it through avances(..., false).
				if(totalDocs != 1)
					AllTareasSingleton.getUnicaInstancia().avances(dialog.avance, true);
            }


            // Called with true before any thread starts. The threads later call it with false to
            // decide which one saves and validates against the schemas.
            AllTareasSingleton.getUnicaInstancia().soyElPrimero(true);

            // Separate copy because totDoc is reassigned above and the anonymous thread class can
            // only capture effectively final locals.
            float totDocCopia = totDoc;
            // Starts at -1 because it is incremented at the top of each pass, so the first
            // document gets index 0.
            i = -1;
            // Counts threads started since the last full wait. It is compared with getThreadsMax()
            // before each thread starts.
            int countThreads = 0;

            // archivo is final so that the worker thread created for it can use it.
            for (final DataDocumento archivo : tarea.getDocumentos()) {
                Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Documento = %s", sistemalog, usuariolog, archivo.getNombrePre()));
                docActual = new DOCUMENTO();
                i++;
                // A number of 0 means none was given, and the position in the list is used
                // instead. For example, the third entry with number 0 gets 2. The final sort uses
                // this value.
                docActual.setNumero(archivo.getNumero() == 0 ? i : archivo.getNumero());
                docActual.setCongelar(false);
                docActual.setReferencia(archivo.getPathCFDIbase());
                docActual.setBase64(archivo.isBase64());
				
				// Un solo documento: se procesa en el hilo actual
				if (totalDocs == 1) {
					try {

						// Added before any step can fail, so an error recorded later on docActual
						// still appears in the response.
						respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);

						Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento y comienza la validacion si existe el esquema", sistemalog, usuariolog));
						if (!validaRet.equals(archivo.getDatos().getcO_nombre())) {
							Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Carpeta = %s", sistemalog, usuariolog, archivo.getDatos().getcO_carpeta()));
							Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Nombre = %s", sistemalog, usuariolog, archivo.getDatos().getcO_nombre()));
							Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> URL = %s", sistemalog, usuariolog, archivo.getDatos().getcO_url()));
							trans.existeEsquemaCadOrg(archivo.getDatos().getcO_carpeta(), archivo.getDatos().getcO_nombre(), archivo.getDatos().getcO_url());
							validaRet = archivo.getDatos().getcO_nombre();
						}

						Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento y comienza la validacion si existe el CFdiBase", sistemalog, usuariolog));
						// A missing base file becomes error 1013, with the path as the message.
						// Nothing is read or written for it.
						if (!new File(archivo.getPathCFDIbase()).exists())
							throw new ExceptionControlada(1013, archivo.getPathCFDIbase());


						// The whole base file is read as UTF-8. It is kept as text because later
						// steps look for the Transformaciones block in it.
						archivo.setCfdibase(new String(Files.readAllBytes(Paths.get(archivo.getPathCFDIbase())), StandardCharsets.UTF_8));

						Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento, ya leyo el CfdiBase ahora aplicará la plantilla de transformacion", sistemalog, usuariolog));

                        // The three CFDI types get their pre document from the shared
                        // DocumentosSingleton calculators. Any other type is transformed with the
                        // template named by getTransformacion().
                        switch (archivo.getTipo()) {
                            case "cfdi32":
                                {
                                    archivo.setPreCFDI(DocumentosSingleton.getUnicaInstancia().calculaCfdi32(archivo.getCfdibase()) );
                                    break;
                                }
                            case "cfdi33":
                                {
                                    archivo.setPreCFDI(DocumentosSingleton.getUnicaInstancia().calculaCfdi33(archivo.getCfdibase()) );
                                    break;
                                }
                            case "cfdi40":
                                {
                                    archivo.setPreCFDI(DocumentosSingleton.getUnicaInstancia().calculaCfdi40(archivo.getCfdibase()) );
                                    break;
                                }
                            default:
                                {
                            archivo.setPreCFDI(trans.transformaXml(archivo.getCfdibase(), archivo.getDatos().getTransformacion()));
                                    break;
                                }
                        }


						// Cancellation check between steps. It returns without touching docActual,
						// so the entry stays in the response with no DATOS, and the general error
						// explains why.
						if (dialog != null) {
							dialog.avance = dialog.avance + 5;
							if (dialog.getSwingWorker().isCancelled()) {
								respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea + " ExceptionControlada"));
								Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Operacion detenida por el usuario.", sistemalog, usuariolog));
								return;
							}
						}

						// A fresh editor and prefix are built from the transformed text.
						// contieneAddendas is reset so that only procesoComplementos can turn it
						// on for this document.
						edit = new EditXML(archivo.getPreCFDI());
						prefijo = edit.obtenerPrefijo();
						contieneAddendas = false;


						// Complements are only processed when the base text contains a
						// Transformaciones block. When procesoComplementos reports an insertion,
						// the string copy is refreshed from the editor so later steps see the
						// complements.
						if (archivo.getCfdibase().contains("<Transformaciones>")) {
							if (procesoComplementos(archivo))
								archivo.setPreCFDI(edit.getStringOfDoc(false));
						}


						Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento, Pregunto si tiene transformaciones, la conculsion es: contieneAddendas= %s, continuo a calcular la cadena original...", sistemalog, usuariolog, contieneAddendas));


						if (dialog != null) {
							dialog.avance = dialog.avance + 5;
							if (dialog.getSwingWorker().isCancelled()) {
								respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea + " ExceptionControlada"));
								return;
							}
						}

						// For cfdi33, cfdi40 and both Retenciones types, the certificate number
						// and certificate are written first (corto = true, empty seal) and the
						// text is re-serialized. This way the original string is computed over a
						// document that already carries them. cfdi32 uses preCFDI as it stands.
						// Any other type uses the original-string template named by carpeta and
						// nombre.
						switch (archivo.getTipo()) {
                            case "cfdi32":
                                {
                                    archivo.setCadenaOriginal(DocumentosSingleton.getUnicaInstancia().calculaCO_32(archivo.getPreCFDI()) );
                                    break;
                                }
                            case "cfdi33":
                                {
									setDataAndNameXML(archivo, "", sellar.getSerialNumber(), sellar.getCertificadoB64(), true);
									archivo.setPreCFDI(edit.getStringOfDoc(false));
                                    archivo.setCadenaOriginal(DocumentosSingleton.getUnicaInstancia().calculaCO_33(archivo.getPreCFDI()) );
                                    break;
                                }
                            case "cfdi40":
                                {
                                    setDataAndNameXML(archivo, "", sellar.getSerialNumber(), sellar.getCertificadoB64(), true);
                                    archivo.setPreCFDI(edit.getStringOfDoc(false));
                                    archivo.setCadenaOriginal(DocumentosSingleton.getUnicaInstancia().calculaCO_40(archivo.getPreCFDI()) );
                                    break;
                                }
                            case "RetencionesV10":
                                {
									setDataAndNameXML(archivo, "", sellar.getSerialNumber(), sellar.getCertificadoB64(), true);
									archivo.setPreCFDI(edit.getStringOfDoc(false));
                                    archivo.setCadenaOriginal(trans.transCadOrig(archivo.getPreCFDI(), archivo.getDatos().getcO_carpeta(), archivo.getDatos().getcO_nombre()));
                                    break;
                                }
                            case "RetencionesV20":
                                {
                                  setDataAndNameXML(archivo, "", sellar.getSerialNumber(), sellar.getCertificadoB64(), true);
                                  archivo.setPreCFDI(edit.getStringOfDoc(false));
                                  archivo.setCadenaOriginal(trans.transCadOrig(archivo.getPreCFDI(), archivo.getDatos().getcO_carpeta(), archivo.getDatos().getcO_nombre()));
                                  break;
                                }
                            default:
                                {
                                    archivo.setCadenaOriginal(trans.transCadOrig(archivo.getPreCFDI(), archivo.getDatos().getcO_carpeta(), archivo.getDatos().getcO_nombre()));
                                    break;
                                }
                        }

						// A null or empty original string stops this document with error 1104
						// before any sealing.
						if (archivo.getCadenaOriginal() == null || archivo.getCadenaOriginal().isEmpty()) {
							throw new ExceptionControlada(1104, "Las plantillas de transformación correspondientes a la carpeta co_cfdi33 no se han terminado de descargar desde el portal del SAT. Reintente timbrar");
						}

						Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Cadena original para mava | %s |", sistemalog, usuariolog, archivo.getCadenaOriginal()));
						Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento, ya calculo la cadena original, ahora calculo sello...", sistemalog, usuariolog));

						// The seal is computed over the original string with the document's digest
						// type. The second call (corto = false) writes the seal, sets the output
						// path and checks the issuer RFC against the certificate.
						setDataAndNameXML(archivo, sellar.selloCase(archivo.getCadenaOriginal(),archivo.getDatos().getTypeDigest()), sellar.getSerialNumber(), sellar.getCertificadoB64(), false);


						if (dialog != null) {
							dialog.avance = dialog.avance + 5;
							if (dialog.getSwingWorker().isCancelled()) {
								respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea + " ExceptionControlada"));
								Bitacora.escribeError("Operacion detenida por el usuario.");
								return;
							}
						}

						// Three save cases. With neither schema nor addendas, the file is saved
						// once with the configured indentation. With a schema, it is saved
						// indented and validated. With addendas, they are added after sealing and
						// the file is saved again, so addendas are never part of the sealed
						// original string.
						if (!archivo.isSchema() && !contieneAddendas) {
							Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento, ahora guardo PRE-CFDI en disco duro.", sistemalog, usuariolog));
							edit.saveToFile(archivo.getPathPreCFDI(), identar);
						} else {
							if (archivo.isSchema()) {
								Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento, ahora guardo el CFDI en disco duro...", sistemalog, usuariolog));
								edit.saveToFile(archivo.getPathPreCFDI(), true);
								String result = "";
								try {
									// The file is saved before validation because the validator
									// receives its path. An ExceptionAlerta only becomes an alert
									// on the document. Any non-empty result text stops the
									// document with error 1028.
									result = new Esquema().validaAllEsquemas(edit.getDoc(), "esquemas", archivo.getPathPreCFDI(), false);
									Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Validando contra todos los esquemas. Resultado: %s", sistemalog, usuariolog, result));
								} catch (ExceptionAlerta ea) {
									docActual.setALERTA(ea.getInfoError());
									Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Error en ExcepcionAlerta: %s", sistemalog, usuariolog, ea.getInfoError()));
								}


								if (!result.isEmpty()) {
									Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Excepcion General: %s", sistemalog, usuariolog, result));
									throw new ExceptionControlada(1028, result);
								}
							}

							if (contieneAddendas) {
								Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento, ya asigno atributos al PRE-CFDI, ahora proceso addenda...", sistemalog, usuariolog));
								procesaAddendas(archivo);

								Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento, ahora guardo el PRE-CFDI en disco duro.", sistemalog, usuariolog));
								edit.saveToFile(archivo.getPathPreCFDI(), true);
							}
						}




						if (dialog != null) {
							dialog.avance = dialog.avance + 5;
							if (dialog.getSwingWorker().isCancelled()) {
								Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Operacion detenida por el usuario", sistemalog, usuariolog));
								respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea + " ExceptionControlada"));
								return;
							}
						}

						// For tasks that are not single, the string copy is replaced with the
						// final document, which now includes the seal and any addendas.
						if (!tareaUnica) {
							archivo.setPreCFDI(edit.getStringOfDoc(false));
						}


						if (archivo.isSectorPrimario()) {
							// createNameCFDI is given the path "Emisor.Rfc" or "Receptor.Rfc" and
							// returns a name ending in .xml. Stripping that suffix leaves the
							// value passed on as the RFC.
							String rfcEmisor = edit.createNameCFDI("Emisor.Rfc", prefijo).replace(".xml", "");
							String rfcReceptor = edit.createNameCFDI("Receptor.Rfc", prefijo).replace(".xml", "");
							archivo.setSignSectorPrimario(new SingXmlSat().generaSigAutoFactura(rfcEmisor, rfcReceptor, sellar));
						}

						// Serie and folio are read from the root of the current string copy. If
						// parsing fails, the map is empty and both values reach DATOS as null.
						Map<String, String> info = obtenerSerieFolio(archivo.getPreCFDI());
						docActual.setDATOS(new DATOS(archivo.getPathPreCFDI(), archivo.getCadenaOriginal(), info.get("SERIE"), info.get("FOLIO")));
						Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> PRE-CFDI: | %s |", sistemalog, usuariolog, archivo.getPreCFDI()));
						Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> CADENA ORIGINAL: | %s |", sistemalog, usuariolog, archivo.getCadenaOriginal()));

					} catch (ExceptionControlada e) {
						if (imprimirTraza)
							e.printStackTrace();
						docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
						Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Excepcion Controlada: %s %s", sistemalog, usuariolog, e.getClvError(), e.getInfoError()));
					} catch (ExceptionPocoEsperada e) {
						if (imprimirTraza) {
							if (e.getTrows() != null)
								e.getTrows().printStackTrace();
							else
								e.printStackTrace();
						}
						Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Excepcion poco Esperada: %s %s", sistemalog, usuariolog, e.getClvError(), e.getInfoError()));
						docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
					} catch (Exception e) {
						if (imprimirTraza)
							e.printStackTrace();
						// For unexpected exceptions the code is 0. The message is the cause's
						// message when there is a cause, otherwise the exception's own message.
						docActual.setERROR(new ArmaMsjException().armaMsjError(0, e.getCause() == null ? e.getMessage() : e.getCause().getMessage(), nombreTarea + " Exception"));
						Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Excepcion generica: %s", sistemalog, usuariolog, e.toString()));
					} finally {
						if (dialog != null) {
							dialog.avance = (int) (dialog.avance + totDoc / 2);
							dialog.docActual = i + 1;
						}
					}
					
				}else{
					
				// Varios documentos: cada uno se procesa en su propio hilo
				boolean huboError = false;
                // Work done on the loop thread before a worker is started. A failure here is
                // recorded on the document and no thread is started for it.
                try {


                    // Runs here, on the loop thread, because the worker threads never call
                    // existeEsquemaCadOrg. The template is therefore checked before any thread
                    // needs it.
                    if (!validaRet.equals(archivo.getDatos().getcO_nombre())) {
                        trans.existeEsquemaCadOrg(archivo.getDatos().getcO_carpeta(), archivo.getDatos().getcO_nombre(), archivo.getDatos().getcO_url());
                        validaRet = archivo.getDatos().getcO_nombre();

                    }

                    // Al llegar al maximo de hilos se espera a que terminen los activos
                    if (countThreads >= AllTareasSingleton.getUnicaInstancia().getThreadsMax()) {
                        // Busy-waits in steps of 30 ms until no registered thread is active, then
                        // resets the count. With a maximum of 4, documents 1 to 4 raise the count
                        // to 4. Document 5 waits for all of them, resets the count to 0 and starts
                        // its own thread without counting it.
                        countThreads = 0;
                        while (AllTareasSingleton.getUnicaInstancia().verificadorMas(null))
                            try {
                                Thread.sleep(30);
                            } catch (InterruptedException e) {
                                if (imprimirTraza)
                                    e.printStackTrace();
                            }
                    } else {
                        countThreads++;
                    }


                    // Returning here skips the wait and sort at the end, while threads already
                    // started keep running and inserting their documents.
                    if (dialog != null) {
                        dialog.avance = (int) (dialog.avance + totDoc / 2);
                        if (dialog.getSwingWorker().isCancelled()) {
                            respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea + " ExceptionControlada"));
                            return;
                        }
                    }

                } catch (ExceptionPocoEsperada e) {
                    if (imprimirTraza) {
                        if (e.getTrows() != null)
                            e.getTrows().printStackTrace();
                        else
                            e.printStackTrace();
                    }
                    docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
                    huboError = true;
                } catch (Exception e) {
                    if (imprimirTraza)
                        e.printStackTrace();
                    docActual.setERROR(new ArmaMsjException().armaMsjError(0, e.getCause() == null ? e.getMessage() : e.getCause().getMessage(), nombreTarea + " Exception"));
                    huboError = true;
                }

                if(huboError){
                    insertaSinchonizadamente(docActual);
                    if (dialog != null) {
                        try {
                            // avances returns the new shared progress value. Failures while
                            // updating the dialog are ignored so they cannot stop the loop.
                            dialog.avance = (int) AllTareasSingleton.getUnicaInstancia().avances(totDocCopia / 2, false);
                            dialog.docActual = dialog.docActual +1;
                        } catch (Exception ee) {
                        }
                    }
                    continue;
                }
                

                try {


                    // Final copy of docActual for the thread, because the loop reassigns docActual
                    // on the next pass.
                    final DOCUMENTO docActualHilo = docActual;
                    // Registers an active thread before start(). The thread's inner finally calls
                    // verificadorMas(false), so the polling loops with null see it finish even
                    // when the thread fails.
                    AllTareasSingleton.getUnicaInstancia().verificadorMas(true);
                    new Thread() {
                        public void run() {
                            try {
                                // Each thread gets its own template helper and utility object, so
                                // threads do not share the instance's trans, edit or prefijo.
                                PlantillasTransformaciones transHilo = new PlantillasTransformaciones();
                                UtilidadesTGenerar utilTG = new UtilidadesTGenerar();
                                try {
                                    // There is no existence check in this path. Any read failure
                                    // is reported as error 1013 with the base file path.
                                    archivo.setCfdibase(new String(Files.readAllBytes(Paths.get(archivo.getPathCFDIbase())), StandardCharsets.UTF_8));
                                } catch (Exception e) {
                                    throw new ExceptionControlada(1013, archivo.getPathCFDIbase());
                                }

                                switch (archivo.getTipo()) {
                                    case "cfdi32":
                                        {
                                            archivo.setPreCFDI(DocumentosSingleton.getUnicaInstancia().calculaCfdi32(archivo.getCfdibase()) );
                                            break;
                                        }
                                    case "cfdi33":
                                        {
                                          archivo.setPreCFDI(DocumentosSingleton.getUnicaInstancia().calculaCfdi33(archivo.getCfdibase()) );
                                            break;
                                        }
                                    case "cfdi40":
                                        {
                                          archivo.setPreCFDI(DocumentosSingleton.getUnicaInstancia().calculaCfdi40(archivo.getCfdibase()) );
                                          break;
                                        }
                                    default:
                                        {
                                    archivo.setPreCFDI(transHilo.transformaXml(archivo.getCfdibase(), archivo.getDatos().getTransformacion()));
                                            break;
                                        }
                                }




                                // Each thread works on its own editor and a clone of the cached
                                // sealer, so concurrent documents never write into the same DOM or
                                // sealer.
                                EditXML editHilo = new EditXML(archivo.getPreCFDI());
								SellarSencillo sellarHilo = sellar.clonarDatos();
								
                                String prefijoHilo = editHilo.obtenerPrefijo();
                                boolean contieneAddendasHilo = false;

                                if (archivo.getCfdibase().contains("<Transformaciones>")) {
                                    // contieneAddendasHilo is still false when passed in. The real
                                    // value is read back from isContieneAddendas afterwards, and
                                    // only when a Transformaciones block exists.
                                    if (utilTG.procesoComplementos(archivo.getCfdibase(), transHilo, editHilo, prefijoHilo, imprimirTraza, contieneAddendasHilo))
                                        archivo.setPreCFDI(editHilo.getStringOfDoc(false));
                                    contieneAddendasHilo = utilTG.isContieneAddendas();
                                }

                                // On cancellation, this thread marks its own document and returns.
                                // The finally block below still inserts the document and releases
                                // the counter.
                                if (dialog != null) {
                                    dialog.avance = (int) AllTareasSingleton.getUnicaInstancia().avances(totDocCopia / 2, false);
                                    if (dialog.getSwingWorker().isCancelled()) {
                                        docActualHilo.setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea + " ExceptionControlada"));
                                        return;
                                    }
                                }



                                // The same type dispatch as the inline path. Here cfdi32 is also
                                // re-serialized from the thread's editor before its original
                                // string is computed.
                                switch (archivo.getTipo()) {
                                    case "cfdi32":
                                        {
											archivo.setPreCFDI(editHilo.getStringOfDoc(false));
                                            archivo.setCadenaOriginal(DocumentosSingleton.getUnicaInstancia().calculaCO_32(archivo.getPreCFDI()) );
                                            break;
                                        }
                                    case "cfdi33":
                                        {
											utilTG.setDataAndNameXML(archivo, "", sellarHilo.getSerialNumber(), sellarHilo.getCertificadoB64(), true, editHilo, prefijoHilo, tarea, sellarHilo);
											archivo.setPreCFDI(editHilo.getStringOfDoc(false));
                                            archivo.setCadenaOriginal(DocumentosSingleton.getUnicaInstancia().calculaCO_33(archivo.getPreCFDI()) );
                                            break;
                                        }
                                    case "cfdi40":
                                        {
                                          utilTG.setDataAndNameXML(archivo, "", sellarHilo.getSerialNumber(), sellarHilo.getCertificadoB64(), true, editHilo, prefijoHilo, tarea, sellarHilo);
                                          archivo.setPreCFDI(editHilo.getStringOfDoc(false));
                                          archivo.setCadenaOriginal(DocumentosSingleton.getUnicaInstancia().calculaCO_40(archivo.getPreCFDI()) );
                                          break;
                                        }
                                    case "RetencionesV10":
                                        {
											utilTG.setDataAndNameXML(archivo, "", sellarHilo.getSerialNumber(), sellarHilo.getCertificadoB64(), true, editHilo, prefijoHilo, tarea, sellarHilo);
											archivo.setPreCFDI(editHilo.getStringOfDoc(false));
                                            archivo.setCadenaOriginal(transHilo.transCadOrig(archivo.getPreCFDI(), archivo.getDatos().getcO_carpeta(), archivo.getDatos().getcO_nombre()));
                                            break;
                                        }
                                    case "RetencionesV20":
                                        {
                                            utilTG.setDataAndNameXML(archivo, "", sellarHilo.getSerialNumber(), sellarHilo.getCertificadoB64(), true, editHilo, prefijoHilo, tarea, sellarHilo);
                                            archivo.setPreCFDI(editHilo.getStringOfDoc(false));
                                            archivo.setCadenaOriginal(transHilo.transCadOrig(archivo.getPreCFDI(), archivo.getDatos().getcO_carpeta(), archivo.getDatos().getcO_nombre()));
                                            break;
                                        }
                                    default:
                                        {
                                            archivo.setCadenaOriginal(transHilo.transCadOrig(archivo.getPreCFDI(), archivo.getDatos().getcO_carpeta(), archivo.getDatos().getcO_nombre()));
                                            break;
                                        }
                                }





                                // Writes the seal with the thread's clone, which also sets the
                                // output path and runs the RFC check.
                                utilTG.setDataAndNameXML(archivo, sellarHilo.selloCase(archivo.getCadenaOriginal(),archivo.getDatos().getTypeDigest()),
                                        sellarHilo.getSerialNumber(), sellarHilo.getCertificadoB64(), false, editHilo, prefijoHilo, tarea, sellarHilo);


                                // Only the thread that wins soyElPrimero(false) saves and
                                // validates against the schemas. The others save with the
                                // configured indentation unless addendas follow, in which case the
                                // save after the addendas writes the file.
                                if (!archivo.isSchema() && !contieneAddendasHilo) {
                                    editHilo.saveToFile(archivo.getPathPreCFDI(), identar);
                                } else {
                                    if (archivo.isSchema()) {
										// Solo el primer hilo valida contra los esquemas
										if(AllTareasSingleton.getUnicaInstancia().soyElPrimero(false)){
                                        editHilo.saveToFile(archivo.getPathPreCFDI(), true);
                                        String result = "";
                                        try {
                                            result = new Esquema().validaAllEsquemas(editHilo.getDoc(), "esquemas", archivo.getPathPreCFDI(), false);
                                        } catch (ExceptionAlerta ea) {
                                            docActualHilo.setALERTA(ea.getInfoError());
                                        }

                                        if (!result.isEmpty())
                                            throw new ExceptionControlada(1028, result);
										}else if(!contieneAddendasHilo)
											editHilo.saveToFile(archivo.getPathPreCFDI(), identar);
                                    }

                                    if (contieneAddendasHilo) {

                                        utilTG.procesaAddendas(archivo, transHilo, editHilo, prefijoHilo, tareaUnica);
                                        editHilo.saveToFile(archivo.getPathPreCFDI(), true);
                                    }
                                }

                                // In this path the final string is serialized with identar, while
                                // the inline path uses false.
                                if (!tareaUnica)
                                    archivo.setPreCFDI(editHilo.getStringOfDoc(identar));
								
                                Map<String, String> info = obtenerSerieFolio(archivo.getPreCFDI());

                                docActualHilo.setDATOS(new DATOS(archivo.getPathPreCFDI(), archivo.getCadenaOriginal(), info.get("SERIE"), info.get("FOLIO")));


                            } catch (ExceptionControlada e) {
                                if (imprimirTraza)
                                    e.printStackTrace();
                                docActualHilo.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
                            } catch (ExceptionPocoEsperada e) {
                                if (imprimirTraza) {
                                    if (e.getTrows() != null)
                                        e.getTrows().printStackTrace();
                                    else
                                        e.printStackTrace();
                                }
                                docActualHilo.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
                            } catch (Exception e) {
                                if (imprimirTraza)
                                    e.printStackTrace();
                                docActualHilo.setERROR(new ArmaMsjException().armaMsjError(0, e.getCause() == null ? e.getMessage() : e.getCause().getMessage(), nombreTarea + " Exception"));
                            } finally {
                                try {
                                    insertaSinchonizadamente(docActualHilo);
                                    if (dialog != null) {
                                        dialog.avance = (int) AllTareasSingleton.getUnicaInstancia().avances(totDocCopia / 2, false);
                                        dialog.docActual = dialog.docActual + 1;
                                    }
                                } catch (Exception e) {
                                } finally {
                                    AllTareasSingleton.getUnicaInstancia().verificadorMas(false);
                                }

                            }


                        }
                    }.start();
                } catch (Exception e) {
                    if (imprimirTraza)
                        e.printStackTrace();
                    if (docActual != null) {
                        docActual.setERROR(new ArmaMsjException().armaMsjError(0, e.getCause() == null ? e.getMessage() : e.getCause().getMessage(), nombreTarea + " Exception"));
                        insertaSinchonizadamente(docActual);
                    }
                }
				}
            }

            Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Es un documento", sistemalog, usuariolog));
			
			// Espera a que terminen los hilos y ordena los documentos por numero
			if (totalDocs != 1) {
				// Polls every 30 ms until the shared counter reports no active thread. The extra
				// one-second pause follows before the collected list is read.
				while (AllTareasSingleton.getUnicaInstancia().verificadorMas(null)) {
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						if (imprimirTraza)
							e.printStackTrace();
					}
				}

				try {
					Thread.sleep(1000);
				} catch (Exception e) {

				}


				// Threads insert in completion order. Null entries are dropped and the rest are
				// sorted by number. For example, finish order 3, 1, 2 becomes 1, 2, 3 before the
				// list is replaced in place.
				List<DOCUMENTO> ordenado = new ArrayList<DOCUMENTO>();

				int docs = respuesta.getDOCUMENTOS().getDOCUMENTO().size();
				Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Numero de documentos: %d", sistemalog, usuariolog, docs));


				for (DOCUMENTO documento : respuesta.getDOCUMENTOS().getDOCUMENTO()) {
					if (documento != null) {
						ordenado.add(documento);
					}
				}
				ordenado.sort(Comparator.comparingInt(DOCUMENTO::getNumero));
				respuesta.getDOCUMENTOS().getDOCUMENTO().clear();
				respuesta.getDOCUMENTOS().getDOCUMENTO().addAll(ordenado);


				Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Numero de documentos final: %d", sistemalog, usuariolog, respuesta.getDOCUMENTOS().getDOCUMENTO().size()));
			}
        } catch (ExceptionControlada e) {
            if (imprimirTraza)
                e.printStackTrace();
            respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
            Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Excepcion controlada: %s %s", sistemalog, usuariolog, e.getClvError(), e.getInfoError()));
        } catch (ExceptionPocoEsperada e) {
            if (imprimirTraza) {
                if (e.getTrows() != null)
                    e.getTrows().printStackTrace();
                else
                    e.printStackTrace();
            }
            respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
            Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Excepcion poco esperada: %s %s", sistemalog, usuariolog, e.getClvError(), e.getInfoError()));
        } catch (Exception e) {
            if (imprimirTraza)
                e.printStackTrace();
            // Unlike the per-document handlers, this one uses only the exception's own message,
            // not its cause's.
            respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(0, e.getMessage(), nombreTarea + " Exception"));
            Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Excepcion Generica: %s", sistemalog, usuariolog, e.toString()));
        }

    }

    /**
     * Rewrites the CadPago attribute of the first pago10:Pago element so each '|' becomes the
     * character reference &#124;. It returns the rewritten XML, or "" when there is no such
     * element, no non-empty attribute, or any error.
     */
    public String verificarCadPago (String xmlStr){

        String res = "";

        try {
            XMLParser parser = new XMLParser();
            Document xml = parser.StringtoDOM(xmlStr);
            NodeList nlist = xml.getElementsByTagName("pago10:Pago");

            if (nlist != null && nlist.item(0) != null) {

                Node n = nlist.item(0);
                String cadpago = "";

                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) n;
                    cadpago = el.getAttribute("CadPago");

                    if (cadpago != null && !cadpago.isEmpty()) {
                        // The serializer escapes the '&' of the inserted text. For example, "a|b"
                        // is set as "a&#124;b", written out as "a&amp;#124;b", and then turned
                        // back to "a&#124;b" by the replaceAll below.
                        String v = "&#124;";
                        cadpago = cadpago.replace("|", v);
                        el.setAttribute("CadPago", cadpago);

                        xmlStr = parser.DOMtoString(xml, true, false);
                        xmlStr = xmlStr.replaceAll("&amp;#124;", "&#124;");
                        res = xmlStr;
                    }
                }
            }

            // The logged text is the input unchanged whenever no rewrite happened.
            Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> XML cadpago: | %s |", sistemalog, usuariolog, xmlStr));
        }catch (Exception e){
            Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> verificarCadPago:", sistemalog, usuariolog));
            Bitacora.escribeError(e.toString());
        }

        return res;
    }

    /**
     * Inserts the complements and concept complements declared in the base file's Transformaciones
     * block into edit, and records whether addendas are declared. It returns true when either
     * complement section is present. It needs edit, prefijo and trans to be ready, so it is called
     * only from the inline path.
     */
    public boolean procesoComplementos(DataDocumento archivo) throws ExceptionPocoEsperada {
        boolean contieneComplementos = false;
        // The slice runs from "<Transformaciones>" to the end of its closing tag. The closing tag
        // is 19 characters long, hence the + 19.
        String transformaciones = archivo.getCfdibase().substring(archivo.getCfdibase().indexOf("<Transformaciones>"), archivo.getCfdibase().indexOf("</Transformaciones>") + 19);
        Transformaciones xmlTrans = new SerializacionXmlTareas().obtenerTransformaciones(transformaciones);
        if (xmlTrans.getComplementos() != null) {
            List<DiccionarioTrans.Complementos.Complemento> listComple = DiccionarioSingleton.getUnicaInstancia().getDiccionarioTrans().getComplementos().getComplemento();
            DiccionarioTrans.Complementos.Complemento dicCom = null;
            for (Transformaciones.Complementos.Complemento element : xmlTrans.getComplementos().getComplemento()) {
                boolean esNomina = false;
                // Only name "Nomina" with version "1.2" takes the special dictionary entry and
                // calculator. Every other name and version is looked up in the general dictionary.
                if (element.getNombre().equals("Nomina") && element.getVersion().equals("1.2"))
                    esNomina = true;

                try {
                    if(esNomina)
                        dicCom = DocumentosSingleton.getUnicaInstancia().getDicComNomina();
                    else
                        dicCom = listComple.get(listComple.indexOf(new DiccionarioTrans.Complementos.Complemento(element.getNombre(), element.getVersion())));
                } catch (Exception e) {
                    Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> No se encontro el complemento especificado en el diccionario, favor de actualizar el CT.jar", sistemalog, usuariolog));
                    throw new ExceptionPocoEsperada(1042, "No se encontro el Complemento especificado en el diccionario, favor de actualizar el C2kTareas.jar", e);
                }
                try {
                    String comple = "";
					if (esNomina)
                        comple = DocumentosSingleton.getUnicaInstancia().calculaComNom(archivo.getCfdibase()) ;
                    else
                        comple = trans.transformaXml(archivo.getCfdibase(), dicCom.getPlantilla().replace("\\", File.separator));
				
                    // Each complement adds its namespace, its transformed node without line breaks
                    // under prefijo + "Complemento", and its schema location.
                    edit.insertNameSpace(dicCom.getNamespace());
                    edit.insertComplemento(prefijo + "Complemento", comple.replaceAll("[\n\r]", ""));
                    edit.addSchemaLocation(dicCom.getSchemaLocation());
                } catch (ExceptionPocoEsperada e) {
                    if (imprimirTraza)
                        e.printStackTrace();
                    throw new ExceptionPocoEsperada(e.getClvError(), "Error al Procesar Complemento. " + e.getInfoError(), e.getTrows());
                }
            }
            contieneComplementos = true;
        }

        if (xmlTrans.getComplementosConcepto() != null) {
            List<DiccionarioTrans.ComplementosConcepto.ComplementoConcepto> listComCon = DiccionarioSingleton.getUnicaInstancia().getDiccionarioTrans().getComplementosConcepto().getComplementoConcepto();
            DiccionarioTrans.ComplementosConcepto.ComplementoConcepto dicComCon = null;
            // Collects the part numbers of all concept complements. Only the first transformed
            // text is kept, and it is inserted once with the full list. For example, entries for
            // parts 1 and 3 give one node and the list [1, 3].
            String nodos = "";
            List<Integer> lista_partidas = new ArrayList<>();
            for (Transformaciones.ComplementosConcepto.ComplementoConcepto element : xmlTrans.getComplementosConcepto().getComplementoConcepto()) {
                try {
                    dicComCon = listComCon.get(listComCon.indexOf(new DiccionarioTrans.ComplementosConcepto.ComplementoConcepto(element.getNombre(), element.getVersion())));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new ExceptionPocoEsperada(1042, "No se encontro el Complemento Concepto especificado en el diccionario, favor de actualizar el C2kTareas.jar", e);
                }
                try {
                    String comple = trans.transformaXml(archivo.getCfdibase(), dicComCon.getPlantilla().replace("\\", File.separator));
                    nodos = nodos.isEmpty() ? comple : nodos;
                    lista_partidas.add(Integer.valueOf(element.getPartida()));
                } catch (ExceptionPocoEsperada e) {
                    throw new ExceptionPocoEsperada(e.getClvError(), "Error al Procesar Complemento Concepto. " + e.getInfoError(), e.getTrows());
                }
            }
            edit.insertComplementoPartidaV2(prefijo + "Conceptos", nodos, lista_partidas, prefijo);

            // Namespace and schema location come from the dictionary entry matched last in the
            // loop.
            edit.insertNameSpace(dicComCon.getNamespace());
            edit.addSchemaLocation(dicComCon.getSchemaLocation());

            contieneComplementos = true;
        }

        // Only records whether addendas are declared. They are inserted later by procesaAddendas,
        // after sealing.
        if (xmlTrans.getAddendas() != null)
            contieneAddendas = true;
        else
            contieneAddendas = false;
        return contieneComplementos;
    }


    /**
     * Transforms each declared addenda with its dictionary template and inserts it under prefijo +
     * "Addenda". The position code of each entry chooses where its namespace and schema location
     * go. It assumes an Addendas section exists, which ejecutaInterfaz ensures by calling it only
     * when contieneAddendas is true.
     */
    public void procesaAddendas(DataDocumento archivo) throws ExceptionPocoEsperada {
        String transformaciones = archivo.getCfdibase().substring(archivo.getCfdibase().indexOf("<Transformaciones>"), archivo.getCfdibase().indexOf("</Transformaciones>") + 19);
        Transformaciones xmlTrans = new SerializacionXmlTareas().obtenerTransformaciones(transformaciones);
        // For tasks that are not single, the sealed document is kept before any addenda is added.
        if (!tareaUnica) {
            archivo.setPreCFDIsinAdendas(edit.getStringOfDoc(false));
        }
        List<DiccionarioTrans.Addendas.Addenda> listAdde = DiccionarioSingleton.getUnicaInstancia().getDiccionarioTrans().getAddendas().getAddenda();
        DiccionarioTrans.Addendas.Addenda dicAddenda = null;
        for (Transformaciones.Addendas.Addenda element : xmlTrans.getAddendas().getAddenda()) {
            try {
                // A missing dictionary entry makes get fail on index -1, which becomes error 1044.
                dicAddenda = listAdde.get(listAdde.indexOf(new DiccionarioTrans.Addendas.Addenda(element.getNombre(), element.getVersion())));
            } catch (Exception e) {
                Bitacora.escribeError(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> No se encontro la Addenda especificada en el diccionario, favor de actualizar el jar CT.jar:", sistemalog, usuariolog));
                throw new ExceptionPocoEsperada(1044, "No se encontro la Addenda especificada en el diccionario, favor de actualizar el ZIP de C2kTareas", e);
            }

            String addenda = "";

            // Templates ending "2.0).xsl" use the 2.0 transformer. Those ending "-2.0).xsl" also
            // turn each "[C2K]" marker into a line break and keep line breaks at insertion. All
            // others lose their line breaks.
            if (dicAddenda.getPlantilla().endsWith("2.0).xsl")) {
                addenda = trans.transformaXml20(archivo.getCfdibase(), dicAddenda.getPlantilla().replace("\\", File.separator));
                if (dicAddenda.getPlantilla().endsWith("-2.0).xsl")) {
                    addenda = addenda.replace("[C2K]", "\n");
                }
            } else {
                addenda = trans.transformaXml(archivo.getCfdibase(), dicAddenda.getPlantilla().replace("\\", File.separator));
            }

            // A result containing "<html" is skipped and nothing is inserted for that addenda.
            if (addenda.contains("<html"))
                continue;

            try {
                if (dicAddenda.getEliminaNamespace() == 1)
                    addenda = addenda.replace(dicAddenda.getNamespace(), "");


                String addnda = dicAddenda.getPlantilla().endsWith("-2.0).xsl") ? addenda : addenda.replaceAll("[\n\r]", "");
                Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Adendda | %s |", sistemalog, usuariolog, addnda));
                Bitacora.escribeLog(String.format("[TareaGenerar] ejecutaInterfaz (%s - %s) -> Bandera adendda: %s", sistemalog, usuariolog, addnda));
                // Text after the first '>' must be non-empty for the addenda to be inserted. For
                // example, "<x/>" leaves "" and is skipped. A text with no '>' is kept whole,
                // because indexOf gives -1 and substring(0) returns everything.
                String flag = addnda.substring(addnda.indexOf(">") + 1);
                if (flag != null && !flag.isEmpty()) {
                    switch (dicAddenda.getPosicion()) {
                      case 0:
                          edit.insertNodo(prefijo + "Addenda", addnda);
                          break;
                      case 1:


                          // Position 1 puts the namespace and schema location on the document
                          // itself. EliminarXsi 2 also removes the xsi declaration from prefijo +
                          // "Comprobante" before the node is inserted.
                          edit.insertNameSpace(dicAddenda.getNamespace());
                          edit.addSchemaLocation(dicAddenda.getSchemaLocation());


                          // A missing EliminarXsi value is read as -1, so neither special case
                          // applies.
                          int xsi = dicAddenda.getEliminarXsi() != null? dicAddenda.getEliminarXsi():-1;
                          if (xsi == 2) {
                              edit.removeNameSpace("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", prefijo + "Comprobante");
                          }

                          edit.insertNodo(prefijo + "Addenda", (dicAddenda.getPlantilla().endsWith("-2.0).xsl") ? addenda : addenda.replaceAll("[\n\r]", "")));


                          break;
                      case 2:


                          // Position 2 edits the addenda's own root. A separate editor is created
                          // only when a namespace is missing from the text or a schema location is
                          // set. Otherwise the text goes in unchanged and the EliminarXsi handling
                          // below is skipped.
                          EditXML adde = null;
                          if (!dicAddenda.getNamespace().isEmpty()) {
                              if (!addenda.contains(dicAddenda.getNamespace())) {
                                  if (adde == null)
                                      adde = new EditXML(addenda);
                                  adde.insertNameSpace(dicAddenda.getNamespace());
                              }
                          }


                          if (!dicAddenda.getSchemaLocation().isEmpty()) {
                              if (adde == null)
                                  adde = new EditXML(addenda);
                              adde.addSchemaLocation(dicAddenda.getSchemaLocation());
                          }

                          if (adde != null) {
                              addenda = adde.getStringOfDoc(false);

                              if (dicAddenda.getEliminarXsi() != null) {
                                  if (dicAddenda.getEliminarXsi() == 1) {

                                      // Inserta el namespace propio despues del nombre del nodo raiz, saltando la declaracion XML
                                      String addendaSinEncoding = addenda;
                                      int terminaEncoding=0;
                                      if(addenda.contains("encoding=\""))
                                      {
                                          terminaEncoding = addenda.indexOf("?>")+2;
                                          addendaSinEncoding = addenda.substring(terminaEncoding,addenda.length());
                                      }


                                      // pos is the first space after the XML declaration, shifted
                                      // back into the full string. For "<r x=\"1\"/>" with no
                                      // declaration, pos is 2, so the c2k declaration lands
                                      // between "<r" and " x=\"1\"/>".
                                      int pos = addendaSinEncoding.indexOf(" ");

                                      if (terminaEncoding!=0)
                                          pos+=terminaEncoding;

                                      addenda = addenda.substring(0, pos) + " xmlns:c2k=\"http://www.empresa.example\" " + addenda.substring(pos, addenda.length());


                                  } else if (dicAddenda.getEliminarXsi() == 2) {
                                      if (addenda.contains("xmlns:xsi")) {
                                          addenda = addenda.replace("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
                                      }
                                  }
                              }

                          }


                          edit.insertNodo(prefijo + "Addenda", dicAddenda.getPlantilla().endsWith("-2.0).xsl") ? addenda : addenda.replaceAll("[\n\r]", ""));
                          break;
                      case 3:

                          // Position 3 inserts first and then edits the Addenda element itself.
                          // Its namespace is added only if the text does not already contain it,
                          // and the xsi handling also targets the Addenda element.
                          edit.insertNodo(prefijo + "Addenda", dicAddenda.getPlantilla().endsWith("-2.0).xsl") ? addenda : addenda.replaceAll("[\n\r]", ""));
                          if (!dicAddenda.getNamespace().isEmpty()) {
                              if (!addenda.contains(dicAddenda.getNamespace()))
                                  edit.insertNameSpace(dicAddenda.getNamespace(), prefijo + "Addenda");
                          }


                          if (!dicAddenda.getSchemaLocation().isEmpty()) {
                              edit.addSchemaLocation(dicAddenda.getSchemaLocation(), prefijo + "Addenda");
                          }

                          if (dicAddenda.getEliminarXsi() != null) {

                              if (dicAddenda.getEliminarXsi() == 1) {
                                  edit.insertNameSpace("xmlns:c2k=\"http://www.empresa.example\"", prefijo + "Addenda");
                              } else if (dicAddenda.getEliminarXsi() == 2) {
                                  edit.removeNameSpace("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", prefijo + "Addenda");
                              }
                          }
                          break;
                      case 4:
                          // Position 4 goes through insertNodoText instead of insertNodo. Any
                          // unknown position behaves like position 0.
                          edit.insertNodoText(prefijo + "Addenda", dicAddenda.getPlantilla().endsWith("-2.0).xsl") ? addenda : addenda.replaceAll("[\n\r]", ""));
                          break;
                      default:
                          edit.insertNodo(prefijo + "Addenda", dicAddenda.getPlantilla().endsWith("-2.0).xsl") ? addenda : addenda.replaceAll("[\n\r]", ""));
                          break;
                    }
                }
            } catch (ExceptionPocoEsperada e) {
                // Errors from insertion keep their code, with a prefix added to the message.
                throw new ExceptionPocoEsperada(e.getClvError(), "Error al Procesar Addenda. " + e.getInfoError(), e.getTrows());
            }
        }

    }


    /**
     * Writes the certificate number and certificate on the first prefijo + getNodoPadre() element,
     * under the attribute names configured in the document data; an empty name skips that
     * attribute. With corto true it stops there, which is how callers prepare for the original
     * string. Otherwise it also writes the seal, sets the output path and checks the RFC. That
     * element must exist in the pre document.
     */
    public void setDataAndNameXML(DataDocumento archivo, String sello, String noCert, String cert, boolean corto) throws ExceptionPocoEsperada {
        Bitacora.escribeLog(String.format("[TareaGenerar] setDataAndNameXML (%s - %s) -> Es un documento, ya calculo el sello, ahora asigno atributos al CFDI.", sistemalog, usuariolog));
        Node nNode;
        Element eElement;
        nNode = edit.getDoc().getElementsByTagName(prefijo + archivo.getDatos().getNodoPadre()).item(0);
        eElement = (Element) nNode;

        if (archivo.getDatos().getNoCert() != null && !archivo.getDatos().getNoCert().isEmpty())
            eElement.setAttribute(archivo.getDatos().getNoCert(), noCert);

        if (archivo.getDatos().getCert() != null && !archivo.getDatos().getCert().isEmpty())
            eElement.setAttribute(archivo.getDatos().getCert(), cert);

        if (corto)
            return;

        if (archivo.getDatos().getSello() != null && !archivo.getDatos().getSello().isEmpty())
            eElement.setAttribute(archivo.getDatos().getSello(), sello);

        // The output file sits in the base file's directory, with a name built by createNameCFDI
        // from getNombrePre().
        archivo.setPathPreCFDI(new File(archivo.getPathCFDIbase()).getParentFile().getAbsolutePath() + File.separator + edit.createNameCFDI(archivo.getNombrePre(), prefijo));


        // Verifica que el RFC del certificado coincida con el del XML
        if (!tarea.getRfcEmisor().isEmpty()) {
            // getRfcEmisor holds an element name and an attribute name separated by a dot, such as
            // "Emisor.Rfc", so it must contain a dot. A name that already has ':' is used as is;
            // otherwise prefijo is added in front.
            String[] nameNodos = tarea.getRfcEmisor().split("\\.");
            if (nameNodos[0].contains(":"))
                nNode = edit.getDoc().getElementsByTagName(nameNodos[0]).item(0);
            else
                nNode = edit.getDoc().getElementsByTagName((prefijo + nameNodos[0])).item(0);
            String value = "";
            if (nNode != null) {
                eElement = (Element) nNode;
                value = eElement.getAttribute(nameNodos[1]);
                // The check is skipped when the element is missing or the attribute is empty.
                // Otherwise the two values are compared case-insensitively, and a mismatch gives
                // error 1027 with both values.
                if (!value.isEmpty()) {
                    if (!sellar.getRfc().toUpperCase().equals(value.toUpperCase())) {
						Bitacora.escribeError("CSD="+sellar.getRfc().toUpperCase()+" XML="+value.toUpperCase());
                        throw new ExceptionPocoEsperada(1027, "CSD=" + sellar.getRfc().toUpperCase() + ", XML=" + value.toUpperCase());
                    }
                }

            }
        }
    }

    /**
     * Locks on this instance. Every worker thread calls it on the same outer instance, so
     * concurrent adds to the shared list happen one at a time.
     */
    public synchronized void insertaSinchonizadamente(DOCUMENTO docActual) {
        respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);
    }


    /**
     * Replaces both paths in tarea with the paths of the copies, so later reads and the sealer
     * cache key use the copies.
     */
    public void creaCopiasSellado() throws ExceptionPocoEsperada {
        Archivos util = new Archivos(true);
        tarea.setArchivoKey(util.creaCopias(tarea.getArchivoKey()));
        tarea.setArchivoCer(util.creaCopias(tarea.getArchivoCer()));
    }

    public RESPUESTA getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(RESPUESTA respuesta) {
        this.respuesta = respuesta;
    }

    public boolean isContieneAddendas() {
        return contieneAddendas;
    }

    public boolean isTareaUnica() {
        return tareaUnica;
    }

    public void setTareaUnica(boolean tareaUnica) {
        this.tareaUnica = tareaUnica;
    }

    /**
     * Builds the output from respuesta through the parent's overload and then always clears the
     * state, even if building throws. After this the instance needs setTarea and setRespuesta
     * before it can run again.
     */
    @Override
    public String construyeIni() {
        try {
            return construyeIni(respuesta);
        } finally {
            limpiarMem();
        }
    }

    /**
     * Drops references to the task, response and editor. The sealer reference is dropped only when
     * isClone() reports true, so the cached sealer stays referenced.
     */
    public void limpiarMem() {
        tarea = null;
        respuesta = null;
        edit = null;
        if(sellar != null)
            if(sellar.isClone())
                sellar = null;
        prefijo = "";
    }

    /**
     * Giving a dialog turns on progress updates and cancellation checks throughout
     * ejecutaInterfaz.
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

    public DataGenerar getTarea() {
        return tarea;
    }

    public void setTarea(DataGenerar tarea) {
        this.tarea = tarea;
    }

    /**
     * Reads serie and folio from the first child of the parsed document, preferring "Serie" and
     * "Folio" and falling back to the lower-case names. A missing attribute gives "". A parse
     * failure or null leaves the map empty, so get returns null for both keys.
     */
    private Map<String, String> obtenerSerieFolio(String xml) {
        Map<String, String> valores = new HashMap<>();
        XMLParser parser = new XMLParser();
        try {
            Document doc = parser.StringtoDOM(xml);
            Node padre = doc.getFirstChild();
            Element el = (Element) padre;
            String serie = (el.getAttribute("Serie")).isEmpty() ? el.getAttribute("serie") : el.getAttribute("Serie");
            String folio = el.getAttribute("Folio").isEmpty() ? el.getAttribute("folio") : el.getAttribute("Folio");
            valores.put("SERIE", serie);
            valores.put("FOLIO", folio);
        } catch (FilesException fi) {
            Bitacora.escribeError(String.format("[TareaGenerar] obtenerSerieFolio (%s - %s) -> Error al obtener serie/folio. Detalle:", sistemalog, usuariolog));
            Bitacora.escribeError(fi.toString());
        }catch (NullPointerException n){
            Bitacora.escribeError(String.format("[TareaGenerar] obtenerSerieFolio (%s - %s) -> algo salio null", sistemalog, usuariolog));
            Bitacora.escribeError(n.toString());
        }
        return valores;
    }

}
