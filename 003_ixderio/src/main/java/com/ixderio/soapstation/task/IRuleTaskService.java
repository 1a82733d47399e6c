package com.ixderio.soapstation.task;

/**
 * Service view of the IRuleTask endpoint for JAX-RPC clients.
 */
public interface IRuleTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIRuleTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IRuleTask getIRuleTask() throws javax.xml.rpc.ServiceException;

    /**
     * Binds the returned stub to portAddress rather than to the built-in default address.
     */
    public com.ixderio.soapstation.task.IRuleTask getIRuleTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
