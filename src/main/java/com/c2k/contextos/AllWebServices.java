package com.c2k.contextos;

import com.c2k.wsdls.TimbradoC2K;

/**
 * Clientes de los servicios web que las tareas del modo turbo comparten
 */
public class AllWebServices {

	private static AllWebServices unicaInstancia = null;
	private TimbradoC2K tim;

	private AllWebServices() {
	}

	public static synchronized AllWebServices getUnicaInstancia() {
		if (unicaInstancia == null)
			unicaInstancia = new AllWebServices();
		return unicaInstancia;
	}

	public synchronized TimbradoC2K getTim() {
		if (tim == null)
			tim = new TimbradoC2K();
		return tim;
	}
}
