/*
 * Builds and signs the XML cancellation request for one or more folios, using a private key and an
 * X.509 certificate loaded once per instance. The path-taking constructor reads both files, then
 * inicializa decodes them into the pk and cert fields. Every signing method reads those fields, so
 * they must be set before any signature is made. Each public signing method writes a Cancelacion
 * document, appends an enveloped RSA-SHA1 signature to its root, serializes it to a single line,
 * hands a Base64 copy to a background thread that writes signature.txt, and returns the line, or
 * an empty string on any failure. The AutoFact variants differ by adding the public key as a
 * KeyValue next to the X509Data.
 */
package com.c2k.firmar;

import com.c2k.cfdi40.cancelacion.Folio;
import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.utils.log.Bitacora;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.keyinfo.X509IssuerSerial;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.ssl.PKCS8Key;
import org.apache.commons.ssl.ProbablyNotPKCS8Exception;
import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** Genera el SIGNATURE de cancelacion firmado con la LLAVE PRIVADA y el certificado */
public class SignXmlCFDI32 {

	/**
	 * Raw bytes of the private key file as read from disk; inicializa decodes them together with
	 * passwordKey.
	 */
	private byte[] keyPrivada;
	/**
	 * Raw bytes of the certificate file; inicializa parses them through the X.509
	 * CertificateFactory, which accepts DER as well as PEM text.
	 */
	private byte[] cerPublica;
	/**
	 * Password handed to PKCS8Key to decrypt keyPrivada; it must be non-null when inicializa runs,
	 * because toCharArray is called on it.
	 */
	private String passwordKey;

	/**
	 * Decoded signing key, null until inicializa succeeds; it becomes the key of every
	 * DOMSignContext created below.
	 */
	private PrivateKey pk = null;
	/**
	 * Decoded certificate, null until inicializa succeeds. The signing methods re-encode it and
	 * read its issuer, serial and public key, so a null here makes them fail and return the empty
	 * string.
	 */
	private X509Certificate cert = null;

	/**
	 * Leaves every field null: inicializa cannot run from this state because the password is null,
	 * and the signing methods return the empty string because cert is null.
	 */
	public SignXmlCFDI32(){

	}

	/**
	 * Loads both files fully into memory and decodes them at once, so a constructed instance is
	 * ready to sign; each failure becomes an ExceptionControlada with its own code.
	 */
	public SignXmlCFDI32(String pathKeyPrivada, String pathCerPublica, String passwordKey) throws ExceptionControlada{
		try{
			this.keyPrivada = Files.readAllBytes(Paths.get(pathKeyPrivada));	
		}catch(IOException ioe){
			// Code 1006 marks an unreadable key file; the message carries the path and the IO
			// error text.
			throw new ExceptionControlada(1006,pathKeyPrivada+" mensaje="+ioe.getMessage());
		}

		try{
			this.cerPublica = Files.readAllBytes(Paths.get(pathCerPublica));	
		}catch(IOException ioe){
			// Code 1007 is the certificate counterpart of 1006, again with the path in the
			// message.
			throw new ExceptionControlada(1007,pathCerPublica+" mensaje="+ioe.getMessage());
		}

		this.passwordKey = passwordKey;
		// Decoding here makes a wrong password, a key that is not PKCS#8 or a bad certificate show
		// up at construction rather than at the first signing call.
		inicializa();
	}

	/**
	 * Turns keyPrivada and cerPublica into pk and cert; both byte arrays and passwordKey must
	 * already be set. The two assignments are separate steps, so if the certificate fails after
	 * the key decoded, pk is already replaced while cert keeps its old value.
	 */
	public void inicializa() throws ExceptionControlada{
		try{
			pk = new PKCS8Key(this.keyPrivada, this.passwordKey.toCharArray()).getPrivateKey();
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(this.cerPublica));
		}catch(ProbablyNotPKCS8Exception  nPK8E){
			// Code 1008: PKCS8Key rejected the bytes as not being a PKCS#8 key.
			throw new ExceptionControlada(1008, nPK8E.getMessage());
		}catch(CertificateException e){
			// Code 1009: the certificate bytes could not be parsed. CertificateException is a
			// subclass of GeneralSecurityException, so this catch has to stay ahead of the next
			// one.
			throw new ExceptionControlada(1009, e.getMessage());
		}
		catch(GeneralSecurityException e){
			// Code 1010 covers any other GeneralSecurityException raised by either decoding step.
			throw new ExceptionControlada(1010, e.getMessage());
		}
	}

	/**
	 * Returns the current local time as yyyy-MM-ddTHH:mm:ss, with every field but the year padded
	 * to two digits; this matches the fecha format documented on the Folio-list crearSignature.
	 */
	public String getFechaCFDI32(){
		Calendar hoy = Calendar.getInstance();

		int diaActual = hoy.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, so one is added: a raw value of 2 becomes month 3,
		// rendered as "03".
		int mesActual = hoy.get(Calendar.MONTH) + 1;
		int yearActual = hoy.get(Calendar.YEAR);

		int hora = hoy.get(Calendar.HOUR_OF_DAY);
		int minuto = hoy.get(Calendar.MINUTE);
		int segunto = hoy.get(Calendar.SECOND);

		// Each ternary adds a leading zero to values below 10. For example hour 9, minute 5 and
		// second 30 render as "09:05:30", while hour 14 stays "14".
		return yearActual+"-"+(mesActual<10?"0"+mesActual:mesActual)+"-"+(diaActual<10?"0"+diaActual:diaActual)+"T"+(hora<10?"0"+hora:hora)+":"+(minuto<10?"0"+minuto:minuto)+":"+(segunto<10?"0"+segunto:segunto);
	}

	/**
	 * Signs a cancellation for a single UUID, building the document inline rather than through
	 * genCancelacionDOC2, so no argument is checked for null or emptiness here. The retenciones
	 * flag only picks which of two URIs becomes the default namespace of Cancelacion. Returns the
	 * signed XML on one line, or the empty string after logging any exception.
	 */
	public String crearSignature(String RfcEmisor, String UUID, String fecha, boolean retenciones) {
		try{
			Bitacora.escribeLog("EMPEZANDO A CREAR SIGNATURE CON LOS DATOS:");
			Bitacora.escribeLog("RFC EMSIOR: " + RfcEmisor);
			Bitacora.escribeLog("UUID: " + UUID);
			Bitacora.escribeLog("FECHA: " + fecha);
			Bitacora.escribeLog("RETENCION?: " + retenciones);

			Bitacora.escribeLog("Iniciando XML...");

			//getting our DOM doc
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true); 

			// Every value passes through evaluaRFC before it is spliced in, so an input containing
			// "&" is written as "&amp;" and the string still parses. The namespace chosen here is
			// part of the signed content, since the reference covers the whole document.
			String XML_SING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Cancelacion xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" RfcEmisor=\""+ evaluaRFC(RfcEmisor) + "\" " + "Fecha=\""+ evaluaRFC(fecha) +"\" xmlns=\"" + (retenciones ? "http://www.sat.gob.mx/esquemas/retencionpago/1" : "http://cancelacfd.sat.gob.mx") + "\"><Folios>"
					+ "<UUID>" + evaluaRFC(UUID) + "</UUID></Folios></Cancelacion>";
			
			Bitacora.escribeLog("CODIFICANDO XML...");			
			System.out.println("XML [" + XML_SING + "]");
			
			// The factory is namespace aware, which the DOM signature API relies on when it
			// canonicalizes the document for the digest.
			Document doc = dbFactory.newDocumentBuilder().parse(new ByteArrayInputStream(XML_SING.getBytes("UTF-8")));
			doc.setXmlStandalone(true);

			//Nodo donde se inserta la firma
			Node sigParent = doc.getDocumentElement();

			//Convierte el certificado a java.security.cert.X509Certificate
			InputStream fis = new ByteArrayInputStream(("-----BEGIN CERTIFICATE-----\n"+Base64.getEncoder().encodeToString(cert.getEncoded())+"-----END CERTIFICATE-----\n").getBytes());

			// The certificate is round-tripped through PEM text and parsed again. The loop keeps
			// the last certificate read, and since only one is written, cert3 ends up equivalent
			// to cert.
			BufferedInputStream bis = new BufferedInputStream(fis);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");


			X509Certificate cert3 = null;
			while (bis.available() > 0) {
				cert3 = (X509Certificate) cf.generateCertificate(bis);
			}

			Bitacora.escribeLog("VALOR DE CERT3->" + cert3 + " <-");
			Bitacora.escribeLog("CREANDO SIGNATURE...");

			Bitacora.escribeLog("PASO 1... [FACTORY]");

			//Create a DOM XMLSignatureFactory that will be used 
			//to generate the enveloped signature
			XMLSignatureFactory sigFactory = XMLSignatureFactory.getInstance("DOM");

			// The KeyInfo factory comes from the same DOM signature factory, so its structures can
			// go into the signature built below.
			KeyInfoFactory keyInfoFactory = sigFactory.getKeyInfoFactory();
			//Create a DOMSignContext and specify the private key and where to 
			//location of the signature element 
			DOMSignContext dsc = new DOMSignContext(pk, sigParent);


			//El numero de serie en hexadecimal se interpreta como decimal
			X509IssuerSerial issuer = keyInfoFactory.newX509IssuerSerial(cert3.getIssuerDN().getName(), new BigInteger(cert3.getSerialNumber().toString(16)));

			// The X509Data carries both the issuer/serial pair and the full certificate, so the
			// signature names its signing certificate in two ways.
			List<?> x509Content = Arrays.asList(issuer, cert3);
			X509Data xd = keyInfoFactory.newX509Data(x509Content);


			Bitacora.escribeLog("PASO 2... [AGREGAR INFO FACTORY]");

			// Double-brace initialization: an anonymous ArrayList subclass whose initializer adds
			// xd, so this KeyInfo holds only the X509Data and no KeyValue.
			KeyInfo keyInfo = keyInfoFactory.newKeyInfo(new ArrayList<XMLStructure>(){
				{
					add(xd);
				}});

			Bitacora.escribeLog("PASO 3... [TRANSFORMACION]");

			List<Transform> transformList = new ArrayList<Transform>();

			//Create a Transform that can be used for an envelope
			TransformParameterSpec tps = null;
			// The enveloped transform drops the Signature element from what is digested, so
			// appending the signature under the root does not alter the digest it protects.
			Transform envelopedTransform = sigFactory.newTransform(CanonicalizationMethod.ENVELOPED, tps);
			transformList.add(envelopedTransform);

			//Create a Reference to the whole document,
			// specifying the SHA1 algorithm and the ENVELOPED transform.
			String referenceURI = "";
			Reference ref = sigFactory.newReference(referenceURI, sigFactory.newDigestMethod(DigestMethod.SHA1, null), transformList, null, null);

			//Create the SignedInfo.
			SignedInfo signedInfo = sigFactory.newSignedInfo(sigFactory.newCanonicalizationMethod("http://www.w3.org/TR/2001/REC-xml-c14n-20010315", (C14NMethodParameterSpec) null), sigFactory.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));

			//Create a new XMLSignature
			XMLSignature signature = sigFactory.newXMLSignature(signedInfo, keyInfo);

			//Sign the document
			signature.sign(dsc);

			// After sign returns, the Signature element is the last child of Cancelacion; the
			// whole DOM, signature included, is serialized into this buffer.
			ByteArrayOutputStream os = new ByteArrayOutputStream();

			// A transformer with no stylesheet copies the DOM as is; only the output encoding is
			// set, and the bytes are decoded back with UTF-8 below to match.
			Transformer trans = TransformerFactory.newInstance().newTransformer();
			trans.setOutputProperty("encoding", "UTF-8");

			trans.transform(new DOMSource(doc), new StreamResult(os));

			os.flush();

			String resp = new String(os.toByteArray(),"UTF-8");

			Bitacora.escribeLog("PASO 4... [RESULTADO TRANSFORMACION]");
			Bitacora.escribeLog("SIGNATURE ->" + resp);

			// The thread below needs an effectively final copy, because resp is reassigned after
			// it starts.
			final String respF = resp;

			Bitacora.escribeLog("PASO 5... [GUARDADO DEL SIGNATURE]");

			// The file write runs on its own thread and this method does not wait for it, so the
			// value is returned before signature.txt may exist, and write failures are only
			// logged. Every call writes the same relative file, so repeated or concurrent calls
			// overwrite each other's output.
			new Thread(){
				public void run(){
					File f = new File("signature.txt"); 
					Bitacora.escribeLog("UBICACION SIGNATURE ->" + f.getAbsolutePath() + "<-");

					try(PrintWriter out = new PrintWriter(f)){
						// Line breaks are removed before Base64 encoding, so the file holds the
						// encoding of the same single-line XML that this method returns.
						out.println(Base64.getEncoder().encodeToString(respF.replaceAll("[\n\r]", "").getBytes("UTF-8")).replaceAll("[\n\r]", ""));
						out.flush();
						out.close();
					}catch(Exception e){
						Bitacora.escribeError("ERROR AL GUARDAR EL ARCHIVO "+f.getName()+". Detalle: "+e.getMessage());
						e.printStackTrace();
					}
				}
			}.start();

			Bitacora.escribeLog("PASO 6... [RESULTADO]");

			// Removing CR and LF turns the serialized XML into one line, the same text the
			// background thread encodes.
			resp = resp.replaceAll("[\n\r]", "");

			Bitacora.escribeLog("SIGNATURE ->" + resp);

			return resp;
		}catch(Exception pce){
			Bitacora.escribeError("ERROR AL GENERAR EL SIGNATURE DEL CLIENTE. Detalle: "+pce.getMessage());
			pce.printStackTrace();
		}

		return "";
	}

	/** SIGNATURE AUTOFACT
	 * @param RfcEmisor
	 * @param UUID
	 * @param fecha
	 * @return
	 */
	public String crearSignatureAutoFact(String RfcEmisor, String UUID, String fecha) {
		// Follows the same steps as the single-UUID crearSignature, but with a fixed namespace, a
		// KeyInfo that also holds the public key, and no progress logging through Bitacora.
		try{
			//getting our DOM doc
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true); 

			// The default namespace is fixed here; this variant offers no retenciones choice.
			String XML_SING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Cancelacion xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" RfcEmisor=\""+ evaluaRFC(RfcEmisor) + "\" " + "Fecha=\""+ evaluaRFC(fecha) +"\" xmlns=\"http://cancelacfd.sat.gob.mx\"><Folios>"
					+ "<UUID>" + evaluaRFC(UUID) + "</UUID></Folios></Cancelacion>";

			Document doc = dbFactory.newDocumentBuilder().parse(new ByteArrayInputStream(XML_SING.getBytes("UTF-8")));
			doc.setXmlStandalone(true);

			//Nodo donde se inserta la firma
			Node sigParent = doc.getDocumentElement();


			//Convierte el certificado a java.security.cert.X509Certificate
			InputStream fis = new ByteArrayInputStream(("-----BEGIN CERTIFICATE-----\n"+Base64.getEncoder().encodeToString(cert.getEncoded())+"-----END CERTIFICATE-----\n").getBytes());

			BufferedInputStream bis = new BufferedInputStream(fis);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");


			X509Certificate cert3 = null;
			while (bis.available() > 0) {
				cert3 = (X509Certificate) cf.generateCertificate(bis);
			}

			//Create a DOM XMLSignatureFactory that will be used 
			//to generate the enveloped signature
			XMLSignatureFactory sigFactory = XMLSignatureFactory.getInstance("DOM");

			KeyInfoFactory keyInfoFactory = sigFactory.getKeyInfoFactory();
			//Create a DOMSignContext and specify the private key and where to 
			//location of the signature element 
			DOMSignContext dsc = new DOMSignContext(pk, sigParent);


			//El numero de serie en hexadecimal se interpreta como decimal
			X509IssuerSerial issuer = keyInfoFactory.newX509IssuerSerial(cert3.getIssuerDN().getName(), new BigInteger(cert3.getSerialNumber().toString(16)));

			List<?> x509Content = Arrays.asList(issuer, cert3);
			X509Data xd = keyInfoFactory.newX509Data(x509Content);

			// Takes the public key from cert; cert3 was parsed from the encoding of cert, so both
			// yield the same key.
			PublicKey publicKey = cert.getPublicKey();
			KeyValue keyValue = keyInfoFactory.newKeyValue(publicKey);

			// Lists the X509Data first and then the KeyValue, unlike the X509Data-only KeyInfo of
			// crearSignature.
			KeyInfo keyInfo = keyInfoFactory.newKeyInfo(new ArrayList<XMLStructure>(){
				{
					add(xd);
					add(keyValue);
				}});

			List<Transform> transformList = new ArrayList<Transform>();

			//Create a Transform that can be used for an envelope
			TransformParameterSpec tps = null;
			Transform envelopedTransform = sigFactory.newTransform(CanonicalizationMethod.ENVELOPED, tps);
			transformList.add(envelopedTransform);

			//Create a Reference to the whole document,
			// specifying the SHA1 algorithm and the ENVELOPED transform.
			String referenceURI = "";
			Reference ref = sigFactory.newReference(referenceURI, sigFactory.newDigestMethod(DigestMethod.SHA1, null), transformList, null, null);

			//Create the SignedInfo.
			SignedInfo signedInfo = sigFactory.newSignedInfo(sigFactory.newCanonicalizationMethod("http://www.w3.org/TR/2001/REC-xml-c14n-20010315", (C14NMethodParameterSpec) null), sigFactory.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));

			//Create a new XMLSignature
			XMLSignature signature = sigFactory.newXMLSignature(signedInfo, keyInfo);

			//Sign the document
			signature.sign(dsc);

			ByteArrayOutputStream os = new ByteArrayOutputStream();

			Transformer trans = TransformerFactory.newInstance().newTransformer();
			trans.setOutputProperty("encoding", "UTF-8");

			trans.transform(new DOMSource(doc), new StreamResult(os));

			os.flush();

			String resp = new String(os.toByteArray(),"UTF-8");

			// The signed XML goes to standard output here rather than to Bitacora.
			System.out.println("resp->" + resp);

			final String respF = resp;

			// Same unawaited background write as in crearSignature; errors are only printed, never
			// logged through Bitacora.
			new Thread(){
				public void run(){
					
					try(PrintWriter out = new PrintWriter("signature.txt")){
						out.println(Base64.getEncoder().encodeToString(respF.replaceAll("[\n\r]", "").getBytes("UTF-8")).replaceAll("[\n\r]", ""));
						out.flush();
						out.close();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}.start();

			return resp.replaceAll("[\n\r]", "");
		}catch(Exception pce){
			pce.printStackTrace();
		}

		return "";
	}

	/**
	 * Genera el signature de cancelación de forma local.
	 * @param RfcEmisor [RFC EMISOR]
	 * @param folios [folios]
	 * @param fecha [yyyy-MM-dd T hh:mm:ss]
	 * @param retenciones [true si es CFDI retenciones, false si es CFDI]
	 * @return signature, o cadena vacia si ocurre un error
	 */
	public String crearSignature(String RfcEmisor, List<Folio> folios, String fecha, boolean retenciones){
		// Starts empty, so any exception, including the IllegalArgumentException for missing data,
		// yields the empty string.
		String resp = "";
		try {
			// genCancelacionDOC2 validates the arguments and parses the document; genSignature
			// then signs it in place, logs progress and returns one line.
			Document doc = genCancelacionDOC2(RfcEmisor, folios, fecha, retenciones);
			resp = genSignature(doc);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resp;
	}

	/**
	 * Folio-list counterpart of crearSignatureAutoFact: it always passes false for retenciones and
	 * signs with genSignatureAutoFactura, whose KeyInfo also carries the public key.
	 */
	public String crearSignatureAutoFactura(String RfcEmisor, List<Folio> folios, String fecha){
		String resp = "";
		try {
			Document doc = genCancelacionDOC2(RfcEmisor, folios, fecha, false);
			resp = genSignatureAutoFactura(doc);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resp;
	}

	private String evaluaRFC(String rfc){
		// Escapes the five XML special characters and drops characters that are invalid in XML
		// 1.0. It is applied to every spliced value, not only RFCs; for example "A<B" becomes
		// "A&lt;B".
		return StringEscapeUtils.escapeXml10(rfc);
	}

	/**
	 * Builds the Cancelacion markup as text with a [Folios] placeholder, fills it with one Folio
	 * element per list entry and parses the result. RfcEmisor, fecha and the list must be non-null
	 * and non-empty; otherwise IllegalArgumentException is thrown before any XML is built.
	 */
	private Document genCancelacionDOC2(String RfcEmisor, List<Folio> folios, String fecha, boolean retenciones) throws ParserConfigurationException, UnsupportedEncodingException, SAXException, IOException{
		if(RfcEmisor==null || RfcEmisor.isEmpty() || folios==null || folios.isEmpty() || fecha==null || fecha.isEmpty()){
			throw new IllegalArgumentException("No fue posible generar el SIGNATURE de cancelación. Información insuficiente [RfcEmisor, folios o fecha vacios]");
		}
		//getting our DOM doc
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setNamespaceAware(true); 

		String XML_SING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Cancelacion xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" RfcEmisor=\""+ evaluaRFC(RfcEmisor) + "\" " + "Fecha=\""+ evaluaRFC(fecha) +"\" xmlns=\"" + (retenciones ? "http://www.sat.gob.mx/esquemas/retencionpago/1" : "http://cancelacfd.sat.gob.mx") + "\"><Folios>"
				+ "[Folios]</Folios></Cancelacion>";
		// Accumulates one Folio element per list entry, in list order.
		String foli = "";
	
		for(Folio f : folios){
			// UUID and Motivo go through String.valueOf, so a null value is written as the text
			// "null" rather than causing a failure.
			foli+="<Folio UUID=\""+evaluaRFC(String.valueOf(f.getUuid()))+"\" Motivo=\""+evaluaRFC(String.valueOf(f.getMotivoCancelacion()))+"\"";

			// FolioSustitucion is optional, and a null or empty value omits the attribute. A folio
			// with UUID u, motive m and no substitution yields <Folio UUID="u"
			// Motivo="m"></Folio>; with substitution s it also gets FolioSustitucion="s".
			if(f.getFolioSustitucion()!=null && !f.getFolioSustitucion().isEmpty()){
				foli+=" FolioSustitucion=\""+evaluaRFC(f.getFolioSustitucion())+"\"";
			}

			foli+="></Folio>";
		}
		
		// indexOf takes the first occurrence of the placeholder; the text before it is kept, the
		// folios are inserted, and the 8 characters of "[Folios]" are skipped.
		int posFolios = XML_SING.indexOf("[Folios]");
		XML_SING = XML_SING.substring(0, posFolios) + foli + XML_SING.substring(posFolios + "[Folios]".length());
		
		// Parsing the assembled string confirms it is well-formed; a malformed result reaches the
		// caller as a SAXException.
		Document doc = dbFactory.newDocumentBuilder().parse(new ByteArrayInputStream(XML_SING.getBytes("UTF-8")));
		doc.setXmlStandalone(true);
		return doc;
	}

	/**
	 * Signs a prepared document in place and returns it serialized on one line, with the same
	 * X509Data-only KeyInfo, transforms, algorithms and progress logging as the single-UUID
	 * crearSignature. On any exception it only prints the stack trace and returns the empty
	 * string.
	 */
	private String genSignature(Document doc){
		String resp = "";
		

		try{			
			//Nodo donde se inserta la firma
			Node sigParent = doc.getDocumentElement();

			//Convierte el certificado a java.security.cert.X509Certificate
			InputStream fis = new ByteArrayInputStream(("-----BEGIN CERTIFICATE-----\n"+Base64.getEncoder().encodeToString(cert.getEncoded())+"-----END CERTIFICATE-----\n").getBytes());

			BufferedInputStream bis = new BufferedInputStream(fis);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");


			// The same PEM round trip as above; cert3 stays null only if the stream were empty,
			// and then the issuer lookup below throws and the empty string is returned.
			X509Certificate cert3 = null;
			while (bis.available() > 0) {
				cert3 = (X509Certificate) cf.generateCertificate(bis);
			}

			Bitacora.escribeLog("VALOR DE CERT3->" + cert3 + " <-");
			Bitacora.escribeLog("CREANDO SIGNATURE...");

			Bitacora.escribeLog("PASO 1... [FACTORY]");

			//Create a DOM XMLSignatureFactory that will be used 
			//to generate the enveloped signature
			XMLSignatureFactory sigFactory = XMLSignatureFactory.getInstance("DOM");

			KeyInfoFactory keyInfoFactory = sigFactory.getKeyInfoFactory();
			//Create a DOMSignContext and specify the private key and where to 
			//location of the signature element 
			DOMSignContext dsc = new DOMSignContext(pk, sigParent);


			//El numero de serie en hexadecimal se interpreta como decimal
			X509IssuerSerial issuer = keyInfoFactory.newX509IssuerSerial(cert3.getIssuerDN().getName(), new BigInteger(cert3.getSerialNumber().toString(16)));

			List<?> x509Content = Arrays.asList(issuer, cert3);
			X509Data xd = keyInfoFactory.newX509Data(x509Content);


			Bitacora.escribeLog("PASO 2... [AGREGAR INFO FACTORY]");

			// KeyInfo holding only the X509Data, as in crearSignature.
			KeyInfo keyInfo = keyInfoFactory.newKeyInfo(new ArrayList<XMLStructure>(){
				{
					add(xd);
				}});

			Bitacora.escribeLog("PASO 3... [TRANSFORMACION]");

			List<Transform> transformList = new ArrayList<Transform>();

			//Create a Transform that can be used for an envelope
			TransformParameterSpec tps = null;
			Transform envelopedTransform = sigFactory.newTransform(CanonicalizationMethod.ENVELOPED, tps);
			transformList.add(envelopedTransform);

			//Create a Reference to the whole document,
			// specifying the SHA1 algorithm and the ENVELOPED transform.
			String referenceURI = "";
			Reference ref = sigFactory.newReference(referenceURI, sigFactory.newDigestMethod(DigestMethod.SHA1, null), transformList, null, null);

			//Create the SignedInfo.
			SignedInfo signedInfo = sigFactory.newSignedInfo(sigFactory.newCanonicalizationMethod("http://www.w3.org/TR/2001/REC-xml-c14n-20010315", (C14NMethodParameterSpec) null), sigFactory.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));

			//Create a new XMLSignature
			XMLSignature signature = sigFactory.newXMLSignature(signedInfo, keyInfo);

			//Sign the document
			signature.sign(dsc);

			ByteArrayOutputStream os = new ByteArrayOutputStream();

			Transformer trans = TransformerFactory.newInstance().newTransformer();
			trans.setOutputProperty("encoding", "UTF-8");

			trans.transform(new DOMSource(doc), new StreamResult(os));

			os.flush();

			final String resptxt = new String(os.toByteArray(),"UTF-8");

			Bitacora.escribeLog("PASO 4... [RESULTADO TRANSFORMACION]");
			Bitacora.escribeLog("SIGNATURE ->" + resptxt);

			Bitacora.escribeLog("PASO 5... [GUARDADO DEL SIGNATURE]");

			// Writes signature.txt without being awaited, so callers get the result before the
			// file is written, and a later call may replace it.
			new Thread(){
				public void run(){
					File f = new File("signature.txt"); 
					Bitacora.escribeLog("UBICACION SIGNATURE ->" + f.getAbsolutePath() + "<-");

					try(PrintWriter out = new PrintWriter(f)){
						out.println(Base64.getEncoder().encodeToString(resptxt.replaceAll("[\n\r]", "").getBytes("UTF-8")).replaceAll("[\n\r]", ""));
						out.flush();
						out.close();
					}catch(Exception e){
						Bitacora.escribeError("ERROR AL GUARDAR EL ARCHIVO "+f.getName()+". Detalle: "+e.getMessage());
						e.printStackTrace();
					}
				}
			}.start();

			Bitacora.escribeLog("PASO 6... [RESULTADO]");

			// The one-line form is returned, while the unmodified serialization was already logged
			// and passed to the background write.
			resp = resptxt.replaceAll("[\n\r]", "");

			Bitacora.escribeLog("SIGNATURE ->" + resp);

			return resp;
		}catch(Exception pce){
			pce.printStackTrace();
			resp = "";
		}

		return resp;
	}

	/**
	 * Same as genSignature, except that the KeyInfo also adds the public key as a KeyValue and
	 * nothing is logged through Bitacora; the signed XML is printed to standard output instead.
	 */
	private String genSignatureAutoFactura(Document doc){
		String resp = "";

		try{
			
			//Nodo donde se inserta la firma
			Node sigParent = doc.getDocumentElement();

			//Convierte el certificado a java.security.cert.X509Certificate
			InputStream fis = new ByteArrayInputStream(("-----BEGIN CERTIFICATE-----\n"+Base64.getEncoder().encodeToString(cert.getEncoded())+"-----END CERTIFICATE-----\n").getBytes());

			BufferedInputStream bis = new BufferedInputStream(fis);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");


			X509Certificate cert3 = null;
			while (bis.available() > 0) {
				cert3 = (X509Certificate) cf.generateCertificate(bis);
			}

			//Create a DOM XMLSignatureFactory that will be used 
			//to generate the enveloped signature
			XMLSignatureFactory sigFactory = XMLSignatureFactory.getInstance("DOM");

			KeyInfoFactory keyInfoFactory = sigFactory.getKeyInfoFactory();
			//Create a DOMSignContext and specify the private key and where to 
			//location of the signature element 
			DOMSignContext dsc = new DOMSignContext(pk, sigParent);


			//El numero de serie en hexadecimal se interpreta como decimal
			X509IssuerSerial issuer = keyInfoFactory.newX509IssuerSerial(cert3.getIssuerDN().getName(), new BigInteger(cert3.getSerialNumber().toString(16)));

			List<?> x509Content = Arrays.asList(issuer, cert3);
			X509Data xd = keyInfoFactory.newX509Data(x509Content);

			PublicKey publicKey = cert.getPublicKey();
			KeyValue keyValue = keyInfoFactory.newKeyValue(publicKey);

			// The KeyValue follows the X509Data, matching crearSignatureAutoFact.
			KeyInfo keyInfo = keyInfoFactory.newKeyInfo(new ArrayList<XMLStructure>(){
				{
					add(xd);
					add(keyValue);
				}});

			List<Transform> transformList = new ArrayList<Transform>();

			//Create a Transform that can be used for an envelope
			TransformParameterSpec tps = null;
			Transform envelopedTransform = sigFactory.newTransform(CanonicalizationMethod.ENVELOPED, tps);
			transformList.add(envelopedTransform);

			//Create a Reference to the whole document,
			// specifying the SHA1 algorithm and the ENVELOPED transform.
			String referenceURI = "";
			Reference ref = sigFactory.newReference(referenceURI, sigFactory.newDigestMethod(DigestMethod.SHA1, null), transformList, null, null);

			//Create the SignedInfo.
			SignedInfo signedInfo = sigFactory.newSignedInfo(sigFactory.newCanonicalizationMethod("http://www.w3.org/TR/2001/REC-xml-c14n-20010315", (C14NMethodParameterSpec) null), sigFactory.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));

			//Create a new XMLSignature
			XMLSignature signature = sigFactory.newXMLSignature(signedInfo, keyInfo);

			//Sign the document
			signature.sign(dsc);

			ByteArrayOutputStream os = new ByteArrayOutputStream();

			Transformer trans = TransformerFactory.newInstance().newTransformer();
			trans.setOutputProperty("encoding", "UTF-8");

			trans.transform(new DOMSource(doc), new StreamResult(os));

			os.flush();

			final String resptxt = new String(os.toByteArray(),"UTF-8");

			System.out.println("resp->" + resptxt);

			new Thread(){
				public void run(){
					
					try(PrintWriter out = new PrintWriter("signature.txt")){
						out.println(Base64.getEncoder().encodeToString(resptxt.replaceAll("[\n\r]", "").getBytes("UTF-8")).replaceAll("[\n\r]", ""));
						out.flush();
						out.close();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}.start();

			// Same line-break removal as the other methods, so the returned text matches what the
			// background thread encodes.
			resp = resptxt.replaceAll("[\n\r]", "");
			return resp;
		}catch(Exception pce){
			pce.printStackTrace();
			resp = "";
		}

		return resp;
	}

	/**
	 * Manual run: builds an instance from key and certificate files in a relative folder given
	 * with backslash separators, then signs one UUID with an empty date through the single-UUID
	 * overload. It prints the result, which is an empty line if signing fails.
	 */
	public static void main(String[] args) {
		try {
			System.out.println(new SignXmlCFDI32("temporalesC2K\\aaa010101aaa__csd_01.key","temporalesC2K\\aaa010101aaa__csd_01.cer","12345678a").crearSignature("AAA010101AAA","D5B40C49-6705-4BAD-B1C5-AFF4EE5A8F5D","",false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
