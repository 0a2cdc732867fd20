package com.c2k.core;

import com.c2k.utils.log.Bitacora;

import java.net.Socket;

/**
 * Servidor socket que atiende cada conexion en su propio hilo, con un puerto virtual de ManagerConexion por conexion.
 * Como servicio (modo 10) ejecuta las tareas en modo turbo (tareas reutilizables de AllTareasSingleton)
 */
public class ServidorSocketMultiHilo extends ServidorSocket {

	private final boolean servicio;

	public ServidorSocketMultiHilo(boolean traza, boolean servicio) {
		super(traza);
		this.servicio = servicio;
	}

	@Override
	protected void atiende(Socket conexion) {
		new Thread(() -> {
			int virtual = ManagerConexion.getSingletonObject().setGetPuertoLibre(0, puerto);
			Bitacora.escribeLog("[ServidorSocketMultiHilo] Conexion atendida en el puerto virtual " + virtual);
			try {
				responde(conexion, servicio);
			} finally {
				ManagerConexion.getSingletonObject().setGetPuertoLibre(virtual, puerto);
			}
		}).start();
	}
}
