/*
 * Wraps one JDBC connection per instance and runs SQL on it with typed parameters. configure
 * stores a label, an engine and a settings map, and conectar checks them and opens the connection
 * with auto-commit off. The execution methods then prepare statements and bind each Column through
 * setParameters, and on any handled failure they roll the connection back and rethrow a
 * DbOperationException. ejecutaCommit and ejecutaRollBack end transactions, and desconectar closes
 * the shared ps, rs and conn fields, which each execution call overwrites. conectar must succeed
 * before any other call, because every execution method dereferences conn.
 */
package beltavan.jdbconnector.util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import beltavan.jdbconnector.exception.DbOperationException;
import beltavan.jdbconnector.pojos.Column;
import beltavan.jdbconnector.util.Constantes.DBENGINES;
import beltavan.jdbconnector.util.Constantes.JDBCONFIG;

public abstract class AbstractEngine {
	/**
	 * Label prefixed to every log line and exception message; empty until configure is called.
	 */
	private String nombre;
	/**
	 * Passed to metgen to build the URL and pick the driver class; validarConfig rejects engines
	 * that metgen reports as not implemented.
	 */
	private DBENGINES engine;
	/**
	 * Null until conectar succeeds; with auto-commit off, writes stay pending here until
	 * ejecutaCommit.
	 */
	private Connection conn;
	/**
	 * configure assigns the caller's map reference directly, so later edits to that map are seen
	 * by conectar.
	 */
	private Map<JDBCONFIG,Object> conf;
	private MetodosGenerales metgen;
	/**
	 * Last result set from ejecutarConsulta; desconectar closes whatever this and ps hold at that
	 * moment.
	 */
	private ResultSet rs;
	private PreparedStatement ps;
	
	/**
	 * Defaults that configure is expected to replace; calling conectar without configure reaches
	 * validarConfig with UNDEFINED and an empty map, which raises IllegalArgumentException unless
	 * the engine check fails first.
	 */
	public AbstractEngine(){
		this.nombre="";
		this.engine=DBENGINES.UNDEFINED;
		this.conf=new HashMap<JDBCONFIG,Object>();
		metgen=new MetodosGenerales();
	}
	
	/**
	 * No checks here; a null or incomplete map is only rejected when conectar runs validarConfig.
	 */
	public void configure(String nombre,DBENGINES engine, Map<JDBCONFIG,Object> conf){
		this.nombre=nombre;
		this.engine=engine;
		this.conf=conf;
	}
	
	public void conectar() throws DbOperationException{
		String url="";
		try {
			// Validation runs first so that a missing key gives a specific message instead of the
			// text "null" that String.valueOf produces from a null value.
			validarConfig();
			String host=String.valueOf(conf.get(JDBCONFIG.HOST)); 
			// PORT is not checked by validarConfig; a missing port becomes "null", and parseInt
			// then throws NumberFormatException, a subclass of IllegalArgumentException caught
			// below. An Integer 5432 goes to "5432" and then to 5432.
			int puerto= Integer.parseInt(String.valueOf(this.conf.get(JDBCONFIG.PORT)));
			String database=String.valueOf(this.conf.get(JDBCONFIG.DATABASE));
			// Optional setting: absent means an empty map; a present value that is not a Map
			// throws ClassCastException, which none of the catches below handle.
			@SuppressWarnings("unchecked") Map<String, String> extraparams=(Map<String, String>)(this.conf.get(JDBCONFIG.EXTRAPARAMS)==null? new HashMap<String, String>() : this.conf.get(JDBCONFIG.EXTRAPARAMS));
			
			String user=String.valueOf(this.conf.get(JDBCONFIG.USER));
			String password=String.valueOf(this.conf.get(JDBCONFIG.PASSWORD));
		
			url = metgen.genURL(this.engine, host, puerto, database, extraparams);
			
			// Loads the driver class so DriverManager can find it; a missing driver jar ends in
			// the ClassNotFoundException branch.
			Class.forName(metgen.genDriver(this.engine));
            
			conn=DriverManager.getConnection(url,user, password);
            // With auto-commit off, each rollback done by the execution methods undoes every
            // change since the last commit, not only the failing statement.
            conn.setAutoCommit(false);
		} catch (ClassNotFoundException c) {
			System.out.println(this.nombre+" >>> No se encuentra la clase del Driver "+this.engine+" DESCRIPCION DEL ERROR: "+c.toString());
			throw new DbOperationException(this.nombre+" >>> No se encuentra la clase del Driver "+this.engine+" DESCRIPCION DEL ERROR: "+c.toString());
		} catch (SQLException e) {
			System.out.println(this.nombre+" >>> No fue posible hacer conexion con la base de datos "+url+" SQLCODE: "+e.getErrorCode()+" SQLSTATE: "+
					e.getSQLState()+" DESCRIPCION DEL ERROR: "+e.toString());
			throw new DbOperationException(e);
		} catch(NullPointerException e){
			throw new DbOperationException(this.nombre+" >>> La conexion no existe o no se encuentra creada. DESCRIPCION DEL ERROR: "+e.toString());
		} catch(IllegalArgumentException e){
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+e.toString());
		}
	}
	
	/**
	 * Returns null before conectar; statements made on it share the same open transaction.
	 */
	public Connection getConexion(){
		return this.conn;
	}
	
	/**
	 * A null or closed connection makes this a silent no-op rather than an error.
	 */
	public void ejecutaCommit()  throws DbOperationException{
		try {
			if(this.conn!=null && !this.conn.isClosed()){
				this.conn.commit();
			}
		} catch (SQLException sql) {
			System.out.println(this.nombre+" >>> No fue posible hacer el commit  SQLCODE: "+sql.getErrorCode()+" SQLSTATE: "+
										sql.getSQLState()+" DESCRIPCION DEL ERROR: "+sql.toString());
			throw new DbOperationException(sql);
		} 
	}
	
	/**
	 * Same guard as ejecutaCommit: nothing happens when there is no open connection.
	 */
	public void ejecutaRollBack()  throws DbOperationException{
		try {
			if(this.conn!=null && !this.conn.isClosed()){
				this.conn.rollback();
			}
		} catch (SQLException sql) {
			System.out.println(this.nombre+" >>> No fue posible hacer el commit  SQLCODE: "+sql.getErrorCode()+" SQLSTATE: "+
										sql.getSQLState()+" DESCRIPCION DEL ERROR: "+sql.toString());
			throw new DbOperationException(sql);
		} 
	}


	/**
	 * Closes the result set, then its statement, then the connection; the fields keep their
	 * references afterwards.
	 */
	public void desconectar() throws DbOperationException{
		try {
			if(this.rs!=null){
				this.rs.close();
			}
            if(this.ps!=null){
                this.ps.close();
            }
			if(this.conn!=null){
				this.conn.close();
			}

		} catch (SQLException sql) {
			System.out.println(this.nombre+" >>> No fue posible realizar la desconexion de la base de datos. SQLCODE: "+sql.getErrorCode()+"SQLSTATE: "+sql.getSQLState()+
					" DESCRIPCION DEL ERROR: "+sql.toString());
			throw new DbOperationException(sql);
		}
	}
	
	/**
	 * Returns the open result set, which the rs field also holds; the caller reads it while ps
	 * stays open, and the next ejecutarConsulta overwrites both fields.
	 */
	public ResultSet ejecutarConsulta(String query, List<Column> parametros) throws DbOperationException{
		boolean haserror=false;
		try {
			// Unlike the other methods, validation is skipped for a null or empty list;
			// setParameters also accepts null.
			if(parametros!=null && !parametros.isEmpty() ){
				metgen.validarParametrosQuery(query, parametros);
			}

			ps = this.conn.prepareStatement(query);
			setParameters(ps, parametros);
			rs=ps.executeQuery();
		} catch (SQLException sql) {
			System.out.println(this.nombre+" >>> No fue posible realizar la consulta -|"+query+"|- DESCRIPCION DEL ERROR: "+sql.toString()+" SQLCODE: "+sql.getErrorCode()+" SQLSTATE: "+
							sql.getSQLState());
			haserror=true;
			throw new DbOperationException(query,sql);
		}catch (IllegalArgumentException ill) {
			System.out.println(this.nombre+" >>> Ha ocurrido un error : "+ill.toString());
			haserror=true;
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+ill.toString());
		
		}catch (ParseException pe ) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible convertir un parametro a fecha. DESCRIPCION DEL ERROR: "+pe.getMessage());
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+pe.toString());
		} finally{
			// Rolls back the whole pending transaction; if that rollback throws, its exception
			// replaces the one already being thrown.
			if(haserror){
				try {
					this.conn.rollback();
				} catch (SQLException e) {
					throw new DbOperationException(query,e);
				}
			}
		}
		return rs;
	}
	
	
	/**
	 * Returns the affected row count, or with returnid the first column of the first generated-key
	 * row. Inserting one row whose key is 42 sets res to 1, then to 42; if no key row comes back,
	 * res stays 1.
	 */
	public int ejecutarUpdate(String query,List<Column> parametros,boolean returnid) throws DbOperationException{
		int res=-1;
		boolean haserror=false;
		try {
			metgen.validarParametrosQuery(query, parametros);
			if(returnid){
				ps=this.conn.prepareStatement(query,Statement.RETURN_GENERATED_KEYS);
			}else{
				ps=this.conn.prepareStatement(query);
			}
			
			setParameters(ps, parametros);
			res=ps.executeUpdate();
			
			if(returnid){
				// This local rs shadows the field, so the field keeps whatever ejecutarConsulta
				// last stored.
				ResultSet rs=ps.getGeneratedKeys();
				if(rs.next()){
					res=rs.getInt(1);
				}
			}
			// Closed only on success; the ps field still refers to it, and closing it again in
			// desconectar has no effect under JDBC.
			ps.close();
			
		} catch (SQLException sql) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible realizar el update/insert -|"+query+"|- DESCRIPCION DEL ERROR: "+sql.toString()+" SQLCODE: "+sql.getErrorCode()+" SQLSTATE: "+
					sql.getSQLState());	
			
			throw new DbOperationException(query,sql);
			
		}catch (NullPointerException e) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible realizar el update/insert -|"+query+"|- DESCRIPCION DEL ERROR: "+e.toString());
			throw new DbOperationException(this.nombre+" >>> No fue posible realizar el update/insert -|"+query+"|- DESCRIPCION DEL ERROR: "+e.toString());
		
		} catch(IllegalArgumentException ill){
			haserror=true;
			System.out.println(this.nombre+" >>> Ha ocurrido un error : "+ill.toString());
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+ill.toString());
			
		}catch (ParseException pe) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible convertir un parametro a fecha. DESCRIPCION DEL ERROR: "+pe.getMessage());
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+pe.toString());
		}finally {
			try {
				if(haserror){
					this.conn.rollback();
				}
			} catch (SQLException e) {
				throw new DbOperationException(query,e);
			}
		}
		return res;
	}
	
	/**
	 * Returns execute()'s flag: true when the first result is a result set, false for an update
	 * count or no result. The statement is closed at once, so any rows are discarded.
	 */
	public boolean ejecutar(String query,List<Column> parametros) throws DbOperationException{
		boolean res=false;
		boolean haserror =false;
		try {
			metgen.validarParametrosQuery(query, parametros);
			ps=this.conn.prepareStatement(query);
			setParameters(ps, parametros);
			res=ps.execute();
			this.ps.close();
		} catch (SQLException sql) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible ejecutar el query -|"+query+"|- DESCRIPCION DEL ERROR: "+sql.toString()+" SQLCODE: "+sql.getErrorCode()+" SQLSTATE: "+
					sql.getSQLState());	
			throw new DbOperationException(query,sql);
		}catch (NullPointerException e) {
			haserror=true;
			e.printStackTrace();
			System.out.println(this.nombre+" >>> No fue posible ejecutar el query -|"+query+"|- DESCRIPCION DEL ERROR: "+e.toString());
			throw new DbOperationException(this.nombre+" >>> No fue posible ejecutar el query -|"+query+"|- DESCRIPCION DEL ERROR: "+e.toString());		
		} catch(IllegalArgumentException ill){
			haserror=true;
			System.out.println(this.nombre+" >>> Ha ocurrido un error : "+ill.toString());
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+ill.toString());		
		}catch (ParseException pe) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible convertir un parametro a fecha: "+pe.getMessage());
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+pe.toString());
		}finally {
			try {
				if(haserror){
					this.conn.rollback();
				}
			} catch (SQLException e) {
				throw new DbOperationException(query,e);
			}
		}
		return res;
	}
	
	/**
	 * Binds each inner list as one row of a single prepared statement and returns one count per
	 * row. A null or empty outer list returns an empty array without touching conn. The statement
	 * stays in ps until desconectar or the next call replaces it.
	 */
	public int[] ejecutarUpdateMasivomismaTabla(String query,List<List<Column>> listavalores) throws DbOperationException{
		int[] res={};
		boolean error=false;
		try {
			if(listavalores!=null && !listavalores.isEmpty()){
				ps = this.conn.prepareStatement(query);
				for(List<Column> listaparametros: listavalores ){
					// A row that fails validation stops the loop before executeBatch, so no
					// earlier row has run yet.
					metgen.validarParametrosQuery(query, listaparametros);
					// Positions are overwritten row by row; a row with fewer Columns keeps the
					// previous row's values in the missing positions, since JDBC parameters stay
					// set until cleared.
					setParameters(ps, listaparametros);
					ps.addBatch();
				}
				res=ps.executeBatch();
				
			}
		} catch (SQLException sql) {
			error=true;
			System.out.println(this.nombre+" >>> No fue posible realizar la Insercion/Actualizacion en la base de datos -| "+query+" |-"+" SQLCODE: "+sql.getErrorCode()+" SQLSTATE: "+
							sql.getSQLState()+" DESCRIPCION DEL ERROR: "+sql.toString());	
			throw new DbOperationException(query,sql);
		}catch (NullPointerException nll) {
			error=true;
			throw new DbOperationException(this.nombre+" >>> No fue posible realizar la consulta -|"+query+"|- DESCRIPCION DEL ERROR: "+nll.toString());
		}catch (IllegalArgumentException ill) {
			error=true;
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+ill.toString());
		}catch (ParseException pe) {
			error=true;
			throw new DbOperationException(this.nombre+" >>> No fue posible parsear un parametro a fecha : "+pe.getMessage());
		}
		finally {
			if(error){
				try {
					this.conn.rollback();
				} catch (SQLException sql) {
					throw new DbOperationException(query,sql);
				}
			}
		}
		return res;
	}
		
	/**
	 * Each key is the SQL text and its value holds that query's parameters; queries run one by one
	 * in the map's iteration order, so a LinkedHashMap keeps insertion order. The same SQL cannot
	 * appear twice, and datos must not be null because its size is read before the try.
	 */
	public int[] ejecutaUpdateMasivo(Map<String,List<Column>> datos) throws DbOperationException{
		int[] res= new int[datos.size()];
		String query_aux="";
		boolean haserror=false;
		try {
			int index=0;
			for(Map.Entry<String,List<Column>> entry : datos.entrySet()) {
				query_aux=entry.getKey();
				metgen.validarParametrosQuery(query_aux, entry.getValue());
				ps=this.conn.prepareStatement(query_aux);
				setParameters(ps,entry.getValue());
				ps.execute();
				ps.close();
				// Marks each executed query; three entries that all succeed return {1,1,1}, while
				// a failure throws instead of returning partial marks.
				res[index]=1;
				index++;
			}
		} catch (SQLException sql) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible realizar la Insercion/Actualizacion en la base de datos -| "+query_aux+" |-"+" SQLCODE: "+sql.getErrorCode()+" SQLSTATE: "+
							sql.getSQLState()+" DESCRIPCION DEL ERROR: "+sql.toString());
			throw new DbOperationException(query_aux,sql);
		} catch (ParseException pe) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible convertir el parametro a fecha - | "+query_aux+" | "+" DESCRIPCION DEL ERROR: "+pe.getMessage());
			throw new DbOperationException(this.nombre+" >>> No fue posible parsear un parametro a fecha : "+pe.getMessage());
		}finally {
			try {
				if(haserror){
					this.conn.rollback();
				}
			} catch (SQLException sql) {
				throw new DbOperationException(query_aux,sql);
			}					
		}
		return res;
	}
	
	
	/**
	 * Runs unparameterized SQL strings as one Statement batch and returns the driver's per-query
	 * counts. query_aux ends up as the last query added, and that text is what a failure reports.
	 * A null list is caught as NullPointerException and rolled back.
	 */
	public int[] ejecutaUpdateBatch (List<String> lista_query) throws DbOperationException{
		int[] valores=new int[0];
		String query_aux = "";
		boolean haserror=false;
		try {
			Statement st=this.conn.createStatement();
			for(String query:lista_query){
				st.addBatch(query);
				query_aux=query;
			}
			valores=st.executeBatch();
			st.close();
			
		} catch (SQLException sql) {
			haserror=true;
			System.out.println(this.nombre+" >>> No fue posible realizar la Insercion/Actualizacion en la base de datos -| "+query_aux+" |-"+" SQLCODE: "+sql.getErrorCode()+" SQLSTATE: "+
							sql.getSQLState()+" DESCRIPCION DEL ERROR: "+sql.toString());
			throw new DbOperationException(query_aux, sql);
			
		}catch (NullPointerException nll) {
			haserror=true;
			throw new DbOperationException(this.nombre+" >>> No fue posible realizar la consulta -|"+query_aux+"|- DESCRIPCION DEL ERROR: "+nll.toString());
		}catch (IllegalArgumentException ill) {
			haserror=true;
			throw new DbOperationException(this.nombre+" >>> Ha ocurrido un error : "+ill.toString());
		}finally{
			if(haserror){
				try {
					this.conn.rollback();
				} catch (SQLException sq) {
					throw new DbOperationException(query_aux,sq);
				}
			}
		}
		return valores;
	}
	
	
	/**
	 * Builds the JDBC call escape with one placeholder per parameter: params 3 gives "{call
	 * name(?,?,?)}", and zero or negative gives "{call name()}". The statement is not stored in
	 * ps, so the caller binds, registers, executes and closes it.
	 */
	public CallableStatement llamaStoredProcedure(String nombre_procedure, int params) throws DbOperationException{
		
		String procedure="{call "+nombre_procedure+"(";
		for(int i=0;i<params;i++){
			if(i==0){
				procedure+="?";
			}else{
				procedure+=",?";
			}
		}
		procedure+=")}";
		try {
			return this.conn.prepareCall(procedure);
		} catch (SQLException ex) {
			System.out.println(this.nombre+" >>> No fue posible llamar al procedimiento -|"+nombre_procedure+" |-"+" SQLCODE: "+ex.getErrorCode()+" SQLSTATE: "+ex.getSQLState()+
					" DESCRIPCION DEL ERROR: "+ex.toString());
			throw new DbOperationException(this.nombre+" >>> No fue posible llamar al procedimiento -|"+nombre_procedure+" |-"+" SQLCODE: "+ex.getErrorCode()+" SQLSTATE: "+ex.getSQLState()+
					" DESCRIPCION DEL ERROR: "+ex.toString());
		}
		
	}
	
	
	/**
	 * Same string and same prepareCall as llamaStoredProcedure, returned typed as
	 * PreparedStatement (CallableStatement extends it) for callers that only bind inputs.
	 */
	public PreparedStatement llamaStoredProcedurePrepared(String nombre_procedure,int params) throws DbOperationException{
		
		String procedure="{call "+nombre_procedure+"(";
		for(int i=0;i<params;i++){
			if(i==0){
				procedure+="?";
			}else{
				procedure+=",?";
			}
		}
		procedure+=")}";
		try {
			return this.conn.prepareCall(procedure);
		} catch (SQLException ex) {
			System.out.println(this.nombre+" >>> No fue posible llamar al procedimiento -|"+nombre_procedure+" |-"+" SQLCODE: "+ex.getErrorCode()+" SQLSTATE: "+ex.getSQLState()+
					" DESCRIPCION DEL ERROR: "+ex.toString());
			throw new DbOperationException(this.nombre+" >>> No fue posible llamar al procedimiento -|"+nombre_procedure+" |-"+" SQLCODE: "+ex.getErrorCode()+" SQLSTATE: "+ex.getSQLState()+
					" DESCRIPCION DEL ERROR: "+ex.toString());
		}
		
	}
	
    /**
     * Checks run in a fixed order and the first failure wins; only nulls are rejected, so empty
     * strings pass, and PORT and EXTRAPARAMS are not checked.
     */
    private void validarConfig(){
        if(metgen.motorImplementado(this.engine)==false){
            throw new IllegalArgumentException("El motor "+this.engine+" no esta implementado en esta versión");
        }else if(this.conf==null || this.conf.isEmpty()){
            throw new IllegalArgumentException("No hay datos de configuracion para la base de datos");
        }else if(this.conf.get(JDBCONFIG.HOST)==null){
            throw new IllegalArgumentException("Debe indicar el host al que se va a conectar. en su defecto coloque localhost");
        }else if(this.conf.get(JDBCONFIG.DATABASE)==null){
            throw new IllegalArgumentException("Debe indicar la base de datos a la que se va a conectar");
        }else if(this.conf.get(JDBCONFIG.USER)==null){
        	throw new IllegalArgumentException("Debe indicar el usuario con el que se va a conectar al motor de base de datos");
        }else if(this.conf.get(JDBCONFIG.PASSWORD)==null){
        	throw new IllegalArgumentException("Debe indicar el password del usuario "+String.valueOf(this.conf.get(JDBCONFIG.USER))+" para acceder a la base de datos");
        }

    }
    
    
    /**
     * Binds Columns by 1-based position in list order, choosing the setter from each Column's
     * type. [INTEGER 5, STRING "a"] becomes setInt(1,5) then setString(2,"a").
     */
    private void setParameters(PreparedStatement ps,List<Column> parametros) throws SQLException, ParseException{
    	// Built on every call, so each invocation has its own formatters, since SimpleDateFormat
    	// keeps mutable parsing state.
    	java.text.DateFormat sqlserver_datetime_format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	java.text.DateFormat sqlserver_date_format = new java.text.SimpleDateFormat("yyyy-MM-dd");
    	if(parametros!=null && !parametros.isEmpty()){
    		int index=0;
    		for(Column param : parametros){
    			index=index+1;
    			switch(param.getType()){
		    	case INTEGER:
		    		// The cast needs the exact wrapper type: a Long in an INTEGER Column throws
		    		// ClassCastException, and a null value throws NullPointerException on
		    		// unboxing.
		    		ps.setInt(index, (Integer) param.getValue());
		    		break;
		    	case NUMERIC:
		    		// setObject lets the driver infer the SQL type and also accepts null.
		    		ps.setObject(index, param.getValue());
		    		break;
		    	case DOUBLE:
		    		ps.setDouble(index, (Double) param.getValue());
		    		break;
		    	case LONG:
					ps.setLong(index, (Long) param.getValue());
					break;
		    	case FLOAT:
		    		ps.setFloat(index, (Float) param.getValue());
		    		break;
		    	case STRING:
		    		// The null default binds SQL NULL instead of the text "null".
		    		ps.setString(index,Objects.toString(param.getValue(), null));
		    		break;
		    	case CHARACTER:
	    			ps.setString(index,Objects.toString(param.getValue(), null));
	    			break;
		    	case DATE:
		    		if(param.getValue()!=null){
			    		// Converted through epoch milliseconds; a value that is not a
			    		// java.util.Date throws ClassCastException.
			    		Date fecha=(Date) param.getValue();
			    		ps.setDate(index,new java.sql.Date(fecha.getTime()));
		    		}else{
		    			ps.setDate(index, null);
		    		}
		    		break;
		    	case BOOLEAN:
		    		// Parses the value's text: only "true", in any case, gives true, and null
		    		// becomes "null" and then false, so this type never binds SQL NULL.
		    		ps.setBoolean(index,Boolean.valueOf(String.valueOf(param.getValue())));
		    		break;
		    	case IMAGE_BLOB:
		    		// Needs a FileInputStream specifically; BYTE_BLOB below needs a
		    		// ByteArrayInputStream.
		    		ps.setBlob(index,(FileInputStream) param.getValue());
		    		break;
		    	case SQL_SERVER_IMAGE:
		    		// Binds the UTF-8 bytes of the value's toString(), as TEXT_BLOB does; a null
		    		// value throws NullPointerException.
		    		ps.setBytes(index, param.getValue().toString().getBytes(StandardCharsets.UTF_8));
		    		break;
		    	case TEXT_BLOB:
		    		ps.setBytes(index, param.getValue().toString().getBytes(StandardCharsets.UTF_8));
		    		break;
		    	case BYTE_BLOB: 
		    		ps.setBlob(index, (ByteArrayInputStream) param.getValue());
		    		break;
		    	case SQL_SERVER_STRING_DATE:
		    		String sfecha=Objects.toString(param.getValue(), null);
		    		if(sfecha!=null && !sfecha.isEmpty()){
			    		// Text not matching the date pattern throws ParseException, which each
			    		// caller turns into a rollback and a DbOperationException.
			    		Date fecha3=sqlserver_date_format.parse(sfecha);
			    		ps.setDate(index,new java.sql.Date(fecha3.getTime()));
		    		}else{
		    			ps.setDate(index, null);
		    		}
		    		break;
		    	case SQL_SERVER_STRING_DATETIME:
		    		String sfecha2=Objects.toString(param.getValue(), null);
		    		if(sfecha2!=null && !sfecha2.isEmpty()){		    			
		    			Date fecha2=sqlserver_datetime_format.parse(sfecha2);
		    			ps.setTimestamp(index,new java.sql.Timestamp(fecha2.getTime()));
		    		}else{
		    			// An empty or null datetime still binds SQL NULL, through setDate.
		    			ps.setDate(index, null);
		    		}
		    		break;
		    	// Unlisted types leave that position unset, but index has already advanced, so
		    	// later Columns keep their positions.
		    	default:
		    		break;
		    	}
    		} 		
    	}
    }

	
	
}
