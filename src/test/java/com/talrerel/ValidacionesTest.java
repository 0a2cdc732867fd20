package com.talrerel;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValidacionesTest {

	@Test
	void carpetaUsableYCarpetaInexistente(@TempDir Path carpeta) {
		Validaciones v = new Validaciones();
		assertDoesNotThrow(() -> v.verificaAccesoCarpetas(carpeta.toString()));
		assertThrows(IllegalArgumentException.class,
				() -> v.verificaAccesoCarpetas(carpeta + File.separator + "no_existe"));
	}
}
