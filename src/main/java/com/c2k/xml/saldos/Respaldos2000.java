package com.c2k.xml.saldos;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Saldo" minOccurs="0"/>
 *         &lt;element ref="{}Plan" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"saldo",
		"plan"
})
@XmlRootElement(name = "Respaldos2000")
public class Respaldos2000 {

	// With FIELD access JAXB binds these fields directly, so field names must match propOrder;
	// renaming one without the other fails when the JAXB context is built.
	@XmlElement(name = "Saldo")
	protected Saldo saldo;
	// Both children are optional, so this stays null when the document has no Plan element.
	@XmlElement(name = "Plan")
	protected Plan plan;

	/**
	 * Gets the value of the saldo property.
	 *
	 * @return possible object is
	 * {@link Saldo }
	 *
	 */
	public Saldo getSaldo() {
		// Null when the Saldo element was absent.
		return saldo;
	}

	/**
	 * Sets the value of the saldo property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Saldo }
	 *
	 */
	public void setSaldo(Saldo value) {
		this.saldo = value;
	}

	/**
	 * Gets the value of the plan property.
	 *
	 * @return possible object is
	 * {@link Plan }
	 *
	 */
	public Plan getPlan() {
		return plan;
	}

	/**
	 * Sets the value of the plan property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Plan }
	 *
	 */
	public void setPlan(Plan value) {
		this.plan = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 *
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{}Nombre" minOccurs="0"/>
	 *         &lt;element ref="{}GB_Almacenamiento" minOccurs="0"/>
	 *         &lt;element ref="{}GB_Descarga_Periodo" minOccurs="0"/>
	 *         &lt;element ref="{}Dia_Corte" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 *
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"nombre",
			"gbAlmacenamiento",
			"gbDescargaPeriodo",
			"diaCorte"
	})
	public static class Plan {

		// Element names are case-sensitive and must match the document exactly, e.g. Nombre, not
		// nombre.
		@XmlElement(name = "Nombre")
		protected String nombre;
		// Boxed Double rather than double, so an absent element reads back as null instead of 0.0.
		@XmlElement(name = "GB_Almacenamiento")
		protected Double gbAlmacenamiento;
		@XmlElement(name = "GB_Descarga_Periodo")
		protected Double gbDescargaPeriodo;
		// BigInteger follows the schema integer type, which has no size bound.
		@XmlElement(name = "Dia_Corte")
		protected BigInteger diaCorte;

		/**
		 * Gets the value of the nombre property.
		 *
		 * @return possible object is
		 * {@link String }
		 *
		 */
		public String getNombre() {
			return nombre;
		}

		/**
		 * Sets the value of the nombre property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setNombre(String value) {
			this.nombre = value;
		}

		/**
		 * Gets the value of the gbAlmacenamiento property.
		 *
		 * @return possible object is
		 * {@link Double }
		 *
		 */
		public Double getGBAlmacenamiento() {
			// Getter names use GB in capitals while the field does not; binding goes through the
			// field, so this mismatch has no effect on the XML.
			return gbAlmacenamiento;
		}

		/**
		 * Sets the value of the gbAlmacenamiento property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link Double }
		 *
		 */
		public void setGBAlmacenamiento(Double value) {
			this.gbAlmacenamiento = value;
		}

		/**
		 * Gets the value of the gbDescargaPeriodo property.
		 *
		 * @return possible object is
		 * {@link Double }
		 *
		 */
		public Double getGBDescargaPeriodo() {
			return gbDescargaPeriodo;
		}

		/**
		 * Sets the value of the gbDescargaPeriodo property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link Double }
		 *
		 */
		public void setGBDescargaPeriodo(Double value) {
			this.gbDescargaPeriodo = value;
		}

		/**
		 * Gets the value of the diaCorte property.
		 *
		 * @return possible object is
		 * {@link BigInteger }
		 *
		 */
		public BigInteger getDiaCorte() {
			return diaCorte;
		}

		/**
		 * Sets the value of the diaCorte property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link BigInteger }
		 *
		 */
		public void setDiaCorte(BigInteger value) {
			this.diaCorte = value;
		}

		@Override
		public String toString() {
			// Fields that were absent in the document print as null.
			return "Plan [nombre=" + nombre + ", gbAlmacenamiento=" + gbAlmacenamiento + ", gbDescargaPeriodo=" + gbDescargaPeriodo + ", diaCorte=" + diaCorte + "]";
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 *
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{}GB_Almacenados" minOccurs="0"/>
	 *         &lt;element ref="{}GB_Descargados_Periodo" minOccurs="0"/>
	 *         &lt;element ref="{}GB_Extra_Descarga_Actuales" minOccurs="0"/>
	 *         &lt;element ref="{}Fecha_vencimiento" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 *
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"gbAlmacenados",
			"gbDescargadosPeriodo",
			"gbExtraDescargaActuales",
			"fechaVencimiento"
	})
	public static class Saldo {

		// Names here mix cases, e.g. Fecha_vencimiento has a lower-case v; each must match the
		// document as written.
		@XmlElement(name = "GB_Almacenados")
		protected Double gbAlmacenados;
		@XmlElement(name = "GB_Descargados_Periodo")
		protected Double gbDescargadosPeriodo;
		@XmlElement(name = "GB_Extra_Descarga_Actuales")
		protected Double gbExtraDescargaActuales;
		// Mapped to xs:date; XMLGregorianCalendar keeps fields that were not set as undefined
		// rather than zero.
		@XmlElement(name = "Fecha_vencimiento")
		@XmlSchemaType(name = "date")
		protected XMLGregorianCalendar fechaVencimiento;

		/**
		 * Gets the value of the gbAlmacenados property.
		 *
		 * @return possible object is
		 * {@link Double }
		 *
		 */
		public Double getGBAlmacenados() {
			return gbAlmacenados;
		}

		/**
		 * Sets the value of the gbAlmacenados property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link Double }
		 *
		 */
		public void setGBAlmacenados(Double value) {
			this.gbAlmacenados = value;
		}

		/**
		 * Gets the value of the gbDescargadosPeriodo property.
		 *
		 * @return possible object is
		 * {@link Double }
		 *
		 */
		public Double getGBDescargadosPeriodo() {
			return gbDescargadosPeriodo;
		}

		/**
		 * Sets the value of the gbDescargadosPeriodo property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link Double }
		 *
		 */
		public void setGBDescargadosPeriodo(Double value) {
			this.gbDescargadosPeriodo = value;
		}

		/**
		 * Gets the value of the gbExtraDescargaActuales property.
		 *
		 * @return possible object is
		 * {@link Double }
		 *
		 */
		public Double getGBExtraDescargaActuales() {
			return gbExtraDescargaActuales;
		}

		/**
		 * Sets the value of the gbExtraDescargaActuales property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link Double }
		 *
		 */
		public void setGBExtraDescargaActuales(Double value) {
			this.gbExtraDescargaActuales = value;
		}

		/**
		 * Gets the value of the fechaVencimiento property.
		 *
		 * @return possible object is
		 * {@link XMLGregorianCalendar }
		 *
		 */
		public XMLGregorianCalendar getFechaVencimiento() {
			// Null when Fecha_vencimiento was absent.
			return fechaVencimiento;
		}

		/**
		 * Sets the value of the fechaVencimiento property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link XMLGregorianCalendar }
		 *
		 */
		public void setFechaVencimiento(XMLGregorianCalendar value) {
			this.fechaVencimiento = value;
		}

		@Override
		public String toString() {
			// XMLGregorianCalendar prints in its XML lexical form, so the date shows as it
			// appeared in the document.
			return "Saldo [gbAlmacenados=" + gbAlmacenados + ", gbDescargadosPeriodo=" + gbDescargadosPeriodo + ", gbExtraDescargaActuales=" + gbExtraDescargaActuales + ", fechaVencimiento=" + fechaVencimiento
					+ "]";
		}

	}

	@Override
	public String toString() {
		// Nested toString output is included; a missing child prints as null.
		return "Respaldos2000 [saldo=" + saldo + ", plan=" + plan + "]";
	}

}
