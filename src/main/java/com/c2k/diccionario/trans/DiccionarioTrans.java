/*
 * Binds the transformation dictionary XML into three sections. Each section is a list of entries
 * that share nombre, version, plantilla, namespace and schemaLocation through EntradaDiccionario.
 * Each section object is created up front, so its getter returns an object even when the element
 * is absent from the file. Addenda entries add three attributes of their own.
 */
package com.c2k.diccionario.trans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Diccionario de transformaciones (C2kTareas_lib/DiccionarioTrans.xml): la plantilla XSL,
 * el namespace y el schemaLocation de cada complemento, complemento concepto y addenda
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DiccionarioTrans")
public class DiccionarioTrans {

	@XmlElement(name = "Complementos")
	protected Complementos complementos = new Complementos();
	@XmlElement(name = "ComplementosConcepto")
	protected ComplementosConcepto complementosConcepto = new ComplementosConcepto();
	@XmlElement(name = "Addendas")
	protected Addendas addendas = new Addendas();

	public Complementos getComplementos() {
		return complementos;
	}

	public ComplementosConcepto getComplementosConcepto() {
		return complementosConcepto;
	}

	public Addendas getAddendas() {
		return addendas;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Complementos {

		@XmlElement(name = "Complemento")
		protected List<Complemento> complemento = new ArrayList<>();

		public List<Complemento> getComplemento() {
			return complemento;
		}

		public static class Complemento extends EntradaDiccionario {

			public Complemento() {
			}

			/**
			 * Setting only nombre and version builds a lookup key. equals compares just those two
			 * fields plus the class, so the key matches a loaded entry with the same pair, for
			 * example in List.contains or indexOf.
			 */
			public Complemento(String nombre, String version) {
				super(nombre, version);
			}
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ComplementosConcepto {

		@XmlElement(name = "ComplementoConcepto")
		protected List<ComplementoConcepto> complementoConcepto = new ArrayList<>();

		public List<ComplementoConcepto> getComplementoConcepto() {
			return complementoConcepto;
		}

		public static class ComplementoConcepto extends EntradaDiccionario {

			public ComplementoConcepto() {
			}

			public ComplementoConcepto(String nombre, String version) {
				super(nombre, version);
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

		@XmlAccessorType(XmlAccessType.FIELD)
		public static class Addenda extends EntradaDiccionario {

			/**
			 * Declared as int, so it reads 0 when the attribute is missing; posicion behaves the
			 * same way.
			 */
			@XmlAttribute(name = "eliminaNamespace")
			protected int eliminaNamespace;
			@XmlAttribute(name = "posicion")
			protected int posicion;
			/**
			 * Declared as Integer rather than int, so null tells a missing attribute apart from an
			 * explicit 0.
			 */
			@XmlAttribute(name = "eliminarXsi")
			protected Integer eliminarXsi;

			public Addenda() {
			}

			public Addenda(String nombre, String version) {
				super(nombre, version);
			}

			public int getEliminaNamespace() {
				return eliminaNamespace;
			}

			public int getPosicion() {
				return posicion;
			}

			public Integer getEliminarXsi() {
				return eliminarXsi;
			}
		}
	}
}
