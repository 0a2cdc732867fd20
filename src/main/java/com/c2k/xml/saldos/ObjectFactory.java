package com.c2k.xml.saldos;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.c2k.xml.saldos package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.c2k.xml.saldos
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Respaldos2000 }
	 *
	 */
	public Respaldos2000 createRespaldos2000() {
		// Returns an empty root; Saldo and Plan both start null because the schema makes each
		// optional.
		return new Respaldos2000();
	}

	/**
	 * Create an instance of {@link Respaldos2000.Saldo }
	 *
	 */
	public Respaldos2000.Saldo createRespaldos2000Saldo() {
		// The nested classes are static, so they are built alone and attached with setSaldo or
		// setPlan.
		return new Respaldos2000.Saldo();
	}

	/**
	 * Create an instance of {@link Respaldos2000.Plan }
	 *
	 */
	public Respaldos2000.Plan createRespaldos2000Plan() {
		return new Respaldos2000.Plan();
	}

}
