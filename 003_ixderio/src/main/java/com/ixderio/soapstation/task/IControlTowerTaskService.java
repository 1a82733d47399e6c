/*
 * Client-side contract for obtaining an IControlTowerTask proxy and its endpoint address; the URL
 * overload targets an address other than the default.
 */
package com.ixderio.soapstation.task;

public interface IControlTowerTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIControlTowerTaskAddress();

    public com.ixderio.soapstation.task.IControlTowerTask getIControlTowerTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IControlTowerTask getIControlTowerTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
