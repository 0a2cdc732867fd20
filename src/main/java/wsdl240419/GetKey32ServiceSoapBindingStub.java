/*
 * Implements the GetKey32 port on an Axis Stub, but getKey32 makes its call through LlamadaSoap.
 * The address it uses is the endpoint URL kept by the constructor.
 */
package wsdl240419;

import com.c2k.wsdls.LlamadaSoap;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;

/**
 * Stub Axis del puerto GetKey32 (documento/literal)
 */
public class GetKey32ServiceSoapBindingStub extends Stub implements GetKey32 {

	public GetKey32ServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		this.cachedEndpoint = endpointURL;
		// This cast throws ClassCastException unless service is an Axis client Service.
		this.service = (org.apache.axis.client.Service) service;
	}

	@Override
	public String getKey32(String sistema, String dispositivo, String version, String info) throws RemoteException {
		return LlamadaSoap.invoca(cachedEndpoint.toString(), "http://wsdl/", "getKey32", "sistema", sistema, "dispositivo", dispositivo,
				"version", version, "info", info);
	}
}
