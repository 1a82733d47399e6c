/*
 * Remote CRUD contract for KPI records: lookup goes through a KPIDef, add returns a String, delete
 * takes an ID string, and every method declares RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IKPITask extends java.rmi.Remote {
    public com.ixderio.lg.db.KPI findKPI(com.ixderio.soapstation.task.KPIDef pKPIDef) throws java.rmi.RemoteException;
    public void updateKPI(com.ixderio.lg.db.KPI pKPI) throws java.rmi.RemoteException;
    public java.lang.String addKPI(com.ixderio.lg.db.KPI pKPI) throws java.rmi.RemoteException;
    public void deleteKPI(java.lang.String pKPIID) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.KPI[] getAllKPIs() throws java.rmi.RemoteException;
}
