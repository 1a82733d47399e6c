/*
 * ICheckpointTaskServiceLocator implements this: the default address, plus stub getters for that
 * address or a caller-given URL.
 */
package com.ixderio.soapstation.task;

public interface ICheckpointTaskService extends javax.xml.rpc.Service {
    public java.lang.String getICheckpointTaskAddress();

    public ICheckpointTask getICheckpointTask() throws javax.xml.rpc.ServiceException;

    public ICheckpointTask getICheckpointTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
