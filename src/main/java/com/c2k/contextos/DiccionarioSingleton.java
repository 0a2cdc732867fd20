/*
 * Loads the transformation and connection dictionaries and the outbound proxy settings once, on
 * the first request, and serves them unchanged after that.
 */
package com.c2k.contextos;

import com.c2k.dic.conexiones.DICCIONARIO;
import com.c2k.diccionario.trans.DiccionarioTrans;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.serilizacion.SerializacionXmlTareas;
import com.talrerel.C2KProperties;

import java.util.Arrays;
import java.util.Properties;

/**
 * Diccionarios de C2kTareas_lib y el proxy de ini.properties, leidos una sola vez
 */
public class DiccionarioSingleton {

	private static DiccionarioSingleton unicaInstancia = null;
	private final DiccionarioTrans diccionarioTrans;
	private final DICCIONARIO dicConexiones;
	private final boolean useProxy;
	private final String ip;
	private final String puerto;

	private DiccionarioSingleton() throws ExceptionPocoEsperada {
		diccionarioTrans = new SerializacionXmlTareas().regresaDiccionarioTrans();
		dicConexiones = new SerializacionXmlTareas().regresaDiccionarioConexiones();
		// Proxy de salida a los servicios web: UsarProxy, IpProxy y PuertoProxy de ini.properties (sin ellas no hay proxy)
		Properties ini = new C2KProperties().getProp();
		ip = ini.getProperty("IpProxy", "");
		puerto = ini.getProperty("PuertoProxy", "");
		// UsarProxy is matched, ignoring case, against si, s, true, t, yes, y or 1, and a missing
		// value defaults to "no". The proxy still stays off when IpProxy is empty: UsarProxy=YES
		// with no IpProxy gives false.
		useProxy = Arrays.asList("si", "s", "true", "t", "yes", "y", "1").contains(ini.getProperty("UsarProxy", "no").toLowerCase()) && !ip.isEmpty();
	}

	/**
	 * An ExceptionPocoEsperada from loading propagates and leaves the instance null, so the next
	 * call tries again.
	 */
	public static synchronized DiccionarioSingleton getUnicaInstancia() throws ExceptionPocoEsperada {
		if (unicaInstancia == null)
			unicaInstancia = new DiccionarioSingleton();
		return unicaInstancia;
	}

	public DiccionarioTrans getDiccionarioTrans() {
		return diccionarioTrans;
	}

	public DICCIONARIO getDicConexiones() {
		return dicConexiones;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public String getIp() {
		return ip;
	}

	public String getPuerto() {
		return puerto;
	}
}
