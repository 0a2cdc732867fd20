/*
 * Asks the GetKey service for this device's license key and stores it as C2kTareas.key in the
 * folder given by the GETKEY path. ejecutaInterfaz validates the GETKEY section, sends the system,
 * device, version and an infoEquipo description through ObtenerKeyDD to the GKDD endpoint, parses
 * the XML reply with SerializacionXmlTareas and writes the key; the file's absolute path becomes
 * the response DATA. Failures end in the GENERAL error of RESPUESTA, which construyeIni then
 * serializes. setTarea and setRespuesta must be called first.
 */
package com.c2k.principal;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.interfaz.INTERFAZ;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.respuestaKey.RespuestaGetKey;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.log.Bitacora;
import com.c2k.wsdls.ObtenerKeyDD;
import com.talrerel.CTConfigConstantes;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tarea que pide al servicio GetKey32 la llave de licencia de este dispositivo y la guarda en GETKEY@Path
 */
public class TareaGetKey extends ImplementsTarCom {

	private static final String nombreTarea = "TareaGetKey";
	private boolean imprimirTraza = false;
	private DataGenerar tarea;
	private RESPUESTA respuesta;
	private BarraProgreso dialog;

	@Override
	public void validaInterfaz() throws ExceptionControlada {
		INTERFAZ.GETKEY g = tarea.getGetkey();
		// Both values identify the device to the service; empty strings are rejected like nulls.
		if (g.getSistema() == null || g.getSistema().isEmpty() || g.getDispositivo() == null || g.getDispositivo().isEmpty())
			throw new ExceptionControlada(1032, "Es necesario indicar el sistema y el dispositivo");
		// The folder must already exist, because the key is written straight into it and nothing
		// here creates it.
		if (g.getPath() == null || !new File(g.getPath()).isDirectory())
			throw new ExceptionControlada(1039, "No existe la carpeta para guardar la llave: " + g.getPath());
	}

	@Override
	public void ejecutaInterfaz() {
		try {
			validaInterfaz();
			INTERFAZ.GETKEY g = tarea.getGetkey();
			ObtenerKeyDD dd = new ObtenerKeyDD();
			dd.setSistema(g.getSistema());
			dd.setDispositivo(g.getDispositivo());
			dd.setVersion(g.getVersion());
			dd.setInfo(infoEquipo());
			// The raw service reply is parsed into RespuestaGetKey; an error element in it becomes
			// controlled error 1030 carrying the service message.
			RespuestaGetKey resp = new SerializacionXmlTareas().obtenerRespKey(dd.obtenerKey(CTConfigConstantes.DDGETKEY_ENDPOINTS.GKDD));
			if (resp.getError() != null)
				throw new ExceptionControlada(1030, resp.getError().getMensaje());
			File llave = new File(g.getPath(), "C2kTareas.key");
			// Files.write with no options creates the file or truncates an existing one, so an
			// earlier key in that folder is replaced; the key is stored as its UTF-8 bytes.
			Files.write(llave.toPath(), resp.getKey().getBytes(StandardCharsets.UTF_8));
			// The absolute path is returned so the caller can find the key whatever the working
			// directory.
			respuesta.getDATA().setValue(llave.getAbsolutePath());
			Bitacora.escribeLog(String.format("[%s] ejecutaInterfaz (%s - %s) -> Llave guardada en %s", nombreTarea, sistemalog, usuariolog, llave));
		} catch (ExceptionControlada e) {
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
		} catch (ExceptionPocoEsperada e) {
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
		} catch (ExceptionWSDL e) {
			if (imprimirTraza)
				e.getTrows().printStackTrace();
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionWSDL"));
		} catch (Exception e) {
			// Anything else, such as an I/O failure while writing the key, is reported with code 0
			// and the exception message.
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(0, e.getMessage(), nombreTarea + " Exception"));
		}
	}

	/**
	 * Descripcion del equipo: host|procesador|nombre del procesador|tarjeta|fabricante|memoria|discos|BIOS|fecha
	 * (lo que Java no puede leer del equipo queda vacio)
	 */
	static String infoEquipo() {
		// The cast gives access to total physical memory, which the standard OperatingSystemMXBean
		// does not expose.
		com.sun.management.OperatingSystemMXBean os = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		// Nine fields joined by '|': the host from COMPUTERNAME, else HOSTNAME, else empty;
		// os.arch; the processor count as 'N procesadores'; an empty field; os.name; total memory
		// in bytes; two empty fields; and the local time as yyyy-MM-dd HH:mm. The empty fields
		// keep every value at a fixed position.
		return String.join("|", System.getenv().getOrDefault("COMPUTERNAME", System.getenv().getOrDefault("HOSTNAME", "")), System.getProperty("os.arch"),
				os.getAvailableProcessors() + " procesadores", "", System.getProperty("os.name"), String.valueOf(os.getTotalMemorySize()), "", "",
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	@Override
	public String construyeIni() {
		return construyeIni(respuesta);
	}

	public void setTarea(DataGenerar tarea) {
		this.tarea = tarea;
	}

	public void setImprimirTraza(boolean imprimirTraza) {
		this.imprimirTraza = imprimirTraza;
	}

	public void setRespuesta(RESPUESTA respuesta) {
		this.respuesta = respuesta;
	}

	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}
}
