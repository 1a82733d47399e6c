/*
 * Typed service contract for the IMsgFilterRuleTask port: it gives the default endpoint address
 * and returns a proxy for that address or for a supplied URL.
 */
package com.ixderio.soapstation.task;

public interface IMsgFilterRuleTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIMsgFilterRuleTaskAddress();

    public com.ixderio.soapstation.task.IMsgFilterRuleTask getIMsgFilterRuleTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IMsgFilterRuleTask getIMsgFilterRuleTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
