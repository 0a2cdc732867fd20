package beltavan.jdbconnector.exception;

import java.sql.SQLException;

/**
 * Excepcion generica que tiene los datos del error de SQL que devuelve JDBC.
 * Si la excepcion se inicia con el mensaje y un codigo, entonces
 * el SQLSTATE sera igual al mensaje.
 */
public class DbOperationException extends Exception {

	private static final long serialVersionUID = 3848953782955581954L;
	private int sqlcode;
	private String sqlstate;
	private String mensaje;
	
	/**
	 * sqlcode stays 0 and sqlstate stays null with this constructor.
	 */
	public DbOperationException(String msg) {
		super(msg);
		this.mensaje = msg;
	}
	
	public DbOperationException(SQLException e){
		super(e.getMessage());
		this.sqlcode = e.getErrorCode();
		this.sqlstate = e.getSQLState();
		this.mensaje = e.getMessage();
	}
	
	public DbOperationException(String mensaje, SQLException e){
		// The exception message is "<driver message> DESCRIPCION DEL ERROR:<mensaje>", while
		// getMensaje returns only the caller text.
		super(e.getMessage() + " DESCRIPCION DEL ERROR:" + mensaje);
		this.sqlcode = e.getErrorCode();
		this.sqlstate = e.getSQLState();
		this.mensaje = mensaje;
	}
	
	/**
	 * The message comes from getMensaje, but mensaje stores toString of the source, which adds the
	 * class name before its message.
	 */
	public DbOperationException(DbOperationException e) {
		super(e.getMensaje());
		this.sqlcode = e.getSQLCode();
		this.sqlstate = e.getSQLState();
		this.mensaje = e.toString();
	}

	public DbOperationException(String mensaje, int code) {
		super(mensaje);
		this.sqlcode = code;
		this.sqlstate = mensaje;
		this.mensaje = mensaje;
	}

	public int getSQLCode() {
		return sqlcode;
	}

	public void setSQLCode(int sqlcode) {
		this.sqlcode = sqlcode;
	}

	public String getSQLState() {
		return sqlstate;
	}

	public void setSQLState(String sqlstate) {
		this.sqlstate = sqlstate;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

}
