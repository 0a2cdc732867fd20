package com.c2k.core;

import com.c2k.interfaz.INTERFAZ;

/**
 * Despachador de tareas compartido: ejecuta una INTERFAZ y regresa la RESPUESTA
 */
public class SingletonTareas {

	private static SingletonTareas unicaInstancia = null;

	private SingletonTareas() {
	}

	public static synchronized SingletonTareas getUnicaInstancia() {
		if (unicaInstancia == null)
			unicaInstancia = new SingletonTareas();
		return unicaInstancia;
	}

	public String run(INTERFAZ tarea) {
		return new Tareas(false).procesaTarea(tarea, false, false);
	}
}
