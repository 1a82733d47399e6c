/*
 * Declares the JAX-RPC service view for IMsgFieldIDObjectAssignmentTask: its endpoint address and
 * a proxy at that address or at a caller-supplied URL.
 */
package com.ixderio.soapstation.task;

public interface IMsgFieldIDObjectAssignmentTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIMsgFieldIDObjectAssignmentTaskAddress();

    public com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTask getIMsgFieldIDObjectAssignmentTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTask getIMsgFieldIDObjectAssignmentTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
