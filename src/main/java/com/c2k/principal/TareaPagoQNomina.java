/*
 * Validates a payroll payment request (user, password, company RFC and at least one worker),
 * copies each worker into a Trabajador and sends the batch through QNominaClient with the
 * credentials and the productive flag. The service's general section and its per-RFC errors are
 * copied into this task's own RESPUESTAPAGONOMINA. Any exception instead sets error -100 and the
 * exception message in the general section.
 */
package com.c2k.principal;

import clients.QNominaClient;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.interfaz.INTERFAZ;
import com.c2k.interfaz.respuesta.RESPUESTAPAGONOMINA;
import com.c2k.utils.log.Bitacora;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import pojos.QNominaRequest;
import pojos.Trabajador;

public class TareaPagoQNomina extends ImplementsTarCom{

	private boolean imprimirTraza;
	private DataGenerar tarea;
	private RESPUESTAPAGONOMINA respuesta;
	private static String nombreTarea = "PagoQNomina";
	private BarraProgreso dialog;
	
	
	public TareaPagoQNomina(DataGenerar tarea, boolean imprimirTraza) {
		super();
		this.imprimirTraza = imprimirTraza;
		this.tarea = tarea;
		this.respuesta = new RESPUESTAPAGONOMINA();
		this.dialog = null;
	}
	
	
	@Override
	public void validaInterfaz() throws Exception {
		
		// Checks run in a fixed order and the first failing field throws an
		// IllegalArgumentException with its own message.
		if (tarea.getPnomina().getUsuario() ==null || tarea.getPnomina().getUsuario().isEmpty()) {
			throw new IllegalArgumentException("El valor para el usuario no debe ir vacio");
		}
		if (tarea.getPnomina().getContrasena() ==null || tarea.getPnomina().getContrasena().isEmpty()) {
			throw new IllegalArgumentException("El valor para la contraseña no debe ir vacio");
		}
		if (tarea.getPnomina().getRfcEmpresa() == null || tarea.getPnomina().getRfcEmpresa().isEmpty()) {
			throw new IllegalArgumentException("El valor de la empresa no debe ir vacio");
		}
		if (tarea.getPnomina().getTRABAJADORES() == null ||
				tarea.getPnomina().getTRABAJADORES().getTRABAJADOR() == null || 
				tarea.getPnomina().getTRABAJADORES().getTRABAJADOR().isEmpty()) {
			throw new IllegalArgumentException("Al menos debe haber un trabajador para procesar el pago");
		
		}
	}

	@Override
	public void ejecutaInterfaz() {
		// Created before the try so that both the success path and the error branch fill the same
		// general object.
		RESPUESTAPAGONOMINA.GENERAL general = new RESPUESTAPAGONOMINA.GENERAL();
		try {
				this.validaInterfaz();
				QNominaRequest request = new QNominaRequest();
				request.setRfcEmpresa(this.tarea.getPnomina().getRfcEmpresa());
				
				List<Trabajador> trabajadores = new ArrayList<>();
				Trabajador tr;
				// One Trabajador is made per input worker, in input order; the worker's rfc goes
				// into rfcTrabajador.
				for(INTERFAZ.PAGONOMINA.TRABAJADORES.TRABAJADOR t: this.tarea.getPnomina().getTRABAJADORES().getTRABAJADOR()) {
					tr = new Trabajador();
					tr.setBanco(t.getBanco());
					tr.setCuentaBancaria(t.getCuentaBancaria());
					tr.setMonto(t.getMonto());
					tr.setNombre(t.getNombre());
					tr.setRfcTrabajador(t.getRfc());
					tr.setTipoCuenta(t.getTipoCuenta());
					trabajadores.add(tr);
				}
				request.setTrabajadores(trabajadores);
				QNominaClient qnomina = new QNominaClient();
				
				// Credentials and the productive flag are passed alongside the request, not inside
				// it.
				pojos.RESPUESTAPAGONOMINA response = qnomina.generarPagoQNomina(this.tarea.getPnomina().getUsuario(), 
						this.tarea.getPnomina().getContrasena(), request, this.tarea.getPnomina().getProductivo());
				
				// When the service sends no general section, the response keeps whatever general
				// it already held.
				if (response.getGENERAL() != null) {
					general.setError(response.getGENERAL().getError());
					general.setMensaje(response.getGENERAL().getMensaje());
					general.setCodigoSeguimiento(response.getGENERAL().getCodigoSeguimiento());
					this.respuesta.setGENERAL(general);
				}
				
				// The error container is set on the response even when empty, while its RFC list
				// is set only when the service reported at least one failed worker.
				RESPUESTAPAGONOMINA.TRABAJADORESCONERROR trab = new RESPUESTAPAGONOMINA.TRABAJADORESCONERROR();
				List<RESPUESTAPAGONOMINA.TRABAJADORESCONERROR.RFC> rfcs = new ArrayList<>();
				if (response.getTRABAJADORESCONERROR() != null &&
						response.getTRABAJADORESCONERROR().getRFC() != null &&
						!response.getTRABAJADORESCONERROR().getRFC().isEmpty()) {
					RESPUESTAPAGONOMINA.TRABAJADORESCONERROR.RFC rfcerr;
					for(pojos.RESPUESTAPAGONOMINA.TRABAJADORESCONERROR.RFC terr: response.getTRABAJADORESCONERROR().getRFC()) {
						rfcerr = new RESPUESTAPAGONOMINA.TRABAJADORESCONERROR.RFC();
						// Only the error and the message are copied from each failed entry.
						rfcerr.setError(terr.getError());
						rfcerr.setMensaje(terr.getMensaje());
						rfcs.add(rfcerr);
					}
					trab.setRFC(rfcs);
				}
				this.respuesta.setTRABAJADORESCONERROR(trab);
		}catch(Exception e) {
			Bitacora.escribeError(e.toString());
			// Any local or client exception is reported with code -100 together with the
			// exception's message.
			general.setError(BigInteger.valueOf(-100));
			general.setMensaje(e.getMessage());
			this.respuesta.setGENERAL(general);
		}
		

	}

	@Override
	public String construyeIni() {
		// Passes this task's payment response to the inherited overload.
		return this.construyeIni(this.respuesta);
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


	public RESPUESTAPAGONOMINA getRespuesta() {
		return respuesta;
	}


	public void setRespuesta(RESPUESTAPAGONOMINA respuesta) {
		this.respuesta = respuesta;
	}


	public static String getNombreTarea() {
		return nombreTarea;
	}


	public static void setNombreTarea(String nombreTarea) {
		TareaPagoQNomina.nombreTarea = nombreTarea;
	}


	public BarraProgreso getDialog() {
		return dialog;
	}


	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}
	
	
	
	

}
