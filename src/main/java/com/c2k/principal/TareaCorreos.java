/*
 * Sends each CORREO of the MAIL section as its own SMTP message through one JavaMail session built
 * from the interface's properties and the sender's credentials. ejecutaInterfaz validates first,
 * then records a DOCUMENTO for each message before trying to send it, so a failed message keeps
 * its numbered entry with the ERROR while the loop moves on; validation and session failures go to
 * the GENERAL error instead. creaMensaje builds the MIME tree with agregaDestinatarios and
 * archivo, and construyeIni turns the filled RESPUESTA into output. setTarea and setRespuesta must
 * be called before ejecutaInterfaz.
 */
package com.c2k.principal;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.encripta.ChuyCifrado;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.interfaz.INTERFAZ;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.utils.log.Bitacora;

import java.io.File;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Tarea que envia correos por SMTP: un mensaje por CORREO con sus adjuntos e imagenes en linea
 */
public class TareaCorreos extends ImplementsTarCom {

	private static final String nombreTarea = "TareaCorreos";
	/**
	 * When true, unexpected send failures also print their stack trace; controlled errors are
	 * reported without one.
	 */
	private boolean imprimirTraza = false;
	private DataGenerar tarea;
	private RESPUESTA respuesta;
	/**
	 * Optional progress dialog; while it is null no progress is reported.
	 */
	private BarraProgreso dialog;

	@Override
	public void validaInterfaz() throws ExceptionControlada {
		INTERFAZ.MAIL mail = tarea.getMail();
		// The sender address is required because it becomes the From header and the target of both
		// receipt headers.
		if (mail.getEMISOR() == null || mail.getEMISOR().getCorreo() == null || mail.getEMISOR().getCorreo().isEmpty())
			throw new ExceptionControlada(1031, "Es necesario indicar el correo del emisor");
		if (mail.getCORREOS() == null || mail.getCORREOS().getCORREO().isEmpty())
			throw new ExceptionControlada(1004, "Es necesario indicar por lo menos un correo a enviar");
	}

	@Override
	public void ejecutaInterfaz() {
		try {
			validaInterfaz();
			// One session serves all messages, so the properties and credentials are read once per
			// run.
			Session sesion = creaSesion(tarea.getMail());
			int i = 0;
			for (INTERFAZ.MAIL.CORREOS.CORREO correo : tarea.getMail().getCORREOS().getCORREO()) {
				DOCUMENTO docActual = new DOCUMENTO();
				// Numbers start at 0 and follow the list order; the entry is added before sending
				// so a failed message still appears in the response.
				docActual.setNumero(i++);
				docActual.setReferencia(correo.getPARA());
				respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);
				try {
					// A failure building or sending this message is caught just below, so the
					// remaining messages are still tried.
					Transport.send(creaMensaje(sesion, tarea.getMail().getEMISOR().getCorreo(), correo));
					Bitacora.escribeLog(String.format("[%s] ejecutaInterfaz (%s - %s) -> Correo enviado a %s", nombreTarea, sistemalog, usuariolog, correo.getPARA()));
				} catch (ExceptionControlada e) {
					docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
				} catch (Exception e) {
					if (imprimirTraza)
						e.printStackTrace();
					docActual.setERROR(new ArmaMsjException().armaMsjError(0, e.getMessage(), nombreTarea + " Exception"));
				}
				if (dialog != null) {
					dialog.docActual = i;
					// i has already been incremented and counts handled messages; with three
					// messages avance goes 33, 66, 100 by integer division.
					dialog.avance = 100 * i / tarea.getMail().getCORREOS().getCORREO().size();
				}
			}
		} catch (ExceptionControlada e) {
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
		} catch (ExceptionPocoEsperada e) {
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionPocoEsperada"));
		}
	}

	/**
	 * Sesion de JavaMail con las propiedades mail.* de la interfaz; autentica con el usuario y la contraseña (cifrada) del emisor
	 */
	private static Session creaSesion(INTERFAZ.MAIL mail) throws ExceptionPocoEsperada {
		Properties propiedades = new Properties();
		boolean debug = false;
		// Each PROPIEDAD is copied as a key/value pair into the JavaMail properties, so SMTP
		// settings such as host and port come only from the interface; with no PROPIEDADES the
		// session gets empty properties and debug stays off.
		if (mail.getPROPIEDADES() != null) {
			debug = mail.getPROPIEDADES().isDebug();
			for (INTERFAZ.MAIL.PROPIEDADES.PROPIEDAD p : mail.getPROPIEDADES().getPROPIEDAD())
				propiedades.put(p.getClave(), p.getValor());
		}
		String usuario = mail.getEMISOR().getUsuario();
		// A missing password becomes an empty string; otherwise the stored value is passed through
		// EDC2K2 with false before use.
		String password = mail.getEMISOR().getPassword() == null ? "" : new ChuyCifrado().EDC2K2(mail.getEMISOR().getPassword(), false);
		// The authenticator hands JavaMail the captured user and password whenever the server asks
		// for authentication.
		Session sesion = Session.getInstance(propiedades, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(usuario, password);
			}
		});
		sesion.setDebug(debug);
		return sesion;
	}

	private static MimeMessage creaMensaje(Session sesion, String de, INTERFAZ.MAIL.CORREOS.CORREO correo) throws MessagingException, ExceptionControlada, java.io.IOException {
		MimeMessage mensaje = new MimeMessage(sesion);
		mensaje.setFrom(new InternetAddress(de));
		// Null or blank PARA, COPIA and COPIAOCULTA lists are skipped, so only the filled
		// recipient kinds appear in the message.
		agregaDestinatarios(mensaje, Message.RecipientType.TO, correo.getPARA());
		agregaDestinatarios(mensaje, Message.RecipientType.CC, correo.getCOPIA());
		agregaDestinatarios(mensaje, Message.RecipientType.BCC, correo.getCOPIAOCULTA());
		mensaje.setSubject(correo.getASUNTO(), "UTF-8");
		// Both receipt requests are addressed back to the sender.
		if (correo.isCONFIRMARRECEPCION())
			mensaje.setHeader("Return-Receipt-To", de);
		if (correo.isCONFIRMARLECTURA())
			mensaje.setHeader("Disposition-Notification-To", de);

		MimeBodyPart cuerpo = new MimeBodyPart();
		// A null MENSAJE is sent as empty text; MENSAJEHTML picks the html or plain subtype, both
		// in UTF-8.
		cuerpo.setText(correo.getMENSAJE() == null ? "" : correo.getMENSAJE(), "UTF-8", correo.isMENSAJEHTML() ? "html" : "plain");
		// With images, the text part is wrapped with them in a related multipart and each image
		// gets the Content-ID <id>, so an HTML body can reference it as cid:id; the wrapper then
		// replaces cuerpo as the body part.
		if (correo.getIMAGENES() != null && !correo.getIMAGENES().getIMAGEN().isEmpty()) {
			MimeMultipart relacionado = new MimeMultipart("related");
			relacionado.addBodyPart(cuerpo);
			for (INTERFAZ.MAIL.CORREOS.CORREO.IMAGENES.IMAGEN imagen : correo.getIMAGENES().getIMAGEN()) {
				MimeBodyPart parte = archivo(imagen.getPath());
				parte.setContentID("<" + imagen.getId() + ">");
				parte.setDisposition(Part.INLINE);
				relacionado.addBodyPart(parte);
			}
			cuerpo = new MimeBodyPart();
			cuerpo.setContent(relacionado);
		}
		// The outer multipart is mixed: the body, plain or related, comes first, followed by each
		// DOCUMENTO file as an attachment.
		MimeMultipart mixto = new MimeMultipart();
		mixto.addBodyPart(cuerpo);
		if (correo.getDOCUMENTOS() != null)
			for (INTERFAZ.MAIL.CORREOS.CORREO.DOCUMENTOS.DOCUMENTO documento : correo.getDOCUMENTOS().getDOCUMENTO())
				mixto.addBodyPart(archivo(documento.getPath()));
		mensaje.setContent(mixto);
		return mensaje;
	}

	private static void agregaDestinatarios(MimeMessage mensaje, Message.RecipientType tipo, String lista) throws MessagingException {
		if (lista != null && !lista.trim().isEmpty())
			mensaje.setRecipients(tipo, InternetAddress.parse(lista.replace(';', ','), true));
	}

	private static MimeBodyPart archivo(String path) throws ExceptionControlada, MessagingException, java.io.IOException {
		// A null path becomes the empty path, which is not a file, so it fails with 1039 and the
		// message shows null.
		File f = new File(path == null ? "" : path);
		if (!f.isFile())
			throw new ExceptionControlada(1039, "No existe el archivo a adjuntar: " + path);
		MimeBodyPart parte = new MimeBodyPart();
		// attachFile takes the file as the part's content; a missing file has already been turned
		// into a controlled error above.
		parte.attachFile(f);
		return parte;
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
