/*
 * Remote contract for managing MsgField records by string id: look one up, create, update, delete,
 * and list them all, each call able to fail with RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IMsgFieldTask extends java.rmi.Remote {
    public com.ixderio.lg.db.MsgField findMsgField(java.lang.String id) throws java.rmi.RemoteException;
    public java.lang.String createMsgField(com.ixderio.lg.db.MsgField msgField) throws java.rmi.RemoteException;
    public void updateMsgField(com.ixderio.lg.db.MsgField msgField) throws java.rmi.RemoteException;
    public void deleteMsgField(java.lang.String id) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.MsgField[] enumMsgFields() throws java.rmi.RemoteException;
}
