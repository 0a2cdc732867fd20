/*
 * Stamps sealed CFDIs with the PAC web service and saves the stamped copies. ejecutaInterfaz
 * validates the credentials, maps the receiver name to an endpoint and prepares one TimbradoC2K
 * client; then, for each document, it gets the DOCUMENTO entry from documento and calls timbra,
 * which sends the XML, parses the returned TimbreFiscalDigital, inserts it into the Complemento
 * and writes the file to every target folder. With tareaUnica false the task continues an earlier
 * generation step, using the preCFDI already held by each DataDocumento and the entries that step
 * left in RESPUESTA. construyeIni serializes the response and then clears the task's state.
 */
package com.c2k.principal;

import com.c2k.contextos.AllWebServices;
import com.c2k.contextos.DocumentosSingleton;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataDocumento;
import com.c2k.data.DataGenerar;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.exceptiones.ExceptionWSDL;
import com.c2k.interfaz.respuesta.DATOS;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.respuestaTimbre.RespuestaTimbrarCfdi;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.c2k.utils.log.Bitacora;
import com.c2k.wsdls.TimbradoC2K;
import com.talrerel.CTConfigConstantes;
import com.talrerel.EditXML;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tarea que timbra en el PAC los CFDI sellados y guarda el CFDI timbrado (con su TimbreFiscalDigital)
 * en la carpeta indicada y en cada copia
 */
public class TareaTimbrar extends ImplementsTarCom {

	private static final String nombreTarea = "TareaTimbrar";
	/**
	 * When true, the web-service client is the shared one from AllWebServices instead of a new one
	 * per run.
	 */
	private final boolean turbo;
	private boolean imprimirTraza = false;
	/**
	 * True when this task runs alone: it reads each preCFDI from disk and creates its own entries.
	 * False when it follows generation and reuses that step's preCFDI and entries.
	 */
	private boolean tareaUnica = true;
	private DataGenerar tarea;
	private RESPUESTA respuesta;
	private BarraProgreso dialog;
	private TimbradoC2K wsdlClient;
	/**
	 * Endpoint chosen from the receiver name; it stays null when no branch matches, as for 'C2K'
	 * or a name that only contains PRUEBAS.
	 */
	private CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS wsdl = null;

	public TareaTimbrar(boolean turbo) {
		this.turbo = turbo;
	}

	@Override
	public void validaInterfaz() throws ExceptionControlada {
		if (tarea.getNombreReceptor() == null || tarea.getNombreReceptor().isEmpty())
			throw new ExceptionControlada(1031, "El valor del nombre del receptor no debe estar vacío");
		if (tarea.getUsuario() == null || tarea.getUsuario().isEmpty())
			throw new ExceptionControlada(1032, "Es necesario indicar el Usuario que requiere el receptor.");
		if (tarea.getPassReceptor() == null || tarea.getPassReceptor().isEmpty())
			throw new ExceptionControlada(1033, "Es necesario indicar la Contraseña que requiere el receptor.");
		if (tarea.getDocumentos().isEmpty())
			throw new ExceptionControlada(1004, "Es necesario indicar por le menos un Documento a Procesar");
	}

	@Override
	public void ejecutaInterfaz() {
		try {
			Bitacora.escribeLog(String.format("[TareaTimbrar] ejecutaInterfaz (%s - %s) -> Iniciando la tarea Timbrar", sistemalog, usuariolog));
			validaInterfaz();
			// The name is trimmed and upper-cased, so ' respaldo ' is accepted as RESPALDO.
			String nombrerec = tarea.getNombreReceptor().trim().toUpperCase();
			Set<String> receptores_validos = new HashSet<String>(Arrays.asList("C2K", "RESPALDO", "C2KPRUEBASTEMPORAL", "C2K46", "LOCAL", "VARIOSTESTS", "TIMBRADO", "OBVONO", "QUADRUMLOCAL"));
			// Besides the fixed names, any name containing PRUEBAS passes; an unknown name fails
			// with 1034 carrying the name as given.
			if (!receptores_validos.contains(nombrerec) && !nombrerec.contains("PRUEBAS"))
				throw new ExceptionControlada(1034, tarea.getNombreReceptor());
			// The first matching substring wins, so 'C2K46' goes to CENTOS46 and 'QUADRUMLOCAL' to
			// LOCALHOST, while the OBVONO test keeps names containing it off LOCALHOST.
			if (nombrerec.contains("46")) wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.CENTOS46;
			else if (nombrerec.contains("RESPALDO")) wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.RESPALDO;
			else if (nombrerec.contains("LOCAL") && !nombrerec.contains("OBVONO")) wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.LOCALHOST;
			else if (nombrerec.contains("C2KPRUEBASTEMPORAL")) wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.C2KTEMPORAL;
			else if (nombrerec.contains("VARIOSTESTS")) wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.VARIOSTESTS;
			else if (nombrerec.contains("TIMBRADO")) wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.TIMBRADO;
			else if (nombrerec.contains("OBVONO")) wsdl = CTConfigConstantes.TIMBRADO_PUBLICACIONES_ENDPOINTS.OBVONO;

			// In turbo mode the client is the shared AllWebServices instance, so the log names and
			// credentials set next are set on that shared object.
			wsdlClient = turbo ? AllWebServices.getUnicaInstancia().getTim() : new TimbradoC2K();
			wsdlClient.setSistemalog(sistemalog);
			wsdlClient.setUsuariolog(usuariolog);
			wsdlClient.setUsuario(tarea.getUsuario());
			// The receiver password is passed through EDC2K2 with false before it reaches the
			// client.
			wsdlClient.setPassword(new ChuyCifrado().EDC2K2(tarea.getPassReceptor(), false));

			// i is the position in the document list and becomes the number when a document has
			// none.
			int i = -1;
			for (DataDocumento archivo : tarea.getDocumentos()) {
				i++;
				DOCUMENTO docActual = documento(archivo, i);
				// Documents without an entry, or whose entry already carries an error from an
				// earlier step, are skipped.
				if (docActual == null || docActual.getERROR() != null)
					continue;
				// A receiver name containing PRUEBAS sends the request in test mode.
				timbra(archivo, docActual, nombrerec.contains("PRUEBAS"));
				if (dialog != null) {
					dialog.docActual = i + 1;
					// Cancellation is checked only after a document finishes and only with a
					// dialog; it sets error 1000 and returns, leaving the rest unprocessed.
					if (dialog.getSwingWorker().isCancelled()) {
						respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(1000, "Operacion detenida por el usuario.", nombreTarea + " ExceptionControlada"));
						return;
					}
				}
			}
		} catch (ExceptionControlada e) {
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
		} catch (ExceptionPocoEsperada e) {
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
		}
	}

	/**
	 * El DOCUMENTO de la respuesta: uno nuevo si la tarea es unica, o el que dejo la generacion (por numero)
	 */
	private DOCUMENTO documento(DataDocumento archivo, int i) {
		// A number of 0 means none was assigned, so the list position is used; the third document
		// with numero 0 becomes 2.
		int numero = archivo.getNumero() == 0 ? i : archivo.getNumero();
		// When continuing after generation the entry must already exist; returning null makes the
		// caller skip the document.
		if (!tareaUnica) {
			for (DOCUMENTO d : respuesta.getDOCUMENTOS().getDOCUMENTO())
				if (d.getNumero() == numero)
					return d;
			return null;
		}
		DOCUMENTO docActual = new DOCUMENTO();
		docActual.setNumero(numero);
		docActual.setReferencia(archivo.getPathPreCFDI());
		respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);
		return docActual;
	}

	private void timbra(DataDocumento archivo, DOCUMENTO docActual, boolean test) {
		try {
			if (tareaUnica) {
				// Only a standalone run reads the file, and a missing file fails this document
				// with 1013; otherwise the earlier step already set the preCFDI.
				if (!new File(archivo.getPathPreCFDI()).exists())
					throw new ExceptionControlada(1013, archivo.getPathPreCFDI());
				archivo.setPreCFDI(new String(Files.readAllBytes(Paths.get(archivo.getPathPreCFDI())), StandardCharsets.UTF_8));
			}
			// The version without addenda is sent when present, yet the stamp is inserted into the
			// full preCFDI below, so the saved file keeps its addenda.
			String enviado = archivo.getPreCFDIsinAdendas() != null ? archivo.getPreCFDIsinAdendas() : archivo.getPreCFDI();
			String timbre;
			try {
				timbre = wsdlClient.timbrarEnC2k(test, wsdl, enviado);
			} catch (ExceptionWSDL e) {
				// A service exception that still carries a stamp is downgraded: the stamp is used
				// and the message becomes the document's ALERTA. Without a stamp it propagates and
				// fails the document.
				if (e.getTimbre().isEmpty())
					throw e;
				timbre = e.getTimbre();
				docActual.setALERTA(e.getInfoError());
			}
			RespuestaTimbrarCfdi respC2k = new SerializacionXmlTareas().obtenerRespTimb(timbre);
			if (respC2k.getError() != null)
				throw new ExceptionControlada(1030, respC2k.getError().getMensaje());

			// The stamp comes Base64-encoded; version '1.0' is parsed with the 1.0 classes and any
			// other version with the 1.1 ones, each with its matching original-string calculation.
			String tfd = new String(Base64.getDecoder().decode(respC2k.getTimbre()), StandardCharsets.UTF_8);
			String uuid, fecha, cadena;
			if ("1.0".equals(respC2k.getVersion())) {
				com.c2k.timbreDigital.TimbreFiscalDigital t = new SerializacionXmlTareas().obtenerObjTDF(tfd);
				uuid = t.getUUID();
				fecha = t.getFechaTimbrado();
				cadena = DocumentosSingleton.getUnicaInstancia().calculaCO_tfd_10(tfd);
			} else {
				com.c2k.timbreDigital11.TimbreFiscalDigital t = new SerializacionXmlTareas().obtenerObjTDF11(tfd);
				uuid = t.getUUID();
				fecha = t.getFechaTimbrado();
				cadena = DocumentosSingleton.getUnicaInstancia().calculaCO_tfd_11(tfd);
			}

			// The TFD goes inside the Complemento element under the document's own namespace
			// prefix, and the output file name is derived from the original name and that prefix.
			EditXML edit = new EditXML(archivo.getPreCFDI());
			String prefijo = edit.obtenerPrefijo();
			edit.insertComplemento(prefijo + "Complemento", tfd);
			String nombre = edit.createNameCFDI(archivo.getNombreArchivo(), prefijo);
			// Target folders are the main folder first, then every copy folder; if both are
			// absent, the preCFDI's own folder. The first one decides the path reported back.
			List<String> carpetas = new ArrayList<>();
			if (archivo.getCarpetas() != null && !archivo.getCarpetas().trim().isEmpty())
				carpetas.add(archivo.getCarpetas().trim());
			if (archivo.getCopiaprocesado() != null)
				carpetas.addAll(archivo.getCopiaprocesado());
			if (carpetas.isEmpty())
				carpetas.add(new File(archivo.getPathPreCFDI()).getAbsoluteFile().getParent());
			for (String carpeta : carpetas) {
				// Missing folders are created before each save.
				new File(carpeta).mkdirs();
				edit.saveToFile(carpeta + File.separator + nombre, false);
			}
			archivo.setPathCFDI(new File(carpetas.get(0), nombre).getAbsolutePath());
			archivo.setDocCFDI(edit.getDoc());
			archivo.setUuid(uuid);

			// The entry reports the UUID, the saved path, the stamp date and the TFD original
			// string.
			DATOS datos = new DATOS(uuid, archivo.getPathCFDI(), fecha);
			datos.setCadenaCFDI(cadena);
			docActual.setDATOS(datos);
			docActual.setBase64(archivo.isBase64());
			Bitacora.escribeLog(String.format("[TareaTimbrar] ejecutaInterfaz (%s - %s) -> Timbrado %s en %s", sistemalog, usuariolog, uuid, archivo.getPathCFDI()));
		} catch (ExceptionControlada e) {
			docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
		} catch (ExceptionPocoEsperada e) {
			docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
		} catch (ExceptionWSDL e) {
			if (imprimirTraza)
				e.getTrows().printStackTrace();
			// The congelar flag is copied from the service exception onto the entry along with the
			// error.
			docActual.setCongelar(e.isCongelar());
			docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionWSDL"));
		} catch (Exception e) {
			if (imprimirTraza)
				e.printStackTrace();
			docActual.setERROR(new ArmaMsjException().armaMsjError(0, e.getMessage(), nombreTarea + " Exception"));
		}
	}

	@Override
	public String construyeIni() {
		try {
			return construyeIni(respuesta);
		} finally {
			limpiarMem();
		}
	}

	/**
	 * Libera lo que la tarea guardo para la respuesta
	 */
	public void limpiarMem() {
		tarea = null;
		respuesta = null;
		// Clearing wsdl means the next run starts with no endpoint until the receiver name selects
		// one.
		wsdl = null;
	}

	public void setTareaUnica(boolean tareaUnica) {
		// Must be set before ejecutaInterfaz, since it decides both where the preCFDI comes from
		// and how entries are found.
		this.tareaUnica = tareaUnica;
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
