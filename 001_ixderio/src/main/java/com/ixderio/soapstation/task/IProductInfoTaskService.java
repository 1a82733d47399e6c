/*
 * Declares the address getter and the two factory methods that return an IProductInfoTask proxy,
 * one with no argument and one for a caller-supplied URL.
 */
package com.ixderio.soapstation.task;

/**
 * The service to return information about Ixderio Server
 */

public interface IProductInfoTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIProductInfoTaskAddress();

    public com.ixderio.soapstation.task.IProductInfoTask getIProductInfoTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IProductInfoTask getIProductInfoTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
