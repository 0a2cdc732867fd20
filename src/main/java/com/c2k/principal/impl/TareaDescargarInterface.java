/*
 * Contract for a download task: given task data, a connection, an optional progress dialog and a
 * trace flag, it returns a RESPUESTA.
 */
package com.c2k.principal.impl;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.dic.conexiones.CONEXION;
import com.c2k.interfaz.respuesta.RESPUESTA;

public interface TareaDescargarInterface {
	public RESPUESTA ejecutar(DataGenerar tarea, CONEXION con, BarraProgreso dialog, boolean imprimirTraza); 
}
