package com.ixderio.soapstation.plugin.soap;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Finds the SOAP custom interceptor at an address; its port sends the call context there as an
 * RPC-encoded SOAP call.
 */
public class CustomInterceptorServiceLocator extends PluginServiceLocator
{
    private static final long serialVersionUID = 1L;

    /**
     * The port holds only the address; each invoke goes through call.
     */
    public CustomInterceptorPort getCustomInterceptorPort(final URL address) throws ServiceException
    {
        return new CustomInterceptorPort() {
            public OutputContext invoke(InputContext context) throws RemoteException
            {
                // A null answer is passed back as null; a reply of another type fails the cast.
                return (OutputContext) call(address, "invoke", context, OutputContext.class);
            }
        };
    }
}
