/*
 * Axis client locator for the single port GetKey32Port. It keeps the port's address and WSDD name
 * in mutable fields and builds GetKey32ServiceSoapBindingStub instances against the address
 * current at each call. Callers can change the address through setEndpointAddress or
 * setGetKey32PortEndpointAddress before asking for a port. getPort and the named getters all lead
 * to the same stub construction.
 */
package wsdl240419;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Management class for web-service
 */
@SuppressWarnings("serial")
public class GetKey32ServiceLocator extends Service implements GetKey32Service {

    public GetKey32ServiceLocator() {
    }

    public GetKey32ServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public GetKey32ServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for GetKey32Port
    private String GetKey32Port_address = "https://cfdi.service.example:8080/Servicios/GetKey32";

    @Override
    public String getGetKey32PortAddress() {
        return GetKey32Port_address;
    }

    // The WSDD service name defaults to the port name.
    private String GetKey32PortWSDDServiceName = "GetKey32Port";

    public String getGetKey32PortWSDDServiceName() {
        return GetKey32PortWSDDServiceName;
    }

    public void setGetKey32PortWSDDServiceName(String name) {
        GetKey32PortWSDDServiceName = name;
    }

    @Override
    public GetKey32 getGetKey32Port() throws ServiceException {
       URL endpoint;
        try {
            // The address is parsed again on every call, so a change made through a setter takes
            // effect on the next call. A malformed address surfaces as a ServiceException.
            endpoint = new URL(GetKey32Port_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getGetKey32Port(endpoint);
    }

    @Override
    public GetKey32 getGetKey32Port(URL portAddress) throws ServiceException {
        try {
            GetKey32ServiceSoapBindingStub _stub = new GetKey32ServiceSoapBindingStub(portAddress, this);
            _stub.setPortName(getGetKey32PortWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // An AxisFault while building the stub yields null, not an exception, so callers of
            // either getGetKey32Port must handle a null result.
            return null;
        }
    }

    public void setGetKey32PortEndpointAddress(String address) {
        GetKey32Port_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    @Override
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Accepts GetKey32 or any subtype of it. Any failure while building the URL or stub,
            // including a null interface, is wrapped in a ServiceException.
            if (GetKey32.class.isAssignableFrom(serviceEndpointInterface)) {
                GetKey32ServiceSoapBindingStub _stub = new GetKey32ServiceSoapBindingStub(new URL(GetKey32Port_address), this);
                _stub.setPortName(getGetKey32PortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given port name, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    @Override
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // With no port name, the lookup falls back to matching the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a "GetKey32Port" name in any namespace takes the
        // fixed-address path.
        if ("GetKey32Port".equals(inputPortName)) {
            return getGetKey32Port();
        }
        else  {
            // Other names still get the interface-based stub, renamed to the given QName. The cast
            // relies on that stub being an Axis Stub.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    @Override
    public QName getServiceName() {
        return new QName("http://wsdl/", "GetKey32Service");
    }

    private HashSet ports = null;

    @Override
    public Iterator getPorts() {
        // The set is built on first use and reused on later calls.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://wsdl/", "GetKey32Port"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        // Only the exact name "GetKey32Port" is accepted. Any other name throws and leaves the
        // address unchanged.
        if ("GetKey32Port".equals(portName)) {
            setGetKey32PortEndpointAddress(address);
            return;
        }
         throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Only the local part is used, so the namespace of the QName plays no role.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
