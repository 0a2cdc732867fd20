/*
 * Holds the attributes common to every dictionary entry and bases identity on nombre and version
 * only.
 */
package com.c2k.diccionario.trans;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Datos comunes de un complemento, complemento concepto o addenda del diccionario:
 * se identifica por nombre y version
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class EntradaDiccionario {

	/**
	 * Because the class is marked transient for JAXB, these attributes bind onto each subclass's
	 * own element instead of a separate type.
	 */
	@XmlAttribute(name = "nombre")
	protected String nombre;
	@XmlAttribute(name = "version")
	protected String version;
	@XmlAttribute(name = "plantilla")
	protected String plantilla;
	@XmlAttribute(name = "namespace")
	protected String namespace;
	@XmlAttribute(name = "schemaLocation")
	protected String schemaLocation;

	protected EntradaDiccionario() {
	}

	protected EntradaDiccionario(String nombre, String version) {
		this.nombre = nombre;
		this.version = version;
	}

	public String getNombre() {
		return nombre;
	}

	public String getVersion() {
		return version;
	}

	public String getPlantilla() {
		return plantilla;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getSchemaLocation() {
		return schemaLocation;
	}

	@Override
	public boolean equals(Object o) {
		// Comparing getClass rather than using instanceof keeps a Complemento and a
		// ComplementoConcepto unequal even when they share a name and version.
		if (o == null || o.getClass() != getClass())
			return false;
		EntradaDiccionario e = (EntradaDiccionario) o;
		return Objects.equals(nombre, e.nombre) && Objects.equals(version, e.version);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal entries land in the same
		// bucket of a HashSet or HashMap.
		return Objects.hash(nombre, version);
	}
}
