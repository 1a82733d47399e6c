/*
 * Declares remote operations for license files and managed licenses: parsing a license file
 * string, adding licenses in bulk, querying, deleting one by id and deallocating all. Every call
 * may throw RemoteException.
 */
package com.ixderio.soapstation.task;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILicenseServerManagementTask extends Remote {
    public com.ixderio.license.management.LicenseFileDetailsTO parseLicenseFile(java.lang.String licenseFile) throws RemoteException;
    public void addManagedLicenses(com.ixderio.license.management.ManagedLicense[] licenses) throws RemoteException;
    public com.ixderio.license.management.ManagedLicenseTO[] findManagedLicenses(com.ixderio.license.management.ManagedLicenseQuery query) throws RemoteException;
    public void deleteManagedLicense(java.lang.String id) throws RemoteException;
    public void deallocateAllManagedLicenses() throws RemoteException;
}
