/*
 * Declares remote operations on the portal task endpoint for dimensions, dimension members, portal
 * statistics, access checks, business processes and id handling. Since it extends Remote, every
 * method declares RemoteException.
 */
package com.ixderio.soapstation.task;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILGPortalTask extends Remote {
    public com.ixderio.lg.server.task.to.DimMemberItemDetailTO[] getDimMembers(java.lang.String portalCaptId) throws RemoteException;
    public com.ixderio.lg.server.task.to.DimensionItemDetailTO getDimension(java.lang.String captId) throws RemoteException;
    public com.ixderio.lg.server.task.to.PortalStatsTO computePortalStat(com.ixderio.lg.server.task.query.PortalStatsQuery query) throws RemoteException;
    public boolean canAccess(com.ixderio.lg.server.task.type.PortalObjectType type, java.lang.String captId) throws RemoteException;
    public com.ixderio.lg.server.db.Portal[] getPortalsWithDimension() throws RemoteException;
    public com.ixderio.lg.server.task.to.BPItemDetailTO getBusinessProcess(java.lang.String compId) throws RemoteException;
    public com.ixderio.lg.server.task.to.DimMemberItemDetailTO getDimMember(java.lang.String captId) throws RemoteException;
    /**
     * stripId takes a single string id, while generateId takes an id together with a
     * QueryPrefixType.
     */
    public java.lang.String stripId(java.lang.String prefixedCaptId) throws RemoteException;
    public java.lang.String generateId(com.ixderio.lg.server.task.type.QueryPrefixType type, java.lang.String captId) throws RemoteException;
}
