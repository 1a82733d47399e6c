package com.ixderio.lg.server.task.query;

import java.io.Serializable;

/**
 * The queries of the portlets of a portal, answered in their order.
 */
public class PortalStatsQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Answers come back in this order, so answer i belongs to query i.
     */
    private PortletQuery.VectorOf itsQueries;

    public PortletQuery.VectorOf getQueries()
    {
        return itsQueries;
    }

    public void setQueries(PortletQuery.VectorOf _queries)
    {
        itsQueries = _queries;
    }
}
