/*
 * Declares the remote operations a client can call on the network task endpoint. They cover time
 * ranges, site and sub-node statistics, alert states, network overview layouts, node capability
 * checks, path hints and link prefixes. Because the interface extends Remote, every method
 * declares RemoteException, so any call can fail in transport and callers must handle that. Each
 * operation takes a query object, a handle, ids or primitives, and returns a transfer object, an
 * array or a primitive.
 */
package com.ixderio.soapstation.task;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILGNetworkTask extends Remote {
    /**
     * Takes the same SiteStatsQuery type as computeSiteStats and computeSiteSubNodeStats, and
     * returns the same SiteStatsTO as computeSiteStats, so one query instance can be passed to all
     * three.
     */
    public com.ixderio.lg.server.task.to.SiteStatsTO computeLastActivity(com.ixderio.lg.server.task.query.SiteStatsQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.EventStatesTO computeEventStates(com.ixderio.lg.server.task.query.EventStatesQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.TimeRangeTO computeTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery query) throws RemoteException;
    /**
     * This is the only time range operation that takes no query, so nothing from the caller shapes
     * its result.
     */
    public com.ixderio.lg.server.task.to.TimeRangeTO computeLastTimeRange() throws RemoteException;
    public com.ixderio.lg.server.task.to.TimeRangeTO computePreviousTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.TimeRangeTO computeNextTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery query) throws RemoteException;
    public com.ixderio.task.to.TimeUnitTO[] getAllTimeUnits() throws RemoteException;
    public com.ixderio.lg.server.task.to.SiteAlertCountTO computeSiteAlertCount(com.ixderio.lg.server.task.query.SiteAlertCountQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.SiteStatsTO computeSiteStats(com.ixderio.lg.server.task.query.SiteStatsQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.SiteSubNodeStatsTO computeSiteSubNodeStats(com.ixderio.lg.server.task.query.SiteStatsQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.type.NetworkAlertStateType computeNetworkAlertState(com.ixderio.lg.server.task.query.NetworkAlertStateQuery query) throws RemoteException;
    /**
     * The layout type returned here is the same one that updateNetworkOverviewLayout writes back
     * and that performAutoLayout takes and returns.
     */
    public com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO getNetworkOverviewLayout(com.ixderio.lg.server.db.NetworkOverviewLayoutHandle handle, boolean overlayComponents) throws RemoteException;
    /**
     * Takes the same NetworkNodeQuery type as computeSiteChildren, findSite and findParentId, so a
     * caller can get the child count for a query before fetching the children array.
     */
    public int computeSiteChildrenCount(com.ixderio.lg.server.task.query.NetworkNodeQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.NetworkNodeTO[] computeSiteChildren(com.ixderio.lg.server.task.query.NetworkNodeQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.NetworkNodeTO findSite(com.ixderio.lg.server.task.query.NetworkNodeQuery query) throws RemoteException;
    public java.lang.String findParentId(com.ixderio.lg.server.task.query.NetworkNodeQuery query) throws RemoteException;
    public void updateNetworkOverviewLayout(com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO layout) throws RemoteException;
    /**
     * Deletion and getHiddenNetworkOverviewNodes identify a layout by a plain string id, while
     * getNetworkOverviewLayout takes a NetworkOverviewLayoutHandle.
     */
    public void deleteNetworkOverviewLayout(java.lang.String layoutId) throws RemoteException;
    public com.ixderio.lg.server.db.NetworkOverviewNode[] getHiddenNetworkOverviewNodes(java.lang.String layoutId) throws RemoteException;
    public com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO performAutoLayout(com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO layout, com.ixderio.lg.server.task.to.NetworkLinkTO[] source) throws RemoteException;
    public com.ixderio.lg.server.task.to.NetworkOverviewStatsTO computeNetworkOverviewStats(com.ixderio.lg.server.task.query.NetworkOverviewStatsComputeQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.NetworkOverviewStatsTO previewNetworkOverviewStats(com.ixderio.lg.server.task.query.NetworkOverviewStatsPreviewQuery query) throws RemoteException;
    /**
     * The managed check takes an overview node, while the provisionable and configurable checks
     * take a component handle.
     */
    public boolean computeNodeIsManaged(com.ixderio.lg.server.db.NetworkOverviewNode node) throws RemoteException;
    public boolean computeNodeIsProvisionable(com.ixderio.lg.server.db.NetworkComponentHandle handle) throws RemoteException;
    public boolean computeNodeIsConfigurable(com.ixderio.lg.server.db.NetworkComponentHandle handle) throws RemoteException;
    public com.ixderio.lg.server.task.to.NetworkPathHintTO computePathHint(com.ixderio.lg.server.task.query.NetworkPathHintQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.NetworkLinkSitesTO computeLinkSites(com.ixderio.lg.server.task.query.NetworkLinkSitesQuery query) throws RemoteException;
    public com.ixderio.lg.server.task.to.NetworkPathRootStatsTO computePathStats(com.ixderio.lg.server.task.query.NetworkPathStatsQuery query) throws RemoteException;
    public com.ixderio.lg.server.db.AggregationLevelType[] getAggregationLevels() throws RemoteException;
    public String[] computeApplicableLinkPrefixes(String[] componentIds, int tierDepth) throws java.rmi.RemoteException;
}
