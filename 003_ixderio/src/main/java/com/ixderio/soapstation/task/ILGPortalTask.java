/*
 * Declares the remote operations for portal data: an access check, lookups by id of dimensions,
 * dimension members and business processes, a stats computation, and two id string helpers. It
 * extends java.rmi.Remote, and each method declares RemoteException, so callers must handle that
 * exception on every call.
 */
package com.ixderio.soapstation.task;

import java.rmi.Remote;

public interface ILGPortalTask extends Remote {

    public boolean canAccess(com.ixderio.lg.server.task.type.PortalObjectType objectType,
            java.lang.String id) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.db.Portal[] getPortalsWithDimension()
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.DimensionItemDetailTO getDimension(
            java.lang.String id) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.BPItemDetailTO getBusinessProcess(
            java.lang.String id) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.DimMemberItemDetailTO[] getDimMembers(
            java.lang.String id) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.DimMemberItemDetailTO getDimMember(
            java.lang.String id) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.PortalStatsTO computePortalStat(
            com.ixderio.lg.server.task.query.PortalStatsQuery query)
            throws java.rmi.RemoteException;

    /**
     * stripId and generateId take and return strings, yet they are exposed remotely. Each call
     * therefore costs a server round trip and can throw RemoteException.
     */
    public java.lang.String stripId(java.lang.String idWithType)
            throws java.rmi.RemoteException;

    public java.lang.String generateId(
            com.ixderio.lg.server.task.type.QueryPrefixType type,
            java.lang.String id) throws java.rmi.RemoteException;
}
