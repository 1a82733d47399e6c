/*
 * Declares the remote operations for managed licenses: parsing license text into details, adding a
 * batch, deleting one by id and querying them, each able to fail with RemoteException.
 */
package com.ixderio.soapstation.task;

public interface ILicenseServerManagementTask extends java.rmi.Remote {
    public com.ixderio.license.management.LicenseFileDetailsTO parseLicenseFile(java.lang.String licenseContent)
            throws java.rmi.RemoteException;
    public void addManagedLicenses(com.ixderio.license.management.ManagedLicense[] managedLicenseList) throws java.rmi.RemoteException;
    public void deleteManagedLicense(java.lang.String licenseId) throws java.rmi.RemoteException;
    public com.ixderio.license.management.ManagedLicenseTO[] findManagedLicenses(com.ixderio.license.management.ManagedLicenseQuery query)
            throws java.rmi.RemoteException;
}
