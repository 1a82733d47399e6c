package com.ixderio.jetty.task;

/**
 * Service view of the IListenersTask endpoint for JAX-RPC clients.
 */
public interface IListenersTaskService extends javax.xml.rpc.Service {
    /**
     * This returns the address that the no-argument getIListenersTask connects to.
     */
    public java.lang.String getIListenersTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.jetty.task.IListenersTask getIListenersTask() throws javax.xml.rpc.ServiceException;

    /**
     * The locator returns null here rather than throwing when the stub cannot be built.
     */
    public com.ixderio.jetty.task.IListenersTask getIListenersTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
