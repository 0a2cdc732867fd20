/*
 * Validates existing CFDI files one by one and records the outcome of each in the shared
 * RESPUESTA. The caller must supply the task, the response and optionally the progress dialog
 * through the setters before ejecutaInterfaz runs. For each document, valida reads the XML and
 * fills in the UUID and stamp date. It then runs only the checks the document enables: schema,
 * seal, status query, PAC stamp query and the 69-B list lookup. Failures are collected rather than
 * thrown, so one document can report several problems, and a document that throws does not stop
 * the rest.
 */
package com.c2k.principal;

import clients.BlackListClient;

import com.c2k.contextos.DocumentosSingleton;
import com.c2k.core.BarraProgreso;
import com.c2k.data.DataDocumento;
import com.c2k.data.DataGenerar;
import com.c2k.data.DocDatosCO;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.exceptiones.ExceptionAlerta;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.interfaz.respuesta.DATOS;
import com.c2k.interfaz.respuesta.DOCUMENTO;
import com.c2k.interfaz.respuesta.ERROR;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.plantillas.Esquema;
import com.c2k.plantillas.PlantillasTransformaciones;
import com.c2k.pojos.listanegra.ListaNegra69B;
import com.c2k.pojos.listanegra.RequestLN69B;
import com.c2k.utils.log.Bitacora;
import com.c2k.wsdls.LlamadaSoap;
import com.c2k.wsdls.TimbradoC2K;
import com.talrerel.EditXML;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tarea que valida CFDI existentes: esquema, sello, estado en el SAT, timbrado del PAC y lista negra del emisor,
 * segun lo que pida cada documento
 */
public class TareaValidar extends ImplementsTarCom {

	private static final String nombreTarea = "TareaValidar";
	private static final String CONSULTA_SAT = "https://consultaqr.sat.example:8443/ConsultaCFDIService.svc";
	private static final String CONSULTA_PAC = "https://servicios.pac.example:8443/TimbrarCFDIV3/services/TimbrarCfdi32";
	private final boolean turbo;
	private boolean imprimirTraza = false;
	private DataGenerar tarea;
	private RESPUESTA respuesta;
	private BarraProgreso dialog;

	public TareaValidar(boolean turbo) {
		this.turbo = turbo;
		// This runs once per task instance, before any service call made by valida.
		TimbradoC2K.confiaEnPac();
	}

	@Override
	public void validaInterfaz() throws ExceptionControlada {
		if (tarea.getDocumentos().isEmpty())
			throw new ExceptionControlada(1004, "Es necesario indicar por le menos un Documento a Procesar");
	}

	@Override
	public void ejecutaInterfaz() {
		// An empty document list becomes a general error, and no DOCUMENTO entries are created.
		try {
			validaInterfaz();
		} catch (ExceptionControlada e) {
			respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
			return;
		}
		int i = 0;
		for (DataDocumento archivo : tarea.getDocumentos()) {
			// The entry is added to the response before validation, so a document whose checks
			// throw still appears with its error. Entries are numbered from 0.
			DOCUMENTO docActual = new DOCUMENTO();
			docActual.setNumero(i++);
			docActual.setReferencia(archivo.getPathCFDI());
			respuesta.getDOCUMENTOS().getDOCUMENTO().add(docActual);
			try {
				valida(archivo, docActual);
			} catch (ExceptionControlada e) {
				docActual.setERROR(new ArmaMsjException().armaMsjError(e.getClvError(), e.getInfoError(), nombreTarea + " ExceptionControlada"));
			} catch (Exception e) {
				if (imprimirTraza)
					e.printStackTrace();
				docActual.setERROR(new ArmaMsjException().armaMsjError(0, e.getMessage(), nombreTarea + " Exception"));
			}
			// i has already been incremented at this point, so it holds the count of finished
			// documents, for example 1 after the first.
			if (dialog != null)
				dialog.docActual = i;
		}
	}

	private void valida(DataDocumento archivo, DOCUMENTO docActual) throws Exception {
		if (archivo.getPathCFDI() == null || !new File(archivo.getPathCFDI()).exists())
			throw new ExceptionControlada(1013, archivo.getPathCFDI());
		DocDatosCO datos = archivo.getDatos();
		if (datos == null)
			throw new ExceptionControlada(0, "Tipo de documento no soportado: " + archivo.getTipo());
		String xml = new String(Files.readAllBytes(Paths.get(archivo.getPathCFDI())), StandardCharsets.UTF_8);
		Document doc = new EditXML(xml).getDoc();
		// The value is empty when the file has no TimbreFiscalDigital, and that empty id is then
		// sent to the status and PAC queries.
		String uuid = valor(doc, "TimbreFiscalDigital.UUID");
		docActual.setDATOS(new DATOS(uuid, archivo.getPathCFDI(), valor(doc, "TimbreFiscalDigital.FechaTimbrado")));
		List<ERROR> fallas = new ArrayList<>();

		if (archivo.isValidaSchema()) {
			try {
				// A schema mismatch becomes failure 1028. A missing esquemas folder or a validator
				// setup error only becomes an alert, and the remaining checks still run.
				String result = new Esquema().validaAllEsquemas(doc, "esquemas", archivo.getPathCFDI(), false);
				if (!result.isEmpty())
					fallas.add(falla(1028, result));
			} catch (ExceptionAlerta ea) {
				docActual.setALERTA(ea.getInfoError());
			}
		}
		if (archivo.isValidaSello() && !selloValido(xml, doc, datos))
			fallas.add(falla(1070, "El sello no corresponde a la cadena original del comprobante"));
		if (archivo.isValidaSAT()) {
			// The query string is built from both RFCs, the total and the UUID. A missing
			// attribute adds an empty value instead of causing a failure.
			String expresion = "?re=" + valor(doc, datos.getRFCEmisor()) + "&rr=" + valor(doc, datos.getRFCRecep()) + "&tt="
					+ valor(doc, datos.getTotales()) + "&id=" + uuid;
			String estado = LlamadaSoap.invoca(CONSULTA_SAT, "http://tempuri.org/", "Consulta", "expresionImpresa", expresion);
			docActual.setEstado(estado);
			// Any answer other than exactly Vigente, including an empty one, counts as failure
			// 1071.
			if (!"Vigente".equals(estado))
				fallas.add(falla(1071, "Estado en el SAT: " + estado));
		}
		// parseBoolean returns false for anything but "true" in any letter case, so an unexpected
		// reply is reported as not stamped.
		if (archivo.isValidaPAC() && !Boolean.parseBoolean(LlamadaSoap.invoca(CONSULTA_PAC, "http://TimbrarCFDIV3.control2000", "consultaUuid", "uuid", uuid)))
			fallas.add(falla(1072, "El PAC no timbro el UUID " + uuid));
		if (archivo.isValidaListaNegra()) {
			ListaNegra69B ln = new ListaNegra69B();
			RequestLN69B emisor = new RequestLN69B();
			emisor.setRfc(valor(doc, datos.getRFCEmisor()));
			// Only the issuer RFC is checked, sent as a one-element list. The first returned entry
			// and its first detail supply the reported situation.
			ln.setListaNegra(Collections.singletonList(emisor));
			RequestLN69B r = new BlackListClient("listanegra.example", 8080).verificarRFCs(ln).getListaNegra().get(0);
			if (r.isActivo())
				fallas.add(falla(1073, "El emisor " + r.getRfc() + " esta en la lista 69-B: " + r.getDetalles().get(0).getSitu_Contribuyente()));
		}
		// The first failure becomes the document error, and the rest are joined into the alert
		// after any schema alert. For example, with failures f1, f2 and f3 and no prior alert,
		// ERROR is f1 and ALERTA is "f2; f3".
		if (!fallas.isEmpty()) {
			docActual.setERROR(fallas.get(0));
			if (fallas.size() > 1)
				docActual.setALERTA((docActual.getALERTA() == null ? "" : docActual.getALERTA() + "; ") + fallas.stream().skip(1).map(ERROR::getValue).reduce((a, b) -> a + "; " + b).get());
		}
		Bitacora.escribeLog(String.format("[%s] ejecutaInterfaz (%s - %s) -> %s validado, %d fallas", nombreTarea, sistemalog, usuariolog, uuid, fallas.size()));
	}

	private ERROR falla(int numero, String texto) {
		return new ArmaMsjException().armaMsjError(numero, texto, nombreTarea);
	}

	/**
	 * Recalcula la cadena original con la plantilla del tipo y verifica el Sello con el Certificado del comprobante
	 */
	private static boolean selloValido(String xml, Document doc, DocDatosCO datos) throws Exception {
		Element raiz = doc.getDocumentElement();
		String cadena;
		// CFDI 3.2, 3.3 and 4.0 use the singleton's calculators. Any other type uses the XSL
		// template named by its carpeta and nombre.
		switch (datos.getNombre()) {
		case "cfdi32":
			cadena = DocumentosSingleton.getUnicaInstancia().calculaCO_32(xml);
			break;
		case "cfdi33":
			cadena = DocumentosSingleton.getUnicaInstancia().calculaCO_33(xml);
			break;
		case "cfdi40":
			cadena = DocumentosSingleton.getUnicaInstancia().calculaCO_40(xml);
			break;
		default:
			cadena = new PlantillasTransformaciones().transCadOrig(xml, datos.getcO_carpeta(), datos.getcO_nombre());
		}
		// The certificate and the seal both come from root attributes named by datos. They are
		// decoded with the MIME decoder, so embedded line breaks are tolerated.
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(raiz.getAttribute(datos.getCert()))));
		// An exact-case SHA1 selects SHA1withRSA, and any other digest, including null, selects
		// SHA256withRSA.
		Signature firma = Signature.getInstance("SHA1".equals(datos.getTypeDigest()) ? "SHA1withRSA" : "SHA256withRSA");
		firma.initVerify(cert);
		firma.update(cadena.getBytes(StandardCharsets.UTF_8));
		return firma.verify(Base64.getMimeDecoder().decode(raiz.getAttribute(datos.getSello())));
	}

	/**
	 * Valor de "Nodo.atributo" (con alternativas separadas por '|'), o "" si no esta
	 */
	private static String valor(Document doc, String rutas) {
		// Alternatives are tried in order, and the first element that carries the attribute wins.
		// For cfdi:Emisor.Rfc the prefix is dropped, giving node Emisor and attribute Rfc. Without
		// a colon, indexOf returns -1, so the whole name is kept.
		for (String ruta : rutas.split("\\|")) {
			String[] partes = ruta.split("\\.");
			String nodo = partes[0].substring(partes[0].indexOf(':') + 1);
			// The root element is matched by local name first. Otherwise the first descendant with
			// that local name in any namespace is used.
			Element e = doc.getDocumentElement().getLocalName().equals(nodo) ? doc.getDocumentElement()
					: (Element) doc.getElementsByTagNameNS("*", nodo).item(0);
			if (e != null && e.hasAttribute(partes[1]))
				return e.getAttribute(partes[1]);
		}
		return "";
	}

	@Override
	public String construyeIni() {
		return construyeIni(respuesta);
	}

	public void setTarea(DataGenerar tarea) {
		this.tarea = tarea;
	}

	public void setImprimirTraza(boolean imprimirTraza) {
		this.imprimirTraza = imprimirTraza;
	}

	public void setRespuesta(RESPUESTA respuesta) {
		this.respuesta = respuesta;
	}

	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}
}
