/*
 * Remote lookups of stat type definitions: the full array, a single definition by StatType, or one
 * by a kpiStatisticID string.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.db.StatType;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IStatsTask extends Remote {
    public StatTypeDefinition[] getStatTypeDefinitions() throws RemoteException ;
    public StatTypeDefinition getStatDefinition(StatType genericStatId) throws RemoteException ;
    public StatTypeDefinition getStatDefinitionByKpiStatisticID(String kpiStatisticID) throws RemoteException ;
}
