/*
 * Declares the remote user-record operations whose stub IUserBDTaskServiceLocator returns, each
 * declaring RemoteException. Lookups are find by one string, findByName and findManyUsers over a
 * string array, all giving UserBD values, while retrieveRoles gives RoleBD values.
 */
package com.ixderio.soapstation.task;

public interface IUserBDTask extends java.rmi.Remote {
    public com.ixderio.realm.db.UserBD[] getAllUsers() throws java.rmi.RemoteException;
    public java.lang.String addUser(com.ixderio.realm.db.UserBD in0) throws java.rmi.RemoteException;
    public com.ixderio.realm.db.UserBD[] findByName(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.realm.db.UserBD find(java.lang.String in0) throws java.rmi.RemoteException;
    public void updateUser(com.ixderio.realm.db.UserBD in0) throws java.rmi.RemoteException;
    public void deleteUser(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.realm.db.RoleBD[] retrieveRoles(java.lang.String userName) throws java.rmi.RemoteException;
    public com.ixderio.realm.db.UserBD[] findManyUsers(java.lang.String[] in0) throws java.rmi.RemoteException;
}
