/*
 * Oracle variant of AbstractEngine: its constructor only forwards the name and config map to
 * configure, tagged DBENGINES.ORACLE.
 */
package beltavan.jdbconnector.engines;

import java.util.Map;

import beltavan.jdbconnector.util.AbstractEngine;
import beltavan.jdbconnector.util.Constantes.DBENGINES;
import beltavan.jdbconnector.util.Constantes.JDBCONFIG;

public class OracleEngine extends AbstractEngine {
	
	public OracleEngine(String nombre, Map<JDBCONFIG, Object> conf) {
		configure(nombre, DBENGINES.ORACLE, conf);
	}

}
