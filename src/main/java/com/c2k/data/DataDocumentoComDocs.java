package com.c2k.data;

/**
 * The element type of DataComDocs.listaDocs. Paths and identifiers are stored exactly as given,
 * and valida defaults to false.
 */
public class DataDocumentoComDocs {

	private String path_xml;
	private String path_pdf;
	private boolean valida;
	private String uuid;
	private String clave;
	private String referencia;
	/**
	 * This is spelled tipodocumento here but tipoDocumento in DataComDocs, so the bean property
	 * names differ and name-based copying between the two does not match them.
	 */
	private String tipodocumento;

	/**
	 * @return the path_xml
	 */
	public String getPath_xml() {
		return path_xml;
	}

	/**
	 * @param path_xml the path_xml to set
	 */
	public void setPath_xml(String path_xml) {
		this.path_xml = path_xml;
	}

	/**
	 * @return the path_pdf
	 */
	public String getPath_pdf() {
		return path_pdf;
	}

	/**
	 * @param path_pdf the path_pdf to set
	 */
	public void setPath_pdf(String path_pdf) {
		this.path_pdf = path_pdf;
	}

	/**
	 * @return the valida
	 */
	public boolean isValida() {
		return valida;
	}

	/**
	 * @param valida the valida to set
	 */
	public void setValida(boolean valida) {
		this.valida = valida;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the clave
	 */
	public String getClave() {
		return clave;
	}

	/**
	 * @param clave the clave to set
	 */
	public void setClave(String clave) {
		this.clave = clave;
	}

	/**
	 * @return the referencia
	 */
	public String getReferencia() {
		return referencia;
	}

	/**
	 * @param referencia the referencia to set
	 */
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	/**
	 * @return the tipodocumento
	 */
	public String getTipodocumento() {
		return tipodocumento;
	}

	/**
	 * @param tipodocumento the tipodocumento to set
	 */
	public void setTipodocumento(String tipodocumento) {
		this.tipodocumento = tipodocumento;
	}

}
