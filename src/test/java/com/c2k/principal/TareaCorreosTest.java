/*
 * Sends MAIL requests through Interfaces.respuesta to the SMTP server started by StandIns and
 * inspects the delivered MIME messages. Each test first purges the shared mailboxes so that
 * message counts reflect only its own sends. The tests check the multipart layout for inline
 * images and attachments, and that one bad mail in a batch does not stop the others.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c2k.Interfaces;
import com.c2k.interfaz.respuesta.RESPUESTA;

import java.io.File;
import java.util.Arrays;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.StandIns;

/**
 * MAIL por Tareas.procesaTarea, contra el servidor SMTP GreenMail de los stand-ins
 */
class TareaCorreosTest {

	/**
	 * An absolute path, inserted into the IMAGEN and DOCUMENTO path attributes.
	 */
	static final String RECURSOS = new File("src/test/resources/correo").getAbsolutePath();

	@BeforeAll
	static void arranca() throws Exception {
		StandIns.arranca();
	}

	static RESPUESTA envia(String correos) throws Exception {
		return Interfaces.respuesta("<INTERFAZ><MAIL><EMISOR Correo=\"facturas@empresa.example\" Usuario=\"facturas\" Password=\"MTX2gCU1HYzbSWu8IBx9mID8UQnjOlE=\"/>"
				+ "<CORREOS>" + correos + "</CORREOS><PROPIEDADES Debug=\"false\"><PROPIEDAD Clave=\"mail.smtp.host\" Valor=\"127.0.0.1\"/>"
				+ "<PROPIEDAD Clave=\"mail.smtp.port\" Valor=\"3025\"/><PROPIEDAD Clave=\"mail.smtp.auth\" Valor=\"true\"/></PROPIEDADES></MAIL></INTERFAZ>");
	}

	static String correo(String para, String copia, String asunto, String extra) {
		// COPIAOCULTA is always empty; extra is appended unescaped after ASUNTO.
		return "<CORREO><PARA>" + para + "</PARA><COPIA>" + copia + "</COPIA><COPIAOCULTA/><ASUNTO>" + asunto + "</ASUNTO>" + extra + "</CORREO>";
	}

	@Test
	void dosCorreosConImagenEnLineaYAdjunto() throws Exception {
		StandIns.getCorreo().purgeEmailFromAllMailboxes();
		// The HTML body is escaped as text content, and cid:logo refers to the IMAGEN whose id is
		// logo.
		RESPUESTA r = envia(correo("cliente@uno.example", "", "Factura A-101",
				"<MENSAJE>&lt;p&gt;Gracias &lt;img src=\"cid:logo\"/&gt;&lt;/p&gt;</MENSAJE><MENSAJEHTML>true</MENSAJEHTML><CONFIRMARLECTURA>true</CONFIRMARLECTURA>"
						+ "<IMAGENES><IMAGEN id=\"logo\" path=\"" + RECURSOS + "/logo.gif\"/></IMAGENES>")
				+ correo("cliente@dos.example", "contador@dos.example", "Factura B-7",
						"<MENSAJE>Adjunto su factura</MENSAJE><DOCUMENTOS><DOCUMENTO path=\"" + RECURSOS + "/factura.txt\"/></DOCUMENTOS>"));
		assertNull(r.getGENERAL().getERROR());
		assertNull(r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR());
		assertNull(r.getDOCUMENTOS().getDOCUMENTO().get(1).getERROR());

		MimeMessage[] recibidos = StandIns.getCorreo().getReceivedMessages();
		// The second mail also has a CC recipient, and the server keeps one copy per recipient,
		// giving 1 + 2 = 3 messages.
		assertEquals(3, recibidos.length);
		MimeMessage a = Arrays.stream(recibidos).filter(m -> asunto(m).equals("Factura A-101")).findFirst().get();
		// CONFIRMARLECTURA true adds a read-receipt header addressed to the sender.
		assertEquals("facturas@empresa.example", a.getHeader("Disposition-Notification-To")[0]);
		// The first body part of the outer multipart is a multipart/related holding the HTML and
		// then the image, whose Content-ID is <logo>.
		MimeMultipart relacionado = (MimeMultipart) ((MimeMultipart) a.getContent()).getBodyPart(0).getContent();
		assertTrue(relacionado.getContentType().startsWith("multipart/related"));
		assertTrue(relacionado.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<logo>", relacionado.getBodyPart(1).getHeader("Content-ID")[0]);

		MimeMessage b = Arrays.stream(recibidos).filter(m -> asunto(m).equals("Factura B-7")).findFirst().get();
		assertEquals("contador@dos.example", b.getRecipients(Message.RecipientType.CC)[0].toString());
		MimeMultipart mixto = (MimeMultipart) b.getContent();
		// In the plain mail, part 0 is the text and part 1 is the attached file.
		assertEquals("factura.txt", mixto.getBodyPart(1).getFileName());
	}

	@Test
	void correoConDireccionInvalidaOAdjuntoFaltanteNoDetieneAlOtro() throws Exception {
		StandIns.getCorreo().purgeEmailFromAllMailboxes();
		RESPUESTA r = envia(correo("no es una direccion", "", "Malo", "<MENSAJE>x</MENSAJE>")
				+ correo("cliente@uno.example", "", "Bueno", "<MENSAJE>x</MENSAJE>")
				+ correo("cliente@uno.example", "", "Sin adjunto", "<MENSAJE>x</MENSAJE><DOCUMENTOS><DOCUMENTO path=\"/no/existe.xml\"/></DOCUMENTOS>"));
		// An invalid address still reports an ERROR element, with number 0, and a missing
		// attachment gives 1039; only the middle mail reaches the server.
		assertEquals(0, r.getDOCUMENTOS().getDOCUMENTO().get(0).getERROR().getNumero());
		assertNull(r.getDOCUMENTOS().getDOCUMENTO().get(1).getERROR());
		assertEquals(1039, r.getDOCUMENTOS().getDOCUMENTO().get(2).getERROR().getNumero());
		assertEquals(1, StandIns.getCorreo().getReceivedMessages().length);
	}

	/**
	 * Wraps the checked exception from getSubject so it can be used inside the stream filter
	 * lambda.
	 */
	static String asunto(MimeMessage m) {
		try {
			return m.getSubject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
