package com.c2k.exceptiones;

/**
 * Aviso que no detiene la tarea: el documento se procesa y la alerta se informa en la respuesta
 */
public class ExceptionAlerta extends Exception {

	private static final long serialVersionUID = 1L;
	private final String infoError;

	public ExceptionAlerta(String infoError) {
		super(infoError);
		this.infoError = infoError;
	}

	public String getInfoError() {
		return infoError;
	}
}
