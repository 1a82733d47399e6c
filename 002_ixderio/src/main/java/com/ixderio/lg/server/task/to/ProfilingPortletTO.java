package com.ixderio.lg.server.task.to;

/**
 * The values of one statistic, by member, the largest first.
 */
public class ProfilingPortletTO extends PortletTO
{
    private static final long serialVersionUID = 1L;

    /**
     * Kept with the largest value first. The setter does not sort, so the caller must order the
     * list.
     */
    private MetricValueTO.VectorOf itsEntries;

    public MetricValueTO.VectorOf getEntries()
    {
        return itsEntries;
    }

    public void setEntries(MetricValueTO.VectorOf _entries)
    {
        itsEntries = _entries;
    }
}
