package com.ixderio.soapstation.plugin.soap;

/**
 * The web service a SOAP custom interceptor implements.
 */
public interface CustomInterceptorPort extends java.rmi.Remote
{
    public OutputContext invoke(InputContext context) throws java.rmi.RemoteException;
}
