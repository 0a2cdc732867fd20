/*
 * Plain data holder for an issuer: identity, address, contact and legal-representative details, a
 * signed PDF as bytes, and a user and password pair named usrTimPac and pswTimPac. It has no logic
 * beyond field getters and setters.
 */
package com.c2k.utilidades;

public class DataEmisor {
	
	/**
	 * Fields are capitalized while setter parameters start lower-case, so setters such as setRFC
	 * assign without this and the names do not clash.
	 */
	private String RFC;
	private String Nombre;
	private String Calle;
	private String NumeroExterior;
	private String NumeroInterior;
	/**
	 * Integer rather than int, so the postal code id stays null when not set.
	 */
	private Integer IdCodigoPostal;
	private String ContactoNombre;
	private String ContactoEmail;
	private String ContactoTelefono;
	private String RepLegalRFC;
	private String RepLegalNombre;
	/**
	 * getPdfSigned and setPdfSigned pass the array reference itself, so changes made through one
	 * holder of the array are seen by the other.
	 */
	private byte[] pdfSigned;
	/**
	 * Stored and returned as plain strings with no checks.
	 */
	private String usrTimPac;
	private String pswTimPac;
	public String getRFC() {
		return RFC;
	}
	public void setRFC(String rFC) {
		RFC = rFC;
	}
	public String getNombre() {
		return Nombre;
	}
	public void setNombre(String nombre) {
		Nombre = nombre;
	}
	public String getCalle() {
		return Calle;
	}
	public void setCalle(String calle) {
		Calle = calle;
	}
	public String getNumeroExterior() {
		return NumeroExterior;
	}
	public void setNumeroExterior(String numeroExterior) {
		NumeroExterior = numeroExterior;
	}
	public String getNumeroInterior() {
		return NumeroInterior;
	}
	public void setNumeroInterior(String numeroInterior) {
		NumeroInterior = numeroInterior;
	}
	public Integer getIdCodigoPostal() {
		return IdCodigoPostal;
	}
	public void setIdCodigoPostal(Integer idCodigoPostal) {
		IdCodigoPostal = idCodigoPostal;
	}
	public String getContactoNombre() {
		return ContactoNombre;
	}
	public void setContactoNombre(String contactoNombre) {
		ContactoNombre = contactoNombre;
	}
	public String getContactoEmail() {
		return ContactoEmail;
	}
	public void setContactoEmail(String contactoEmail) {
		ContactoEmail = contactoEmail;
	}
	public String getContactoTelefono() {
		return ContactoTelefono;
	}
	public void setContactoTelefono(String contactoTelefono) {
		ContactoTelefono = contactoTelefono;
	}
	public String getRepLegalRFC() {
		return RepLegalRFC;
	}
	public void setRepLegalRFC(String repLegalRFC) {
		RepLegalRFC = repLegalRFC;
	}
	public String getRepLegalNombre() {
		return RepLegalNombre;
	}
	public void setRepLegalNombre(String repLegalNombre) {
		RepLegalNombre = repLegalNombre;
	}
	public byte[] getPdfSigned() {
		return pdfSigned;
	}
	public void setPdfSigned(byte[] pdfSigned) {
		this.pdfSigned = pdfSigned;
	}
	public String getUsrTimPac() {
		return usrTimPac;
	}
	public void setUsrTimPac(String usrTimPac) {
		this.usrTimPac = usrTimPac;
	}
	public String getPswTimPac() {
		return pswTimPac;
	}
	public void setPswTimPac(String pswTimPac) {
		this.pswTimPac = pswTimPac;
	}
	
	

}
