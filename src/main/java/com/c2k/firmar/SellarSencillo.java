package com.c2k.firmar;

import com.c2k.exceptiones.ExceptionControlada;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.utils.log.Bitacora;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.apache.commons.ssl.PKCS8Key;
import org.apache.commons.ssl.ProbablyNotPKCS8Exception;

/**
 * Sella cadenas originales con el CSD del emisor (.key PKCS#8 cifrado y .cer DER), como
 * SignXmlCFDI32.inicializa() los lee; da el numero de certificado, el certificado en Base64 y el RFC
 */
public class SellarSencillo {

	private static final String OID_RFC = "2.5.4.45";
	private final PrivateKey pk;
	private final X509Certificate cert;
	private final boolean imprimirTraza;
	private final boolean clone;

	public SellarSencillo(String pathKey, String pathCer, String password, boolean imprimirTraza) throws ExceptionControlada {
		byte[] key;
		byte[] cer;
		try {
			key = Files.readAllBytes(Paths.get(pathKey));
		} catch (IOException ioe) {
			throw new ExceptionControlada(1006, pathKey + " mensaje=" + ioe.getMessage());
		}
		try {
			cer = Files.readAllBytes(Paths.get(pathCer));
		} catch (IOException ioe) {
			throw new ExceptionControlada(1007, pathCer + " mensaje=" + ioe.getMessage());
		}
		try {
			this.pk = new PKCS8Key(key, password.toCharArray()).getPrivateKey();
			this.cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cer));
		} catch (ProbablyNotPKCS8Exception nPK8E) {
			throw new ExceptionControlada(1008, nPK8E.getMessage());
		} catch (java.security.cert.CertificateException e) {
			throw new ExceptionControlada(1009, e.getMessage());
		} catch (GeneralSecurityException e) {
			throw new ExceptionControlada(1010, e.getMessage());
		}
		this.imprimirTraza = imprimirTraza;
		this.clone = false;
	}

	private SellarSencillo(SellarSencillo original) {
		this.pk = original.pk;
		this.cert = original.cert;
		this.imprimirTraza = original.imprimirTraza;
		this.clone = true;
	}

	/**
	 * @return una copia para otro hilo: cada hilo firma con su propia instancia de Signature
	 */
	public SellarSencillo clonarDatos() {
		return new SellarSencillo(this);
	}

	public boolean isClone() {
		return clone;
	}

	/**
	 * Sella la cadena original: SHA1 = SHA1withRSA (CFDI 3.2, Retenciones 1.0), SHA2 = SHA256withRSA
	 */
	public String selloCase(String cadenaOriginal, String typeDigest) throws ExceptionPocoEsperada {
		try {
			Signature firma = Signature.getInstance("SHA1".equalsIgnoreCase(typeDigest) ? "SHA1withRSA" : "SHA256withRSA");
			firma.initSign(pk);
			firma.update(cadenaOriginal.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(firma.sign());
		} catch (GeneralSecurityException e) {
			if (imprimirTraza)
				e.printStackTrace();
			Bitacora.escribeError("[SellarSencillo] selloCase -> " + e);
			throw new ExceptionPocoEsperada(1010, "No se pudo sellar la cadena original: " + e.getMessage(), e);
		}
	}

	/**
	 * @return el numero de certificado: el numero de serie del certificado leido como digitos ASCII
	 */
	public String getSerialNumber() {
		return new String(cert.getSerialNumber().toByteArray(), StandardCharsets.US_ASCII).trim();
	}

	public String getCertificadoB64() throws ExceptionPocoEsperada {
		try {
			return Base64.getEncoder().encodeToString(cert.getEncoded());
		} catch (GeneralSecurityException e) {
			throw new ExceptionPocoEsperada(1010, e.getMessage(), e);
		}
	}

	/**
	 * @return el RFC del sujeto del certificado (x500UniqueIdentifier, antes de " / ")
	 */
	public String getRfc() {
		try {
			for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName("RFC2253", java.util.Map.of(OID_RFC, "RFC"))).getRdns())
				if ("RFC".equalsIgnoreCase(rdn.getType()))
					return rdn.getValue().toString().split("/")[0].trim();
		} catch (Exception e) {
			Bitacora.escribeError("[SellarSencillo] getRfc -> " + e);
		}
		return "";
	}
}
