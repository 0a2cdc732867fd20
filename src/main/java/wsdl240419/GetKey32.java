package wsdl240419;

import java.rmi.RemoteException;

/**
 * Puerto del servicio GetKey32
 */
public interface GetKey32 extends java.rmi.Remote {

	/**
	 * @return la RespuestaGetKey en XML: la llave del dispositivo o el error
	 */
	String getKey32(String sistema, String dispositivo, String version, String info) throws RemoteException;
}
