/*
 * Checks that EDC2K2 with true produces text different from its input and with false restores it
 * exactly, including a non-ASCII character. Decrypting text it did not produce must throw
 * ExceptionPocoEsperada, for plain words and for a short string made of Base64 characters alike.
 */
package com.c2k.encripta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.c2k.exceptiones.ExceptionPocoEsperada;

import org.junit.jupiter.api.Test;

class ChuyCifradoTest {

	@Test
	void cifraYDescifra() throws Exception {
		ChuyCifrado c = new ChuyCifrado();
		String cifrado = c.EDC2K2("Contraseña 12345678", true);
		assertNotEquals("Contraseña 12345678", cifrado);
		assertEquals("Contraseña 12345678", c.EDC2K2(cifrado, false));
	}

	@Test
	void textoQueNoEsCifradoDaError() {
		assertThrows(ExceptionPocoEsperada.class, () -> new ChuyCifrado().EDC2K2("no es cifrado", false));
		assertThrows(ExceptionPocoEsperada.class, () -> new ChuyCifrado().EDC2K2("YWJj", false));
	}
}
