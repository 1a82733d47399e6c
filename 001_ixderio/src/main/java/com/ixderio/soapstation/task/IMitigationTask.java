/*
 * Declares the remote contract for mitigation variables. Creation from a name and a Scope returns
 * the new variable, and lookup and deletion take a string oid. Update takes the whole variable,
 * and getVariablesInfo returns VariableInfo entries.
 */
package com.ixderio.soapstation.task;

/**
 * Management of Mitigation Variable
 */
public interface IMitigationTask extends java.rmi.Remote {
    public void updateVariable(
        com.ixderio.soapstation.db.MitigationVariable var) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.MitigationVariable createVariable(
        java.lang.String name, 
        com.ixderio.soapstation.task.Scope scope) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.MitigationVariable findVariable(
        java.lang.String oid) throws java.rmi.RemoteException;
    public void deleteVariable(
        java.lang.String oid) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.VariableInfo[] getVariablesInfo() throws java.rmi.RemoteException;
}
