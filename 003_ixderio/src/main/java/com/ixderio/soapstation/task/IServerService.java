package com.ixderio.soapstation.task;

/**
 * Service view of the IServer endpoint for JAX-RPC clients.
 */
public interface IServerService extends javax.xml.rpc.Service {
    /**
     * Returns the endpoint that the no-argument getIServer connects to.
     */
    public java.lang.String getIServerAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IServer getIServer() throws javax.xml.rpc.ServiceException;

    /**
     * A null result is possible in the locator.
     */
    public com.ixderio.soapstation.task.IServer getIServer(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
