/*
 * Declares remote operations on user directories and directory entries, passed as AuthenticatorLC
 * and UserEntity records and addressed by String identifiers. Directory calls create, update,
 * fetch, remove, list and validate. User calls create, update, delete, fetch, look up SSTRole
 * arrays and search. Every method can fail with RemoteException, which is how JAX-RPC reports
 * transport and server faults to the caller.
 */
package com.ixderio.soapstation.task;

public interface IDirectoryServiceTask extends java.rmi.Remote {
    public com.ixderio.soapstation.task.ExternalDirectoryDef[] getSupportedExternalUserDirectories() throws java.rmi.RemoteException;
    /**
     * Creation returns a String, while the matching update returns nothing; fetching and removing
     * take a String identifier instead of the record.
     */
    public java.lang.String createExternalUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC userDir) throws java.rmi.RemoteException;
    public void updateExternalUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC userDir) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC retrieveUserDirectory(java.lang.String userDirUId) throws java.rmi.RemoteException;
    public void removeExternalUserDirectory(java.lang.String userDirUId) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllExternalUserDirectory() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllExternalUserDirectoryWithNoContactSettings() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC getSOAPstationUserDirectory() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllUserDirectory() throws java.rmi.RemoteException;
    /**
     * Returns nothing, so a directory that fails validation can reach the caller only as a
     * RemoteException; validateEntity below works the same way for UserEntity.
     */
    public void validateUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC userDir) throws java.rmi.RemoteException;
    public java.lang.String createUser(com.ixderio.soapstation.db.UserEntity user) throws java.rmi.RemoteException;
    public void updateUser(com.ixderio.soapstation.db.UserEntity user) throws java.rmi.RemoteException;
    public void deleteUser(java.lang.String userUId) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.UserEntity retrieveUser(java.lang.String userUId) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SSTRole[] retrieveUserRoles(java.lang.String userUId) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.UserEntity[] getUsers(java.lang.String userDirUId, java.lang.String expr) throws java.rmi.RemoteException;
    /**
     * Narrows the search with a DirectoryFilterType, whereas getUsers takes only a directory
     * identifier and an expression string.
     */
    public com.ixderio.soapstation.db.UserEntity[] getUserEntities(java.lang.String userDirUid, java.lang.String searchFieldVal, com.ixderio.soapstation.task.DirectoryFilterType filterType) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.UserEntity[] getGroups(java.lang.String directoryUid, java.lang.String directoryEntryName) throws java.rmi.RemoteException;
    public void validateEntity(com.ixderio.soapstation.db.UserEntity entity) throws java.rmi.RemoteException;
}
