/*
 * Remote contract that lists, finds, adds, updates and deletes ContactSettingsTO records
 * identified by a string id. Adding returns a String, and every call may throw RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IContactSettingsTask extends java.rmi.Remote {
    public com.ixderio.contact.task.ContactSettingsTO[] enumContactSettings() throws java.rmi.RemoteException;
    public com.ixderio.contact.task.ContactSettingsTO findContactSettings(java.lang.String id) throws java.rmi.RemoteException;
    public java.lang.String addContactSettings(com.ixderio.contact.task.ContactSettingsTO contactSettingsTO) throws java.rmi.RemoteException;
    public void updateContactSettings(com.ixderio.contact.task.ContactSettingsTO contactSettingsTO) throws java.rmi.RemoteException;
    public void deleteContactSettings(java.lang.String id) throws java.rmi.RemoteException;
}
