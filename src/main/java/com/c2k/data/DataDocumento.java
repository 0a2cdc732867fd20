package com.c2k.data;

import com.c2k.cancelacion.CancelarJson;

import java.util.List;

import org.w3c.dom.Document;

/**
 * Mutable per-document state with no checks in its setters. Fields without an initializer start as
 * null, false or 0.
 */
public class DataDocumento {

	private DocDatosCO datos;
	private boolean schema;
	private String pathCFDIbase;
	private String cfdibase;
	private String pathPreCFDI;
	private String claveC2K;
	private String preCFDI;
	private String preCFDIsinAdendas;
	private String cadenaOriginal;
	private String pathCFDI;
	/**
	 * The DOM Document is held by reference, so edits made through getDocCFDI change this object's
	 * document.
	 */
	private Document docCFDI;
	/**
	 * Starts as an empty string, not null, so getSignSectorPrimario returns null only after an
	 * explicit setSignSectorPrimario(null).
	 */
	private String signSectorPrimario = "";
	/**
	 * The bean property is sectorPrimario, not isSectorPrimario, because the getter is
	 * isSectorPrimario() and the setter is setSectorPrimario(). Reflection-based mappers see it
	 * under that name.
	 */
	private boolean isSectorPrimario = false;
	private String nombreArchivo;
	private String nombrePre;
	private String tipo;
	private String carpetas;
	/**
	 * Unlike the list in DataComDocs, this starts null, so callers must check before iterating or
	 * adding.
	 */
	private List<String> copiaprocesado;
	private String uuid;
	/**
	 * xml and pdf start as empty strings rather than null, so reads before any set still return a
	 * usable String.
	 */
	private String xml = "";
	private String pdf = "";
	private boolean activo;
	private boolean validaSello;
	private boolean validaPAC;
	private boolean validaSAT;
	private boolean validaSchema;
	private boolean validaListaNegra;
	/**
	 * A primitive int, so it defaults to 0; "not set" cannot be told apart from an explicit 0.
	 */
	private int numero;
	private CancelarJson datos_cancelacion;
	/**
	 * These two are protected, so subclasses can read and write them directly without the setters.
	 */
	protected String tipo_comprobante;
	protected boolean base64;
	private String motivoCancelacion;	
	private String folioSustitucion;
	/**
	 * @return the datos
	 */
	public DocDatosCO getDatos() {
		return datos;
	}
	/**
	 * @param datos the datos to set
	 */
	public void setDatos(DocDatosCO datos) {
		this.datos = datos;
	}
	/**
	 * @return the schema
	 */
	public boolean isSchema() {
		return schema;
	}
	/**
	 * @param schema the schema to set
	 */
	public void setSchema(boolean schema) {
		this.schema = schema;
	}
	/**
	 * @return the pathCFDIbase
	 */
	public String getPathCFDIbase() {
		return pathCFDIbase;
	}
	/**
	 * @param pathCFDIbase the pathCFDIbase to set
	 */
	public void setPathCFDIbase(String pathCFDIbase) {
		this.pathCFDIbase = pathCFDIbase;
	}
	/**
	 * @return the cfdibase
	 */
	public String getCfdibase() {
		return cfdibase;
	}
	/**
	 * @param cfdibase the cfdibase to set
	 */
	public void setCfdibase(String cfdibase) {
		this.cfdibase = cfdibase;
	}
	/**
	 * @return the pathPreCFDI
	 */
	public String getPathPreCFDI() {
		return pathPreCFDI;
	}
	/**
	 * @param pathPreCFDI the pathPreCFDI to set
	 */
	public void setPathPreCFDI(String pathPreCFDI) {
		this.pathPreCFDI = pathPreCFDI;
	}
	/**
	 * @return the claveC2K
	 */
	public String getClaveC2K() {
		return claveC2K;
	}
	/**
	 * @param claveC2K the claveC2K to set
	 */
	public void setClaveC2K(String claveC2K) {
		this.claveC2K = claveC2K;
	}
	/**
	 * @return the docCFDI
	 */
	public Document getDocCFDI() {
		return docCFDI;
	}
	/**
	 * @param docCFDI the docCFDI to set
	 */
	public void setDocCFDI(Document docCFDI) {
		this.docCFDI = docCFDI;
	}
	/**
	 * @return the signSectorPrimario
	 */
	public String getSignSectorPrimario() {
		return signSectorPrimario;
	}
	/**
	 * @param signSectorPrimario the signSectorPrimario to set
	 */
	public void setSignSectorPrimario(String signSectorPrimario) {
		this.signSectorPrimario = signSectorPrimario;
	}
	/**
	 * @return the isSectorPrimario
	 */
	public boolean isSectorPrimario() {
		return isSectorPrimario;
	}
	/**
	 * @param isSectorPrimario the isSectorPrimario to set
	 */
	public void setSectorPrimario(boolean isSectorPrimario) {
		this.isSectorPrimario = isSectorPrimario;
	}
	/**
	 * @return the preCFDI
	 */
	public String getPreCFDI() {
		return preCFDI;
	}
	/**
	 * @param preCFDI the preCFDI to set
	 */
	public void setPreCFDI(String preCFDI) {
		this.preCFDI = preCFDI;
	}
	/**
	 * @return the preCFDIsinAdendas
	 */
	public String getPreCFDIsinAdendas() {
		return preCFDIsinAdendas;
	}
	/**
	 * @param preCFDIsinAdendas the preCFDIsinAdendas to set
	 */
	public void setPreCFDIsinAdendas(String preCFDIsinAdendas) {
		this.preCFDIsinAdendas = preCFDIsinAdendas;
	}
	/**
	 * @return the cadenaOriginal
	 */
	public String getCadenaOriginal() {
		return cadenaOriginal;
	}
	/**
	 * @param cadenaOriginal the cadenaOriginal to set
	 */
	public void setCadenaOriginal(String cadenaOriginal) {
		this.cadenaOriginal = cadenaOriginal;
	}
	/**
	 * @return the pathCFDI
	 */
	public String getPathCFDI() {
		return pathCFDI;
	}
	/**
	 * @param pathCFDI the pathCFDI to set
	 */
	public void setPathCFDI(String pathCFDI) {
		this.pathCFDI = pathCFDI;
	}
	/**
	 * @return the nombreArchivo
	 */
	public String getNombreArchivo() {
		return nombreArchivo;
	}
	/**
	 * @param nombreArchivo the nombreArchivo to set
	 */
	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}
	/**
	 * @return the nombrePre
	 */
	public String getNombrePre() {
		return nombrePre;
	}
	/**
	 * @param nombrePre the nombrePre to set
	 */
	public void setNombrePre(String nombrePre) {
		this.nombrePre = nombrePre;
	}
	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}
	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	/**
	 * @return the carpetas
	 */
	public String getCarpetas() {
		return carpetas;
	}
	/**
	 * @param carpetas the carpetas to set
	 */
	public void setCarpetas(String carpetas) {
		this.carpetas = carpetas;
	}
	/**
	 * @return the copiaprocesado
	 */
	public List<String> getCopiaprocesado() {
		return copiaprocesado;
	}
	/**
	 * @param copiaprocesado the copiaprocesado to set
	 */
	public void setCopiaprocesado(List<String> copiaprocesado) {
		this.copiaprocesado = copiaprocesado;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	/**
	 * @return the xml
	 */
	public String getXml() {
		return xml;
	}
	/**
	 * @param xml the xml to set
	 */
	public void setXml(String xml) {
		this.xml = xml;
	}
	/**
	 * @return the pdf
	 */
	public String getPdf() {
		return pdf;
	}
	/**
	 * @param pdf the pdf to set
	 */
	public void setPdf(String pdf) {
		this.pdf = pdf;
	}
	/**
	 * @return the activo
	 */
	public boolean isActivo() {
		return activo;
	}
	/**
	 * @param activo the activo to set
	 */
	public void setActivo(boolean activo) {
		this.activo = activo;
	}
	/**
	 * @return the validaSello
	 */
	public boolean isValidaSello() {
		return validaSello;
	}
	/**
	 * @param validaSello the validaSello to set
	 */
	public void setValidaSello(boolean validaSello) {
		this.validaSello = validaSello;
	}
	/**
	 * @return the validaPAC
	 */
	public boolean isValidaPAC() {
		return validaPAC;
	}
	/**
	 * @param validaPAC the validaPAC to set
	 */
	public void setValidaPAC(boolean validaPAC) {
		this.validaPAC = validaPAC;
	}
	/**
	 * @return the validaSAT
	 */
	public boolean isValidaSAT() {
		return validaSAT;
	}
	/**
	 * @param validaSAT the validaSAT to set
	 */
	public void setValidaSAT(boolean validaSAT) {
		this.validaSAT = validaSAT;
	}
	/**
	 * @return the validaSchema
	 */
	public boolean isValidaSchema() {
		return validaSchema;
	}
	/**
	 * @param validaSchema the validaSchema to set
	 */
	public void setValidaSchema(boolean validaSchema) {
		this.validaSchema = validaSchema;
	}
	/**
	 * @return the validaListaNegra
	 */
	public boolean isValidaListaNegra() {
		return validaListaNegra;
	}
	/**
	 * @param validaListaNegra the validaListaNegra to set
	 */
	public void setValidaListaNegra(boolean validaListaNegra) {
		this.validaListaNegra = validaListaNegra;
	}
	/**
	 * @return the numero
	 */
	public int getNumero() {
		return numero;
	}
	/**
	 * @param numero the numero to set
	 */
	public void setNumero(int numero) {
		this.numero = numero;
	}
	/**
	 * @return the datos_cancelacion
	 */
	public CancelarJson getDatosCancelacion() {
		return datos_cancelacion;
	}
	/**
	 * @param datos_cancelacion the datos_cancelacion to set
	 */
	public void setDatosCancelacion(CancelarJson datos_cancelacion) {
		this.datos_cancelacion = datos_cancelacion;
	}
	/**
	 * @return the tipo_comprobante
	 */
	public String getTipo_comprobante() {
		return tipo_comprobante;
	}
	/**
	 * @param tipo_comprobante the tipo_comprobante to set
	 */
	public void setTipo_comprobante(String tipo_comprobante) {
		this.tipo_comprobante = tipo_comprobante;
	}
	public boolean isBase64() {
		return base64;
	}
	public void setBase64(boolean base64) {
		this.base64 = base64;
	}
	public String getMotivoCancelacion() {
		return motivoCancelacion;
	}
	public void setMotivoCancelacion(String motivoCancelacion) {
		this.motivoCancelacion = motivoCancelacion;
	}	
	public String getFolioSustitucion() {
		return folioSustitucion;
	}
	public void setFolioSustitucion(String folioSustitucion) {
		this.folioSustitucion = folioSustitucion;
	}
	/**
	 * A static nested class, so instances exist apart from any DataDocumento. copiaacuse starts
	 * null, and both accessors pass the list reference through unchanged.
	 */
	public static class Acuses{
		private List<String> copiaacuse;
		public List<String> getCopiaacuse() {
			return copiaacuse;
		}
		public void setCopiaacuse(List<String> copiaacuse) {
			this.copiaacuse = copiaacuse;
		}
	}			
}
