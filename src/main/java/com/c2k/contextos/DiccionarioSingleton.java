package com.c2k.contextos;

import com.c2k.diccionario.trans.DiccionarioTrans;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.serilizacion.SerializacionXmlTareas;

/**
 * Diccionarios de C2kTareas_lib leidos una sola vez
 */
public class DiccionarioSingleton {

	private static DiccionarioSingleton unicaInstancia = null;
	private final DiccionarioTrans diccionarioTrans;

	private DiccionarioSingleton() throws ExceptionPocoEsperada {
		diccionarioTrans = new SerializacionXmlTareas().regresaDiccionarioTrans();
	}

	public static synchronized DiccionarioSingleton getUnicaInstancia() throws ExceptionPocoEsperada {
		if (unicaInstancia == null)
			unicaInstancia = new DiccionarioSingleton();
		return unicaInstancia;
	}

	public DiccionarioTrans getDiccionarioTrans() {
		return diccionarioTrans;
	}
}
