/*
 * JAXB element for one processed document. Path, serie, folio, fecha, uuid and nombreFinal become
 * attributes, and the original chain is the only child element, CADENA. The two constructors fill
 * it in two ways: chain with serie and folio, or uuid with fecha.
 */
package com.c2k.interfaz.respuesta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Datos de un documento procesado: ruta, cadena original, serie, folio, UUID y fecha
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cadenaCFDI" })
public class DATOS {

	@XmlAttribute(name = "uuid")
	protected String uuid;
	@XmlAttribute(name = "path")
	protected String path;
	@XmlAttribute(name = "serie")
	protected String serie;
	@XmlAttribute(name = "folio")
	protected String folio;
	@XmlAttribute(name = "fecha")
	protected String fecha;
	@XmlAttribute(name = "nombreFinal")
	protected String nombreFinal;
	// The only field in propOrder, since attributes carry no order. Null fields are left out of
	// the output.
	@XmlElement(name = "CADENA")
	protected String cadenaCFDI;

	// JAXB needs this no-argument constructor to create instances when reading XML.
	public DATOS() {
	}

	// uuid, fecha and nombreFinal stay null here and are omitted unless they are set later.
	public DATOS(String pathPreCFDI, String cadenaOriginal, String serie, String folio) {
		this.path = pathPreCFDI;
		this.cadenaCFDI = cadenaOriginal;
		this.serie = serie;
		this.folio = folio;
	}

	// cadenaCFDI, serie and folio stay null here, so the CADENA element is not written.
	public DATOS(String uuid, String pathPreCFDI, String fecha) {
		this.uuid = uuid;
		this.path = pathPreCFDI;
		this.fecha = fecha;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPath() {
		return path;
	}

	public String getSerie() {
		return serie;
	}

	public String getFolio() {
		return folio;
	}

	public String getFecha() {
		return fecha;
	}

	public String getNombreFinal() {
		return nombreFinal;
	}

	public void setNombreFinal(String nombreFinal) {
		this.nombreFinal = nombreFinal;
	}

	public String getCadenaCFDI() {
		return cadenaCFDI;
	}

	public void setCadenaCFDI(String cadenaCFDI) {
		this.cadenaCFDI = cadenaCFDI;
	}
}
