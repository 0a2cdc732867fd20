/*
 * Sends a task's documents to the receptor named in the DataGenerar, using one of three delivery
 * methods chosen from that name, and records the outcome in a RESPUESTA that construyeIni later
 * turns into INI text. ejecutaInterfaz first validates the receptor name and picks the method. It
 * then finds the receptor's CONEXION in the shared connection dictionary. Next it either posts
 * each CFDI through a WSDL client and writes the returned acknowledgement files, or uploads the
 * files of MAPA_DOCS to an SFTP server. The RESPUESTA must be supplied through setRespuesta before
 * ejecutaInterfaz, because it starts null and every branch writes into it; an optional
 * BarraProgreso is advanced along the way.
 */
package com.c2k.principal;

import com.c2k.ackerror.AckErrorApplication;
import com.c2k.aperak.PrincipalAPERAK;
import com.c2k.contextos.DiccionarioSingleton;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataDocumento;
import com.c2k.data.DataGenerar;
import com.c2k.dic.conexiones.CONEXION;
import com.c2k.dic.conexiones.DICCIONARIO;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.interfaz.respuesta.DATOS;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.ERROR;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.exceptions.FTPServerException;
import com.c2k.utils.ftp.SFTPServer;
import com.c2k.utils.log.Bitacora;
import com.c2k.wsdls.EnviarSoriana;
import com.talrerel.EditXML;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class TareaEnviar extends ImplementsTarCom{

    //DATOS DE ENTRADA -> REQUERIDOS
    private boolean imprimirTraza=false;
    /**
     * Task input: the receptor name and credentials, the CFDI document list read by the first
     * method, and the path map read by the two SFTP methods.
     */
    private DataGenerar tarea;

    //DATOS DE TRABAJO -> no se pueden inicializar
    /**
     *Guarda el resultado de la ejecucion de esta interfaz
     * -> INI del archivo con la informacion de todo lo procesado por la tarea
     */
    private RESPUESTA respuesta=null;

    /**
     *Nombre de la tarea.<br>
     *Sirve para poner a que tarea pertenece cada error generado.
     */
    private static String nombreTarea="TareaEnviar";
    /**
     * Optional progress bar; every access is guarded by a null check, so the task runs without one
     * when it is never set.
     */
    private BarraProgreso dialog=null;

    public TareaEnviar(){    }

    public TareaEnviar(DataGenerar xtarea,boolean imprimirTraza) {
        this.tarea=xtarea;
        this.imprimirTraza=imprimirTraza;
    }
    @Override
    public void validaInterfaz() throws ExceptionControlada {
        if(this.tarea.getNombreReceptor() == null || this.tarea.getNombreReceptor().isEmpty())
        {
            throw new ExceptionControlada(1031,"");
        }
    }

    @Override
    public void ejecutaInterfaz() {
        DOCUMENTO docActual;
        float totDoc=0;
        int i=0;
        String nombreAPERAK="";
        SerializacionXmlTareas xmlTa;
        String resp1;
        EditXML edit;
        CONEXION con=null;
        SFTPServer server;
        boolean err=false;
        String resumen="";

        try {
            this.validaInterfaz();
            if (dialog != null) {
                dialog.avance=dialog.avance + 2;
            }
            // The three checks run in order and a later match overrides an earlier one, so a name
            // containing both the first and second substrings ends with metodo 2; a name matching
            // none leaves 0, which still needs a dictionary entry but then sends nothing and sets
            // no result.
            int metodo=0;
            if(tarea.getNombreReceptor().toLowerCase().contains("soriana"))  {
                metodo=1;
            }
            if(tarea.getNombreReceptor().toLowerCase().contains("vitro"))   {
                metodo=2;
            }
            if(tarea.getNombreReceptor().toLowerCase().contains("autoarrendadora")) {
                metodo = 3;
            }

            //primero se necesita saber si el nombre es valido para enviar y sacar su url
            DICCIONARIO dicc= DiccionarioSingleton.getUnicaInstancia().getDicConexiones();
            // The receptor must match a dictionary entry by full name, ignoring case; the first
            // match wins, and its URL, host, port and urlext1 drive the sending.
            for (CONEXION dicCon : dicc.getCONEXION()) {
                if(dicCon.getNombre().equalsIgnoreCase(tarea.getNombreReceptor())) {
                    con=dicCon;
                    break;
                }
            }
            // An unknown receptor stops the task with code 1103 before anything is sent.
            if(con==null) {
                throw new ExceptionControlada(1103,tarea.getNombreReceptor());
            }


            switch (metodo) {
                case 1: //case soriana
                    // Starting at -1 and incrementing first numbers the documents 0, 1, 2 and
                    // leaves i at the last index, so the finally block reports i+1 documents, or 0
                    // for an empty list.
                    i=-1;
                    for (DataDocumento archivo : tarea.getDocumentos()) {
                        docActual=new DOCUMENTO();
                        i++;
                        docActual.setNumero(i);
                        docActual.setReferencia(archivo.getPathCFDI());
                        docActual.setDATOS(new DATOS());
                        // The DOCUMENTO is added to the answer before any check, so a document
                        // that fails still appears in the INI with its error.
                        respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);

                        // A missing file is recorded as error 1013 on that document only, and the
                        // loop moves on to the next one.
                        if(!(new File(archivo.getPathCFDI())).exists()) {
                            docActual.setERROR(new ArmaMsjException().armaMsjError(1013,archivo.getPathCFDI(),nombreTarea+" ExceptionControlada"));
                            continue;
                        }
                        resp1="";
                        try { 
                            // The whole file is read as UTF-8 into the document's preCFDI, which
                            // is both the payload sent and the source of the output file name.
                            archivo.setPreCFDI(new String (  Files.readAllBytes( Paths.get( archivo.getPathCFDI())),StandardCharsets.UTF_8));
                            EnviarSoriana wsdlClient=new EnviarSoriana();
                            wsdlClient.setEndpoint(con.getUrl());
                            wsdlClient.setCfXml(archivo.getPreCFDI());
                            resp1=wsdlClient.recibeCFD();
                        } catch (ExceptionWSDL ew) {
                            if(imprimirTraza) ew.getTrows().printStackTrace();
                            docActual.setCongelar(ew.isCongelar());
                            docActual.setERROR(new ArmaMsjException().armaMsjError(ew.getClvError(),ew.getInfoError(),nombreTarea+" ExceptionWSDL"));
                            continue;
                        }
                        if(imprimirTraza)     System.out.println("resp1->"+resp1);
                        xmlTa =new SerializacionXmlTareas();
                        // The raw reply is parsed into an AckErrorApplication, and the
                        // acknowledgement text is built from it together with the sent document.
                        AckErrorApplication resp=xmlTa.obtenerAckErrorApplication(resp1);
                        String datosAPERAK=new PrincipalAPERAK().crearAperakSoriana(resp,archivo);
                        // Only the first message error is reported, as code 3000; the
                        // acknowledgement file is still written afterwards.
                        if(resp.getMessageError().size()>0){
                            docActual.setERROR(new ArmaMsjException().armaMsjError(3000,"Code: "+resp.getMessageError().get(0).getErrorCode()+", Descripcion: "+resp.getMessageError().get(0).getErrorDescription().getText(),nombreTarea+" ExceptionControlada"));
                        }
                        edit=new EditXML(archivo.getPreCFDI());
                        String prefijo=edit.obtenerPrefijo();
                        // The output name is taken from the UUID attribute of the timbre node
                        // using the document's own namespace prefix, then wrapped with a fixed
                        // prefix and the .xml extension.
                        String nombreCFDI=edit.createNameCFDI("tfd:TimbreFiscalDigital.UUID",prefijo);
                        nombreCFDI="APERAK-SORIANA2000-"+nombreCFDI+".xml";
                        // The same acknowledgement is written to every copy directory, creating
                        // missing ones; nombreFinal and the answer's DATA value are overwritten on
                        // each pass, so they keep the last path written.
                        for (String pathCompleto : archivo.getCopiaprocesado()) {
                            File procesados=new File(pathCompleto);
                            if(!procesados.exists())    {
                                procesados.mkdirs();
                            }
                            nombreAPERAK=procesados.getAbsolutePath()+File.separatorChar+nombreCFDI;
                            docActual.getDATOS().setNombreFinal(nombreAPERAK);
                            respuesta.getDATA().setValue(nombreAPERAK);
                            BufferedWriter bw = new BufferedWriter(new FileWriter(nombreAPERAK));
                            bw.write(datosAPERAK);
                            bw.flush();
                            bw.close();
                        }
                    }
                    break;
                case 2:
                    resumen="";
                    // One SFTP server object serves every file of the map; the receptor password
                    // is passed through ChuyCifrado.EDC2K2 with false before it is handed over.
                    server = new SFTPServer(con.getHost(),
                            con.getPuerto(), tarea.getUsuario(),  new ChuyCifrado().EDC2K2(tarea.getPassReceptor(),false));
                     // Each map key is a local path and its value the remote name, both trimmed;
                     // the remote directory argument is null in this branch.
                     for (Map.Entry<String, String> entry : tarea.getMAPA_DOCS().entrySet())
                    {
                        File archivo= new File(entry.getKey().trim());
                        if (archivo.exists())
                        {
                            try {
                                server.uploadFiles(archivo, null, entry.getValue().trim());
                                // resumen is a comma-separated log of every file; for example, a
                                // first upload that succeeds followed by a path that does not
                                // exist gives "El archivo /a.xml se importo correctamente en el
                                // buzon SFTP., El archivo /b.xml no existe" with err set.
                                if (resumen.isEmpty()) {
                                    resumen = resumen + "El archivo " + archivo.getAbsolutePath() + " se importo correctamente en el buzon SFTP.";

                                } else {
                                    resumen = resumen + ", " +
                                            "El archivo " + archivo.getAbsolutePath() + " se importo correctamente en el buzon SFTP.";
                                }
                                continue;
                            } catch (FTPServerException e) {
                                // An upload failure is printed to stderr and added to resumen, but
                                // the loop continues with the remaining files.
                                System.err.println("OCURRIO UN ERROR AL IMPORTAR EL ARCHIVO " + archivo.getAbsolutePath());
                                System.err.println(e.toString());
                                if (resumen.isEmpty()) {
                                    resumen = resumen + "Ocurrio un error al enviar el archivo " + archivo.getAbsolutePath();
                                } else {
                                    resumen = resumen + ", " +
                                            "Ocurrio un error al enviar el archivo " + archivo.getAbsolutePath();
                                }
                                err = true;
                            }

                        } else {
                            if (resumen.isEmpty()) {
                                resumen = resumen + "El archivo " + archivo.getAbsolutePath() + " no existe";
                            } else {
                                resumen = resumen + ", " +
                                        "El archivo " + archivo.getAbsolutePath() + " no existe";
                            }
                            err = true;
                        }

                    }
                    break;
                case 3:
                    String pass = new ChuyCifrado().EDC2K2(tarea.getPassReceptor(), false);
                    SFTPServer ftp = new SFTPServer(con.getHost(), con.getPuerto(), tarea.getUsuario(), pass);
                    // The remote directory comes from the connection's urlext1 and falls back to a
                    // fixed path when that is null or empty; it is logged before any upload.
                    String upload_dir = con.getUrlext1() != null && !con.getUrlext1().isEmpty() ? con.getUrlext1() : "httpdocs/facturas/ruta_no_definida";
                    Bitacora.escribeLog("SE ESTA INTENTANDO ENVIAR AL DIRECTORIO ->" + upload_dir);
                    for(Map.Entry<String, String> entry : tarea.getMAPA_DOCS().entrySet()) {
                        File archivo = new File(entry.getKey().trim());
                        if (archivo.exists()) {
                            try {
                                ftp.uploadFiles(archivo, upload_dir, entry.getValue().trim());
                                // Same summary format as the previous branch: entries are joined
                                // with ", " after the first one.
                                resumen = (resumen.isEmpty() ? "" : resumen + ", ") + "El archivo " + archivo.getAbsolutePath() + " se importo correctamente en el buzon SFTP.";
                            } catch (FTPServerException e) {
                                System.err.println("OCURRIO UN ERROR AL ENVIAR EL ARCHIVO " + archivo.getAbsolutePath());
                                System.err.println(e.toString());
                                resumen = (resumen.isEmpty() ? "" : resumen + ", ") + "Ocurrio un error al enviar el archivo " + archivo.getAbsolutePath();
                                err = true;
                            }
                        } else {
                            if (resumen.isEmpty()) {
                                resumen = "El archivo " + archivo.getAbsolutePath() + " no existe";
                            } else {
                                resumen = resumen + ", " + "El archivo " + archivo.getAbsolutePath() + " no existe";
                            }

                            err = true;
                        }
                    }
                    break;
            }
            // Only the SFTP methods report a summary here, since the first method has already set
            // its results per document. Any failed or missing file turns the whole summary into a
            // general error numbered 0; otherwise saldo is set to "true" and the summary becomes
            // the data value.
            if (metodo > 1) {
                if (err) {
                    ERROR er = new ERROR();
                    er.setProceso("TareaEnviar");
                    er.setNumero(0);
                    er.setValue(resumen);
                    er.setAyuda("Algunos archivos no fueron procesados");
                    this.respuesta.getGENERAL().setERROR(er);
                } else {
                    this.respuesta.getDATA().setSaldo("true");
                    this.respuesta.getDATA().setValue(resumen);
                }
            }
            if (dialog != null) {
                dialog.avance=dialog.avance + 4;
            }
        } catch (ExceptionControlada e) {
            if(imprimirTraza) e.printStackTrace();
            this.respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(),e.getInfoError(),nombreTarea+" ExceptionControlada"));
        } catch (ExceptionPocoEsperada e) {
            if(imprimirTraza) {
                if(e.getTrows()!=null)
                    e.getTrows().printStackTrace();
                else
                    e.printStackTrace();
            }
            this.respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(),e.getInfoError(),nombreTarea+" ExceptionPocoEsperada"));
        } catch (Exception e) {
            if(imprimirTraza) e.printStackTrace();
            this.respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(0,e.getMessage(),nombreTarea+" Exception -> "+e.toString()));
        } finally {
            // Runs on every exit path; docActual becomes i+1, which is the document count for the
            // first method and 1 for the others, because i stays 0 there.
            if (dialog != null) {
                dialog.avance=(int)(dialog.avance + totDoc / 2.0f);
                dialog.docActual=i+1;
            }
        }
    }
    @Override
    public String construyeIni() {
        return construyeIni(this.respuesta);
    }

    //propiedades comunes
    public RESPUESTA getRespuesta() {
        return respuesta;
    }

    /**
     * Must be called before ejecutaInterfaz with a RESPUESTA whose GENERAL, DATA and DOCUMENTOS
     * parts can be written to.
     */
    public void setRespuesta(RESPUESTA respuesta) {
        this.respuesta=respuesta;
    }

    //particulares
    public void setDialog(BarraProgreso dialog) {
        this.dialog=dialog;
    }

    public boolean isImprimirTraza() {
        return imprimirTraza;
    }

    public void setImprimirTraza(boolean impTraza) {
        this.imprimirTraza=impTraza;
    }

    public DataGenerar getTarea() {
        return tarea;
    }

    public void setTarea(DataGenerar tarea) {
        this.tarea=tarea;
    }

}
