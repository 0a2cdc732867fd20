/*
 * Root of the connection dictionary XML, bound by field access to a list of CONEXION entries in
 * document order.
 */
package com.c2k.dic.conexiones;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Diccionario de conexiones por receptor (C2kTareas_lib/DiccionarioConexiones.xml)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DICCIONARIO")
public class DICCIONARIO {

	/**
	 * Starts empty, so a file without CONEXION elements yields an empty list.
	 */
	@XmlElement(name = "CONEXION")
	protected List<CONEXION> conexion = new ArrayList<>();

	public List<CONEXION> getCONEXION() {
		return conexion;
	}
}
