/*
 * Declares three remote operations: a String lookup that returns FindContactOutput, and two calls
 * that take String arrays, one of which also takes an LDAPUser.
 */
package com.ixderio.soapstation.task;

public interface IContactTask extends java.rmi.Remote {
    public com.ixderio.contact.task.FindContactOutput findContact(java.lang.String in0) throws java.rmi.RemoteException;
    public void changeContact(java.lang.String[] in0, com.ixderio.soapstation.db.LDAPUser in1) throws java.rmi.RemoteException;
    public void removeContact(java.lang.String[] in0) throws java.rmi.RemoteException;
}
