/*
 * Declares the remote contract for alert actions. Adding an AlertActionConfig returns a String,
 * updating sends a whole config, deleting takes only a String, and two getters return arrays; each
 * method may throw RemoteException, as java.rmi.Remote requires.
 */
package com.ixderio.soapstation.task;

/**
 * Remote alert actions and alert plug-ins; a separate service from ILGAlertTask.
 */
public interface IAlertTask extends java.rmi.Remote {
    public java.lang.String addAlertAction(com.ixderio.soapstation.db.AlertActionConfig in0) throws java.rmi.RemoteException;
    public void updateAlertAction(com.ixderio.soapstation.db.AlertActionConfig in0) throws java.rmi.RemoteException;
    public void deleteAlertAction(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AlertActionConfig[] getAlertActions() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AlertPluginConfigLC[] getAlertPlugins() throws java.rmi.RemoteException;
}
