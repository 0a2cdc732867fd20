/*
 * Queries the balance of one of two remote services, chosen by the task's servicio value
 * ("timbrado" or "publicaciones"), and writes it into the RESPUESTA set through setRespuesta. That
 * RESPUESTA must be set before ejecutaInterfaz runs, because the field starts as null.
 * ejecutaInterfaz validates the task, picks a web-service client, sets its credentials, calls the
 * balance query, parses the XML reply and stores the balance. Each failure it catches is turned
 * into an ERROR in the response's GENERAL section rather than thrown to the caller.
 */
package com.c2k.principal;

import com.c2k.contextos.AllWebServices;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.respuestaPublicar.RespuestaPublicarCfdi;
import com.c2k.respuestaTimbre.RespuestaTimbrarCfdi;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.wsdls.PublicarEnC2K;
import com.c2k.wsdls.TimbradoC2K;
import com.talrerel.CTConfigConstantes;

public class TareaConsultaSaldo extends ImplementsTarCom{
	private boolean imprimirTraza=false;
	private DataGenerar tarea;
	private RESPUESTA respuesta=null;
	/**
	 * Prefixes the process label of every error this class records, e.g. "ConsultaSaldo
	 * ExceptionControlada".
	 */
	private static String nombreTarea = "ConsultaSaldo";
	private BarraProgreso dialog=null;
	private boolean turbo=false;
    private CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl=null;
	
	/**
	 * Sets only turbo, so tarea and respuesta must be given through their setters before
	 * ejecutaInterfaz is called.
	 */
	public TareaConsultaSaldo(boolean turbo)
	{
		this.turbo=turbo;
	}

	/**
	 * Leaves turbo false, so each run builds new clients; the inherited log fields start as empty
	 * strings.
	 */
	public TareaConsultaSaldo(DataGenerar tarea, boolean imprimirTraza) {
		super();
		this.tarea = tarea;
		this.imprimirTraza = imprimirTraza;
		this.sistemalog="";
		this.usuariolog="";
	}

	@Override
	public void validaInterfaz() throws ExceptionControlada {
		if(tarea.getServicio()==null || tarea.getServicio().isEmpty())
			throw new ExceptionControlada(0,"Es necesario indicar el nombre del servicio");
		if(tarea.getUsuario()==null || tarea.getUsuario().isEmpty())
			throw new ExceptionControlada(1032,"Es necesario indicar el Usuario que requiere el receptor.");
		if(tarea.getPassword()==null || tarea.getPassword().isEmpty())
			throw new ExceptionControlada(0,"Es necesario indicar la contraseña del servicio");
	}

	@Override
	public void ejecutaInterfaz() {
		try {
			// A successful run adds 20 here, then 30 after credentials and 30 after parsing, 80 in
			// total.
			if (dialog != null) { dialog.avance += 20;}
			validaInterfaz();
			String saldo="";
			
			switch (tarea.getServicio())
			{
				case "timbrado":
					TimbradoC2K wsdlClientT=null;
					// In turbo mode the client comes from the AllWebServices singleton instead of
					// being created for this call.
					if(turbo)
						wsdlClientT=AllWebServices.getUnicaInstancia().getTim();
					else
						wsdlClientT=new TimbradoC2K();
					// Only this branch passes the log system and user to the client.
					wsdlClientT.setSistemalog(this.getSistemalog());
					wsdlClientT.setUsuariolog(this.usuariolog);
					wsdlClientT.setUsuario(tarea.getUsuario());
					// The task's password goes through EDC2K2 with false before it reaches the
					// client.
					wsdlClientT.setPassword(new ChuyCifrado().EDC2K2(tarea.getPassword(), false));
					if (dialog != null) {
						dialog.avance += 30;
					}
					// An ExceptionWSDL with a non-empty timbre still carries a reply, so that text
					// is parsed as the answer and the error info is kept as an alert; only an
					// empty timbre rethrows to the outer handler.
					try
					{saldo=wsdlClientT.consultaSaldoC2k(null);}
					catch(ExceptionWSDL e)
					{if(e.getTimbre().isEmpty())throw e;else{saldo=e.getTimbre();respuesta.getGENERAL().setALERTA(e.getInfoError());}}
					
					
					RespuestaTimbrarCfdi respC2k = new SerializacionXmlTareas().obtenerRespTimb(saldo);
					if (dialog != null) {
						dialog.avance += 30;
					}
					// An error element inside the parsed reply becomes code 1030 with the
					// service's own message.
					if(respC2k.getError()!=null)
						throw new ExceptionControlada(1030, respC2k.getError().getMensaje());
					
					// The timbrado balance is read from the reply's version field and turned into
					// a string by appending "".
					respuesta.getDATA().setSaldo(respC2k.getVersion()+"");
					break;
					
				case "publicaciones":
					PublicarEnC2K wsdlClientP=null;
					if(turbo)
						wsdlClientP=AllWebServices.getUnicaInstancia().getPub();
					else
						wsdlClientP=new PublicarEnC2K();

					// The publication client gets only user and password, not the log fields.
					wsdlClientP.setPassword(new ChuyCifrado().EDC2K2(tarea.getPassword(), false));
					wsdlClientP.setUsuario(tarea.getUsuario());
					if (dialog != null) {
						dialog.avance += 30;
					}
					try
					{saldo=wsdlClientP.consultaSaldoC2k(null);}
					catch(ExceptionWSDL e)
					{if(e.getTimbre().isEmpty())throw e;else{saldo=e.getTimbre();respuesta.getGENERAL().setALERTA(e.getInfoError());}}
			
					
					RespuestaPublicarCfdi respPC2k = new SerializacionXmlTareas().obtenerRespPubli(saldo);
					if (dialog != null) {
						dialog.avance += 30;
					}
					if(respPC2k.getError()!=null)
						throw new ExceptionControlada(1030, respPC2k.getError().getMensaje());
					
					// The publication balance is the disponible value of the reply's saldo
					// element.
					respuesta.getDATA().setSaldo(respPC2k.getSaldo().getDisponible()+"");
					break;
				
				default:
					// The switch compares strings case-sensitively, so "Timbrado" lands here with
					// "Servicio no Implementado".
					throw new ExceptionControlada(0,tarea.getServicio().isEmpty()?"Por favor indique el servicio":"Servicio no Implementado");
			}
			
		}
		 catch (ExceptionControlada e)
		{
			if(imprimirTraza)
				e.printStackTrace();
			// The error is built from the exception's code and info plus a label naming the task
			// and exception type.
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(),e.getInfoError(),nombreTarea+" ExceptionControlada"));
		}
		 catch (ExceptionPocoEsperada e)
		{
			 if(imprimirTraza)
				 e.getTrows().printStackTrace();
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(),e.getInfoError(),nombreTarea+" ExceptionPocoEsperada"));
		}
		 catch (ExceptionWSDL e)
		{
			 if(imprimirTraza)
				 e.getTrows().printStackTrace();
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(),e.getInfoError(),nombreTarea+" ExceptionWSDL"));
		}
		
	}

	public RESPUESTA getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(RESPUESTA respuesta) {
		this.respuesta = respuesta;
	}


	@Override
	public String construyeIni() {
		// Uses the inherited overload to render the current response.
		return construyeIni(respuesta);
	}

	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}

	public boolean isImprimirTraza() {
		return imprimirTraza;
	}

	public void setImprimirTraza(boolean imprimirTraza) {
		this.imprimirTraza = imprimirTraza;
	}

	public DataGenerar getTarea() {
		return tarea;
	}

	public void setTarea(DataGenerar tarea) {
		this.tarea = tarea;
	}

	@Override
	public String getSistemalog() {
		return sistemalog;
	}
	@Override
	public void setSistemalog(String sistemalog) {
		this.sistemalog = sistemalog;
	}
	@Override
	public String getUsuariolog() {
		return usuariolog;
	}
	@Override
	public void setUsuariolog(String usuariolog) {
		this.usuariolog = usuariolog;
	}
	
}
