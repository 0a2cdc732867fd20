/*
 * Models the APERAK document written after a CFDI is sent, with status and creation date as
 * attributes followed by one ReferenceNumber and a list of messageError elements. It is a write
 * model with setters only: PrincipalAPERAK fills it from the received acknowledgement and
 * serializes it.
 */
package com.c2k.aperak;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * APERAK que C2kTareas guarda con la respuesta de Soriana a un CFDI enviado
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "referenceNumber", "messageError" })
@XmlRootElement(name = "AckErrorApplication")
public class AckErrorApplication {

	@XmlAttribute(name = "documentStatus")
	protected String documentStatus;
	@XmlAttribute(name = "creationDate")
	protected String creationDate;
	// Created up front so callers can set its attributes through getReferenceNumber() without a
	// null check; propOrder writes it before the messageError list.
	@XmlElement(name = "ReferenceNumber")
	protected ReferenceNumber referenceNumber = new ReferenceNumber();
	@XmlElement(name = "messageError")
	protected List<MessageError> messageError = new ArrayList<>();

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public ReferenceNumber getReferenceNumber() {
		return referenceNumber;
	}

	public List<MessageError> getMessageError() {
		return messageError;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ReferenceNumber {

		@XmlAttribute(name = "referenceIdentification")
		protected String referenceIdentification;
		/**
		 * PrincipalAPERAK fills this with the path of the CFDI that the response belongs to.
		 */
		@XmlAttribute(name = "archivo")
		protected String archivo;

		public void setReferenceIdentification(String referenceIdentification) {
			this.referenceIdentification = referenceIdentification;
		}

		public void setArchivo(String archivo) {
			this.archivo = archivo;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class MessageError {

		@XmlAttribute(name = "errorCode")
		protected String errorCode;
		/**
		 * A plain string here, flattening the nested errorDescription and text of the received
		 * acknowledgement.
		 */
		@XmlElement(name = "errorDescription")
		protected String errorDescription;

		/**
		 * JAXB needs this no-argument constructor to create instances.
		 */
		public MessageError() {
		}

		public MessageError(String errorCode, String errorDescription) {
			this.errorCode = errorCode;
			this.errorDescription = errorDescription;
		}
	}
}
