/*
 * Typed service contract for the IMsgFieldTask port: it returns the default endpoint address and
 * yields a proxy for that address or for a given URL.
 */
package com.ixderio.soapstation.task;

public interface IMsgFieldTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIMsgFieldTaskAddress();

    public com.ixderio.soapstation.task.IMsgFieldTask getIMsgFieldTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IMsgFieldTask getIMsgFieldTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
