/*
 * Declares the remote operations on the entity task endpoint, reached through a stub from
 * ILGEntityTaskServiceLocator. The calls read and write CallData for an entity identified by type
 * and name, adjust absolute counts, and query LGEntityFlowData over an LGTimeRange. Each method
 * declares RemoteException for transport failures.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.db.CallData;
import com.ixderio.lg.server.task.LGEntityFlowData;
import com.ixderio.lg.server.task.LGTimeRange;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILGEntityTask extends Remote {
    /**
     * Selects data by call_time and ms_duration together with the entity type and name;
     * fetchEntityHist takes the same four arguments but returns an array.
     */
    public CallData fetchEntityBucket( long call_time, long ms_duration, String entity_type, String entity_name) throws RemoteException;
    public CallData[] fetchEntityHist( long call_time, long ms_duration, String entity_type, String entity_name) throws RemoteException;
    public boolean setEntityStats( String entity_type, String entity_name, CallData callData) throws RemoteException;
    public boolean adjustAbsoluteEntityCount( long call_time, String type, String name, long delta, long next_delta, long prev_delta) throws RemoteException;
    
    public LGEntityFlowData fetchEntityFlow(LGTimeRange time_range, String[] entities, String[] links) throws RemoteException;
    public LGEntityFlowData fetchEntitySiteImpact(LGTimeRange time_range, String[] business_services, String[] sites) throws RemoteException;
    public LGEntityFlowData[] fetchEntityBPStatus(LGTimeRange time_range, String entity_type, String[] business_services, String[] sites, boolean includeAll) throws RemoteException;
}
