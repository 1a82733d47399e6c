package com.ixderio.soapstation.plugin.soap;

/**
 * The web service a SOAP custom condition implements.
 */
public interface CustomConditionPort extends java.rmi.Remote
{
    /**
     * True when the condition holds for the call the context describes.
     */
    public boolean eval(InputContext context) throws java.rmi.RemoteException;
}
