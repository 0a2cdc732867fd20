/*
 * Models the JSON reply as three blocks. GENERAL may hold an ERROR, DATA holds text values, and
 * DOCUMENTOS holds one DOCUMENTO per processed document. All three blocks are created with the
 * instance, so a fresh RESPUESTA never returns null from its three getters.
 */
package com.c2k.rs;

import java.util.ArrayList;
import java.util.List;

/**
 * Respuesta JSON de los servicios REST de Documentos Digitales (gemela de la RESPUESTA en XML)
 */
public class RESPUESTA {

	private GENERAL GENERAL = new GENERAL();
	private DATA DATA = new DATA();
	private DOCUMENTOS DOCUMENTOS = new DOCUMENTOS();

	public GENERAL getGENERAL() {
		return GENERAL;
	}

	public DATA getDATA() {
		return DATA;
	}

	public DOCUMENTOS getDOCUMENTOS() {
		return DOCUMENTOS;
	}

	public static class GENERAL {

		/**
		 * No initializer, so this is null unless an error was set; callers must test it before
		 * reading proceso or numero.
		 */
		private ERROR ERROR;

		public ERROR getERROR() {
			return ERROR;
		}
	}

	public static class ERROR {

		private String proceso;
		/**
		 * A primitive int, so it reads 0 when no number was set.
		 */
		private int numero;
		private String ayuda;
		private String value;

		public String getProceso() {
			return proceso;
		}

		public int getNumero() {
			return numero;
		}

		public String getAyuda() {
			return ayuda;
		}

		public String getValue() {
			return value;
		}
	}

	public static class DATA {

		/**
		 * Both strings start empty rather than null.
		 */
		private String value = "";
		private String saldo = "";

		public String getValue() {
			return value;
		}

		public String getSaldo() {
			return saldo;
		}
	}

	public static class DOCUMENTOS {

		/**
		 * Starts as an empty list, so iterating it with no documents does nothing.
		 */
		private List<DOCUMENTO> DOCUMENTO = new ArrayList<>();

		public List<DOCUMENTO> getDOCUMENTO() {
			return DOCUMENTO;
		}
	}
}
