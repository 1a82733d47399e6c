/*
 * Remote contract for alerts. Summaries and overall status are found through a
 * NetworkAlertStateQuery, and groups are addressed by an alert ID or an LGAlertGroupTO. Alerts can
 * be dismissed by an array of IDs or as a whole group. The two lookups that return LGAlert arrays
 * take an int named maxAlerts, and every method declares RemoteException.
 */
package com.ixderio.soapstation.task;

public interface ILGAlertTask extends java.rmi.Remote {
    public void dismissAlerts(java.lang.String[] alertIDs) throws java.rmi.RemoteException;
    public com.ixderio.lg.server.task.to.LGAlertGroupTO[] findAlertSummary(com.ixderio.lg.server.task.query.NetworkAlertStateQuery alertFilter) throws java.rmi.RemoteException;
    public com.ixderio.lg.server.task.to.LGAlertGroupTO findAlertGroup(java.lang.String alertID) throws java.rmi.RemoteException;
    public com.ixderio.lg.server.task.type.NetworkAlertStateType findAlertStatus(com.ixderio.lg.server.task.query.NetworkAlertStateQuery alertFilter) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.LGAlert[] findEquivalentAlerts(java.lang.String alertInstanceID, int maxAlerts) throws java.rmi.RemoteException;
    public void dismissAlertGroup(com.ixderio.lg.server.task.to.LGAlertGroupTO alertGroupTO) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.LGAlert[] findAlertsForGroup(com.ixderio.lg.server.task.to.LGAlertGroupTO alertGroupTO, int maxAlerts) throws java.rmi.RemoteException;
}
