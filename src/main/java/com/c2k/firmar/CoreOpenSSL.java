package com.c2k.firmar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.ssl.PKCS8Key;

/**
 * Conversiones del CSD a PEM como las hace openssl: certificado DER a PEM, llave PKCS#8 cifrada a PEM
 * sin cifrar, y PEM PKCS#8 a llave RSA (PKCS#1) tradicional cifrada con DES-EDE3-CBC
 */
public class CoreOpenSSL {

	/**
	 * Created on demand under the system temp directory and shared by every generated PEM.
	 */
	private final File carpeta = new File(System.getProperty("java.io.tmpdir"), "temporalesC2K");

	/** @return la ruta del certificado en PEM */
	public String creaPemFromCer(String cer) throws Exception {
		return escribe(cer, "CERTIFICATE", Files.readAllBytes(new File(cer).toPath()), "");
	}

	/** @return la ruta de la llave PKCS#8 descifrada en PEM */
	public String creaPemFromKey(String key, String password) throws Exception {
		return escribe(key, "PRIVATE KEY", new PKCS8Key(Files.readAllBytes(new File(key).toPath()), password.toCharArray()).getDecryptedBytes(), "");
	}

	/** @return la ruta de la llave RSA PEM cifrada con la contraseña nueva */
	public String creaPemFromKeyRSA(String pemKey, String password) throws Exception {
		String pem = new String(Files.readAllBytes(new File(pemKey).toPath()), StandardCharsets.US_ASCII);
		// Drops the BEGIN/END lines. The MIME decoder ignores the line breaks left in the body.
		byte[] pkcs8 = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
		// PrivateKeyInfo ::= SEQUENCE { version INTEGER, AlgorithmIdentifier SEQUENCE, privateKey OCTET STRING (RSAPrivateKey) }
		int[] pos = { 0 };
		// Steps into the outer SEQUENCE, then skips version and AlgorithmIdentifier, leaving pos
		// on privateKey.
		contenido(pkcs8, pos);
		saltaElemento(pkcs8, pos);
		saltaElemento(pkcs8, pos);
		// The next element must be the OCTET STRING (tag 0x04) holding the RSAPrivateKey.
		if (pkcs8[pos[0]] != 0x04)
			throw new IllegalArgumentException("La llave no es PKCS#8: " + pemKey);
		int n = contenido(pkcs8, pos);
		byte[] rsa = Arrays.copyOfRange(pkcs8, pos[0], pos[0] + n);

		// DES-EDE3-CBC needs an 8-byte IV. The same bytes are the salt for derivaLlave, as openssl
		// expects when it reads DEK-Info.
		byte[] iv = new byte[8];
		new SecureRandom().nextBytes(iv);
		Cipher des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(derivaLlave(password.getBytes(StandardCharsets.UTF_8), iv), "DESede"), new IvParameterSpec(iv));
		StringBuilder hex = new StringBuilder();
		// The IV is written as uppercase hex: 8 bytes give 16 characters.
		for (byte b : iv)
			hex.append(String.format("%02X", b));
		return escribe(pemKey, "RSA PRIVATE KEY", des.doFinal(rsa), "Proc-Type: 4,ENCRYPTED\nDEK-Info: DES-EDE3-CBC," + hex + "\n\n");
	}

	/** EVP_BytesToKey de openssl con MD5, una iteracion, 24 bytes */
	private static byte[] derivaLlave(byte[] password, byte[] sal) throws Exception {
		ByteArrayOutputStream llave = new ByteArrayOutputStream();
		byte[] anterior = new byte[0];
		// MD5 yields 16 bytes, so this takes two rounds: D1 = MD5(pass+salt), D2 =
		// MD5(D1+pass+salt). The 32 bytes are then cut to 24.
		while (llave.size() < 24) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(anterior);
			md5.update(password);
			md5.update(sal);
			anterior = md5.digest();
			llave.write(anterior);
		}
		return Arrays.copyOf(llave.toByteArray(), 24);
	}

	/** Lee la etiqueta y el largo en pos; deja pos al inicio del contenido y regresa el largo */
	private static int contenido(byte[] der, int[] pos) {
		// Skips the tag byte; only single-byte tags are handled.
		pos[0]++;
		return largo(der, pos);
	}

	private static int largo(byte[] der, int[] pos) {
		// Short form: a first byte below 0x80 is the length itself. Long form: its low 7 bits
		// count the length bytes that follow, e.g. 0x82 0x04 0xA8 gives 0x04A8 = 1192.
		int b = der[pos[0]++] & 0xff;
		if (b < 0x80)
			return b;
		int n = 0;
		for (int i = 0; i < (b & 0x7f); i++)
			n = (n << 8) | (der[pos[0]++] & 0xff);
		return n;
	}

	private static void saltaElemento(byte[] der, int[] pos) {
		int n = contenido(der, pos);
		pos[0] += n;
	}

	private String escribe(String origen, String tipo, byte[] der, String encabezados) throws Exception {
		carpeta.mkdirs();
		// Each call makes a new file named after the source, so earlier PEMs are never
		// overwritten.
		File pem = Files.createTempFile(carpeta.toPath(), new File(origen).getName() + "_", ".pem").toFile();
		// Base64 is wrapped at 64 columns with "\n", as PEM requires.
		String texto = "-----BEGIN " + tipo + "-----\n" + encabezados + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
				+ "\n-----END " + tipo + "-----\n";
		Files.write(pem.toPath(), texto.getBytes(StandardCharsets.US_ASCII));
		// The file is removed only when the JVM exits normally.
		pem.deleteOnExit();
		return pem.getAbsolutePath();
	}
}
