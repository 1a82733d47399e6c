/*
 * Declares the JAX-RPC service view of the transports endpoint: its fixed address, plus an
 * ITransportsTask proxy from the default address or from an explicit URL.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the ITransportsTask endpoint for JAX-RPC clients.
 */
public interface ITransportsTaskService extends javax.xml.rpc.Service {
    public java.lang.String getITransportsTaskAddress();

    public com.ixderio.soapstation.task.ITransportsTask getITransportsTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.ITransportsTask getITransportsTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
