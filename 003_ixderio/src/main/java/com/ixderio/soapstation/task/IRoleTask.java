/*
 * Declares the remote role operations a client can invoke: create, read, update and delete of
 * SSTRole records, plus listing all roles or those tied to one authenticator name. Every call may
 * throw RemoteException.
 */
package com.ixderio.soapstation.task;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRoleTask extends Remote {

    void deleteRole(String roleName) throws RemoteException;

    com.ixderio.soapstation.db.SSTRole[] getAuthenticatorRoles(String authenticatorName) throws RemoteException;

    com.ixderio.soapstation.db.SSTRole retrieveRole(String name) throws RemoteException;

    String createRole(com.ixderio.soapstation.db.SSTRole role) throws RemoteException;

    com.ixderio.soapstation.db.SSTRole[] getAllRoles() throws RemoteException;

    void updateRole(com.ixderio.soapstation.db.SSTRole role) throws RemoteException;
}
