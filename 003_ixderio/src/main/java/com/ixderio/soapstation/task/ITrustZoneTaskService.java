package com.ixderio.soapstation.task;

/**
 * Service view of the ITrustZoneTask endpoint for JAX-RPC clients.
 */
public interface ITrustZoneTaskService extends javax.xml.rpc.Service {
    public java.lang.String getITrustZoneTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.ITrustZoneTask getITrustZoneTask() throws javax.xml.rpc.ServiceException;

    /**
     * Every call from the returned stub goes to portAddress. The locator returns null instead of
     * throwing when it cannot build the stub.
     */
    public com.ixderio.soapstation.task.ITrustZoneTask getITrustZoneTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
