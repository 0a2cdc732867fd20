package com.c2k.encripta;

import com.c2k.exceptiones.ExceptionPocoEsperada;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Cifrado reversible de las contraseñas que viajan en la interfaz: cada caracter se desplaza
 * con una llave que depende de su posicion, los codigos se unen con '|' y se codifican en Base64
 */
public class ChuyCifrado {

	private static final int[] LLAVE = { 67, 50, 75, 84, 97, 114, 101, 97, 115 };

	public String EDC2K2(String valor, boolean cifrar) throws ExceptionPocoEsperada {
		if (valor == null)
			throw new ExceptionPocoEsperada(24, "No hay valor que cifrar o descifrar");
		return cifrar ? cifra(valor) : descifra(valor);
	}

	private String cifra(String valor) {
		StringBuilder codigos = new StringBuilder();
		for (int i = 0; i < valor.length(); i++) {
			if (i > 0)
				codigos.append('|');
			codigos.append(valor.charAt(i) + LLAVE[i % LLAVE.length]);
		}
		return Base64.getEncoder().encodeToString(codigos.toString().getBytes(StandardCharsets.UTF_8));
	}

	private String descifra(String valor) throws ExceptionPocoEsperada {
		try {
			String codigos = new String(Base64.getDecoder().decode(valor.trim()), StandardCharsets.UTF_8);
			StringBuilder texto = new StringBuilder();
			String[] partes = codigos.split("\\|");
			for (int i = 0; i < partes.length; i++) {
				int c = Integer.parseInt(partes[i]) - LLAVE[i % LLAVE.length];
				if (c < 0 || c > Character.MAX_VALUE)
					throw new IllegalArgumentException("codigo fuera de rango");
				texto.append((char) c);
			}
			return texto.toString();
		} catch (IllegalArgumentException e) {
			throw new ExceptionPocoEsperada(24, "El valor no es una contraseña cifrada por C2K: " + e.getMessage(), e);
		}
	}
}
