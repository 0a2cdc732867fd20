package wsdl240419;

import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Servicio web GetKey32: llaves de licencia de C2kTareas por dispositivo
 */
public interface GetKey32Service extends javax.xml.rpc.Service {

	String getGetKey32PortAddress();

	GetKey32 getGetKey32Port() throws ServiceException;

	/**
	 * Same port, bound to the given address instead of the default one.
	 */
	GetKey32 getGetKey32Port(URL portAddress) throws ServiceException;
}
