package com.c2k.core;

import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.log.Bitacora;
import com.talrerel.C2KProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Servidor socket de C2kTareas en el puerto de ini.properties: cada conexion manda un renglon (la ruta de una
 * INTERFAZ, "sistema~=usuario~=ruta" o "cerrar") y recibe la RESPUESTA; "cerrar" detiene el servidor.
 * Atiende una conexion a la vez
 */
public class ServidorSocket extends Thread {

	protected final boolean traza;
	protected final int puerto;
	protected ServerSocket servidor;
	/** En modo turbo las tareas reutilizables de AllTareasSingleton son una por tipo: se ejecutan de una en una */
	private static final Object TAREAS_TURBO = new Object();

	public ServidorSocket(boolean traza) {
		this.traza = traza;
		this.puerto = new C2KProperties().getPuerto();
	}

	@Override
	public void run() {
		try (ServerSocket s = new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress())) {
			servidor = s;
			Bitacora.escribeLog("[ServidorSocket] Escuchando en el puerto " + puerto);
			while (!s.isClosed()) {
				Socket conexion;
				try {
					conexion = s.accept();
				} catch (IOException e) {
					break;
				}
				atiende(conexion);
			}
		} catch (IOException e) {
			Bitacora.escribeError("[ServidorSocket] No se pudo escuchar en el puerto " + puerto + ": " + e);
		}
		Bitacora.escribeLog("[ServidorSocket] Detenido");
	}

	protected void atiende(Socket conexion) {
		responde(conexion, false);
	}

	/**
	 * Lee la peticion, la ejecuta y contesta; "cerrar" contesta y detiene el servidor
	 */
	protected void responde(Socket conexion, boolean turbo) {
		try (Socket c = conexion;
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter out = new PrintWriter(new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8))) {
			String peticion = in.readLine();
			if (peticion == null)
				return;
			peticion = peticion.trim();
			Tareas tareas = new Tareas(traza);
			if (peticion.equals("cerrar")) {
				out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><RESPUESTA><DATA>C2kTareas detenido en el puerto " + puerto + "</DATA></RESPUESTA>");
				out.flush();
				servidor.close();
				return;
			}
			String[] partes = peticion.split("~=");
			if (partes.length == 3) {
				tareas.setSistema(partes[0]);
				tareas.setUsuario(partes[1]);
				peticion = partes[2];
			}
			Bitacora.escribeLog(String.format("[ServidorSocket] (%s - %s) -> Peticion: %s", tareas.getSistema(), tareas.getUsuario(), peticion));
			String respuesta;
			try {
				synchronized (turbo ? TAREAS_TURBO : tareas) {
					respuesta = tareas.procesaTarea(new SerializacionXmlTareas().obtenerINTERFAZ(peticion), false, turbo);
				}
			} catch (ExceptionPocoEsperada e) {
				respuesta = tareas.construyeError(e.getClvError(), e.getInfoError(), e.getTrows());
			}
			out.print(respuesta);
			out.flush();
		} catch (IOException e) {
			Bitacora.escribeError("[ServidorSocket] Error en la conexion: " + e);
		}
	}
}
