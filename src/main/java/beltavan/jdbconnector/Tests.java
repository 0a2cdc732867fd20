/*
 * Exercises the database engines by hand. main fills the static config map and calls one test.
 * Each test builds an engine from a config map, connects with conectar, and runs SQL through
 * ejecutarConsulta or ejecutarUpdate, binding Column lists to the ? placeholders in order. It then
 * commits or rolls back where needed and disconnects. Some tests replace config, while mysqlTest
 * and mysqlUpdateTest read whatever it holds at call time. Every failure is caught and only
 * printed.
 */
package beltavan.jdbconnector;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import beltavan.jdbconnector.engines.FirebirdEngine;
import beltavan.jdbconnector.engines.MySQLEngine;
import beltavan.jdbconnector.engines.SQLServerEngine;
import beltavan.jdbconnector.pojos.Column;
import beltavan.jdbconnector.util.AbstractEngine;
import beltavan.jdbconnector.util.Constantes.JDBCONFIG;
import beltavan.jdbconnector.util.Constantes.SQLTYPES;
import beltavan.jdbconnector.util.MetodosGenerales;

public class Tests {

	/**
	 * Shared connection settings. Any test that uses this field instead of its own map connects to
	 * whatever map was stored here last.
	 */
	private static Map<JDBCONFIG, Object> config;
		
	public static void main(String[] args) {
		//Configuracion para una BD MYSQL
		config = new HashMap<JDBCONFIG, Object>();
		// These MySQL settings never reach an engine from main, because fbTest immediately assigns
		// a new map to config.
		config.put(JDBCONFIG.HOST, "192.168.11.3");
		config.put(JDBCONFIG.DATABASE, "ANGULARBACK");
		config.put(JDBCONFIG.USER, "usuario_demo");
		config.put(JDBCONFIG.PASSWORD, "<PASSWORD>");
		// Only the Firebird test runs; change this call to run another one.
		fbTest();
	}
	
	/**
	 * Lee de ERICA (SQL Server) y utiliza varios queries.
	 */
	public static void sqlServerTest(){
		try {
			
			// Reassigns the shared field, so a MySQL test run after this would receive the SQL
			// Server settings.
			config = new HashMap<JDBCONFIG, Object>();
			config.put(JDBCONFIG.HOST, "192.168.11.7");
			config.put(JDBCONFIG.DATABASE, "ericaBPM20150925");
			config.put(JDBCONFIG.USER, "usuario_demo");
			config.put(JDBCONFIG.PASSWORD, "<PASSWORD>");
			
			AbstractEngine conerica = new SQLServerEngine("ERICA", config);
			
			//CONSULTAR NUMERO DE CASO EN ERICA
			String numcaso = "";
			String query = "SELECT PV.IdCase FROM procesoErica20150809 AS PE INNER JOIN PVApp AS PV ON PV.procesoErica20150809 = PE.idprocesoErica20150809 WHERE PE.Folio  = ?";
			List<Column> params = new ArrayList<>();
			// A null name, the value 996 and INTEGER bind to the single ? in the WHERE clause.
			params.add(new Column(null, 996, SQLTYPES.INTEGER));
			// The connection must be open before ejecutarConsulta runs the query.
			conerica.conectar();
			
			ResultSet rs = conerica.ejecutarConsulta(query, params);
			
			// Only the first row is read. With no rows, numcaso stays empty and the fallback query
			// below runs.
			if (rs.next()) {
				numcaso = rs.getString("IdCase");
			}
			rs.close();
			
			//si no acceso con la consulta anterior intento con esta query
			if (numcaso == null || numcaso.isEmpty()) {
				// Retries the same query against the other table name, reusing the unchanged
				// parameter list.
				query = query.replace("PVApp", "PVCLApp ");
				
				rs = conerica.ejecutarConsulta(query, params);
				
				if (rs.next()) {
					numcaso = rs.getString("IdCase");
				}
				rs.close();
			}
			
			// A commit is issued before disconnecting even though only SELECTs ran.
			conerica.ejecutaCommit();
			conerica.desconectar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Test para firebird
	 */
	public static void fbTest(){
		
		config = new HashMap<JDBCONFIG, Object>();
		config.put(JDBCONFIG.HOST, "192.168.11.4");
		config.put(JDBCONFIG.DATABASE, "C2K_APLICACIONES_1");
		config.put(JDBCONFIG.USER, "usuario_fb");
		config.put(JDBCONFIG.PASSWORD, "<PASSWORD>");
		// Only this configuration sets PORT; the others leave it out of the map.
		config.put(JDBCONFIG.PORT, "3051");
		
		try {
			FirebirdEngine fb = new FirebirdEngine("FIREBIRD", config);
			fb.conectar();
			
			String query = "SELECT * FROM TPARAMETROS";
			// A null parameter list is passed because the query has no placeholders.
			ResultSet rs = fb.ejecutarConsulta(query, null);
			
			// Prints the first two columns of every row by position, whatever the table's columns
			// are.
			while(rs.next()){
				System.out.println(rs.getString(1));
				System.out.println(rs.getString(2));
				System.out.println("-------");
			}
			rs.close();
			
			fb.desconectar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Probar el metodo que valida la concordancia entre el query y la lista de parámetros.
	 */
	public static void paramsTest(){
		try {
			MetodosGenerales metgen = new MetodosGenerales();
			
			String query = "SELECT * FROM USUARIO WHERE nombre = ? AND clave = ?";
			List<Column> params = new ArrayList<>();
			params.add(new Column(null, "usuario_prueba", SQLTYPES.STRING));
			params.add(new Column(null, "<PASSWORD>", SQLTYPES.STRING));
			
			// "OK" prints only if this returns without throwing for two placeholders and two
			// parameters.
			metgen.validarParametrosQuery(query, params);
			
			System.out.println("OK");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Probar conexion a MySQL.
	 */
	public static void mysqlTest(){
		try {
			// Uses the shared config field, so the target database depends on what was stored
			// there before this call.
			MySQLEngine mysql = new MySQLEngine("MYSQL", config);			
			mysql.conectar();
			
			System.out.println("CONEXION CORRECTA");
			
			mysql.desconectar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prueba para insertar parametros utilizando la clase SQLTYPES (Constantes)
	 * 
	 */
	public static void mySQLInsertExample(){
		try {
			// This local map shadows the static field, so the test neither reads nor changes the
			// shared settings.
			Map<JDBCONFIG, Object> config = new HashMap<>();
			config.put(JDBCONFIG.HOST, "192.168.11.3");
			config.put(JDBCONFIG.DATABASE, "ANGULARBACK");			
			config.put(JDBCONFIG.USER, "usuario_demo");
			config.put(JDBCONFIG.PASSWORD, "<PASSWORD>");
			
			AbstractEngine engine = new MySQLEngine("MySQL", config);
			engine.conectar();				
			
			List<Column> params = new ArrayList<>();
			params.add(new Column(null, "c1", SQLTYPES.STRING));
			params.add(new Column(null, "12345", SQLTYPES.STRING));
			params.add(new Column(null, "cc", SQLTYPES.STRING));
			
			//query
			String query = "INSERT INTO USUARIO (clave, contrasena, nombre) VALUES (?, ?, ?)";
			
			//si se quiere hacer insert con lastid
			int id = engine.ejecutarUpdate(query, params, true);
			// With the true flag, the returned value is what the comment above calls the last id.
			// The session insert runs only if it is positive.
			System.out.println("ID ->"+id);
			
			if (id > 0) {  //registro el token nuevo en sesion
				
				query = "INSERT INTO SESION_USUARIO (idusuario, token, vigencia) VALUES (?, ?, ?)";
				params.clear();
				// The id returned by the first insert is bound as idusuario of the new session
				// row.
				params.add(new Column(null, id, SQLTYPES.INTEGER));
				params.add(new Column(null, "132341", SQLTYPES.STRING));
				params.add(new Column(null, new Date(), SQLTYPES.DATE));
				
				int ejecuto = engine.ejecutarUpdate(query, params, false);
				
				// Commits only when the second insert returns a positive count; otherwise
				// ejecutaRollBack is called.
				if (ejecuto > 0) {
					engine.ejecutaCommit();					
					System.out.println("REGISTRO EXITOSO");
				}else
				{
					System.out.println("NO se hizo el commit");
					engine.ejecutaRollBack();
				}
			}else{
				// On this path neither a commit nor a rollback is issued before disconnecting.
				System.out.println("NO SE GUARDO NADA.");
			}
			engine.desconectar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Probador para el conector
	 */
	public static void mysqlUpdateTest(){
		try {			
			AbstractEngine engine = new MySQLEngine("MySQL", config);
			engine.conectar();				
			
			//query
			String query = "UPDATE HEROE SET nombre = ?, poder = ?, vivo = ? WHERE idheroe = ?";
			List<Column> params = new ArrayList<>();
			params.add(new Column(null, "usuario_demo", SQLTYPES.STRING));
			params.add(new Column(null, "valer verga 3", SQLTYPES.STRING));
			// A char literal is bound with the CHARACTER type.
			params.add(new Column(null, '0', SQLTYPES.CHARACTER));
			params.add(new Column(null, 13, SQLTYPES.INTEGER));
			
			// With the false flag the result is not an id; it is printed and must be positive for
			// the commit to happen.
			int id = engine.ejecutarUpdate(query, params, false);
			System.out.println("ID ->"+id);
			
			if (id > 0) {
				engine.ejecutaCommit();
			}else{
				System.out.println("NO SE Modifico NADA.");
			}
			
			engine.desconectar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
