package com.c2k.exceptiones;

/**
 * Error al comunicarse con un servicio web. congelar indica que el documento
 * debe quedar detenido (no se sabe si el servicio lo proceso); timbre guarda
 * la respuesta del servicio cuando la hubo
 */
public class ExceptionWSDL extends Exception {

	private static final long serialVersionUID = 1L;
	private final int clvError;
	private final String infoError;
	private final Throwable trows;
	private boolean congelar;
	private String timbre = "";

	public ExceptionWSDL(int clvError, String infoError, Throwable trows) {
		super("Error " + clvError + ": " + infoError, trows);
		this.clvError = clvError;
		this.infoError = infoError;
		this.trows = trows;
	}

	public ExceptionWSDL(int clvError, String infoError) {
		this(clvError, infoError, null);
	}

	public int getClvError() {
		return clvError;
	}

	public String getInfoError() {
		return infoError;
	}

	public Throwable getTrows() {
		return trows == null ? this : trows;
	}

	public boolean isCongelar() {
		return congelar;
	}

	public void setCongelar(boolean congelar) {
		this.congelar = congelar;
	}

	public String getTimbre() {
		return timbre;
	}

	public void setTimbre(String timbre) {
		this.timbre = timbre == null ? "" : timbre;
	}
}
