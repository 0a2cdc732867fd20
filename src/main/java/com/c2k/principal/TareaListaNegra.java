/*
 * Validates a black-list request (a system plus a list of RFCs) and sends the trimmed RFCs, with
 * the chosen situations, to a BlackListClient. The client's result then feeds two parts of the
 * response. One is HTML, made by marshalling a PresentacionListaNegra to XML with JAXB and
 * transforming it with an XSLT template. The other is a list of active RFCs with the date and
 * situation of their first detail. Any exception during ejecutaInterfaz is logged and stored as an
 * error in the response's general section; construyeIni runs only after a successful pass.
 */
package com.c2k.principal;

import clients.BlackListClient;

import com.c2k.core.BarraProgreso;
import com.c2k.data.DataGenerar;
import com.c2k.exceptiones.ArmaMsjException;
import com.c2k.interfaz.respuesta.RESPUESTA;
import com.c2k.pojos.listanegra.ListaNegra69B;
import com.c2k.pojos.listanegra.RequestLN69B;
import com.c2k.transformaciones.PresentacionListaNegra;
import com.c2k.utils.exceptions.FilesException;
import com.c2k.utils.files.XMLParser;
import com.c2k.utils.log.Bitacora;
import com.talrerel.CTConfigConstantes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class TareaListaNegra extends ImplementsTarCom {

	private boolean imprimirTraza;
	private DataGenerar tarea;
	private RESPUESTA respuesta;
	private static String nombreTarea;
	private BarraProgreso dialog;

	private String host;
	private int puerto;
	
	public TareaListaNegra(DataGenerar tarea, boolean imprimirTraza) {
		super();
		this.imprimirTraza = imprimirTraza;
		this.tarea = tarea;
		this.respuesta = new RESPUESTA();
		this.nombreTarea = "Lista Negra";
		this.dialog = null;
		
		this.host = "listanegra.example";
		this.puerto = 8080;
	}

	
	@Override
	public void validaInterfaz() throws Exception {

		// A null or empty system is rejected and the received value is shown in the message;
		// ejecutaInterfaz later calls equalsIgnoreCase on this value, so this check has to run
		// first.
		if (tarea.getSistema() == null || tarea.getSistema().isEmpty()) {
			throw new IllegalArgumentException("No se detectó un sistema "
					+ " válido en la solicitud de lista negra. Valor recibido: " + tarea.getSistema());
		}
		
		if (tarea.getRfcslistanegra() == null || tarea.getRfcslistanegra().isEmpty()) {
			throw new IllegalArgumentException("No hay RFC's que procesar.");
		}
	}

	@Override
	public void ejecutaInterfaz() {
		try {
			Bitacora.escribeLog("[TareaListaNegra] -> Validando interfaz...");
			// Validation runs inside the try, so a failed check reaches the caller as an error in
			// the response, not as a thrown exception.
			this.validaInterfaz();
			
			XMLParser xmlpar = new XMLParser();
			
			BlackListClient client = new BlackListClient(host, puerto);
			
			ListaNegra69B ln = new ListaNegra69B();
			ln.setSituaciones(tarea.getOpcionesconsultalistanegra());
			List<RequestLN69B> rfcs = this.creaListaRFCs();
			ln.setListaNegra(rfcs);
			
			Bitacora.escribeLog("[TareaListaNegra] -> Verificando RFC's...");
			// The object returned by the client replaces the request object; both the HTML and the
			// RFC list are built from this result.
			ln = client.verificarRFCs(ln);
			
			RESPUESTA.LISTANEGRA listatmp = new RESPUESTA.LISTANEGRA();
			String html = generaHTMLlistaNegra(ln);
			// For system "dd" (any case) the HTML text itself goes into the response; for any
			// other system it is saved as a file under the default HTML path and the file's
			// absolute path is stored instead.
			if (!tarea.getSistema().equalsIgnoreCase("dd")) {
				File h = xmlpar.StringtoXMLFile(html, CTConfigConstantes.DEFAULT_HTML_PATH, "listanegra", "html");
				html = h.getAbsolutePath();
			}
			listatmp.setHtml(html);
			listatmp.setRFC(this.genRFCsRespuesta(ln));
			
			this.respuesta.setLISTANEGRA(listatmp);
			
			Bitacora.escribeLog("[TareaListaNegra] -> Regresando respuesta...");
			// Reached only when every earlier step succeeded; its return value is not used here.
			this.construyeIni();
			
		}catch (Exception e) {
			// Validation failures, client errors, template problems and date parse errors all end
			// here, reported with code 0 and the exception's message.
			Bitacora.escribeError(e.getMessage());
			this.respuesta.getGENERAL().setERROR(new ArmaMsjException().armaMsjError
					(0, e.getMessage(), nombreTarea + " Exception -> " + e.toString()));
		}
		
	}

	/**
	 * Returns an empty list when the result or its list is null, and skips inactive RFCs. Date and
	 * situation come only from the first detail and are null when there are no details. The date
	 * must be "yyyy-MM-dd", so "2020-03-15" parses to 15 March 2020; any other form throws
	 * ParseException up to ejecutaInterfaz.
	 */
	private List<RESPUESTA.LISTANEGRA.RFC> genRFCsRespuesta(ListaNegra69B ln) throws ParseException {
		
		List<RESPUESTA.LISTANEGRA.RFC> rfcs = new ArrayList<>();
		
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		if (ln != null && ln.getListaNegra() != null) {
			for (RequestLN69B req : ln.getListaNegra()) {
			
				if (req.isActivo()) {
					RESPUESTA.LISTANEGRA.RFC rfc = new RESPUESTA.LISTANEGRA.RFC();
				
					Date fechasat = req.getDetalles().isEmpty() ? null : df.parse(req.getDetalles().get(0).getPubli_pag_SAT());
					String situacion = req.getDetalles().isEmpty() ? null : req.getDetalles().get(0).getSitu_Contribuyente();
				
					rfc.setFechaSat(fechasat);
					rfc.setRfc(req.getRfc());
					rfc.setSituacion(situacion);
					rfc.setDetalles(req);
					
					rfcs.add(rfc);
				}
				
			}
			
			return rfcs;
			
		}else {
			return rfcs;
		}
		
	}
	
	/**
	 * The template path is resolved against the working directory as
	 * C2kTareas_lib/Plantillas/PresentacionListaNegra.xslt, with separators converted for the
	 * platform. A missing template, or an empty marshalled XML string, raises
	 * IllegalArgumentException.
	 */
	private String generaHTMLlistaNegra(ListaNegra69B ln) throws FilesException {
		String html = "";
		
		String url = new File("C2kTareas_lib").getAbsolutePath() + "/Plantillas/PresentacionListaNegra.xslt";
		url = url.replace("/", File.separator);
		
		File plantilla = new File(url);
		
		if (plantilla.exists()) {
			PresentacionListaNegra p = new PresentacionListaNegra();
			
			p.init(ln);
			String xml = getXML(p);
			
			if (xml != null && !xml.isEmpty()) {
				html = generarHTML(xml, plantilla);
			}else {
				throw new IllegalArgumentException("No fue posible generar la presentación de lista negra. "
						+ "Hubo un problema al tratar la información.");
			}
		}else {
			throw new IllegalArgumentException("La plantilla " + plantilla.getAbsolutePath() + " no existe en la ruta especificada.");
		}
		
		return html;
	}
	
	/**
	 * A JAXBException is printed and swallowed, and the empty string is returned;
	 * generaHTMLlistaNegra turns that empty result into an exception.
	 */
	private static String getXML(PresentacionListaNegra p) {
		String xml = "";
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(PresentacionListaNegra.class);
			
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			
			StringWriter sw = new StringWriter();
			jaxbMarshaller.marshal(p, sw);
			
			xml = sw.toString();
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		
		return xml;
	}
	
	/**
	 * The XSLT is compiled from the template file on every call. On any failure the stack trace is
	 * printed and an empty string is returned.
	 */
	private static String generarHTML(String xml, File plantilla) {
		String html = "";
		
		try {
			TransformerFactory fac = TransformerFactory.newInstance();
			Source xslt = new StreamSource(plantilla);

			Transformer transformer = fac.newTransformer(xslt);

			// Con las siguientes opciones se omite el encabezado
			// que incluye la versiòn del xml.
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			// Se debe hacer la conversion del xml.
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");

			// StringWriter genera una cadena como resultado,
			// la salida se va a ese objeto instancia.

			StringWriter writer = new StringWriter();

			// The XML string is handed to the transformer as UTF-8 bytes.
			transformer.transform(new StreamSource(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))), new StreamResult(writer));

			html = writer.toString();
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return html;
	}
	
	/**
	 * Input order and duplicates are kept, and each RFC is trimmed, so " ABC123 " is sent as
	 * "ABC123".
	 */
	private List<RequestLN69B> creaListaRFCs() {
		List<RequestLN69B> rfcs = new ArrayList<>();
		
		Bitacora.escribeLog("[TareaListaNegra] -> Asignando RFC's a la lista...");
		
		for (String rfc : this.tarea.getRfcslistanegra()) {
			RequestLN69B req = new RequestLN69B();
			req.setRfc(rfc.trim());
			rfcs.add(req);
		}
		
		return rfcs;
	}
	
	/**
	 * A date of 15 March 2020 becomes "15/03/2020"; null gives an empty string.
	 */
	private String validarFechas(Date fecha) {
		String res = "";
		DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		if(fecha != null) {
			res = format.format(fecha);
		}
		return res;
	}
	
	
	@Override
	public String construyeIni() {
		// Passes this task's own response to the inherited overload.
		return this.construyeIni(this.respuesta);
	}

	public DataGenerar getTarea() {
		return tarea;
	}

	public void setTarea(DataGenerar tarea) {
		this.tarea = tarea;
	}

	public RESPUESTA getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(RESPUESTA respuesta) {
		this.respuesta = respuesta;
	}

	public static String getNombreTarea() {
		return nombreTarea;
	}

	public static void setNombreTarea(String nombreTarea) {
		TareaListaNegra.nombreTarea = nombreTarea;
	}

	public BarraProgreso getDialog() {
		return dialog;
	}
	public void setDialog(BarraProgreso dialog) {
		this.dialog = dialog;
	}	
	
}
