package com.ixderio.lg.server.task.query;

/**
 * Groups a portlet by statistic: one profile a ProfilingQuery.
 */
public class MetricGroupingQuery extends PortletQuery
{
    private static final long serialVersionUID = 1L;

    /**
     * Each element names one statistic and how many of its largest values to give.
     */
    private ProfilingQuery.VectorOf itsQueries;

    public ProfilingQuery.VectorOf getQueries()
    {
        return itsQueries;
    }

    public void setQueries(ProfilingQuery.VectorOf _queries)
    {
        itsQueries = _queries;
    }
}
