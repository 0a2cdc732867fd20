/*
 * Firebird variant of AbstractEngine: its constructor only passes the name and config to
 * configure, tagged DBENGINES.FIREBIRD.
 */
package beltavan.jdbconnector.engines;

import java.util.Map;

import beltavan.jdbconnector.util.AbstractEngine;
import beltavan.jdbconnector.util.Constantes.DBENGINES;
import beltavan.jdbconnector.util.Constantes.JDBCONFIG;

public class FirebirdEngine extends AbstractEngine {
	
	public FirebirdEngine(String nombre, Map<JDBCONFIG, Object> config) {
		configure(nombre, DBENGINES.FIREBIRD, config);
	}
	

}
