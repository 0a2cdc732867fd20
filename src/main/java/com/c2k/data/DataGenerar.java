/*
 * Holds the values that one task reads, copied from the INTERFAZ tree by the prepare method for
 * that task type. Every prepare that walks documents goes through nuevoDocumento, which appends to
 * the one documents list, so calling prepares twice on the same instance accumulates documents.
 * Fields the chosen prepare does not touch keep their defaults: "" for rfcEmisor and
 * nombreReceptor, empty lists and map, and null otherwise. The helpers numero, verdadero and texto
 * read absent Integer, Boolean and String attributes as 0, false and "".
 */
package com.c2k.data;

import com.c2k.cancelacion.CancelarJson;
import com.c2k.contextos.DocumentosSingleton;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.interfaz.INTERFAZ;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Copia de los datos de una tarea de la INTERFAZ: cada prepareX llena los campos que lee la tarea X
 */
public class DataGenerar {

	private String archivoKey;
	private String archivoCer;
	/**
	 * Takes the key password from emisor, but prepareConsulta stores the service password here
	 * too.
	 */
	private String password;
	private String rfcEmisor = "";
	/**
	 * Only prepareCancelar sets it, and it must be set before its document loop because each
	 * CancelarJson copies it.
	 */
	private String rfcReceptor;
	private String nombreReceptor = "";
	private String usuario;
	private String passReceptor;
	private String servicio;
	private String aplOrigen;
	/**
	 * nuevoDocumento copies this flag into each document, so it has to be set before the document
	 * loop. Prepares that do not set it pass false, or whatever an earlier prepare left.
	 */
	private boolean base64;
	private List<DataDocumento> documentos = new ArrayList<>();
	/**
	 * prepareCancelar replaces this list only when ACUSES is present. Otherwise it stays the empty
	 * list.
	 */
	private List<String> copiaacuse = new ArrayList<>();
	/**
	 * Maps each sent document path to its alias, in insertion order. A repeated path keeps only
	 * the last alias, while documents still holds both entries.
	 */
	private Map<String, String> MAPA_DOCS = new LinkedHashMap<>();
	private String carpeta_csv;
	private DataComDocs dataComDocs;
	private String sistema;
	private String opcionesconsultalistanegra;
	private List<String> rfcslistanegra = new ArrayList<>();
	private INTERFAZ.ALTARFC altarfc;
	private INTERFAZ.PAGONOMINA pnomina;
	private INTERFAZ.INFONAVIT infonavit;
	private INTERFAZ.MAIL mail;
	private INTERFAZ.GETKEY getkey;
	private String codigoPostal;

	/**
	 * Every field is filled by the prepare methods afterwards.
	 */
	public DataGenerar() {
	}

	/**
	 * An absent document number becomes 0. For example, prepareValidar and prepareEnviar always
	 * pass null and so get 0.
	 */
	private static int numero(Integer numero) {
		return numero == null ? 0 : numero;
	}

	private static boolean verdadero(Boolean valor) {
		return valor != null && valor;
	}

	/** Un atributo ausente se lee como "": las tareas le preguntan isEmpty() */
	private static String texto(String valor) {
		return valor == null ? "" : valor;
	}

	/**
	 * Creates the document, looks up its type data in DocumentosSingleton, and adds it to
	 * documents before returning it. The caller keeps filling the same object through the returned
	 * reference. A null type skips the lookup and leaves datos null.
	 */
	private DataDocumento nuevoDocumento(String tipo, Integer numero) throws ExceptionPocoEsperada {
		DataDocumento doc = new DataDocumento();
		doc.setTipo(tipo);
		doc.setDatos(tipo == null ? null : DocumentosSingleton.getUnicaInstancia().getDocumento(tipo));
		doc.setNumero(numero(numero));
		doc.setBase64(base64);
		documentos.add(doc);
		return doc;
	}

	/**
	 * Only the RFC goes through texto; key, certificate and password keep null when absent.
	 */
	private void emisor(String rfc, String archivoKey, String archivoCer, String password) {
		this.rfcEmisor = texto(rfc);
		this.archivoKey = archivoKey;
		this.archivoCer = archivoCer;
		this.password = password;
	}

	private void receptor(String nombre, String usuario, String password) {
		this.nombreReceptor = texto(nombre);
		this.usuario = usuario;
		this.passReceptor = password;
	}

	public void prepareGenerarTimbrar(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.GENERARTIMBRAR gt = tarea.getGENERARTIMBRAR();
		emisor(gt.getEMISOR().getRfc(), gt.getEMISOR().getArchivoKey(), gt.getEMISOR().getArchivoCer(), gt.getEMISOR().getPassword());
		receptor(gt.getRECEPTOR().getNombre(), gt.getRECEPTOR().getUsuario(), gt.getRECEPTOR().getPassword());
		// Set before the loop because nuevoDocumento reads base64.
		base64 = verdadero(gt.getDOCUMENTOS().isBase64());
		aplOrigen = gt.getDOCUMENTOS().getAplOrigen();
		for (INTERFAZ.GENERARTIMBRAR.DOCUMENTOS.DOCUMENTO d : gt.getDOCUMENTOS().getDOCUMENTO()) {
			DataDocumento doc = nuevoDocumento(d.getTipo(), d.getNumero());
			doc.setClaveC2K(d.getClave());
			doc.setPathCFDIbase(d.getPath());
			doc.setNombreArchivo(d.getNombreArchivo());
			doc.setCarpetas(d.getCarpetas());
			doc.setNombrePre(d.getNombrePre());
			doc.setTipo_comprobante(d.getTipoComprobante());
			doc.setSchema(d.isSCHEMA());
			// An absent GENERADOS becomes a fresh empty list, so tasks can iterate copiaprocesado
			// without a null check.
			doc.setCopiaprocesado(d.getGENERADOS() == null ? new ArrayList<>() : d.getGENERADOS().getCOPIAGENERADO());
		}
	}

	public void prepareGenerar(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.GENERAR g = tarea.getGENERAR();
		emisor(g.getEMISOR().getRfc(), g.getEMISOR().getArchivoKey(), g.getEMISOR().getArchivoCer(), g.getEMISOR().getPassword());
		for (INTERFAZ.GENERAR.DOCUMENTOS.DOCUMENTO d : g.getDOCUMENTOS().getDOCUMENTO()) {
			DataDocumento doc = nuevoDocumento(d.getTipo(), d.getNumero());
			doc.setClaveC2K(d.getClave());
			doc.setPathCFDIbase(d.getPath());
			doc.setNombrePre(d.getNombrePre());
			doc.setSchema(d.isSCHEMA());
		}
	}

	/**
	 * Unlike prepareGenerarTimbrar, the path goes to pathPreCFDI and no emisor is read.
	 */
	public void prepareTimbrar(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.TIMBRAR t = tarea.getTIMBRAR();
		receptor(t.getRECEPTOR().getNombre(), t.getRECEPTOR().getUsuario(), t.getRECEPTOR().getPassword());
		base64 = verdadero(t.getDOCUMENTOS().isBase64());
		aplOrigen = t.getDOCUMENTOS().getAplOrigen();
		for (INTERFAZ.TIMBRAR.DOCUMENTOS.DOCUMENTO d : t.getDOCUMENTOS().getDOCUMENTO()) {
			DataDocumento doc = nuevoDocumento(d.getTipo(), d.getNumero());
			doc.setClaveC2K(d.getClave());
			doc.setPathPreCFDI(d.getPath());
			doc.setNombreArchivo(d.getNombreArchivo());
			doc.setCarpetas(d.getCarpetas());
			doc.setTipo_comprobante(d.getTipoComprobante());
			doc.setCopiaprocesado(d.getGENERADOS() == null ? new ArrayList<>() : d.getGENERADOS().getCOPIAGENERADO());
		}
	}

	public void prepareCancelar(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.CANCELAR c = tarea.getCANCELAR();
		emisor(c.getEMISOR().getRfc(), c.getEMISOR().getArchivoKey(), c.getEMISOR().getArchivoCer(), c.getEMISOR().getPassword());
		receptor(c.getRECEPTOR().getNombre(), c.getRECEPTOR().getUsuario(), c.getRECEPTOR().getPassword());
		rfcReceptor = c.getRECEPTOR().getRfc();
		if (c.getACUSES() != null)
			copiaacuse = c.getACUSES().getCOPIAACUSE();
		for (INTERFAZ.CANCELAR.DOCUMENTOS.DOCUMENTO d : c.getDOCUMENTOS().getDOCUMENTO()) {
			DataDocumento doc = nuevoDocumento(d.getTipo(), d.getNumero());
			doc.setUuid(d.getUUID());
			// NombreArchivo goes through texto here, but the other prepares store it as given.
			doc.setNombreArchivo(texto(d.getNombreArchivo()));
			doc.setMotivoCancelacion(d.getMotivoCancelacion());
			doc.setFolioSustitucion(d.getFolioSustitucion());
			CancelarJson json = new CancelarJson();
			// Boolean and numeric attributes are passed as their toString text, for example
			// "true", and stay null when absent.
			json.setRequiereAceptacion(d.isRequiereAceptacion() == null ? null : d.isRequiereAceptacion().toString());
			json.setSello(d.getSello());
			json.setImporteTotal(d.getImporteTotal() == null ? null : d.getImporteTotal().toString());
			// ReCancela is passed as read, with no null conversion.
			json.setReCancela(d.isReCancela());
			json.setRfcReceptor(rfcReceptor);
			doc.setDatosCancelacion(json);
		}
	}

	public void prepareMail(INTERFAZ tarea) throws ExceptionPocoEsperada {
		mail = tarea.getMAIL();
	}

	public void preparePublicar(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.PUBLICAR p = tarea.getPUBLICAR();
		// These are set directly rather than through receptor, so nombreReceptor keeps "".
		usuario = p.getRECEPTOR().getUsuario();
		passReceptor = p.getRECEPTOR().getPassword();
		for (INTERFAZ.PUBLICAR.DOCUMENTOS.DOCUMENTO d : p.getDOCUMENTOS().getDOCUMENTO()) {
			DataDocumento doc = nuevoDocumento(d.getTipo(), d.getNumero());
			doc.setActivo(d.isActivo());
			doc.setXml(texto(d.getXml()));
			doc.setPdf(texto(d.getPdf()));
			doc.setClaveC2K(d.getClave());
		}
	}

	public void prepareConsulta(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.CONSULTASALDO c = tarea.getCONSULTASALDO();
		servicio = c.getServicio();
		usuario = c.getUsuario();
		password = c.getPassword();
	}

	public void prepareGetKey(INTERFAZ tarea) throws ExceptionPocoEsperada {
		getkey = tarea.getGETKEY();
	}

	public void prepareValidar(INTERFAZ tarea) throws ExceptionPocoEsperada {
		for (INTERFAZ.VALIDAR.DOCUMENTOS.DOCUMENTO d : tarea.getVALIDAR().getDOCUMENTOS().getDOCUMENTO()) {
			// Validation documents have no number attribute, so numero(null) stores 0.
			DataDocumento doc = nuevoDocumento(d.getTipo(), null);
			doc.setPathCFDI(d.getPath());
			doc.setValidaSAT(d.isValidaSAT());
			doc.setValidaPAC(d.isValidaPAC());
			doc.setValidaSello(d.isValidaSello());
			doc.setValidaSchema(d.isValidaSchema());
			doc.setValidaListaNegra(d.isListaNegra());
		}
	}

	public void prepareComDocsDig(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.COMUNICADOCSDIGS c = tarea.getCOMUNICADOCSDIGS();
		dataComDocs = new DataComDocs();
		dataComDocs.setMetodo(c.getDATOS().getMetodo());
		dataComDocs.setHost(c.getDATOS().getHost());
		dataComDocs.setPuerto(c.getDATOS().getPuerto());
		dataComDocs.setIdEmpresa(c.getDATOS().getIdEmpresa());
		dataComDocs.setUsuario(c.getDATOS().getUsuario());
		dataComDocs.setReferencia(texto(c.getDATOS().getReferencia()));
		// The folio gets the raw referencia, which may be null, while referencia above goes
		// through texto.
		dataComDocs.setFolioserie(c.getDATOS().getReferencia());
		dataComDocs.setTipoDocumento(texto(c.getDATOS().getTipoDocumento()));
		// Without CREDENCIALES the SAS fields are left as the new DataComDocs has them.
		if (c.getCREDENCIALES() != null) {
			dataComDocs.setUsuarioSAS(c.getCREDENCIALES().getUsuario());
			dataComDocs.setPasswordSAS(c.getCREDENCIALES().getPassword());
			dataComDocs.setContratoSAS(c.getCREDENCIALES().getContrato());
		}
		// With no DOCUMENTOS, docsb64 and listaDocs are left as they are, after method, host and
		// the other data are already set.
		if (c.getDOCUMENTOS() == null)
			return;
		dataComDocs.setDocsb64(verdadero(c.getDOCUMENTOS().isBase64()));
		for (INTERFAZ.COMUNICADOCSDIGS.DOCUMENTOS.DOCUMENTO d : c.getDOCUMENTOS().getDOCUMENTO()) {
			DataDocumentoComDocs doc = new DataDocumentoComDocs();
			doc.setPath_xml(d.getXML());
			doc.setPath_pdf(d.getPDF());
			doc.setValida(verdadero(d.isVALIDA()));
			doc.setUuid(d.getUUID());
			doc.setClave(d.getCLAVE());
			doc.setReferencia(d.getREFERENCIA());
			doc.setTipodocumento(d.getTIPODOCUMENTO());
			dataComDocs.getListaDocs().add(doc);
		}
	}

	public void prepareEnviar(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.ENVIAR e = tarea.getENVIAR();
		receptor(e.getRECEPTOR().getNombre(), e.getRECEPTOR().getUsuario(), e.getRECEPTOR().getPassword());
		for (INTERFAZ.ENVIAR.DOCUMENTOS.DOCUMENTO d : e.getDOCUMENTOS().getDOCUMENTO()) {
			DataDocumento doc = nuevoDocumento(d.getTipo(), null);
			doc.setPathCFDI(d.getPath());
			doc.setCopiaprocesado(d.getGENERADOS() == null ? new ArrayList<>() : d.getGENERADOS().getCOPIAGENERADO());
			// A null alias is also stored.
			MAPA_DOCS.put(d.getPath(), d.getAliasArchivo());
		}
	}

	public void prepareDescargar(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.DESCARGAR.RECEPTOR r = tarea.getDESCARGAR().getRECEPTOR();
		receptor(r.getNombre(), r.getUsuario(), r.getPassword());
		// Keeps the destination folder as given, even when it is null.
		carpeta_csv = r.getCarpetaDestino();
	}

	public void prepareListaNegra(INTERFAZ tarea) throws ExceptionPocoEsperada {
		INTERFAZ.LISTANEGRA l = tarea.getLISTANEGRA();
		sistema = texto(l.getSistema());
		opcionesconsultalistanegra = l.getSituacion();
		// Appends each RFC value in order, duplicates included, to any values already in the list.
		for (INTERFAZ.LISTANEGRA.RFC rfc : l.getRFC())
			rfcslistanegra.add(rfc.getValor());
	}

	public void prepareHusosHorarios(INTERFAZ tarea) throws ExceptionPocoEsperada {
		// Trims surrounding whitespace from the postal code.
		codigoPostal = tarea.getHUSOHORARIO().trim();
	}

	public void prepareAltaRFC(INTERFAZ tarea) throws ExceptionPocoEsperada {
		// Stores the INTERFAZ element itself, so the task reads the same object, not a copy.
		altarfc = tarea.getALTARFC();
	}

	public void preparePagoNomina(INTERFAZ tarea) throws ExceptionPocoEsperada {
		pnomina = tarea.getPAGONOMINA();
	}

	public void prepareInfonavit(INTERFAZ tarea) throws ExceptionPocoEsperada {
		infonavit = tarea.getINFONAVIT();
	}

	public String getArchivoKey() {
		return archivoKey;
	}

	public void setArchivoKey(String archivoKey) {
		this.archivoKey = archivoKey;
	}

	public String getArchivoCer() {
		return archivoCer;
	}

	public void setArchivoCer(String archivoCer) {
		this.archivoCer = archivoCer;
	}

	/**
	 * Holds the key password or the consulta password, depending on which prepare ran.
	 */
	public String getPassword() {
		return password;
	}

	public String getRfcEmisor() {
		return rfcEmisor;
	}

	public String getRfcReceptor() {
		return rfcReceptor;
	}

	public String getNombreReceptor() {
		return nombreReceptor;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getPassReceptor() {
		return passReceptor;
	}

	public String getServicio() {
		return servicio;
	}

	public String getAplOrigen() {
		return aplOrigen;
	}

	/**
	 * Returns the live list, so callers see and change the same documents.
	 */
	public List<DataDocumento> getDocumentos() {
		return documentos;
	}

	public List<String> getCopiaacuse() {
		return copiaacuse;
	}

	/**
	 * Returns the live map. It is filled only by prepareEnviar.
	 */
	public Map<String, String> getMAPA_DOCS() {
		return MAPA_DOCS;
	}

	public String getCarpeta_csv() {
		return carpeta_csv;
	}

	public DataComDocs getDataComDocs() {
		return dataComDocs;
	}

	public String getSistema() {
		return sistema;
	}

	public String getOpcionesconsultalistanegra() {
		return opcionesconsultalistanegra;
	}

	public List<String> getRfcslistanegra() {
		return rfcslistanegra;
	}

	public INTERFAZ.ALTARFC getAltarfc() {
		return altarfc;
	}

	public INTERFAZ.PAGONOMINA getPnomina() {
		return pnomina;
	}

	public INTERFAZ.INFONAVIT getInfonavit() {
		return infonavit;
	}

	public INTERFAZ.MAIL getMail() {
		return mail;
	}

	public INTERFAZ.GETKEY getGetkey() {
		return getkey;
	}

	/**
	 * Null unless prepareHusosHorarios ran.
	 */
	public String getCodigoPostal() {
		return codigoPostal;
	}
}
