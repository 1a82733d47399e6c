package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.server.task.query.NetworkPathStatsQuery;
import com.ixderio.lg.server.task.query.SiteStatsQuery;
import com.ixderio.lg.server.task.to.NetworkPathRootStatsTO;
import com.ixderio.lg.server.task.to.SiteStatsTO;

/**
 * The statistics of the network view: of a site, and of the links of a component, over a time
 * range, from the statistics that the logging database holds.
 */
public interface ILGNetworkTask extends ITask
{
    /**
     * Statistics of the site the query names, over the query's time range.
     */
    public SiteStatsTO computeSiteStats(SiteStatsQuery _query) throws APIException;

    /**
     * Statistics of the links of the component the query names.
     */
    public NetworkPathRootStatsTO computePathStats(NetworkPathStatsQuery _query) throws APIException;
}
