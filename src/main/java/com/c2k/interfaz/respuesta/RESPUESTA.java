/*
 * Root RESPUESTA document of a task. GENERAL, DATA and DOCUMENTOS are created empty up front so
 * callers can fill them without null checks. LISTANEGRA stays null, and is omitted, unless set.
 * Children are written in the order general, data, documentos, listanegra. DATA has a text value
 * and two attributes. DOCUMENTOS holds the repeated DOCUMENTO results. LISTANEGRA holds HTML text
 * and one RFC entry per checked taxpayer ID.
 */
package com.c2k.interfaz.respuesta;

import com.c2k.pojos.listanegra.RequestLN69B;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Respuesta de C2kTareas: GENERAL (error o alerta de la tarea), DATA, DOCUMENTOS y LISTANEGRA
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "general", "data", "documentos", "listanegra" })
@XmlRootElement(name = "RESPUESTA")
public class RESPUESTA {

	// Because these start non-null, a response nobody has touched still writes GENERAL, DATA and
	// DOCUMENTOS as empty elements.
	@XmlElement(name = "GENERAL")
	protected GENERAL general = new GENERAL();
	@XmlElement(name = "DATA")
	protected DATA data = new DATA();
	@XmlElement(name = "DOCUMENTOS")
	protected DOCUMENTOS documentos = new DOCUMENTOS();
	@XmlElement(name = "LISTANEGRA")
	protected LISTANEGRA listanegra;

	public GENERAL getGENERAL() {
		return general;
	}

	// Setting null here, or in the other setters, drops that element from the output.
	public void setGENERAL(GENERAL value) {
		this.general = value;
	}

	public DATA getDATA() {
		return data;
	}

	public void setDATA(DATA value) {
		this.data = value;
	}

	public DOCUMENTOS getDOCUMENTOS() {
		return documentos;
	}

	public void setDOCUMENTOS(DOCUMENTOS value) {
		this.documentos = value;
	}

	public LISTANEGRA getLISTANEGRA() {
		return listanegra;
	}

	public void setLISTANEGRA(LISTANEGRA value) {
		this.listanegra = value;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class DATA {

		/**
		 * Starts as "" rather than null, so DATA has empty text instead of missing text.
		 */
		@XmlValue
		protected String value = "";
		@XmlAttribute(name = "saldo")
		protected String saldo;
		@XmlAttribute(name = "ddpdf")
		protected String ddpdf;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getSaldo() {
			// Turns an unset saldo into "" for callers, but the field stays null and the attribute
			// is still not written.
			return saldo == null ? "" : saldo;
		}

		public void setSaldo(String saldo) {
			this.saldo = saldo;
		}

		public String getDdpdf() {
			return ddpdf;
		}

		public void setDdpdf(String ddpdf) {
			this.ddpdf = ddpdf;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "documento" })
	public static class DOCUMENTOS {

		@XmlElement(name = "DOCUMENTO")
		protected List<DOCUMENTO> documento = new ArrayList<>();

		public List<DOCUMENTO> getDOCUMENTO() {
			return documento;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "html", "rfc" })
	public static class LISTANEGRA {

		@XmlElement(name = "HTML")
		protected String html;
		@XmlElement(name = "RFC")
		protected List<RFC> rfc = new ArrayList<>();

		public String getHtml() {
			return html;
		}

		public void setHtml(String html) {
			this.html = html;
		}

		public List<RFC> getRFC() {
			return rfc;
		}

		// Setting null removes every RFC element from the output.
		public void setRFC(List<RFC> rfc) {
			this.rfc = rfc;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class RFC {

			@XmlAttribute(name = "rfc")
			protected String rfc;
			@XmlAttribute(name = "situacion")
			protected String situacion;
			/**
			 * JAXB writes java.util.Date as an xsd:dateTime string.
			 */
			@XmlAttribute(name = "fechaSat")
			protected Date fechaSat;
			/**
			 * Nested as a DETALLES element; the RequestLN69B mapping decides what goes inside it.
			 */
			@XmlElement(name = "DETALLES")
			protected RequestLN69B detalles;

			public String getRfc() {
				return rfc;
			}

			public void setRfc(String rfc) {
				this.rfc = rfc;
			}

			public String getSituacion() {
				return situacion;
			}

			public void setSituacion(String situacion) {
				this.situacion = situacion;
			}

			public Date getFechaSat() {
				return fechaSat;
			}

			public void setFechaSat(Date fechaSat) {
				this.fechaSat = fechaSat;
			}

			public RequestLN69B getDetalles() {
				return detalles;
			}

			public void setDetalles(RequestLN69B detalles) {
				this.detalles = detalles;
			}
		}
	}
}
