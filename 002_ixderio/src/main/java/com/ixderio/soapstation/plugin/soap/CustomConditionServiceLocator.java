package com.ixderio.soapstation.plugin.soap;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Finds the SOAP custom condition at an address; its port sends the call context there as an
 * RPC-encoded SOAP call.
 */
public class CustomConditionServiceLocator extends PluginServiceLocator
{
    private static final long serialVersionUID = 1L;

    /**
     * The port holds only the address; each eval goes through call.
     */
    public CustomConditionPort getCustomConditionPort(final URL address) throws ServiceException
    {
        return new CustomConditionPort() {
            public boolean eval(InputContext context) throws RemoteException
            {
                Object result = call(address, "eval", context, Boolean.class);
                // A null answer counts as false; an answer of another type fails the cast with a
                // ClassCastException.
                return result != null && ((Boolean) result).booleanValue();
            }
        };
    }
}
