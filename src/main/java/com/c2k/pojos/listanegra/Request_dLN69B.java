package com.c2k.pojos.listanegra;

/**
 * Una publicacion del RFC en el listado 69-B: fecha de publicacion en la pagina del SAT (yyyy-MM-dd)
 * y situacion del contribuyente (Presunto, Desvirtuado, Definitivo, Sentencia favorable)
 */
public class Request_dLN69B {

	private String publi_pag_SAT;
	private String situ_Contribuyente;

	public String getPubli_pag_SAT() {
		return publi_pag_SAT;
	}

	public void setPubli_pag_SAT(String publi_pag_SAT) {
		this.publi_pag_SAT = publi_pag_SAT;
	}

	public String getSitu_Contribuyente() {
		return situ_Contribuyente;
	}

	public void setSitu_Contribuyente(String situ_Contribuyente) {
		this.situ_Contribuyente = situ_Contribuyente;
	}
}
