/*
 * Runs the single task carried by a request object and returns that task's result string, or an
 * XML RESPUESTA error document. procesaTarea checks the request's task elements in a fixed order
 * and runs the first one that is non-null. Each branch loads the request into a new DataGenerar
 * through the matching prepare method, hands it to a task object along with the system, user and
 * trace settings, calls ejecutaInterfaz and then returns construyeIni. With turbo set, several
 * branches take their task object from AllTareasSingleton instead of building one. An optional
 * progress dialog is kept in a field, sized by iniciaBarraProgreso and destroyed in a finally
 * block, and failures become error XML through the two construyeError overloads.
 */
package com.c2k.core;

import com.c2k.contextos.AllTareasSingleton;
import com.c2k.data.DataGenerar;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.interfaz.INTERFAZ;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.principal.TareaAltaRFC;
import com.c2k.principal.TareaCancelar;
import com.c2k.principal.TareaComuDocsDig;
import com.c2k.principal.TareaConsultaSaldo;
import com.c2k.principal.TareaCorreos;
import com.c2k.principal.TareaDescargar;
import com.c2k.principal.TareaEnviar;
import com.c2k.principal.TareaGenerar;
import com.c2k.principal.TareaGenerarTimbrar;
import com.c2k.principal.TareaGetKey;
import com.c2k.principal.TareaHusoHorario;
import com.c2k.principal.TareaInfonavit;
import com.c2k.principal.TareaListaNegra;
import com.c2k.principal.TareaPagoQNomina;
import com.c2k.principal.TareaPublicar;
import com.c2k.principal.TareaTimbrar;
import com.c2k.principal.TareaValidar;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.log.Bitacora;
import com.talrerel.Validaciones;

import org.apache.commons.text.StringEscapeUtils;

public class Tareas 
{
    /**
     * Passed to every task object that receives a trace setting, either through setImprimirTraza
     * or through the constructor of the tasks that take it as an argument.
     */
    private boolean imprimirTraza = false;
    /**
     * Progress dialog for the call in progress; procesaTarea replaces it whenever barraEstado is
     * true, and iniciaBarraProgreso uses it directly, so a dialog must exist before that method
     * runs. Only the GENERARTIMBRAR branch sets it back to null after destroying it; the other
     * branches leave the destroyed dialog in the field until a later call replaces it.
     */
    private BarraProgreso dialog = null;
    /**
     * System name passed to each task's log settings and included in the TESTPATH message; it is
     * an empty string until setSistema is called.
     */
    private String sistema;

    /**
     * User name, handled like sistema: empty until setUsuario is called, then passed to each task
     * through setUsuariolog.
     */
    private String usuario;

    /**
     * Only the trace flag comes from the caller; sistema and usuario start as empty strings, so
     * the task setters and the TESTPATH format call get text rather than null until the setters
     * here are used.
     */
    public Tareas(boolean imprimirTraza)
    {
        this.imprimirTraza = imprimirTraza;
        this.sistema="";
        this.usuario="";
    }

    /**
     * Runs the request's task and returns its response string. Branches are tested from top to
     * bottom, so a request carrying more than one task element runs only the first match; for
     * example, a request with both GENERAR and TIMBRAR is handled as GENERAR. barraEstado asks for
     * a progress dialog. turbo makes the GENERARTIMBRAR, GENERAR, TIMBRAR, CANCELAR, MAIL,
     * PUBLICAR, CONSULTASALDO and VALIDAR branches use objects from AllTareasSingleton, while
     * every later branch builds its own. If no element is set, a fixed error with number 0 is
     * returned.
     */
    public String procesaTarea(INTERFAZ tarea, boolean barraEstado, boolean turbo)     
    {

        Bitacora.escribeLog("Tareas ---  >>> Entro al Switch de asignacion de tareas...");

        if (barraEstado)
        {
            // The dialog is created before the branch is chosen, so each branch's
            // iniciaBarraProgreso and setDialog calls find it in the field.
            this.dialog = new BarraProgreso();
        }
        //*****************************
        //Encontrar de que tarea se trata
        //*****************************
        if (tarea.getGENERARTIMBRAR()!=null){
            try 
            {
                
                Bitacora.escribeLog("Tareas --- >>> ENTRANDO A GENERARTIMBRAR");
                
                if(barraEstado)
                {
                    // The dialog's maximum is the number of DOCUMENTO entries; for example, a
                    // request with 12 documents gives maxDoc 12.
                    iniciaBarraProgreso(tarea.getGENERARTIMBRAR().getDOCUMENTOS().getDOCUMENTO().size());
                }

                // The request is loaded into a new DataGenerar through this task's prepare method.
                // The task object then receives that DataGenerar, not the INTERFAZ itself.
                DataGenerar copia = new DataGenerar();
                copia.prepareGenerarTimbrar(tarea);
                TareaGenerarTimbrar obj = null;
                // With turbo, the task object is obtained from AllTareasSingleton instead of being
                // built here. The setters below run on every call either way, so the object is
                // given this call's data, system, user and trace flag.
                if (turbo)
                {
                    obj = AllTareasSingleton.getUnicaInstancia().getTgt();
                }
                else
                {
                    obj = new TareaGenerarTimbrar(false);
                }
                // The task receives the prepared DataGenerar, the system and user for its log, and
                // the trace flag before anything runs.
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                // The label and the dialog are handed over only when a dialog exists; this branch
                // also sets the dialog's avance field, which the other branches do not set.
                if(barraEstado)
                {
                    this.dialog.tarea = "Generando ";
                    obj.setDialog(this.dialog);
                    this.dialog.avance = 3;
                }
                // ejecutaInterfaz runs before construyeIni, whose string is the value returned to
                // the caller.
                obj.ejecutaInterfaz();
                return obj.construyeIni();
            } catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                        // Only this branch clears the field after destroying the dialog.
                        this.dialog = null;
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
            }
        }
        else if (tarea.getGENERAR()!=null){
            try {
                if(barraEstado)
                {
                    iniciaBarraProgreso(tarea.getGENERAR().getDOCUMENTOS().getDOCUMENTO().size());
                }

                DataGenerar copia = new DataGenerar();
                copia.prepareGenerar(tarea);
                TareaGenerar obj = null;
                if (turbo)
                {
                    obj = AllTareasSingleton.getUnicaInstancia().getTgt().getTareaGen();
                }
                else
                {
                    obj = new TareaGenerar();
                }
                // Marked as a single task and given a new RESPUESTA before it runs; the
                // GENERARTIMBRAR branch above sets neither of these.
                obj.setTareaUnica(true);
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                // Each run gets a response object created for this call, including a reused turbo
                // object.
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Generando ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();
                return obj.construyeIni();
            } catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try 
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                } catch (Exception e) {}
                
            }
        }
        else if (tarea.getTIMBRAR()!=null){
            try {
                if(barraEstado)
                {
                    iniciaBarraProgreso(tarea.getTIMBRAR().getDOCUMENTOS().getDOCUMENTO().size());
                }

                DataGenerar copia = new DataGenerar();
                copia.prepareTimbrar(tarea);
                TareaTimbrar obj = null;
                if (turbo)
                {
                    obj = AllTareasSingleton.getUnicaInstancia().getTgt().getTareaTim();
                }
                else
                {
                    obj = new TareaTimbrar(false);
                }
                obj.setTareaUnica(true);
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Timbrando ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();
                return obj.construyeIni();
            } catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try 
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
            }
        }
        else if (tarea.getCANCELAR()!=null){
            try {
                if(barraEstado)
                {
                    iniciaBarraProgreso(tarea.getCANCELAR().getDOCUMENTOS().getDOCUMENTO().size());
                }

                DataGenerar copia = new DataGenerar();
                copia.prepareCancelar(tarea);
                TareaCancelar obj = null;
                if (turbo)
                {
                    obj = AllTareasSingleton.getUnicaInstancia().getTca();
                }
                else
                {
                    obj = new TareaCancelar(false);
                }
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Cancelando ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();
                return obj.construyeIni(); 
            } catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
                
            }
        }
        else if (tarea.getMAIL()!=null){
            try {
                if(barraEstado)
                {
                    iniciaBarraProgreso(tarea.getMAIL().getCORREOS().getCORREO().size());
                }

                DataGenerar copia = new DataGenerar();
                copia.prepareMail(tarea);
                TareaCorreos obj ;
                if (turbo)
                {
                    obj = AllTareasSingleton.getUnicaInstancia().getTco();
                }
                else
                {
                    obj = new TareaCorreos();
                }
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Enviando ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();

                return obj.construyeIni();  
            } catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
                
            }
        }
        else if (tarea.getPUBLICAR()!=null){
            try {
                if(barraEstado)
                {
                    iniciaBarraProgreso(tarea.getPUBLICAR().getDOCUMENTOS().getDOCUMENTO().size());
                }

                DataGenerar copia = new DataGenerar();
                copia.preparePublicar(tarea);
                TareaPublicar obj ;
                if (turbo)
                {
                    obj = AllTareasSingleton.getUnicaInstancia().getTp();
                }
                else
                {
                    obj = new TareaPublicar(false);
                }
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Publicando ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();

                return obj.construyeIni();  
            } catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
                
            }
        }
        else if (tarea.getCONSULTASALDO()!=null){
            try {
                if (barraEstado) {
                    iniciaBarraProgreso(1);
                }
                DataGenerar copia = new DataGenerar();
                copia.prepareConsulta(tarea);
                TareaConsultaSaldo obj ;
                if (turbo)
                {
                    obj = AllTareasSingleton.getUnicaInstancia().getTcs();
                }
                else
                {
                        obj = new TareaConsultaSaldo(false);
                }
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                if(barraEstado)
                {
                    this.dialog.tarea = "Consultando ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();
                return obj.construyeIni();
            }
            catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
                
            }
        }
        else if (tarea.getGETKEY()!=null){
            try {
                if (barraEstado) {
                    iniciaBarraProgreso(1);
                }
                DataGenerar copia = new DataGenerar();
                copia.prepareGetKey(tarea);
                TareaGetKey obj = new TareaGetKey();
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Obteniendo Key ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();                
                return obj.construyeIni();
            } catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
                
            }
        }
        else if (tarea.getVALIDAR()!=null){
            try {
                if (barraEstado) {
                    iniciaBarraProgreso(1);
                }
                DataGenerar copia = new DataGenerar();
                copia.prepareValidar(tarea);
                TareaValidar obj ;
                if (turbo)
                {
                    obj = AllTareasSingleton.getUnicaInstancia().getTv();
                }
                else
                {
                    obj = new TareaValidar(false);
                }
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Validando CFDI ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();                
                return obj.construyeIni();
            } catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                } catch (Exception e) {
                    
                }
                
            }
        } else if (tarea.getCOMUNICADOCSDIGS() != null){
            try
            {
                Bitacora.escribeLog("TAREAS - COMUNICADOCDIGS --> Ejecutando Tarea ComunicaDocDigs...");
                if (barraEstado) {
                    iniciaBarraProgreso(1);
                }
                
                DataGenerar copia = new DataGenerar();
                Bitacora.escribeLog("TAREAS - COMUNICADOCDIGS --> Preparando tarea...");
                copia.prepareComDocsDig(tarea);
                TareaComuDocsDig obj = new TareaComuDocsDig(false);
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Comunicando Docs ";
                    obj.setDialog(this.dialog);
                }
                Bitacora.escribeLog("TAREAS - COMUNICADOCDIGS --> Entrando a ejecutar la tarea...");
                obj.ejecutaInterfaz();
                
                return obj.construyeIni();
            }
            catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
            }
            
        } else if (tarea.getENVIAR()!=null){
            try
            {
                if (barraEstado) {
                    iniciaBarraProgreso(1);
                }
                DataGenerar copia = new DataGenerar();
                copia.prepareEnviar(tarea);
                TareaEnviar obj = new TareaEnviar();
                obj.setTarea(copia);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setImprimirTraza(imprimirTraza);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Enviando ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();
                return obj.construyeIni();
            }
            catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
            }
        }
        else if (tarea.getDESCARGAR()!=null)
        {
            try 
            {
                if (barraEstado) {
                    iniciaBarraProgreso(1);
                }
                DataGenerar copia = new DataGenerar();
                copia.prepareDescargar(tarea);
                TareaDescargar obj = new TareaDescargar(copia, imprimirTraza);
                obj.setSistemalog(sistema);
                obj.setUsuariolog(usuario);
                obj.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Descargando ";
                    obj.setDialog(this.dialog);
                }
                obj.ejecutaInterfaz();
                return obj.construyeIni();
            }
            catch (ExceptionPocoEsperada e) {
                return construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
            }
            catch (Exception e) {
                return construyeError(e);
            }
            finally 
            {
                try
                {
                    if (barraEstado) {
                        this.dialog.destruir();
                    }
                }
                catch(Exception e)
                {
                    
                }
            }
        }
        else if(tarea.getTESTPATH()!=null){
            RESPUESTA respuesta = new RESPUESTA();
            try 
            {
                // The path is trimmed for the check, but the message reports the path exactly as
                // received.
                String path = tarea.getTESTPATH().getPath().trim();                
                Validaciones valida = new Validaciones(); 
                valida.verificaAccesoCarpetas(path);
                RESPUESTA.DATA datos = new RESPUESTA.DATA();
                String result = String.format("[Tareas] testPath (%s - %s) -> CT tiene acceso a la carpeta: %s", 
                    this.sistema, this.usuario, tarea.getTESTPATH().getPath());
                Bitacora.escribeLog(result);
                datos.setValue(result);
                respuesta.setDATA(datos);
                // The reply is produced by SerializacionXmlTareas rather than construyeIni, since
                // no task object runs in this branch.
                return new SerializacionXmlTareas().SerializaRespuesta(respuesta);
            }
            catch(IllegalArgumentException il){
                // Only these two exception types become an error reply here; any other exception
                // leaves procesaTarea. Both go through the one-argument overload, so they carry
                // number 10000 and the exception's text, not the key held by
                // ExceptionPocoEsperada.
                Bitacora.escribeError(il.toString());
                return construyeError(il);
            }
            catch(ExceptionPocoEsperada e){
                Bitacora.escribeError(e.toString());
                return construyeError(e);
            }
        }
        else if(tarea.getLISTANEGRA() != null)
        {
            try {
                
                if (barraEstado) 
                {
                    iniciaBarraProgreso(1);
                }
               
                DataGenerar copia = new DataGenerar();
                copia.prepareListaNegra(tarea);
                TareaListaNegra neg = new TareaListaNegra(copia, this.imprimirTraza);
                neg.setSistemalog(this.sistema);
                neg.setUsuariolog(this.usuario);
                neg.setRespuesta(new RESPUESTA());
                if(barraEstado)
                {
                    this.dialog.tarea = "Validando";
                    neg.setDialog(this.dialog);
                }
                neg.ejecutaInterfaz();
                return neg.construyeIni();
            }
            catch(IllegalArgumentException | ExceptionPocoEsperada e)
            {
                // Only IllegalArgumentException and ExceptionPocoEsperada become an error reply
                // with number 10000; other exceptions leave the method once the finally block has
                // run.
                return construyeError(e);
            }
            finally
            {
                if(barraEstado) {
                    this.dialog.destruir();
                }
            }
        }
        else if(tarea.getHUSOHORARIO() != null)
        {
            // The flag is cleared on entry, so no progress dialog is sized, labelled or destroyed
            // for this task.
            barraEstado = false;
            try
            {
                if (barraEstado) 
                {
                    iniciaBarraProgreso(1);
                }

                DataGenerar copia = new DataGenerar();
                copia.prepareHusosHorarios(tarea);
                TareaHusoHorario us = new TareaHusoHorario(copia, this.imprimirTraza);
                us.setSistemalog(this.sistema);
                us.setUsuariolog(this.usuario);

                if(barraEstado)
                {
                    this.dialog.tarea = "Obteniendo Fecha";
                    us.setDialog(this.dialog);
                }

                us.ejecutaInterfaz();

                return us.construyeIni();
            }
            catch(Exception e){
                // Every exception in this branch becomes an error reply with number 10000, not
                // only the two types caught in the blacklist branch.
                return construyeError(e);
            }
            finally{
                if(barraEstado) {
                    this.dialog.destruir();
                }
            }
        }
        else if(tarea.getALTARFC() != null)
        {
            // As in HUSOHORARIO, the flag is cleared, so RFC registration runs without any
            // progress dialog steps.
            barraEstado = false;
            try
            {
                if (barraEstado) 
                {
                    iniciaBarraProgreso(1);
                }    

                DataGenerar copia = new DataGenerar();
                copia.prepareAltaRFC(tarea);

                TareaAltaRFC arfc = new TareaAltaRFC(copia, this.imprimirTraza);
                arfc.setSistemalog(this.sistema);
                arfc.setUsuariolog(this.usuario);

                if(barraEstado)
                {
                    this.dialog.tarea = "Ejecutando alta de RFC's";
                    arfc.setDialog(this.dialog);
                }

                arfc.ejecutaInterfaz();

                return arfc.construyeIni();
            }
            catch(Exception e){
                return construyeError(e);
            }
            finally{
                if(barraEstado) {
                    this.dialog.destruir();
                }
            }
        }
        else if(tarea.getPAGONOMINA() != null)
        {
            // Payroll payment also runs with the flag cleared; its task receives only the
            // DataGenerar and the trace flag, both through the constructor.
            barraEstado = false;
            
            try {
                DataGenerar copia = new DataGenerar();
                copia.preparePagoNomina(tarea);

                TareaPagoQNomina pago = new TareaPagoQNomina(copia, this.imprimirTraza);

                 if(barraEstado)
                 {
                     this.dialog.tarea = "Ejecutando pago de QNomina";
                     pago.setDialog(this.dialog);
                 }

                 pago.ejecutaInterfaz();
                 
                 return pago.construyeIni();

            } catch(Exception e){
                return construyeError(e);
            }
            finally{
                 if(barraEstado) {
                     this.dialog.destruir();
                 }
            }
        }
        else if(tarea.getINFONAVIT() != null)
        {
            // Runs the task with no progress handling and no finally block; any exception becomes
            // an error reply with number 10000.
            barraEstado = false;
            try
            {
                DataGenerar copia = new DataGenerar();
                copia.prepareInfonavit(tarea);
                TareaInfonavit inf = new TareaInfonavit(copia, this.imprimirTraza);
                inf.setSistemalog(this.sistema);
                inf.setUsuariolog(this.usuario);
                inf.ejecutaInterfaz();
                return inf.construyeIni();
            }
            catch(Exception e){
                return construyeError(e);
            }
        }    
        //*****************************
        //Error Generico
        //*****************************
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"+
                "<RESPUESTA>\n"+
                "    <GENERAL>\n"+
                "        <ERROR proceso=\"Despachador de Tareas\" numero=\"0\" ayuda=\"\">No esta Implementada la Tarea Solicitada, favor de Actualizar el componenete C2kTareas</ERROR>\n"+
                "    </GENERAL>\n"+
                "</RESPUESTA>\n";
    }

    /**
     * Builds the error reply for an ExceptionPocoEsperada. numeroError goes into the numero
     * attribute as given, info is XML-escaped for the element text, and the cause is printed to
     * standard error first; for example, info a<b becomes a&lt;b so the reply stays well-formed.
     */
    public String construyeError(int numeroError,String info,Throwable trows){
        trows.printStackTrace();

        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"+
                "<RESPUESTA>\n"+
                "    <GENERAL>\n"+
                "        <ERROR proceso=\"Despachador de Tareas\" numero=\""+numeroError+"\" ayuda=\"\">"+StringEscapeUtils.escapeXml10(info)+"</ERROR>\n"+
                "    </GENERAL>\n"+
                "</RESPUESTA>\n";
    }

    /**
     * Error reply for any other exception, always with number 10000 and the exception's toString
     * text escaped for XML 1.0; the stack trace is printed before the reply is built.
     */
    public String construyeError(Exception e){
        e.printStackTrace();

        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"+
                "<RESPUESTA>\n"+
                "    <GENERAL>\n"+
                "        <ERROR proceso=\"Despachador de Tareas\" numero=\"10000\" ayuda=\"\">"+StringEscapeUtils.escapeXml10(e.toString())+"</ERROR>\n"+
                "    </GENERAL>\n"+
                "</RESPUESTA>\n";
    }

    /**
     * Sets the dialog's maximum, shows the dialog and starts it, in that order. It does not create
     * a dialog, so it relies on the one procesaTarea created.
     */
    public void iniciaBarraProgreso(int maxDoc)
    {
        this.dialog.maxDoc = maxDoc;
        this.dialog.setVisible(true);
        this.dialog.start();
    }

    public String getSistema() {
        return sistema;
    }

    /**
     * Must be called before procesaTarea for the value to reach that call's task objects and log
     * messages.
     */
    public void setSistema(String sistema) {
        this.sistema = sistema;
    }

    public String getUsuario() {
        return usuario;
    }

    /**
     * Like setSistema, this takes effect only for later procesaTarea calls.
     */
    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
