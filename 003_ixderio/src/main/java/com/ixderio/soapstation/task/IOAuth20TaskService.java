package com.ixderio.soapstation.task;

/**
 * Service view of the IOAuth20Task endpoint for JAX-RPC clients.
 */
public interface IOAuth20TaskService extends javax.xml.rpc.Service {
    public java.lang.String getIOAuth20TaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IOAuth20Task getIOAuth20Task() throws javax.xml.rpc.ServiceException;

    /**
     * Same as the no-argument form, but every call goes to portAddress instead of the built-in
     * default address.
     */
    public com.ixderio.soapstation.task.IOAuth20Task getIOAuth20Task(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
