/*
 * Holds the logging settings as immutable values fixed in the constructor. Both shorter
 * constructors delegate to the full one. The log folder is derived there from the linux flag and
 * the optional folder name, and the date-format getters build their formatters from the chosen
 * LOG_FORMATS value.
 */
package com.c2k.utils.util;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Configuracion de la Bitacora: carpeta de logs, nombres de los archivos de log y de error,
 * formatos de fecha y si se escribe el log. linux indica el despliegue en Linux/Tomcat
 */
public class LogConfiguration {

	private final boolean linux;
	private final C2KUtilConstantes.LOG_FORMATS formato;
	private final String logs_dir;
	private final String log_name;
	private final String err_name;
	private final boolean usar_log;

	/**
	 * Defaults to not Linux and no log writing.
	 */
	public LogConfiguration() {
		this(false, false);
	}

	public LogConfiguration(boolean linux, boolean usar_log) {
		// Uses the only format, base names c2k_log and c2k_err, and a null folder, so the default
		// log folder applies.
		this(linux, C2KUtilConstantes.LOG_FORMATS.DD_MM_YYYY_HH_mm_ss, null, "c2k_log", "c2k_err", usar_log);
	}

	public LogConfiguration(boolean linux, C2KUtilConstantes.LOG_FORMATS formato, String logs_dir,
			String log_name, String err_name, boolean usar_log) {
		this.linux = linux;
		this.formato = formato;
		// A null logs_dir selects the default folder for the platform. On Linux a given name is
		// placed beside the default Linux log folder, under its parent; for example, misLogs
		// becomes that parent plus /misLogs. Elsewhere the given name is used as is, relative to
		// the working directory unless it is absolute.
		String base = linux ? C2KUtilConstantes.DEFAULT_LINUX_LOGGING_PATH : C2KUtilConstantes.DEFAULT_LOGGING_PATH;
		this.logs_dir = logs_dir == null ? base
				: (linux ? new File(base).getParent() + File.separator + logs_dir : logs_dir);
		this.log_name = log_name;
		this.err_name = err_name;
		this.usar_log = usar_log;
	}

	public boolean esLinux() {
		return linux;
	}

	public boolean getUsar_log() {
		return usar_log;
	}

	/**
	 * A new SimpleDateFormat on each call, so callers never share one; that class is not
	 * thread-safe.
	 */
	public DateFormat getFormatofile() {
		return new SimpleDateFormat(formato.getFormatoArchivo());
	}

	public DateFormat getFormatotxt() {
		return new SimpleDateFormat(formato.getFormatoTexto());
	}

	public String getLogs_dir() {
		return logs_dir;
	}

	public String getLog_name() {
		return log_name;
	}

	public String getErr_name() {
		return err_name;
	}

	@Override
	public String toString() {
		return "LogConfiguration [linux=" + linux + ", formato=" + formato + ", logs_dir=" + logs_dir
				+ ", log_name=" + log_name + ", err_name=" + err_name + ", usar_log=" + usar_log + "]";
	}
}
