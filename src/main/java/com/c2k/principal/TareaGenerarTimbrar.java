/*
 * Runs generation and then stamping of one task as a single step, passing the same DataGenerar,
 * trace flag, progress bar and a shared RESPUESTA first to a TareaGenerar and then to a
 * TareaTimbrar. Stamping is skipped when generation leaves a general error or when the progress
 * bar's worker has been cancelled. construyeIni turns the shared answer into INI text and then
 * frees both sub-tasks' memory.
 */
package com.c2k.principal;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.utils.log.Bitacora;

public class TareaGenerarTimbrar extends ImplementsTarCom{
    
    //DATOS DE ENTRADA -> REQUERIDOS
    private DataGenerar tarea;
    
    //DATOS DE TRABAJO -> no se pueden inicializar
    /**
     *Guarda el resultado de la ejecucion de esta interfaz
     */
    private RESPUESTA respuesta=null;
    private boolean imprimirTraza=false;
    private BarraProgreso dialog=null;
    private TareaGenerar tareaGen=null;
    private TareaTimbrar tareaTim=null;

    /**
     * turbo goes only to the TareaTimbrar; the constructors that take a DataGenerar always pass
     * false.
     */
    public TareaGenerarTimbrar(boolean turbo) {
        tareaGen=new TareaGenerar();
        tareaTim=new TareaTimbrar(turbo);
    }
    
    public TareaGenerarTimbrar(DataGenerar tarea) {
        this(false);
        this.tarea=tarea;
    }
    
    public TareaGenerarTimbrar(DataGenerar tarea,boolean imprimirTraza) {
        this(false);
        this.tarea=tarea;
        this.imprimirTraza=imprimirTraza;
    }
    
    /**
     * Performs no checks, and ejecutaInterfaz does not call it.
     */
    @Override
    public void validaInterfaz() throws Exception {
    }

    @Override
    public void ejecutaInterfaz() {
        Bitacora.escribeLog(String.format("[TareaGenerarTimbrar] ejecutaInterfaz (%s - %s) -> Entro a ejecutaInterfaz",sistemalog,usuariolog));
        
        // A fresh RESPUESTA replaces any set through setRespuesta, and both sub-tasks write into
        // this same object, so the stamping results land next to those of generation.
        respuesta=new RESPUESTA();
        tareaGen.setTarea(tarea);
        tareaGen.setImprimirTraza(imprimirTraza);
        tareaGen.setTareaUnica(false);
        tareaGen.setRespuesta(respuesta);
        tareaGen.setDialog(dialog);
        tareaGen.ejecutaInterfaz();
        // Generation failure is detected through the shared answer's general error; in that case
        // the stamping step never runs.
        if(tareaGen.getRespuesta().getGENERAL().getERROR()!=null){
            return;
        }
        
        // Actualizar barra de progreso si se genero sin errores
        if(dialog!=null){
            // A cancelled worker ends the run after generation, leaving the progress at whatever
            // value generation set.
            if(dialog.getSwingWorker().isCancelled()){
                return;
            }
            dialog.tarea="Timbrando ";
            dialog.avance=50;
        }
        
        Bitacora.escribeLog(String.format("[TareaGenerarTimbrar] ejecutaInterfaz (%s - %s) -> Timbrando documento...",sistemalog,usuariolog));
        tareaTim.setTarea(tarea);
        tareaTim.setImprimirTraza(imprimirTraza);
        tareaTim.setTareaUnica(false);
        tareaTim.setRespuesta(respuesta);
        tareaTim.setDialog(dialog);
        tareaTim.ejecutaInterfaz();

        if(dialog!=null){
            dialog.avance=99;
        }
    }
    
    @Override
    public String construyeIni() {
        // limpiarMem runs in finally, so the sub-tasks are cleared even when building the INI
        // fails; the INI should therefore be built once, after ejecutaInterfaz.
        try{
            return construyeIni(respuesta);
        }finally{
            limpiarMem();
        }
    }
    
    /**
     *Limpiar memoria usada en la serializacion
     */
    public void limpiarMem(){
        tareaGen.limpiarMem();
        tareaTim.limpiarMem();
    }
    
    //particulares
    public void setDialog(BarraProgreso dialog) {
        this.dialog=dialog;
    }

    //comunes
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

    public TareaGenerar getTareaGen() {
        return tareaGen;
    }
    
    public void setTareaGen(TareaGenerar tareaGen){
        this.tareaGen=tareaGen;
    }
    
    public TareaTimbrar getTareaTim() {
        return tareaTim;
    }

    public void setTareaTim(TareaTimbrar tareaTim){
        this.tareaTim=tareaTim;
    }
    
    public RESPUESTA getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(RESPUESTA respuesta) {
        this.respuesta=respuesta;
    }
}
