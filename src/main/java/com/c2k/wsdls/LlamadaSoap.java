package com.c2k.wsdls;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisProperties;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;

/**
 * Llamada SOAP documento/literal con Axis 1.4, como la hacen los proxies de los servicios web:
 * el primer hijo del Body es la operacion, sus hijos los parametros en orden, y la respuesta es una cadena
 */
public class LlamadaSoap {

	static {
		AxisProperties.setProperty("axis.socketSecureFactory", FabricaSocketsSeguros.class.getName());
	}

	private LlamadaSoap() {
	}

	/**
	 * @param parametros nombre de cada parametro seguido de su valor (String, byte[] o Boolean)
	 */
	public static String invoca(String endpoint, String namespace, String operacion, Object... parametros) throws RemoteException {
		try {
			Call call = (Call) new Service().createCall();
			call.setTargetEndpointAddress(new URL(endpoint));
			call.setOperationStyle(Style.WRAPPED);
			call.setOperationUse(Use.LITERAL);
			call.setSOAPActionURI("");
			call.setOperationName(new QName(namespace, operacion));
			Object[] valores = new Object[parametros.length / 2];
			for (int i = 0; i < parametros.length; i += 2) {
				Object valor = parametros[i + 1];
				QName tipo = valor instanceof byte[] ? XMLType.XSD_BASE64 : valor instanceof Boolean ? XMLType.XSD_BOOLEAN : XMLType.XSD_STRING;
				call.addParameter(new QName(namespace, (String) parametros[i]), tipo, ParameterMode.IN);
				valores[i / 2] = valor;
			}
			call.setReturnType(XMLType.XSD_STRING);
			return (String) call.invoke(valores);
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Error al llamar " + operacion + " en " + endpoint, e);
		}
	}
}
