/*
 * Declares six remote license operations: set one key from a string, set a License array, fetch
 * license info by a string or for the registered license, and two boolean checks, each able to
 * throw RemoteException.
 */
package com.ixderio.soapstation.task;

/**
 * Remote view of the server's own license keys.
 */
public interface ILicenseTask extends java.rmi.Remote {
    public void updateLicenseKey(java.lang.String in0) throws java.rmi.RemoteException;
    public void updateLicenseKeys(com.ixderio.license.License[] in0) throws java.rmi.RemoteException;
    public com.ixderio.license.IxderioServerLicenseInfo getLicenseInfo(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.license.IxderioServerLicenseInfo getRegisteredLicenseInfo() throws java.rmi.RemoteException;
    public boolean hasLicense() throws java.rmi.RemoteException;
    public boolean isLicensed() throws java.rmi.RemoteException;
}
