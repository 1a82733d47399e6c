package com.ixderio.soapstation.task;

/**
 * Service view of the logging database endpoint, giving its default address and stubs for
 * ILoggingDatabaseTask.
 */
public interface ILoggingDatabaseTaskService extends javax.xml.rpc.Service {

/**
 * The interface that drives auditing and application
 * logging data processing and management.
 */
    public java.lang.String getILoggingDatabaseTaskAddress();

    /**
     * Uses the built-in address from getILoggingDatabaseTaskAddress.
     */
    public com.ixderio.soapstation.task.ILoggingDatabaseTask getILoggingDatabaseTask() throws javax.xml.rpc.ServiceException;

    /**
     * Same as the no-argument form, but aimed at the given endpoint instead of the built-in one.
     */
    public com.ixderio.soapstation.task.ILoggingDatabaseTask getILoggingDatabaseTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
