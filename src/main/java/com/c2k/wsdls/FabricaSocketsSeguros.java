package com.c2k.wsdls;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Hashtable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.axis.components.net.JSSESocketFactory;

/**
 * Sockets https de Axis que confian en el almacen javax.net.ssl.trustStore vigente al primer uso
 * (C2kTareas_lib/cacerts.jks, que fijan los clientes de los servicios), aunque el contexto SSL por
 * omision de la JVM ya se haya creado antes con otro almacen
 */
public class FabricaSocketsSeguros extends JSSESocketFactory {

	public FabricaSocketsSeguros(@SuppressWarnings("rawtypes") Hashtable attributes) {
		super(attributes);
	}

	/** Fabrica de sockets https de los clientes REST, que confia en C2kTareas_lib/cacerts.jks como los servicios SOAP */
	public static SSLSocketFactory fabrica() throws IOException {
		TimbradoC2K.confiaEnPac();
		FabricaSocketsSeguros fabrica = new FabricaSocketsSeguros(new Hashtable<>());
		// Called directly so that sslFactory is filled before it is returned, instead of waiting
		// for the first socket.
		fabrica.initFactory();
		return fabrica.sslFactory;
	}

	@Override
	protected void initFactory() throws IOException {
		// The property is read each time the factory is initialized. Without it, the default Axis
		// behaviour is used.
		String almacen = System.getProperty("javax.net.ssl.trustStore");
		if (almacen == null) {
			super.initFactory();
			return;
		}
		try (InputStream in = new FileInputStream(almacen)) {
			KeyStore ks = KeyStore.getInstance("JKS");
			// With no password property, this falls back to the JDK's customary default trust
			// store password.
			ks.load(in, System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			SSLContext ssl = SSLContext.getInstance("TLS");
			// No key managers are given, so no client certificate is offered. A null random source
			// means the default one is used.
			ssl.init(null, tmf.getTrustManagers(), null);
			sslFactory = ssl.getSocketFactory();
		} catch (GeneralSecurityException e) {
			// Security errors are wrapped because initFactory may only throw IOException.
			throw new IOException("No se pudo usar el almacen de certificados " + almacen, e);
		}
	}
}
