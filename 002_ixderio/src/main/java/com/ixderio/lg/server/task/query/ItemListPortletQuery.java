package com.ixderio.lg.server.task.query;

import com.ixderio.lg.server.busdel.filter.QueryFilter;

/**
 * Lists the logical elements of the filter that were active in the time range.
 */
public class ItemListPortletQuery extends PortletQuery
{
    private static final long serialVersionUID = 1L;

    /**
     * Both fields keep the caller's objects, not copies; later edits to them show up in this
     * query.
     */
    private QueryFilter itsFilter;
    private TimeRangeQuery itsTimeRange;

    public QueryFilter getFilter()
    {
        return itsFilter;
    }

    public void setFilter(QueryFilter _filter)
    {
        itsFilter = _filter;
    }

    public TimeRangeQuery getTimeRange()
    {
        return itsTimeRange;
    }

    public void setTimeRange(TimeRangeQuery _timeRange)
    {
        itsTimeRange = _timeRange;
    }
}
