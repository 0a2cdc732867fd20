/*
 * Builds JDBC connection URLs and driver class names for the engines in DBENGINES, and checks a
 * SQL query's placeholders against a list of parameters. genURL joins the prefix from genProtocol,
 * the port from genPort, the host, the database and the extra parameters. An engine that a switch
 * does not list gets the starting value unchanged: "jdbc:" as the prefix, an empty driver name, or
 * the port as passed. motorImplementado and validarParametrosQuery are separate checks and share
 * no state.
 */
package beltavan.jdbconnector.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import beltavan.jdbconnector.pojos.Column;
import beltavan.jdbconnector.util.Constantes.DBENGINES;

public class MetodosGenerales {

	/**Genera una url de conexión para determinado motor de bases de datos*/
	public String genURL(DBENGINES engine, String host, int port, String database, Map<String, String> extraparams) {
		String url = "";
		String protocol = genProtocol(engine);
		// Resolve the port before formatting, so a port of 0 appears in the URL as the engine's
		// default.
		port = genPort(engine, port);

		switch (engine) {
		case SQLSERVER:
			url = String.format("%s%s:%s;databaseName=%s", protocol, host, port, database);
			// extraparams must not be null, since isEmpty is called on it. An empty map adds
			// nothing after the database.
			if (!extraparams.isEmpty()) {
				url += ";";
				List<String> params = new ArrayList<>();
				for (Map.Entry<String, String> entry : extraparams.entrySet()) {
					params.add(String.format("%s=%s;", entry.getKey(), entry.getValue()));
				}
				url += String.join(";", params);
			}
			break;

		default:
			url = String.format("%s%s:%s/%s", protocol, host, port, database);
			if (!extraparams.isEmpty()) {
				url += "?";
				List<String> params = new ArrayList<>();
				for (Map.Entry<String, String> entry : extraparams.entrySet()) {
					params.add(String.format("%s=%s", entry.getKey(), entry.getValue()));
				}
				url += String.join("&", params);
			}
		}

		return url;
	}
	
	/**Regresa el protocolo utilizado para realizar la conexión*/
	private String genProtocol(DBENGINES engine) {
		String protocol = "jdbc:";

		switch (engine) {
		case MYSQL:
		case MYSQL_INNODB:
			protocol += "mysql://";
			break;
		case FIREBIRD:
			protocol += "firebirdsql://";
			break;
		case ORACLE:
			protocol += "oracle:thin:@";
			break;
		case POSTGRESQL:
			protocol += "postgresql://";
			break;
		case SQLSERVER:
			protocol += "sqlserver://";
			break;
		}
		
		return protocol;
	}
	
	/**Genera el puerto con base a los valores por defecto para determinado motor de base de datos*/
	private int genPort(DBENGINES engine, int port) {
		// Only 0 means "use the default". Any other value passes through unchanged, and UNDEFINED
		// keeps 0.
		if (port == 0) {
			switch (engine) {
			case MYSQL:
			case MYSQL_INNODB:
				port = 3306;
				break;
			case FIREBIRD:
				port = 3050;
				break;
			case ORACLE:
				port = 1485;
				break;
			case POSTGRESQL:
				port = 5432;
				break;
			case SQLSERVER:
				port = 1433;
				break;
			}
		}
		
		return port;
	}
	
	/**Proporciona el driver necesario para determinado motor de base de datos*/
	public String genDriver(DBENGINES engine) {
		String driver = "";
		
		switch (engine) {
		case MYSQL:
		case MYSQL_INNODB:
			driver = "com.mysql.cj.jdbc.Driver";
			break;
		case FIREBIRD:
			driver = "org.firebirdsql.jdbc.FBDriver";
			break;
		case ORACLE:
			driver = "oracle.jdbc.driver.OracleDriver";
			break;
		case POSTGRESQL:
			driver = "org.postgresql.Driver";
			break;
		case SQLSERVER:
			driver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
			break;
		}
		
		return driver;
	}
	
	/**Evalua si el motor de base de datos está implementado*/
	public boolean motorImplementado(DBENGINES engine) {
		// Reports UNDEFINED, POSTGRESQL and ORACLE as not implemented, even though genURL and
		// genDriver have cases for the last two.
		Set<DBENGINES> motoresnoimplementados = new HashSet<DBENGINES>(
				Arrays.asList(DBENGINES.UNDEFINED, DBENGINES.POSTGRESQL, DBENGINES.ORACLE)
				);
		return !motoresnoimplementados.contains(engine);
	}
	
	/**Valida el query para poder ejecutarlo*/
	public void validarParametrosQuery(String query, List<Column> parametros) {
		int contador = 0;
		String param = "?";
		String tmpquery = query;
		
		if (query == null || query.isEmpty())
			throw new IllegalArgumentException("No debe mandar el campo de query vacio");
		
		// Counts every '?' character anywhere in the query by cutting the text just after each
		// match. For example, "a=? and b=?" gives 2.
		while (tmpquery.indexOf(param) > -1) {
			tmpquery = tmpquery.substring( tmpquery.indexOf(param) + param.length(), tmpquery.length());
			contador++;
		}
		
		// A query with placeholders but a null or empty list is rejected here, before the size
		// comparison.
		if (contador > 0 && (parametros == null || parametros.isEmpty()))
			throw new IllegalArgumentException(
					"El query necesita " + contador + " parametros para ejecutarse. Sin embargo no se asignaron. "
					+ "Modifique el query ->[" + query + "]<- o envielos en su función"
					);
		
		// A null list passes only when the query has no '?'. A non-null list must match the count
		// exactly, so an empty list is accepted for a query with no placeholders.
		if (parametros != null && contador != parametros.size())
			throw new IllegalArgumentException(
					"La cantidad de parametros recibidos no es igual a los parametros de entrada del query(" + contador + "). "
					+ "verifique el query ->[" + query + "]<- # Parametros enviados: " + parametros.size()
					);
	}
	
}
