/*
 * Declares five remote operations: reading and replacing a DBMaintenanceConfig, starting a run
 * with no arguments or result, reading a DBMaintenanceState, and mapping a DBMaintenanceRuleType
 * to a DBMaintenanceRuleTypeTO. JAX-RPC requires an endpoint interface to extend Remote and to
 * declare RemoteException on every method.
 */
package com.ixderio.soapstation.task;

public interface IDBMaintenanceTask extends java.rmi.Remote {

    public com.ixderio.dbmaintenance.db.DBMaintenanceConfig getDBMaintenanceConfig() throws java.rmi.RemoteException;
    public void updateDBMaintenanceConfig(com.ixderio.dbmaintenance.db.DBMaintenanceConfig config) throws java.rmi.RemoteException;
    public void runDBMaintenanceNow() throws java.rmi.RemoteException;
    public com.ixderio.dbmaintenance.db.DBMaintenanceState getDBMaintenanceState() throws java.rmi.RemoteException;
    public com.ixderio.dbmaintenance.DBMaintenanceRuleTypeTO describeMaintenanceRuleType(com.ixderio.dbmaintenance.db.DBMaintenanceRuleType ruleType) throws java.rmi.RemoteException;
}
