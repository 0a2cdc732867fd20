/*
 * Reads a Transformaciones block into three optional groups: complements, per-item complements and
 * addenda. Each group wraps a list of entries, and every entry extends Transformacion, so each one
 * has a nombre and a version. Per-item entries also name the partida they attach to.
 */
package com.c2k.transformaciones;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bloque &lt;Transformaciones&gt; de un CFDI base: los complementos, complementos concepto
 * (con su partida) y addendas que se le agregan al generar
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Transformaciones")
public class Transformaciones {

	/**
	 * Each of the three groups is null when its element is missing from the block. Callers must
	 * test the group before reading its list.
	 */
	@XmlElement(name = "Complementos")
	protected Complementos complementos;
	@XmlElement(name = "ComplementosConcepto")
	protected ComplementosConcepto complementosConcepto;
	@XmlElement(name = "Addendas")
	protected Addendas addendas;

	public Complementos getComplementos() {
		return complementos;
	}

	public ComplementosConcepto getComplementosConcepto() {
		return complementosConcepto;
	}

	public Addendas getAddendas() {
		return addendas;
	}

	/**
	 * Common base of the three entry types. Its two attributes are read on every subclass because
	 * JAXB field access includes inherited fields.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Transformacion {

		@XmlAttribute(name = "nombre")
		protected String nombre;
		@XmlAttribute(name = "version")
		protected String version;

		public String getNombre() {
			return nombre;
		}

		public String getVersion() {
			return version;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Complementos {

		/**
		 * Created empty, so a group element with no children yields an empty list, not null.
		 * Entries keep their document order.
		 */
		@XmlElement(name = "Complemento")
		protected List<Complemento> complemento = new ArrayList<>();

		public List<Complemento> getComplemento() {
			return complemento;
		}

		/**
		 * Adds nothing to the base type; it exists so the list has its own element type.
		 */
		public static class Complemento extends Transformacion {
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ComplementosConcepto {

		@XmlElement(name = "ComplementoConcepto")
		protected List<ComplementoConcepto> complementoConcepto = new ArrayList<>();

		public List<ComplementoConcepto> getComplementoConcepto() {
			return complementoConcepto;
		}

		/**
		 * Adds the partida attribute to the shared nombre and version. It is kept as text, so its
		 * format is not checked here.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		public static class ComplementoConcepto extends Transformacion {

			@XmlAttribute(name = "partida")
			protected String partida;

			public String getPartida() {
				return partida;
			}
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Addendas {

		@XmlElement(name = "Addenda")
		protected List<Addenda> addenda = new ArrayList<>();

		public List<Addenda> getAddenda() {
			return addenda;
		}

		/**
		 * Like Complemento, it only gives the addenda list a distinct type.
		 */
		public static class Addenda extends Transformacion {
		}
	}
}
