/*
 * Remote contract that changes or removes contacts named by an array of keys and looks one up by a
 * single key, returning FindContactOutput.
 */
package com.ixderio.soapstation.task;

public interface IContactTask extends java.rmi.Remote {
    public void changeContact(java.lang.String[] contactKeys, com.ixderio.soapstation.db.LDAPUser contact) throws java.rmi.RemoteException;
    public void removeContact(java.lang.String[] contactKeys) throws java.rmi.RemoteException;
    public com.ixderio.contact.task.FindContactOutput findContact(java.lang.String key) throws java.rmi.RemoteException;
}
