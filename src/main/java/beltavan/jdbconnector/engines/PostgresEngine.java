/*
 * PostgreSQL variant of AbstractEngine: its constructor only forwards the name and config map to
 * configure, tagged DBENGINES.POSTGRESQL.
 */
package beltavan.jdbconnector.engines;

import java.util.Map;

import beltavan.jdbconnector.util.AbstractEngine;
import beltavan.jdbconnector.util.Constantes.DBENGINES;
import beltavan.jdbconnector.util.Constantes.JDBCONFIG;

public class PostgresEngine extends AbstractEngine {
	
	public PostgresEngine(String nombre, Map<JDBCONFIG, Object> conf) {
		configure(nombre, DBENGINES.POSTGRESQL, conf);
	}

}
