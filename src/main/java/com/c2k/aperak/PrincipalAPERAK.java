/*
 * Converts a received acknowledgement into the APERAK model, adds the creation time and the CFDI
 * file path, and returns the result serialized as XML text.
 */
package com.c2k.aperak;

import com.c2k.data.DataDocumento;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.serilizacion.SerializacionXmlTareas;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Arma el APERAK de un CFDI enviado a Soriana a partir de su respuesta
 */
public class PrincipalAPERAK {

	public String crearAperakSoriana(com.c2k.ackerror.AckErrorApplication ack, DataDocumento archivo) throws ExceptionPocoEsperada {
		AckErrorApplication aperak = new AckErrorApplication();
		aperak.setDocumentStatus(ack.getDocumentStatus());
		// Dropping nanoseconds makes ISO_LOCAL_DATE_TIME stop at whole seconds, because it prints
		// a fraction only when one is nonzero.
		aperak.setCreationDate(LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
		// A missing ReferenceNumber becomes an empty reference instead of a NullPointerException.
		aperak.getReferenceNumber().setReferenceIdentification(ack.getReferenceNumber() == null ? "" : ack.getReferenceNumber().getReferenceIdentification());
		aperak.getReferenceNumber().setArchivo(archivo.getPathCFDI());
		// Each error keeps its code. A null description becomes an empty string.
		for (com.c2k.ackerror.AckErrorApplication.MessageError m : ack.getMessageError())
			aperak.getMessageError().add(new AckErrorApplication.MessageError(m.getErrorCode(),
					m.getErrorDescription() == null ? "" : m.getErrorDescription().getText()));
		return new SerializacionXmlTareas().obtenerStringAperak(aperak);
	}
}
