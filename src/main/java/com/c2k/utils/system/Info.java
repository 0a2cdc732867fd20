/*
 * Maps the os.name property to one of the three OS values, with LINUX as the fallback.
 */
package com.c2k.utils.system;

import com.c2k.utils.util.C2KUtilConstantes;

/**
 * Informacion del equipo donde corre C2kTareas
 */
public class Info {

	public C2KUtilConstantes.OS getOS() {
		// Examples: Windows 10 gives WINDOWS, Mac OS X gives MAC, and Linux or a missing property
		// gives LINUX. win is tested first.
		String nombre = System.getProperty("os.name", "").toLowerCase();
		if (nombre.contains("win"))
			return C2KUtilConstantes.OS.WINDOWS;
		if (nombre.contains("mac"))
			return C2KUtilConstantes.OS.MAC;
		return C2KUtilConstantes.OS.LINUX;
	}
}
