/*
 * Declares five remote operations on ContactSettingsTO objects: listing them as an array, adding
 * one and getting a String back, fetching or deleting one by a String argument, and updating from
 * a whole object. Each may throw RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IContactSettingsTask extends java.rmi.Remote {
    public com.ixderio.contact.task.ContactSettingsTO[] enumContactSettings() throws java.rmi.RemoteException;
    public java.lang.String addContactSettings(com.ixderio.contact.task.ContactSettingsTO in0) throws java.rmi.RemoteException;
    public com.ixderio.contact.task.ContactSettingsTO findContactSettings(java.lang.String in0) throws java.rmi.RemoteException;
    public void deleteContactSettings(java.lang.String in0) throws java.rmi.RemoteException;
    public void updateContactSettings(com.ixderio.contact.task.ContactSettingsTO in0) throws java.rmi.RemoteException;
}
