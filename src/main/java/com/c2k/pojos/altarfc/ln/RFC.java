package com.c2k.pojos.altarfc.ln;

/**
 * RFC que el servicio no registro y su causa
 */
public class RFC {

	private String rfc;
	private String causaError;

	/**
	 * @return la causa del error con el RFC al que se refiere
	 */
	public String gencausaError() {
		return rfc + ": " + causaError;
	}
}
