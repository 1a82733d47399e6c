/*
 * Declares remote calls to create, update, delete, find and list provisioning packages, to
 * provision or test-provision one from a ProvisionPackageInput, and to read its deployment status.
 */
package com.ixderio.soapstation.task;

public interface IProvisioningPackageTask extends java.rmi.Remote {
    public java.lang.String addPackage(com.ixderio.lg.server.deployment.ProvisioningPackageTO pkg) throws java.rmi.RemoteException;

    public void updatePackage(com.ixderio.lg.server.deployment.ProvisioningPackageTO pkg) throws java.rmi.RemoteException;

    public void deletePackage(java.lang.String pkgId) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.deployment.ProvisioningPackageTO findPackage(java.lang.String pkgId) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.deployment.ProvisioningPackageTO[] enumPackages() throws java.rmi.RemoteException;

    public void provisionPackage(com.ixderio.lg.server.deployment.ProvisionPackageInput input) throws java.rmi.RemoteException;

    /**
     * This takes the same input as provisionPackage but returns a ProvisionPackageOutput, whereas
     * provisionPackage returns nothing.
     */
    public com.ixderio.lg.server.deployment.ProvisionPackageOutput testProvision(com.ixderio.lg.server.deployment.ProvisionPackageInput input) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.deployment.DeploymentStatusTO[] getAllStatus(java.lang.String pkgId) throws java.rmi.RemoteException;

    /**
     * This returns one DeploymentState per package id, while getAllStatus returns an array of
     * status records.
     */
    public com.ixderio.deployment.DeploymentState getGlobalState(java.lang.String pkgId) throws java.rmi.RemoteException;
}
