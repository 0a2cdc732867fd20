package com.c2k.exceptiones;

/**
 * Error previsto por la tarea (datos de la interfaz incompletos o invalidos)
 */
public class ExceptionControlada extends Exception {

	private static final long serialVersionUID = 1L;
	private final int clvError;
	private final String infoError;

	public ExceptionControlada(int clvError, String infoError) {
		super("Error " + clvError + ": " + infoError);
		this.clvError = clvError;
		this.infoError = infoError;
	}

	public int getClvError() {
		return clvError;
	}

	public String getInfoError() {
		return infoError;
	}
}
