/*
 * JAXB binding for a CFDI 3.3 Comprobante that keeps only what the CSV reads: the header
 * attributes, the Rfc of Emisor and Receptor, each Concepto inside the Conceptos wrapper, and the
 * Complemento children as raw DOM elements. Field access is used, so unmarshalling fills the
 * protected fields directly and the getters only read them. Attributes absent from the XML stay
 * null. The UUID is not a bound field; getUUID searches for it among the Complemento elements.
 */
package mx.gob.sat.cfd._33;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

/**
 * Comprobante CFDI 3.3 del SAT: los datos que se pasan al CSV de Autoarrendadora
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Comprobante")
public class Comprobante {

	@XmlAttribute(name = "Serie")
	protected String serie;
	@XmlAttribute(name = "Folio")
	protected String folio;
	@XmlAttribute(name = "Fecha")
	protected String fecha;
	@XmlAttribute(name = "FormaPago")
	protected String formaPago;
	@XmlAttribute(name = "MetodoPago")
	protected String metodoPago;
	@XmlAttribute(name = "Moneda")
	protected String moneda;
	@XmlAttribute(name = "Total")
	protected String total;
	@XmlElement(name = "Emisor")
	protected Persona emisor;
	@XmlElement(name = "Receptor")
	protected Persona receptor;
	/**
	 * The wrapper makes the expected shape Conceptos/Concepto. The list starts empty, so a
	 * document without Conceptos gives an empty list rather than null.
	 */
	@XmlElementWrapper(name = "Conceptos")
	@XmlElement(name = "Concepto")
	protected List<Concepto> conceptos = new ArrayList<>();
	@XmlElement(name = "Complemento")
	protected Complemento complemento;

	public String getSerie() {
		return serie;
	}

	public String getFolio() {
		return folio;
	}

	public String getFecha() {
		return fecha;
	}

	public String getFormaPago() {
		return formaPago;
	}

	public String getMetodoPago() {
		return metodoPago;
	}

	public String getMoneda() {
		return moneda;
	}

	public String getTotal() {
		return total;
	}

	public Persona getEmisor() {
		return emisor;
	}

	public Persona getReceptor() {
		return receptor;
	}

	public List<Concepto> getConceptos() {
		return conceptos;
	}

	/**
	 * @return el UUID del TimbreFiscalDigital del Complemento, o "" si no esta timbrado
	 */
	public String getUUID() {
		// The match is by local name only, so the namespace prefix does not matter, and the first
		// TimbreFiscalDigital found wins. If that element has no UUID attribute, DOM getAttribute
		// also gives "".
		if (complemento != null)
			for (Element e : complemento.any)
				if ("TimbreFiscalDigital".equals(e.getLocalName()))
					return e.getAttribute("UUID");
		return "";
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Persona {

		@XmlAttribute(name = "Rfc")
		protected String rfc;

		public String getRfc() {
			return rfc;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Concepto {

		@XmlAttribute(name = "ClaveProdServ")
		protected String clave;
		@XmlAttribute(name = "Cantidad")
		protected String cantidad;
		@XmlAttribute(name = "Descripcion")
		protected String descripcion;
		@XmlAttribute(name = "ValorUnitario")
		protected String valorUnitario;
		@XmlAttribute(name = "Importe")
		protected String importe;

		public String getClave() {
			return clave;
		}

		public String getCantidad() {
			return cantidad;
		}

		public String getDescripcion() {
			return descripcion;
		}

		public String getValorUnitario() {
			return valorUnitario;
		}

		public String getImporte() {
			return importe;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Complemento {

		/**
		 * Every unbound child of Complemento is collected here as a DOM Element, and these are
		 * what getUUID scans.
		 */
		@XmlAnyElement
		protected List<Element> any = new ArrayList<>();
	}
}
