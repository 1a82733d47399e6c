package com.ixderio.soapstation.task;

/**
 * Service view that hands out ILicenseServerManagementTask proxies, either at the built-in address
 * or at any endpoint URL the caller passes in.
 */
public interface ILicenseServerManagementTaskService extends javax.xml.rpc.Service {
    public String getILicenseServerManagementTaskAddress();

    public com.ixderio.soapstation.task.ILicenseServerManagementTask getILicenseServerManagementTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.ILicenseServerManagementTask getILicenseServerManagementTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
