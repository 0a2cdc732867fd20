package beltavan.jdbconnector.engines;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import beltavan.jdbconnector.exception.DbOperationException;
import beltavan.jdbconnector.pojos.Column;
import beltavan.jdbconnector.util.AbstractEngine;
import beltavan.jdbconnector.util.Constantes.DBENGINES;
import beltavan.jdbconnector.util.Constantes.JDBCONFIG;
import beltavan.jdbconnector.util.Constantes.SQLTYPES;

public class MySQLEngine extends AbstractEngine {

	/**
	 * All setup goes through configure with the MYSQL engine type.
	 */
	public MySQLEngine(String nombre, Map<JDBCONFIG, Object> config) {
		configure(nombre, DBENGINES.MYSQL, config);		
	}
	
	/**
	 * Este metodo devuelve el siguiente id que se usara en esa tabla.
	 * @param databasename Base de datos a la que pertenece la tabla.
	 * @param table Tabla de la que se quiere obtener el siguiente id.
	 * @throws DbOperationException
	 */
	public int getNextTableID(String databasename, String table) throws DbOperationException{
		int id = 0;
		String query = "SELECT AUTO_INCREMENT FROM information_schema.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?";
		List<Column> parametros = new ArrayList<>();
		parametros.add(new Column(null, databasename, SQLTYPES.STRING));
		parametros.add(new Column(null, table, SQLTYPES.STRING));
		
		ResultSet rs = ejecutarConsulta(query, parametros);
		
		try {
			if(rs.next()){
				id = rs.getInt(1);
			}
			rs.close();
			
		} catch (SQLException sql) {
			// Wrapping keeps the driver error code and SQLSTATE.
			throw new DbOperationException(sql);
		}
		return id;
	}

}
