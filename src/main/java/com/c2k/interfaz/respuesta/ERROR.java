/*
 * JAXB node whose text content is the error description and whose attributes are proceso, numero
 * and ayuda. ArmaMsjException.armaMsjError fills all four.
 */
package com.c2k.interfaz.respuesta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * &lt;ERROR proceso numero ayuda&gt;descripcion&lt;/ERROR&gt;
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class ERROR {

	/**
	 * XmlValue makes this string the element text, so the class may have attributes but no child
	 * elements.
	 */
	@XmlValue
	protected String value;
	@XmlAttribute(name = "proceso")
	protected String proceso;
	/**
	 * A primitive int, so numero is always written, as 0 when unset.
	 */
	@XmlAttribute(name = "numero")
	protected int numero;
	@XmlAttribute(name = "ayuda")
	protected String ayuda;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getProceso() {
		return proceso;
	}

	public void setProceso(String proceso) {
		this.proceso = proceso;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public String getAyuda() {
		return ayuda;
	}

	public void setAyuda(String ayuda) {
		this.ayuda = ayuda;
	}
}
