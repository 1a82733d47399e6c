/*
 * Typed service contract for the IMsgFilterAssignmentTask port: it exposes the default endpoint
 * address and obtains a proxy for that address or for a given URL.
 */
package com.ixderio.soapstation.task;

public interface IMsgFilterAssignmentTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIMsgFilterAssignmentTaskAddress();

    public com.ixderio.soapstation.task.IMsgFilterAssignmentTask getIMsgFilterAssignmentTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IMsgFilterAssignmentTask getIMsgFilterAssignmentTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
