/*
 * Maps the acknowledgement XML returned for a sent CFDI into read-only objects: a status
 * attribute, an optional reference and any number of error messages, each with a code and a nested
 * text description. Fields are bound directly by field access, so the class has only getters and
 * is filled by unmarshalling.
 */
package com.c2k.ackerror;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Respuesta de Soriana (RecibeCFD) a un CFDI enviado
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "AckErrorApplication")
public class AckErrorApplication {

	@XmlAttribute(name = "documentStatus")
	protected String documentStatus;
	/**
	 * Null when the ReferenceNumber element is absent; PrincipalAPERAK checks for that before
	 * reading it.
	 */
	@XmlElement(name = "ReferenceNumber")
	protected ReferenceNumber referenceNumber;
	/**
	 * Starts as an empty list, so a loop over it needs no null check when no messageError elements
	 * arrive.
	 */
	@XmlElement(name = "messageError")
	protected List<MessageError> messageError = new ArrayList<>();

	public String getDocumentStatus() {
		return documentStatus;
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

		public String getReferenceIdentification() {
			return referenceIdentification;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class MessageError {

		@XmlAttribute(name = "errorCode")
		protected String errorCode;
		@XmlElement(name = "errorDescription")
		protected ErrorDescription errorDescription;

		public String getErrorCode() {
			return errorCode;
		}

		public ErrorDescription getErrorDescription() {
			return errorDescription;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ErrorDescription {

		/**
		 * Here the description wraps its text in a child element, unlike the flat string in the
		 * com.c2k.aperak model.
		 */
		@XmlElement(name = "text")
		protected String text;

		public String getText() {
			return text;
		}
	}
}
