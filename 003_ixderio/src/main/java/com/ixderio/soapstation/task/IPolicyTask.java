/*
 * Remote operations that create, retrieve, update and delete SSTPolicy records, with retrieval and
 * deletion keyed by a String name.
 */
package com.ixderio.soapstation.task;

import com.ixderio.soapstation.db.SSTPolicy;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPolicyTask extends Remote {
    public void updatePolicy(SSTPolicy policy) throws RemoteException;
    public void deletePolicy(String name) throws RemoteException;
    public String createPolicy(SSTPolicy policy) throws RemoteException;
    public SSTPolicy retrievePolicy(String name) throws RemoteException;
}
