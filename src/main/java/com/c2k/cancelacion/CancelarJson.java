/*
 * A mutable data holder with a no-argument constructor and a getter/setter pair for each of its
 * seven fields; it does no validation or conversion.
 */
package com.c2k.cancelacion;

public class CancelarJson {
	private String requiereAceptacion;
	private String rfcReceptor;
	private String importeTotal;
	private String sello;
	/**
	 * A Boolean wrapper rather than a primitive, so it stays null until set and callers can tell
	 * "unset" apart from false.
	 */
	private Boolean reCancela;
	private String clave;
	private String folio;
	
	public CancelarJson() {}

	public String getRequiereAceptacion() {
		return requiereAceptacion;
	}

	public void setRequiereAceptacion(String requiereAceptacion) {
		this.requiereAceptacion = requiereAceptacion;
	}

	public String getRfcReceptor() {
		return rfcReceptor;
	}

	public void setRfcReceptor(String rfcReceptor) {
		this.rfcReceptor = rfcReceptor;
	}

	public String getImporteTotal() {
		return importeTotal;
	}

	public void setImporteTotal(String importeTotal) {
		this.importeTotal = importeTotal;
	}

	public String getSello() {
		return sello;
	}

	public void setSello(String sello) {
		this.sello = sello;
	}

	public Boolean getReCancela() {
		return reCancela;
	}

	public void setReCancela(Boolean reCancela) {
		this.reCancela = reCancela;
	}

	public String getClave() {
		return clave;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public String getFolio() {
		return folio;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}
	
}
