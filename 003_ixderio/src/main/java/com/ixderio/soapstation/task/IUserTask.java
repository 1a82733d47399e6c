/*
 * Declares four remote calls for reading and writing UserProperty and UserPreferences values;
 * setUserProperty takes any Object as its value, and both setters return a String.
 */
package com.ixderio.soapstation.task;

public interface IUserTask extends java.rmi.Remote {
    public com.ixderio.db.UserProperty getUserProperty(java.lang.String in0) throws java.rmi.RemoteException;
    public java.lang.String setUserProperty(java.lang.String in0,java.lang.Object in1) throws java.rmi.RemoteException;
    public java.lang.String setUserPreferences(com.ixderio.db.UserPreferences in0) throws java.rmi.RemoteException;
    public com.ixderio.db.UserPreferences getUserPreferences(boolean in0) throws java.rmi.RemoteException;
}
