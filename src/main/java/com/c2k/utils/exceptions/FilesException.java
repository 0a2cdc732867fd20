package com.c2k.utils.exceptions;

/**
 * Error al leer, convertir o escribir archivos
 */
public class FilesException extends Exception {

	private static final long serialVersionUID = 1L;
	private final String mensaje;

	public FilesException(String mensaje) {
		super(mensaje);
		this.mensaje = mensaje;
	}

	public String getMensaje() {
		return mensaje;
	}
}
