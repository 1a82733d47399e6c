/*
 * Declares the remote contract for mitigation variable instances: read their status filtered by a
 * criteria object, or set a whole array of instances in one call.
 */
package com.ixderio.soapstation.task;

/**
 * Management of Mitigation Variable
 */
public interface IMitigationInstanceTask extends java.rmi.Remote {
    public com.ixderio.soapstation.db.MitiVarInstance[] getMitiVarStatus(
        com.ixderio.lg.server.task.MitiVarInstanceCriteriaTO filter) throws java.rmi.RemoteException;
    public void setMitiVars(
        com.ixderio.soapstation.db.MitiVarInstance[] mitiVars) throws java.rmi.RemoteException;
}
