/*
 * Looks up the local date and time for a five-digit postal code by calling SyncHCPProxy and
 * parsing its JSON answer with Gson. Unlike the other tasks here, it receives the task data in its
 * constructor and creates its own RESPUESTA, so construyeIni works without any setter; every
 * failure, including an error reported by the service, becomes the GENERAL error with code 0.
 */
package com.c2k.principal;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.utils.log.Bitacora;
import com.google.gson.GsonBuilder;

import control2000.husoshorarios.RespuestaWS;
import control2000.husoshorarios.SyncHCPProxy;

/**
 * Tarea que obtiene la fecha y hora locales de un codigo postal (huso horario de su zona)
 */
public class TareaHusoHorario extends ImplementsTarCom {

	private static final String nombreTarea = "TareaHusoHorario";
	private final DataGenerar tarea;
	private final RESPUESTA respuesta = new RESPUESTA();
	private boolean imprimirTraza;
	private BarraProgreso dialog;

	public TareaHusoHorario(DataGenerar tarea, boolean imprimirTraza) {
		this.tarea = tarea;
		this.imprimirTraza = imprimirTraza;
	}

	@Override
	public void validaInterfaz() throws Exception {
		// matches requires the whole string to be exactly five digits, so '6400', '64000-1' or '
		// 64000' are rejected.
		if (tarea.getCodigoPostal() == null || !tarea.getCodigoPostal().matches("\\d{5}"))
			throw new IllegalArgumentException("El codigo postal debe tener 5 digitos: " + tarea.getCodigoPostal());
	}

	@Override
	public void ejecutaInterfaz() {
		try {
			validaInterfaz();
			Bitacora.escribeLog(String.format("[%s] ejecutaInterfaz (%s - %s) -> CP %s", nombreTarea, sistemalog, usuariolog, tarea.getCodigoPostal()));
			// Only the postal code is sent; the seven remaining arguments are passed as null.
			String json = new SyncHCPProxy().sncrHoraCP(tarea.getCodigoPostal(), null, null, null, null, null, null, null);
			RespuestaWS res = new GsonBuilder().create().fromJson(json, RespuestaWS.class);
			// A service error arrives inside the JSON rather than as an exception, so it is
			// rethrown here to reach the common catch.
			if (res.getERROR() != null)
				throw new IllegalArgumentException(res.getERROR());
			respuesta.getDATA().setValue(res.getRESPUESTA());
		} catch (Exception e) {
			if (imprimirTraza)
				e.printStackTrace();
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(0, e.getMessage(), nombreTarea + " Exception"));
		}
	}

	@Override
	public String construyeIni() {
		return construyeIni(respuesta);
	}

	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}
}
