package com.pribenex.util;

import java.io.File;

/**
 * Carpetas de trabajo de la descarga de Autoarrendadora (se borran en cada corrida; terminan en separador)
 */
public interface PribenexConstantes {

	String LINUX_TEMP_FILES_DIR = System.getProperty("java.io.tmpdir") + File.separator + "pribenexTARS" + File.separator;
	String WIN_TEMP_FILES_DIR = System.getProperty("java.io.tmpdir") + File.separator + "pribenexTARS" + File.separator;
}
