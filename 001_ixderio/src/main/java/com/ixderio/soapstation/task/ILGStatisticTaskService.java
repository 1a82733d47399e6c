package com.ixderio.soapstation.task;

/**
 * Service view that hands out ILGStatisticTask proxies, either at the built-in address or at an
 * endpoint URL given by the caller.
 */
public interface ILGStatisticTaskService extends javax.xml.rpc.Service {
    public String getILGStatisticTaskAddress();

    public com.ixderio.soapstation.task.ILGStatisticTask getILGStatisticTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.ILGStatisticTask getILGStatisticTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
