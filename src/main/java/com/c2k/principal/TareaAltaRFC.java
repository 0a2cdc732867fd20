/*
 * Runs one task that sends a client's RFC list to a remote service through BlackListClient and
 * records the reply in a RESPUESTAALTARFC. Callers build it with the task data, run
 * ejecutaInterfaz, then call construyeIni() for the XML; calling construyeIni first yields the
 * empty response created in the constructor. ejecutaInterfaz validates first, copies any general
 * error and each rejected RFC's cause into the response, and catches every exception so failures
 * end up in the response message instead of propagating.
 */
package com.c2k.principal;

import clients.BlackListClient;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.interfaz.respuesta.RESPUESTAALTARFC;
import com.c2k.pojos.altarfc.ln.RFC;
import com.c2k.pojos.altarfc.ln.ResponseAltaRFC;
import com.c2k.utils.log.Bitacora;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class TareaAltaRFC extends ImplementsTarCom
{	
	private boolean imprimirTraza;
	private DataGenerar tarea;
	private RESPUESTAALTARFC respuesta;
	/**
	 * Static, so all instances share it; both constructors assign the same value, used as the
	 * prefix in log lines and error messages.
	 */
	private static String nombreTarea;
	private BarraProgreso dialog;
	private String host;
	private int puerto;
	
	/**
	 * Uses a built-in host and port 8080; the other constructor takes both explicitly.
	 */
	public TareaAltaRFC(DataGenerar tarea, boolean imprimirTraza)
	{		
		this.tarea = tarea;
		this.imprimirTraza = imprimirTraza;
		respuesta = new RESPUESTAALTARFC();
		nombreTarea = "TareaAltaRFC";
		dialog = null;
		host = "bl.servidor.example";
		puerto = 8080;
	}
	
	public TareaAltaRFC(DataGenerar tarea, boolean imprimirTraza, String host, int puerto)
	{		
		this.tarea = tarea;
		this.imprimirTraza = imprimirTraza;
		respuesta = new RESPUESTAALTARFC();
		nombreTarea = "TareaAltaRFC";
		dialog = null;
		this.host = host;
		this.puerto = puerto;
	}

	@Override
	public void validaInterfaz() throws Exception 
	{
		// Rejects a request missing the client data or the RFC list; a null getAltarfc() would
		// instead fail with a NullPointerException, which ejecutaInterfaz also catches.
		if(tarea.getAltarfc().getDATOSCLIENTE() == null || tarea.getAltarfc().getRFC() == null)
			throw new IllegalArgumentException("datos del cliente y/ó lista de rfcs faltantes");
	}

	@Override
	public void ejecutaInterfaz()
	{
		Bitacora.escribeLog("[" + nombreTarea + "] -> Validando Interfaz...");
		
		try 
		{					
			// Validation runs before the client is created, so an incomplete request never reaches
			// the service.
			validaInterfaz();
			BlackListClient blclient = new BlackListClient(host,puerto);
			ResponseAltaRFC respuestaserver = blclient.altaRFCCliente(tarea.getAltarfc());
			// getTieneError is a Boolean that may be null; null counts as no error, and the null
			// check must come first to avoid unboxing a null.
			if(respuestaserver.getTieneError() != null && respuestaserver.getTieneError())
			{
			  respuesta.getGENERAL().setError(BigInteger.valueOf(respuestaserver.getNoError()));
			  respuesta.getGENERAL().setMensaje(respuestaserver.getMensajeError());
			}
			
			if(respuestaserver.getListaRFCError() != null && !respuestaserver.getListaRFCError().isEmpty())
			{
				List<RESPUESTAALTARFC.RFCSCONERROR.RFC> rfcserror = new ArrayList<RESPUESTAALTARFC.RFCSCONERROR.RFC>();
				
				// One response entry is made per rejected RFC, in the server's order, and only its
				// cause is copied.
				for(RFC rfc:respuestaserver.getListaRFCError())
				{
					RESPUESTAALTARFC.RFCSCONERROR.RFC r = new RESPUESTAALTARFC.RFCSCONERROR.RFC();
					
					r.setCausaDeError(rfc.gencausaError());
					
					rfcserror.add(r);
				}
				
				respuesta.getRFCSCONERROR().setRFC(rfcserror);
			}
		} 
		catch (Exception e) 
		{
			// Validation and service failures alike are logged and written into the response, so
			// this method never throws.
			Bitacora.escribeError(e.getMessage());
			
			/* Escribimos tambien en el archivo de respuesta el error Exception */
			respuesta.getGENERAL().setMensaje(nombreTarea + " Exception -> " + e.getMessage());
		}
	}

	/**
	 * Resolves to the inherited RESPUESTAALTARFC overload, which does the serialization and its
	 * fallback.
	 */
	@Override
	public String construyeIni() 
	{
		return construyeIni(respuesta);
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

	public RESPUESTAALTARFC getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(RESPUESTAALTARFC respuesta) {
		this.respuesta = respuesta;
	}

	public BarraProgreso getDialog() {
		return dialog;
	}

	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPuerto() {
		return puerto;
	}

	public void setPuerto(int puerto) {
		this.puerto = puerto;
	}
}
