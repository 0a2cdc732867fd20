package beltavan.jdbconnector.util;

public interface Constantes {

	/**Motores de bases de datos*/
	public enum DBENGINES {
		/**
		 * UNDEFINED matches no case in MetodosGenerales, so it gets a bare "jdbc:" prefix and
		 * empty driver, and counts as not implemented.
		 */
		MYSQL, MYSQL_INNODB, FIREBIRD, ORACLE, POSTGRESQL, SQLSERVER, UNDEFINED
	}
	
	/**Parametros de configuración para la conexión */
	public enum JDBCONFIG {
		HOST, PORT, DATABASE, USER, PASSWORD, EXTRAPARAMS
	}
	
	/**tipos de datos para sql más comun*/
	public enum SQLTYPES {
		NUMERIC, INTEGER, DOUBLE, FLOAT, LONG, STRING, CHARACTER, DATE, BOOLEAN, IMAGE_BLOB, TEXT_BLOB, BYTE_BLOB, SQL_SERVER_STRING_DATE, SQL_SERVER_STRING_DATETIME, SQL_SERVER_IMAGE
	}
	
}
