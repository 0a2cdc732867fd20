/*
 * Appends timestamped lines to dated text files, one series for general log messages and one for
 * errors, using file names, folder and date formats taken from a shared static LogConfiguration.
 * configure creates a default configuration if none was set and makes sure the platform's default
 * logging folder exists; both writers call it on their first use. The writers are synchronized on
 * the class, so lines from several threads do not interleave within a file.
 */
package com.c2k.utils.log;

import com.c2k.utils.util.C2KUtilConstantes;
import com.c2k.utils.util.LogConfiguration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Date;

/**
 * Esta clase permite escribir mensajes a la bitacora de log en txt o error
 */
public class Bitacora {

	private static LogConfiguration config;
	private static boolean estaconfigurado;
	
	/**
	 * Define los parametros de configuracion de la Bitacora
	 */
	public static void configure() throws IllegalArgumentException {
		// A configuration installed earlier through setConfig is kept; only a missing one is
		// replaced by the default.
		if (config == null)
			config = new LogConfiguration();
		String log_full_path = config.esLinux() ? 
				C2KUtilConstantes.DEFAULT_LINUX_LOGGING_PATH : C2KUtilConstantes.DEFAULT_LOGGING_PATH;
		File carpeta = new File(log_full_path);
		if (!carpeta.exists())
			carpeta.mkdirs();
		estaconfigurado = true;
	}
	/**
	 * Escribe una cadena en la Bitacora de log
	 * @param cadena
	 */
	public static synchronized void escribeLog(String cadena) {
		if (!estaconfigurado)
			configure();
		// General messages are dropped when logging is switched off; escribeError has no such
		// check, so errors are always written.
		if (config.getUsar_log()) {
			try {
				Date fecha = Calendar.getInstance().getTime();
				String sfecha = config.getFormatofile().format(fecha);
				String tfecha = config.getFormatotxt().format(fecha);
				// The file name embeds the date formatted with the file pattern, so a new file
				// starts whenever that formatted value changes.
				File log = new File(config.getLogs_dir()  +File.separator 
						+config.getLog_name()  +"-" +sfecha +".txt");
				if (config.esLinux())
					System.out.println("Path para escribir el log ->" +log.getAbsolutePath());
				if (!log.exists()) 
					log.createNewFile();
				// Opening with append true adds to the existing file instead of overwriting
				// earlier lines.
				FileWriter writer = new FileWriter(log.getAbsoluteFile(), true);
				BufferedWriter bw = new BufferedWriter(writer);
				bw.write(tfecha  + " --- " +cadena);
				bw.newLine();
				bw.flush();
				bw.close();
				
			} catch (Exception e) {
				System.err.println("ERROR AL TRATAR DE ESCRIBIR LA BITACORA DE LOG. DETALLE:");
				e.printStackTrace();
				// Any write failure reaches the caller as an unchecked IllegalArgumentException
				// carrying the original text.
				throw new IllegalArgumentException(e.toString());
			}
		}
	}

	/**
	 * Escribe una cadena en la Bitacora de error
	 * @param cadena
	 */
	public static synchronized void escribeError(String cadena) {
		if (!estaconfigurado)
			configure();
		try {
			Date fecha = Calendar.getInstance().getTime();
			String sfecha = config.getFormatofile().format(fecha);
			String tfecha = config.getFormatotxt().format(fecha);
			File log = new File(config.getLogs_dir()  +File.separator 
					+config.getErr_name()  +"-" +sfecha +".txt");
			if (config.esLinux())
				System.out.println("Path para escribir el error ->" +log.getAbsolutePath());
			if (!log.exists()) 
				log.createNewFile();
			FileWriter writer = new FileWriter(log.getAbsoluteFile(), true);
			BufferedWriter bw = new BufferedWriter(writer);
			bw.write(tfecha  + " --- " +cadena);
			bw.newLine();
			bw.flush();
			bw.close();
			
		} catch (Exception e) {
			System.err.println("ERROR AL TRATAR DE ESCRIBIR LA BITACORA DE ERROR. DETALLE:");
			e.printStackTrace();
			throw new IllegalArgumentException(e.toString());
		}
	}

	public static LogConfiguration getConfig() {
		return config;
	}

	public static void setConfig(LogConfiguration conf) {
		// Replacing the configuration does not reset estaconfigurado, so configure is not run
		// again for the new settings once it has already run.
		config = conf;
	}
	
	public static String showConfig() {
		// Returns an empty string until a configuration exists.
		return (config == null) ? "" : config.toString();
	}
		
}
