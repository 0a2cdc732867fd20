/*
 * Finds a named receptor in the connection dictionary and, when an implementation exists for it,
 * hands the download to that implementation and takes its RESPUESTA as the result. validaInterfaz
 * stores the matching CONEXION in con, and ejecutaInterfaz calls it first and then reads con. Any
 * exception is recorded as error -100 in the response instead of being thrown.
 */
package com.c2k.principal;

import com.c2k.contextos.DiccionarioSingleton;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.dic.conexiones.CONEXION;
import com.c2k.dic.conexiones.DICCIONARIO;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.interfaz.respuesta.ERROR;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.principal.impl.DescargarAutoarrendadora;
import com.c2k.principal.impl.TareaDescargarInterface;
import com.c2k.utils.log.Bitacora;

public class TareaDescargar extends ImplementsTarCom {
  
  private boolean imprimirTraza;
  private DataGenerar tarea;
  private RESPUESTA respuesta;
  /**
   * Static, so every instance shares it and each constructor reassigns it; setNombreTarea changes
   * it for all instances.
   */
  private static String nombreTarea;
  private BarraProgreso dialog;
  private CONEXION con;

  /**
   * Starts with an empty DataGenerar and a fresh RESPUESTA, so a failure can be recorded even
   * before a task is set.
   */
  public TareaDescargar() {
    inicializa();
  }
  
  public TareaDescargar(DataGenerar tarea,boolean imprimirTraza) {
    inicializa(tarea,imprimirTraza);
  }

  private void inicializa() {
    imprimirTraza = false;
    tarea = new DataGenerar();
    respuesta = new RESPUESTA();
    nombreTarea = "TareaDescargar";
    dialog = null;
  }
  
  private void inicializa(DataGenerar tarea,boolean imprimirTraza) {
    this.imprimirTraza = imprimirTraza;
    this.tarea = tarea;
    respuesta = new RESPUESTA();
    nombreTarea = "TareaDescargar";
    dialog = null;
  }

  @Override
  public void validaInterfaz() throws Exception {
    // A null or empty receptor name fails with code 1031 before the dictionary is searched.
    if (tarea.getNombreReceptor() == null || tarea.getNombreReceptor().isEmpty())
      throw new ExceptionControlada(1031, "El valor del nombre del receptor no debe estar vacío");
	// Cleared so a connection found on an earlier call is not kept when the name no longer
	// matches.
	con=null;
	DICCIONARIO dicc=DiccionarioSingleton.getUnicaInstancia().getDicConexiones();
	// Names are compared case-insensitively and the first match wins, e.g. a task receptor "ABC"
	// matches a connection named "abc".
	for(CONEXION dicCon : dicc.getCONEXION())
		if(dicCon.getNombre().equalsIgnoreCase(tarea.getNombreReceptor()))
		{
			con=dicCon;
			break;
		}
	// Code 1103 carries the unmatched receptor name as its message.
	if(con==null)
		throw new ExceptionControlada(1103, tarea.getNombreReceptor());
  }

  @Override
  public void ejecutaInterfaz() {
	 try {
		validaInterfaz();
		//faltan las implementaciones
		TareaDescargarInterface receptor = null;
	    // Matching uses lowercase substrings, so more than one check can fire; the first two names
	    // are only logged, and only the third creates DescargarAutoarrendadora.
	    if (tarea.getNombreReceptor().toLowerCase().contains("soriana")) Bitacora.escribeLog("[TareaDescargar] ejecutaInterfaz -> receptor no implementado " + tarea.getNombreReceptor());
	    if (tarea.getNombreReceptor().toLowerCase().contains("vitro")) Bitacora.escribeLog("[TareaDescargar] ejecutaInterfaz -> receptor no implementado " + tarea.getNombreReceptor());
	    if (tarea.getNombreReceptor().toLowerCase().contains("autoarrendadora")) receptor = new DescargarAutoarrendadora();
	    // Without a receptor the existing response is kept and no error is set.
	    if (receptor != null) respuesta = receptor.ejecutar(tarea, con, dialog, imprimirTraza);
	} catch (Exception e) {
		// Every failure, including validation codes 1031 and 1103, is reported as number -100 with
		// only the exception message.
		ERROR err = new ERROR();
	    err.setNumero(-100);
	    err.setProceso(nombreTarea);
	    err.setValue(e.getMessage());
	    respuesta.getGENERAL().setERROR(err);
	}
  }

  @Override
  public String construyeIni() {
    return construyeIni(respuesta);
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

  public RESPUESTA getRespuesta() {
    return respuesta;
  }

  public void setRespuesta(RESPUESTA respuesta) {
    this.respuesta = respuesta;
  }

  public static String getNombreTarea() {
    return nombreTarea;
  }

  public static void setNombreTarea(String nombreTarea) {
    TareaDescargar.nombreTarea = nombreTarea;
  }

  public BarraProgreso getDialog() {
    return dialog;
  }

  public void setDialog(BarraProgreso dialog) {
    this.dialog = dialog;
  }

}
