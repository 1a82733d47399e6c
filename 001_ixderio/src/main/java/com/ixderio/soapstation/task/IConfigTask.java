/*
 * Remote contract over BaseData records with the same operations as IConfigMgrCluster, minus that
 * interface's three leading byte-array and cache methods. It covers lookups and writes by string
 * key, bulk variants, boolean checks per user string and int subject, version queries, and calls
 * named replicate, synchronize, garbageCollect and ping. Extending Remote makes every method
 * declare RemoteException, so each call through a stub can fail in transport.
 */
package com.ixderio.soapstation.task;

import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;
import com.ixderio.config.RecordSetID;

public interface IConfigTask extends java.rmi.Remote {
    public java.lang.String put(com.ixderio.config.BaseData data) throws java.rmi.RemoteException;
    /**
     * get and findByKey share the shape String to BaseData. findByKeyEx adds a boolean flag named
     * exclusive.
     */
    public com.ixderio.config.BaseData get(java.lang.String key) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData[] find(com.ixderio.config.BaseData refData) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData set(com.ixderio.config.BaseData data) throws java.rmi.RemoteException;
    public void delete(java.lang.String key) throws java.rmi.RemoteException;
    public boolean canRead(com.ixderio.config.BaseData data, java.lang.String user, int subject) throws java.rmi.RemoteException;
    public boolean canWrite(com.ixderio.config.BaseData data, java.lang.String user, int subject) throws java.rmi.RemoteException;
    public boolean canDelete(com.ixderio.config.BaseData data, java.lang.String user, int subject) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData findByKeyEx(java.lang.String key, boolean exclusive) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData[] findBidirUsers(java.lang.String recSetName) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseData[] findHiddenUsers(java.lang.String recSetName) throws java.rmi.RemoteException;
    /**
     * The _at variants take an extra BaseData alongside their usual argument, and this interface
     * does not state that argument's role.
     */
    public BaseData get_at(java.lang.String arg0, BaseData arg1) throws java.rmi.RemoteException;
    public BaseData findByKey(java.lang.String key) throws java.rmi.RemoteException;
    public boolean keyExists(java.lang.String key) throws java.rmi.RemoteException;
    public BaseData findByKey_at(java.lang.String arg0, BaseData arg1) throws java.rmi.RemoteException;
    public BaseData[] findManyByKey(java.lang.String[] keys) throws java.rmi.RemoteException;
    /**
     * putMany accepts an Object array, so elements that are not BaseData compile without error.
     * setMany is typed and returns BaseData.
     */
    public void putMany(java.lang.Object[] data) throws java.rmi.RemoteException;
    public BaseData[] setMany(BaseData[] arg0) throws java.rmi.RemoteException;
    public int findCount(BaseData arg0, int arg1) throws java.rmi.RemoteException;
    public java.lang.String[] findAllKeys(BaseData arg0) throws java.rmi.RemoteException;
    public BaseData[] find_at(BaseData arg0, BaseData arg1) throws java.rmi.RemoteException;
    public void deleteMany(java.lang.String[] arg0) throws java.rmi.RemoteException;
    public BaseData[] getGroup(java.lang.String[] arg0, int arg1) throws java.rmi.RemoteException;
    public com.ixderio.config.BaseDataVersion[] getVersions() throws java.rmi.RemoteException;
    /**
     * forceVersion takes a record set name and an int version, while getVersions returns
     * BaseDataVersion entries.
     */
    public void forceVersion(java.lang.String recSetName, int version) throws java.rmi.RemoteException;
    public void replicate() throws java.rmi.RemoteException;
    /**
     * The caller supplies a server name string and a Credential on each call.
     */
    public void synchronize(java.lang.String srvName, Credential cred) throws java.rmi.RemoteException;
    public void garbageCollect() throws java.rmi.RemoteException;
    public boolean canCreate(BaseData arg0, java.lang.String arg1, int arg2) throws java.rmi.RemoteException;
    public java.lang.String userRoleName() throws java.rmi.RemoteException;
    public java.lang.String userName() throws java.rmi.RemoteException;
    /**
     * Pages by int start and count, whereas getRecSetTimeRange uses long start and end values with
     * a count. Both return untyped Object arrays.
     */
    public java.lang.Object[] getRecSetRange(RecordSetID id, int start, int count) throws java.rmi.RemoteException;
    public java.lang.Object[] getRecSetTimeRange(RecordSetID id, long start, long end, int count) throws java.rmi.RemoteException;
    public void ping() throws java.rmi.RemoteException;
}
