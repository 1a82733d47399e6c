/*
 * Declares the remote contract for the database that message auditing and application logging use.
 * Through it a caller reads, tests and updates its DBConfig, creates tables and builds queries
 * over the auditing and application log fields. It also reads query results row by row through a
 * string ID and fetches attachments, message variables, log messages and log categories. Each
 * method declares RemoteException, so any call can fail in transport as well as on the server.
 */
package com.ixderio.soapstation.task;

public interface ILoggingDatabaseTask extends java.rmi.Remote {

    /**
     * Discard cached query results associated with the query ID.
     */
    public void discardQuery(java.lang.String queryID) throws java.rmi.RemoteException;
    
    /**
     * Get database details currently used by the message auditing module.
     *
     * @return DBConfig DBConfig object containing current configuration.
     */
    public com.ixderio.lg.db.DBConfig getLoggingDatabase() throws java.rmi.RemoteException;
    /**
     * Returns nothing, so a caller that needs the stored configuration afterwards must call
     * getLoggingDatabase again.
     */
    public void updateLoggingDatabase(
        com.ixderio.lg.db.DBConfig lgDB) throws java.rmi.RemoteException;
    /**
     * Returns a DBConfig, so callers should use the returned object rather than assume the
     * argument was filled in.
     */
    public com.ixderio.lg.db.DBConfig setDefaults(
        com.ixderio.lg.db.DBConfig db) throws java.rmi.RemoteException;
    public void testLoggingDatabase(
        com.ixderio.lg.db.DBConfig lgDB) throws java.rmi.RemoteException;
    public void createTables(
        com.ixderio.lg.db.DBConfig lgDB) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.DefaultDB getDefaultDatabase() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SqlField[] getAllAuditingFields() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SqlField[] getAllApplicationLogFields() throws java.rmi.RemoteException;
    public java.lang.String createAuditingQuery(
        com.ixderio.soapstation.db.SqlOperation[] ops, 
        java.lang.String[] values) throws java.rmi.RemoteException;
    public java.lang.String createApplicationLogQuery(
        com.ixderio.soapstation.db.SqlOperation[] ops, 
        java.lang.String[] values) throws java.rmi.RemoteException;
    /**
     * A row is chosen by an int index within the query named by queryID, and it comes back as an
     * array of strings; getRowCount gives the row count for the same ID.
     */
    public java.lang.String[] getRowAt(
        java.lang.String queryID, 
        int row) throws java.rmi.RemoteException;
    public int getRowCount(java.lang.String queryID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.Attachment[] getRequestAttachments(
        java.lang.String messageGUID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.Attachment[] getReplyAttachments(
        java.lang.String messageGUID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.Attachment getAttachment(
        java.lang.String attachmentGUID) throws java.rmi.RemoteException;
    public com.ixderio.config.Blob getAttachmentBody(
        java.lang.String attachmentGUID) throws java.rmi.RemoteException;
    public java.lang.String getAuditHostName() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.MsgVar[] getRequestVariables(
        java.lang.String messageGUID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.MsgVar[] getReplyVariables(
        java.lang.String messageGUID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.LogMsg[] getLogMessages(
        java.lang.String category, 
        java.lang.String richGUID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.LogCategory[] getLogCategories(
        java.lang.String richGUID, 
        java.lang.String parentGUID) throws java.rmi.RemoteException;
}
