/*
 * Declares the remote operations of a service that exchanges BaseData objects, many of them
 * addressed by String keys. It also declares permission checks, a count, a RecordSetID query
 * returning RDBBase arrays, and two calls that return a user name and a role name String. Every
 * method follows the java.rmi.Remote contract by declaring RemoteException, which Axis stubs use
 * to report transport or server faults. Callers obtain an implementation from
 * IConfigTaskServiceLocator, whose getIConfigTask returns this type.
 */
package com.ixderio.soapstation.task;

public interface IConfigTask extends java.rmi.Remote {
    public com.ixderio.config.BaseData get(java.lang.String in0) throws java.rmi.RemoteException;
    public java.lang.String put(com.ixderio.config.BaseData in0) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData[] find(com.ixderio.config.BaseData in0) throws java.rmi.RemoteException;
    public void delete(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData set(com.ixderio.config.BaseData in0) throws java.rmi.RemoteException;
    /**
     * canRead, canWrite, canCreate and canDelete share the signature (BaseData, String, int) and
     * return boolean, so any change to what an argument means should be kept consistent across all
     * four.
     */
    public boolean canRead(com.ixderio.config.BaseData in0, java.lang.String in1, int in2) throws java.rmi.RemoteException;
    public boolean canWrite(com.ixderio.config.BaseData in0, java.lang.String in1, int in2) throws java.rmi.RemoteException;
    public com.ixderio.config.RDBBase[] getRecSetTimeRange(com.ixderio.config.RecordSetID in0, long in1, long in2, int in3) throws java.rmi.RemoteException;
    public void garbageCollect() throws java.rmi.RemoteException;
    /**
     * Batch forms sit beside the single-item ones: setMany and findManyByKey exchange arrays of
     * BaseData and String keys, and deleteMany takes a String array.
     */
    public com.ixderio.config.BaseData[] setMany(com.ixderio.config.BaseData[] in0) throws java.rmi.RemoteException;
    public java.lang.String[] findAllKeys(com.ixderio.config.BaseData in0) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData findByKey(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData[] findManyByKey(java.lang.String[] in0) throws java.rmi.RemoteException;
    public int findCount(com.ixderio.config.BaseData in0, int in1) throws java.rmi.RemoteException;
    public java.lang.String userName() throws java.rmi.RemoteException;
    /**
     * Unlike the other batch calls, putMany takes Object[] rather than BaseData[] and returns
     * nothing, so no String result comes back as it does from put.
     */
    public void putMany(java.lang.Object[] in0) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData[] getGroup(java.lang.String[] in0, int in1) throws java.rmi.RemoteException;
    public void deleteMany(java.lang.String[] in0) throws java.rmi.RemoteException;
    public boolean canCreate(com.ixderio.config.BaseData in0, java.lang.String in1, int in2) throws java.rmi.RemoteException;
    public java.lang.String userRoleName() throws java.rmi.RemoteException;
    public boolean keyExists(java.lang.String in0) throws java.rmi.RemoteException;
    public boolean canDelete(com.ixderio.config.BaseData in0, java.lang.String in1, int in2) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData[] findBidirUsers(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData[] findHiddenUsers(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData findByKeyEx(java.lang.String in0, boolean in1) throws java.rmi.RemoteException;
    public void ping() throws java.rmi.RemoteException;
}
