/*
 * Declares the JAX-RPC service view for IMitigationInstanceTask, giving its endpoint address and a
 * proxy at that address or at a caller-supplied URL.
 */
package com.ixderio.soapstation.task;

public interface IMitigationInstanceTaskService extends javax.xml.rpc.Service {

/**
 * Management of Mitigation Variable
 */
    public java.lang.String getIMitigationInstanceTaskAddress();

    public com.ixderio.soapstation.task.IMitigationInstanceTask getIMitigationInstanceTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IMitigationInstanceTask getIMitigationInstanceTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
