/*
 * Maps the error catalog XML with JAXB. A root C2K element holds repeated ERROR elements, and each
 * carries a numeric numero and a text ayuda. Callers find help text by scanning getERROR() for a
 * matching number.
 */
package com.c2k.error;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Catalogo de errores (C2kTareas_lib/ExcepcionesC2kTareas.xml)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "C2K")
public class C2K {

	/**
	 * The list starts empty, so getERROR() never returns null, even when the XML has no ERROR
	 * elements.
	 */
	@XmlElement(name = "ERROR")
	protected List<ERROR> error = new ArrayList<>();

	public List<ERROR> getERROR() {
		return error;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ERROR {

		/**
		 * A primitive int, so an entry without the attribute reads as 0.
		 */
		@XmlAttribute(name = "numero")
		protected int numero;
		@XmlAttribute(name = "ayuda")
		protected String ayuda;

		public int getNumero() {
			return numero;
		}

		public String getAyuda() {
			return ayuda;
		}
	}
}
