/*
 * Joins a certificate file and an encrypted PKCS#8 private key into a PKCS#12 keystore file
 * written beside the key. All the work runs in the constructor, and any failure becomes error
 * 1010.
 */
package com.c2k.firmar;

import com.c2k.exceptiones.ExceptionPocoEsperada;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.commons.ssl.PKCS8Key;

/**
 * Genera el PFX (PKCS#12) de un CSD o FIEL a partir de su .key y su .cer, junto al .key: <key>_key_pem.pfx
 */
public class SellarPrincipal {

	public SellarPrincipal(String key, String cer, String password) throws ExceptionPocoEsperada {
		try {
			Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Files.readAllBytes(Paths.get(cer))));
			KeyStore pfx = KeyStore.getInstance("PKCS12");
			// Loading with null creates an empty keystore, which must happen before setKeyEntry.
			pfx.load(null, null);
			// One password decrypts the key, protects the entry and also protects the stored
			// keystore file.
			pfx.setKeyEntry("csd", new PKCS8Key(Files.readAllBytes(Paths.get(key)), password.toCharArray()).getPrivateKey(),
					password.toCharArray(), new Certificate[] { cert });
			// Example: "C:/csd/emisor.key" becomes "C:/csd/emisor_key_pem.pfx"; every ".key" in
			// the path is replaced.
			try (OutputStream out = new FileOutputStream(key.replace(".key", "_key_pem") + ".pfx")) {
				pfx.store(out, password.toCharArray());
			}
		} catch (Exception e) {
			throw new ExceptionPocoEsperada(1010, "No se pudo generar el PFX de " + key + ": " + e.getMessage(), e);
		}
	}
}
