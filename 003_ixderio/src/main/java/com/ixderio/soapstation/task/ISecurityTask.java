package com.ixderio.soapstation.task;

/**
 * Remote security settings; updatePluginLC replaces a stored security provider.
 */
public interface ISecurityTask extends java.rmi.Remote {
    /**
     * in0 is sent as the single encoded parameter; failures reach callers as RemoteException.
     */
    public void updatePluginLC(com.ixderio.soapstation.db.SecurityPluginLC in0) throws java.rmi.RemoteException;
}
