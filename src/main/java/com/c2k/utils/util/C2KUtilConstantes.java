package com.c2k.utils.util;

import java.io.File;

public class C2KUtilConstantes {

	public static String DEFAULT_LOGGING_PATH = "C2KLogs";
	public static String DEFAULT_LINUX_LOGGING_PATH = "/home/tomcat" + File.separator + "C2KLogs";

	/**
	 * Formatos de fecha del log: el del nombre del archivo y el de cada renglon
	 */
	public enum LOG_FORMATS {
		DD_MM_YYYY_HH_mm_ss("dd-MM-yyyy", "dd/MM/yyyy HH:mm:ss");

		private final String formatoArchivo;
		private final String formatoTexto;

		LOG_FORMATS(String formatoArchivo, String formatoTexto) {
			this.formatoArchivo = formatoArchivo;
			this.formatoTexto = formatoTexto;
		}

		public String getFormatoArchivo() {
			return formatoArchivo;
		}

		public String getFormatoTexto() {
			return formatoTexto;
		}
	}

	public enum OS {
		LINUX, MAC, WINDOWS
	}
}
