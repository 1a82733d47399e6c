/*
 * Declares one remote operation that turns an EntityStatsQuery into a PortalStatsTO, and it may
 * throw RemoteException.
 */
package com.ixderio.soapstation.task;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILGStatisticTask extends Remote {
    public com.ixderio.lg.server.task.to.PortalStatsTO computeEntityStats(com.ixderio.lg.server.task.query.EntityStatsQuery query) throws RemoteException;
}
