package com.ixderio.soapstation.task;

import com.ixderio.ProductVersion;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Read-only remote queries for version, host names and a details string.
 */
public interface IProductInfoTask extends Remote {

    /**
     * Return ProductVersion struct
     * 
     */
    public ProductVersion getVersion() throws RemoteException;

    /*  Return all host names */
    public String[] getAllHostNames() throws RemoteException;

    /*  Return details */
    public String getDetails() throws RemoteException;

}
