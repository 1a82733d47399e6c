package com.ixderio.soapstation.task;

/**
 * Remote event log queries: runQuery opens a query whose rows are read page by page with
 * getQueryData until discardQuery releases it.
 */
public interface IEventLogTask extends java.rmi.Remote {
    public com.ixderio.eventlog.RunQueryOutput runQuery(com.ixderio.eventlog.RunQueryInput in0) throws java.rmi.RemoteException;
    /**
     * Takes no arguments, so the field descriptions returned do not depend on any open query.
     */
    public com.ixderio.eventlog.EventLogFieldMetaData[] getMetaData() throws java.rmi.RemoteException;
    public com.ixderio.eventlog.GetQueryDataOutput getQueryData(com.ixderio.eventlog.GetQueryDataInput in0) throws java.rmi.RemoteException;
    /**
     * Returns nothing, so a discard that fails shows only as a RemoteException.
     */
    public void discardQuery(java.lang.String in0) throws java.rmi.RemoteException;
}
