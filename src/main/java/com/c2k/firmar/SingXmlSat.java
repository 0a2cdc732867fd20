package com.c2k.firmar;

import com.c2k.exceptiones.ExceptionPocoEsperada;

/**
 * Firma de autofacturacion del sector primario: el emisor (el productor) y el receptor (quien
 * factura por el) quedan firmados con el CSD de quien sella
 */
public class SingXmlSat {

	public String generaSigAutoFactura(String rfcEmisor, String rfcReceptor, SellarSencillo sellar) throws ExceptionPocoEsperada {
		return sellar.selloCase("||" + rfcEmisor + "|" + rfcReceptor + "|" + sellar.getSerialNumber() + "||", "SHA2");
	}
}
