package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.server.task.query.PortalStatsQuery;
import com.ixderio.lg.server.task.to.PortalStatsTO;

/**
 * The statistics of the portlets of a portal, from the statistics that the logging database holds.
 */
public interface ILGPortalTask extends ITask
{
    /** The answers of the portlet queries, in their order. */
    public PortalStatsTO computePortalStat(PortalStatsQuery _query) throws APIException;
}
