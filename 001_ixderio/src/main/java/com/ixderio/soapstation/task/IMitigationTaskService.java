/*
 * Declares the JAX-RPC service view for IMitigationTask: its endpoint address and a proxy at that
 * address or at a given URL.
 */
package com.ixderio.soapstation.task;

public interface IMitigationTaskService extends javax.xml.rpc.Service {

/**
 * Management of Mitigation Variable
 */
    public java.lang.String getIMitigationTaskAddress();

    public com.ixderio.soapstation.task.IMitigationTask getIMitigationTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IMitigationTask getIMitigationTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
