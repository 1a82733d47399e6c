/*
 * Declares three remote queries that return a ProductVersion, a details string and an array of
 * host names.
 */
package com.ixderio.soapstation.task;

import com.ixderio.ProductVersion;

public interface IProductInfoTask extends java.rmi.Remote {
    public ProductVersion getVersion() throws java.rmi.RemoteException;
    public java.lang.String getDetails() throws java.rmi.RemoteException;
    public java.lang.String[] getAllHostNames() throws java.rmi.RemoteException;
}
