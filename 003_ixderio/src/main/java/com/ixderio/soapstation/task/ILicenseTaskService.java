package com.ixderio.soapstation.task;

/**
 * Service view of the ILicenseTask endpoint for JAX-RPC clients.
 */
public interface ILicenseTaskService extends javax.xml.rpc.Service {
    /**
     * The address used by the no-argument getter.
     */
    public java.lang.String getILicenseTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.ILicenseTask getILicenseTask() throws javax.xml.rpc.ServiceException;

    /**
     * Use this form to reach a server other than the built-in localhost address.
     */
    public com.ixderio.soapstation.task.ILicenseTask getILicenseTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
