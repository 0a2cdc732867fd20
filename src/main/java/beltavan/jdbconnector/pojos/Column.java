package beltavan.jdbconnector.pojos;

import beltavan.jdbconnector.util.Constantes.SQLTYPES;

/**
 * Parametro de una consulta: el valor que toma un '?' y su tipo SQL, en el orden del query
 */
public class Column {

	private final String nombre;
	private final Object valor;
	private final SQLTYPES tipo;

	public Column(String nombre, Object valor, SQLTYPES tipo) {
		this.nombre = nombre;
		this.valor = valor;
		this.tipo = tipo;
	}

	public SQLTYPES getType() {
		return tipo;
	}

	public Object getValue() {
		return valor;
	}
}
