/*
 * Holds shared path constants, fixed flags and sets of endpoint and request-type names. The paths
 * are computed once, when the interface is initialized. The certificate and key paths are both the
 * temporales directory plus a separator, and the HTML path follows the java.io.tmpdir system
 * property.
 */
package com.talrerel;

import java.io.File;

public interface CTConfigConstantes {

	String LINUX_ROOT_TEMPORALES_PATH = new File("/home/tomcat/temporalesC2K").getAbsolutePath();
	String DEFAULT_LINUX_INI_PATH = new File("/home/tomcat").getAbsolutePath() + File.separatorChar;
	String CUSTOM_LINUX_CER_PATH = LINUX_ROOT_TEMPORALES_PATH + File.separatorChar;
	String CUSTOM_LINUX_KEY_PATH = LINUX_ROOT_TEMPORALES_PATH + File.separatorChar;
	String DEFAULT_HTML_PATH = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath() + File.separator;
	boolean usarLog = false;
	boolean ES_DOCKER = false;
	boolean logfile = false;

	enum DDGETKEY_ENDPOINTS {
		TIMBRADOPRUEBAS, GKDD
	}

	enum TIMBRADO_PUBLICACIONES_ENDPOINTS {
		CENTOS46, PRINCIPAL, RESPALDO, LOCALHOST, C2KTEMPORAL, VARIOSTESTS, TIMBRADO, OBVONO, QUADRUMLOCAL
	}

	enum SOLICITUDES_SOCKET {
		ESTADISTICO, CONTROL, VALIDACION, REG_EMPRESAS
	}
}
