/*
 * Publishes a batch of documents to a remote service and records a per-document outcome in a
 * shared RESPUESTA object. A caller sets the task data and the response first, optionally a
 * progress dialog, and then runs ejecutaInterfaz, which picks the client and endpoint, validates
 * the task, and loops over the documents. Each document is Base64-encoded from disk (its XML and
 * an optional PDF), sent either as a publication or as a cancellation, and the reply is parsed.
 * Document-level failures are written onto that document and the loop continues, while setup
 * failures go to the general error. construyeIni turns the response into its output text and then
 * clears the held state.
 */
package com.c2k.principal;

import com.c2k.contextos.AllWebServices;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataDocumento;
import com.c2k.data.DataGenerar;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.respuestaPublicar.RespuestaPublicarCfdi;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.wsdls.PublicarEnC2K;
import com.talrerel.CTConfigConstantes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.Base64;

public class TareaPublicar extends ImplementsTarCom {

    /**
     * When true, every caught exception prints its stack trace before being turned into an error
     * message.
     */
    private boolean imprimirTraza = false;
    private DataGenerar tarea;
    private RESPUESTA respuesta = null;
    /**
     * Static label appended to every error's origin text, followed by the exception kind, for
     * example "TareaPublicar ExceptionControlada".
     */
    private static String nombreTarea = "TareaPublicar";
    private BarraProgreso dialog = null;
    private PublicarEnC2K wsdlClient = null;
    /**
     * Chooses between the client shared through the AllWebServices single instance and a new
     * PublicarEnC2K created on each run.
     */
    private boolean turbo = false;
    private CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl = null;

    /**
     * Leaves tarea and respuesta null, so setTarea and setRespuesta must be called before
     * ejecutaInterfaz.
     */
    public TareaPublicar(boolean turbo) {
        this.turbo = turbo;
    }

    public TareaPublicar(DataGenerar tarea, boolean imprimirTraza) {
        this.tarea = tarea;
        this.imprimirTraza = imprimirTraza;
    }

    @Override
    public void validaInterfaz() throws ExceptionControlada {
        if (tarea.getUsuario() == null || tarea.getUsuario().isEmpty()
                || tarea.getUsuario().length() < 2) {
            throw new ExceptionControlada(1032, "Es necesario indicar el Usuario que requiere el receptor.");
        } else if (tarea.getPassReceptor() == null || tarea.getPassReceptor().isEmpty()
                || tarea.getPassReceptor().length() < 2) {
            throw new ExceptionControlada(1033, "Es necesario indicar la Contraseña que requiere el receptor.");
        } else if (tarea.getDocumentos().size() == 0) {
            throw new ExceptionControlada(1004, "Es necesario indicar por le menos un Documento a Procesar");
        }
    }

    @Override
    public void ejecutaInterfaz() {
        try {
            if (dialog != null) {
                dialog.avance = dialog.avance + 2;
            }

            // Credentials and payloads are set on this client for each document, so a shared turbo
            // instance carries the values of the last document sent.
            if (turbo) {
                wsdlClient = AllWebServices.getUnicaInstancia().getPub();
            } else {
                wsdlClient = new PublicarEnC2K();
            }

            wsdlClient.setPassword(new ChuyCifrado().EDC2K2(tarea.getPassReceptor(), false));
            wsdlClient.setUsuario(tarea.getUsuario());

            // The receptor name is upper-cased, and the first matching branch wins, so
            // "RESPALDO46" maps to CENTOS46. "QUADRUMLOCAL" skips LOCALHOST because it contains
            // QUADRUM, and reaches its own branch. A name that matches none, such as
            // "OBVONOLOCAL", leaves wsdl null, and that null is what gets passed to the publish
            // calls.
            String nombrerec = tarea.getNombreReceptor().trim().toUpperCase();

            if (nombrerec.contains("46")) {
                wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.CENTOS46;
            } else if (nombrerec.contains("RESPALDO")) {
                wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.RESPALDO;
            } else if (nombrerec.contains("LOCAL") && !nombrerec.contains("OBVONO") && !nombrerec.contains("QUADRUM")) {
                wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.LOCALHOST;
            } else if (nombrerec.contains("C2KPRUEBASTEMPORAL")) {
                wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.C2KTEMPORAL;
            } else if (nombrerec.contains("VARIOSTESTS")) {
                wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.VARIOSTESTS;
            } else if (nombrerec.trim().contains("TIMBRADO")) {
                wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.TIMBRADO;
            } else if (nombrerec.contains("OBVONO") && !nombrerec.contains("LOCAL")) {
                wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.OBVONO;
            } else if (nombrerec.trim().contains("QUADRUMLOCAL")) {
                wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.QUADRUMLOCAL;
            }

            // A validation failure thrown here is caught by the outer ControlledException handler
            // and reported as the general error, so no document entries are created.
            validaInterfaz();

            if (dialog != null) {
                dialog.avance = dialog.avance + 4;
            }

            // With a dialog, totDoc stops being a count and becomes each document's share of the
            // remaining progress. For example, with avance at 6 and 3 documents, the share is
            // (99-6)/3 = 31, and 15 of it is added before the send and 15 in finally.
            int totDoc = tarea.getDocumentos().size();
            if (dialog != null) {
                int max = 99 - dialog.avance;
                totDoc = max / totDoc;
                dialog.docActual = 1;
            }

            SerializacionXmlTareas seri = new SerializacionXmlTareas();
            RespuestaPublicarCfdi respC2k;
            Base64.Encoder b64 = Base64.getEncoder();
            int i = -1;
            for (DataDocumento archivo : tarea.getDocumentos()) {
                DOCUMENTO docActual = null;
                try {
                    i++;
                    docActual = new DOCUMENTO();
                    // A document number of 0 is replaced by its zero-based position, so the third
                    // document with no number gets 2.
                    docActual.setNumero(archivo.getNumero() == 0 ? i : archivo.getNumero());
                    docActual.setReferencia(archivo.getXml());
                    // The entry is added before any check, so even a document that fails
                    // validation appears in the response carrying its error.
                    respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);

                    if (archivo.getXml().isEmpty()) {
                        throw new ExceptionControlada(1054, "En la publicacion se debe de indicar por lo menos el XML.");
                    } else if (!(new File(archivo.getXml())).exists()) {
                        throw new ExceptionControlada(1055, archivo.getXml());
                    }

                    wsdlClient.setCfXml(b64.encodeToString(Files.readAllBytes(Paths.get(archivo.getXml()))));
                    // The PDF is reset to empty on every document because the client is reused,
                    // which stops one document's PDF from being sent with the next. A PDF is
                    // attached only when its path is longer than 4 characters.
                    wsdlClient.setCfPdf("");

                    if (!archivo.getPdf().isEmpty() && archivo.getPdf().length() > 4) {
                        if (!(new File(archivo.getPdf())).exists()) {
                            throw new ExceptionControlada(1056, archivo.getPdf());
                        }
                        wsdlClient.setCfPdf(b64.encodeToString(Files.readAllBytes(Paths.get(archivo.getPdf()))));
                    }

                    // The C2K key is always sent with the fixed "INGNORA;" prefix.
                    wsdlClient.setClvC2K("INGNORA;" + archivo.getClaveC2K());

                    if (dialog != null) {
                        dialog.avance = dialog.avance + (totDoc / 2);
                        // On cancellation the current document gets error 1000 and the method
                        // returns. The finally block still runs and advances the progress, but the
                        // remaining documents get no entries.
                        if (dialog.getSwingWorker().isCancelled()) {
                            docActual.setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea + " ExceptionControlada"));
                            return;
                        }
                    }

                    //Ahora realizaremos la publicacion.
                    String resp = "";
                    try {
                        // Active documents are published, and inactive ones are sent as
                        // cancellations through a separate service call.
                        if (archivo.isActivo()) {
                            resp = wsdlClient.publicarEnC2k(wsdl);
                        } else {
                            resp = wsdlClient.publicarCancelacionC2k(wsdl);
                        }
                    } catch (ExceptionWSDL e) {
                        //Si no viene timbre se propaga el error; si viene, se usa como respuesta con alerta.
                        if (e.getTimbre().isEmpty()) {
                            // A rethrown WSDL error is caught by the per-document ExceptionWSDL
                            // handler below, which also copies its freeze flag onto the document.
                            throw e;
                        } else {
                            resp = e.getTimbre();
                            docActual.setALERTA(e.getInfoError());
                        }
                    }

                    //Ahora vamos a proceder a deserializar la informacion de resp en la respuesta del pac
                    respC2k = seri.obtenerRespPubli(resp);
                    // A reply without an error leaves the document with no error or alert, and
                    // that is how success is recorded.
                    if (respC2k.getError() == null) {
                        continue;
                    } else if (respC2k.getError().getNumero() == 7 || respC2k.getError().getNumero() == 23) {
                        //Los errores 7 y 23 se reportan en la respuesta general y detienen el proceso.
                        respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(1030, respC2k.getError().getMensaje(), nombreTarea + " ExceptionControlada"));
                        // The return skips all remaining documents, and this document itself gets
                        // no error of its own.
                        return;
                    } else {
                        // Any other service error becomes error 1030 on this document only, and
                        // the loop goes on to the next one.
                        throw new ExceptionControlada(1030, respC2k.getError().getMensaje());
                    }
                } catch (ExceptionControlada e) {
                    if (imprimirTraza) {
                        e.printStackTrace();
                    }
                    // Each per-document handler writes only to docActual, so one bad document
                    // never stops the batch.
                    docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
                } catch (ExceptionPocoEsperada e) {
                    if (imprimirTraza) {
                        e.getTrows().printStackTrace();
                    }
                    docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
                } catch (ExceptionWSDL e) {
                    if (imprimirTraza) {
                        e.getTrows().printStackTrace();
                    }
                    docActual.setCongelar(e.isCongelar());
                    docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionWSDL"));
                } catch (IOException e) {
                    if (imprimirTraza) {
                        e.printStackTrace();
                    }
                    // Reading the XML or PDF bytes from disk is what raises this, and it is
                    // reported under code 1039.
                    docActual.setERROR(new ArmaMsjException().armaMsjError(1039, e.getMessage(), nombreTarea + " IOException"));
                } catch (Exception e) {
                    if (imprimirTraza) {
                        e.printStackTrace();
                    }
                    docActual.setERROR(new ArmaMsjException().armaMsjError(0, e.getMessage(), nombreTarea + " Exception"));
                } finally {
                    // This runs even after a return inside the try, so the progress bar always
                    // reaches the second half of the document's share and shows a one-based
                    // document count.
                    if (dialog != null) {
                        dialog.avance = dialog.avance + (totDoc / 2);
                        dialog.docActual = i + 1;
                    }
                }
            }
        } catch (ExceptionControlada e) {
            if (imprimirTraza) {
                e.printStackTrace();
            }
            // Errors raised outside the document loop land here, for example a validation failure,
            // a missing receptor name, or an unset response.
            respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
        } catch (ExceptionPocoEsperada e) {
            if (imprimirTraza) {
                e.getTrows().printStackTrace();
            }
            respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
        } catch (Exception e) {
            if (imprimirTraza) {
                e.printStackTrace();
            }
            // When the exception wraps a cause, the cause's message is reported instead of the
            // wrapper's.
            respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(0, e.getCause() == null ? e.getMessage() : e.getCause().getMessage(), nombreTarea + " Exception"));
        }
    }

    public RESPUESTA getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(RESPUESTA respuesta) {
        this.respuesta = respuesta;
    }

    @Override
    public String construyeIni() {
        try {
            // The finally block clears the task, the response and the client even if building the
            // text throws, so afterwards getRespuesta returns null until new data is set.
            return super.construyeIni(respuesta);
        } finally {
            limpiarMem();
        }
    }

    /**
     * Only references are dropped. The shared turbo client itself stays in AllWebServices.
     */
    public void limpiarMem() {
        tarea = null;
        respuesta = null;
        wsdlClient = null;
    }

    /**
     * Without a dialog, every progress update and cancellation check in ejecutaInterfaz is
     * skipped.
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

}
