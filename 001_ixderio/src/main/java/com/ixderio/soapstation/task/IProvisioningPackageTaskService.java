/*
 * Declares the JAX-RPC service for IProvisioningPackageTask, with an address getter and factories
 * that return a proxy with no argument or for a given URL.
 */
package com.ixderio.soapstation.task;

public interface IProvisioningPackageTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIProvisioningPackageTaskAddress();

    public com.ixderio.soapstation.task.IProvisioningPackageTask getIProvisioningPackageTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IProvisioningPackageTask getIProvisioningPackageTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
