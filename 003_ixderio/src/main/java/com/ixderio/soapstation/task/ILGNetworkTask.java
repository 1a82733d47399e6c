/*
 * Declares the remote operations a client can call for network queries, statistics, time ranges
 * and overview layout maintenance. It extends java.rmi.Remote, and every method declares
 * RemoteException, so any call can fail in transport as well as on the server, and callers must
 * handle that checked exception. Most methods take a single query object and return a transfer
 * object or an array of them. The interface holds no state of its own, so its methods need no
 * particular call order.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.server.task.query.NetworkNodeQuery;
import com.ixderio.lg.server.task.to.NetworkNodeTO;

import java.rmi.Remote;

public interface ILGNetworkTask extends Remote {

    public com.ixderio.lg.server.task.to.NetworkLinkSitesTO computeLinkSites(
            com.ixderio.lg.server.task.query.NetworkLinkSitesQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.NetworkNodeTO findSite(
            com.ixderio.lg.server.task.query.NetworkNodeQuery query)
            throws java.rmi.RemoteException;

    /**
     * Takes the same NetworkNodeQuery type as computeSiteChildrenCount below. This method returns
     * the node array, while that one returns only an int.
     */
    public NetworkNodeTO[] computeSiteChildren(NetworkNodeQuery query)
            throws java.rmi.RemoteException;

    public int computeSiteChildrenCount(NetworkNodeQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.SiteSubNodeStatsTO computeSiteSubNodeStats(
            com.ixderio.lg.server.task.query.SiteStatsQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.SiteStatsTO computeSiteStats(
            com.ixderio.lg.server.task.query.SiteStatsQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.type.NetworkAlertStateType computeNetworkAlertState(
            com.ixderio.lg.server.task.query.NetworkAlertStateQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.NetworkPathRootStatsTO computePathStats(
            com.ixderio.lg.server.task.query.NetworkPathStatsQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.NetworkPathHintTO computePathHint(
            com.ixderio.lg.server.task.query.NetworkPathHintQuery query)
            throws java.rmi.RemoteException;

    /**
     * Takes no argument, like computeLastTimeRange and getAggregationLevels. The whole array comes
     * back in one remote call.
     */
    public com.ixderio.task.to.TimeUnitTO[] getAllTimeUnits()
            throws java.rmi.RemoteException;

    /**
     * computePreviousTimeRange, computeNextTimeRange and computeTimeRange each take a
     * TimeRangeQuery and return a TimeRangeTO, so one query type serves all three.
     */
    public com.ixderio.lg.server.task.to.TimeRangeTO computePreviousTimeRange(
            com.ixderio.lg.server.task.query.TimeRangeQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.TimeRangeTO computeLastTimeRange()
            throws java.rmi.RemoteException;

    public java.util.Calendar computeLastActivity(
            com.ixderio.lg.server.task.query.NetSelectionBaseQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.TimeRangeTO computeNextTimeRange(
            com.ixderio.lg.server.task.query.TimeRangeQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.TimeRangeTO computeTimeRange(
            com.ixderio.lg.server.task.query.TimeRangeQuery query)
            throws java.rmi.RemoteException;

    public boolean computeIsVisible(
            com.ixderio.lg.server.task.query.NetSelectionBaseQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.db.AggregationLevelType[] getAggregationLevels()
            throws java.rmi.RemoteException;

    /**
     * These three checks each return a plain boolean. The first two take a NetworkComponentHandle,
     * but computeNodeIsManaged takes a NetworkOverviewNode, so callers need the matching db object
     * for each.
     */
    public boolean computeNodeIsProvisionable(
            com.ixderio.lg.server.db.NetworkComponentHandle componentHandle)
            throws java.rmi.RemoteException;

    public boolean computeNodeIsConfigurable(
            com.ixderio.lg.server.db.NetworkComponentHandle componentHandle)
            throws java.rmi.RemoteException;

    public boolean computeNodeIsManaged(
            com.ixderio.lg.server.db.NetworkOverviewNode node)
            throws java.rmi.RemoteException;

    public java.lang.String findParentId(
            com.ixderio.lg.server.task.query.NetworkNodeQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.NetworkOverviewStatsTO computeNetworkOverviewStats(
            com.ixderio.lg.server.task.query.NetworkOverviewStatsComputeQuery query)
            throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.NetworkOverviewStatsTO previewNetworkOverviewStats(
            com.ixderio.lg.server.task.query.NetworkOverviewStatsPreviewQuery query)
            throws java.rmi.RemoteException;

    /**
     * encodeFlowIdsStatDomain maps a String array to one String, and decodeFlowIdsStatDomain maps
     * a String back to a String array. Both are remote calls, so even this conversion needs a
     * server round trip and can throw RemoteException.
     */
    public java.lang.String encodeFlowIdsStatDomain(
            java.lang.String[] flowIdArray) throws java.rmi.RemoteException;

    public java.lang.String[] decodeFlowIdsStatDomain(
            java.lang.String queryString) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.SiteAlertCountTO computeSiteAlertCount(
            com.ixderio.lg.server.task.query.SiteAlertCountQuery query)
            throws java.rmi.RemoteException;

    /**
     * Takes a layout handle plus an int page number and returns the prefixes as a String array.
     */
    public java.lang.String[] computeApplicableLinkPrefixes(
            com.ixderio.lg.server.db.NetworkOverviewLayoutHandle handle,
            int page) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.db.NetworkOverviewNode[] getHiddenNetworkOverviewNodes(
            java.lang.String parent) throws java.rmi.RemoteException;

    /**
     * currentUser is a boolean flag sent along with the handle. The returned
     * NetworkOverviewLayoutTO is the same type that performAutoLayout accepts and returns and that
     * updateNetworkOverviewLayout takes.
     */
    public com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO getNetworkOverviewLayout(
            com.ixderio.lg.server.db.NetworkOverviewLayoutHandle handle,
            boolean currentUser) throws java.rmi.RemoteException;

    /**
     * Arguments of a remote call are serialized, so changes the server makes to layoutTO do not
     * reach the caller's object. Keep the returned layout instead.
     */
    public com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO performAutoLayout(
            com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO layoutTO,
            com.ixderio.lg.server.task.to.NetworkLinkTO[] linkTOs)
            throws java.rmi.RemoteException;

    /**
     * Returns void, so a thrown RemoteException is the only failure signal the caller receives.
     * The same holds for deleteNetworkOverviewLayout below.
     */
    public void updateNetworkOverviewLayout(
            com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO layoutTO)
            throws java.rmi.RemoteException;

    public void deleteNetworkOverviewLayout(java.lang.String id)
            throws java.rmi.RemoteException;

    public boolean computeIsNetworkComponentInLayout(
            com.ixderio.lg.server.task.query.NetworkComponentInLayoutQuery query)
            throws java.rmi.RemoteException;
}
