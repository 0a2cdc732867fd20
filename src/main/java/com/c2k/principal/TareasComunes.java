package com.c2k.principal;

import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.interfaz.respuesta.RESPUESTAALTARFC;
import com.c2k.interfaz.respuesta.RESPUESTAPAGONOMINA;

/**
 * Metodos que toda tarea implementa: validar la interfaz, ejecutarla y construir la respuesta
 */
public interface TareasComunes {

	void validaInterfaz() throws Exception;

	void ejecutaInterfaz();

	String construyeIni();

	String construyeIni(RESPUESTA respuesta);

	String construyeIni(RESPUESTAALTARFC respuesta);

	String construyeIni(RESPUESTAPAGONOMINA respuesta);
}
