/*
 * Holds one lazily created instance of each web service client for the process, so all threads
 * reuse the same clients. The instance lookup and each getter are synchronized, so concurrent
 * first calls still build only one object of each kind.
 */
package com.c2k.contextos;

import com.c2k.wsdls.CancelarEnC2K;
import com.c2k.wsdls.ComunicaDocsDigs;
import com.c2k.wsdls.PublicarEnC2K;
import com.c2k.wsdls.TimbradoC2K;

/**
 * Clientes de los servicios web que las tareas del modo turbo comparten
 */
public class AllWebServices {

	private static AllWebServices unicaInstancia = null;
	private TimbradoC2K tim;
	private PublicarEnC2K pub;
	private CancelarEnC2K can;
	private ComunicaDocsDigs cdd;

	private AllWebServices() {
	}

	public static synchronized AllWebServices getUnicaInstancia() {
		if (unicaInstancia == null)
			unicaInstancia = new AllWebServices();
		return unicaInstancia;
	}

	/**
	 * Built on the first request and returned unchanged after that.
	 */
	public synchronized TimbradoC2K getTim() {
		if (tim == null)
			tim = new TimbradoC2K();
		return tim;
	}

	public synchronized PublicarEnC2K getPub() {
		if (pub == null)
			pub = new PublicarEnC2K();
		return pub;
	}

	public synchronized ComunicaDocsDigs getCdd() {
		if (cdd == null)
			cdd = new ComunicaDocsDigs();
		return cdd;
	}

	public synchronized CancelarEnC2K getCan() {
		if (can == null)
			can = new CancelarEnC2K();
		return can;
	}
}
