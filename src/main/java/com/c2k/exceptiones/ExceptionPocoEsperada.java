package com.c2k.exceptiones;

/**
 * Error no esperado durante la ejecucion de una tarea: lleva la clave de error del catalogo,
 * la informacion del error y la causa original
 */
public class ExceptionPocoEsperada extends Exception {

	private static final long serialVersionUID = 1L;
	private final int clvError;
	private final String infoError;
	private final Throwable trows;

	public ExceptionPocoEsperada(int clvError, String infoError, Throwable trows) {
		super("Error " + clvError + ": " + infoError, trows);
		this.clvError = clvError;
		this.infoError = infoError;
		this.trows = trows;
	}

	public ExceptionPocoEsperada(int clvError, String infoError) {
		super("Error " + clvError + ": " + infoError);
		this.clvError = clvError;
		this.infoError = infoError;
		this.trows = this;
	}

	public int getClvError() {
		return clvError;
	}

	public String getInfoError() {
		return infoError;
	}

	public Throwable getTrows() {
		return trows;
	}
}
