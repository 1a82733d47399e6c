/*
 * A portlet query that holds four parts: the filter that picks the elements, the statistics to
 * profile, the dimension whose members the summary groups by, and the time range. The class only
 * stores these parts. Each one is null until it is set.
 */
package com.ixderio.lg.server.task.query;

import com.ixderio.lg.server.busdel.filter.QueryFilter;

/**
 * Profiles the statistics of the portlet grouping over the members of the summary grouping, for
 * the elements of the filter over a time range.
 */
public class ProfilingGroupingPortletQuery extends PortletQuery
{
    private static final long serialVersionUID = 1L;

    private QueryFilter itsFilter;
    /**
     * Its ProfilingQuery list says which statistics are profiled and how many of the largest
     * values each one gives.
     */
    private MetricGroupingQuery itsPortletGrouping;
    /**
     * Its dimension ID names the dimension whose members the profile is grouped over.
     */
    private DimMemberGroupingQuery itsSummaryGrouping;
    private TimeRangeQuery itsTimeRange;

    public QueryFilter getFilter()
    {
        return itsFilter;
    }

    public void setFilter(QueryFilter _filter)
    {
        itsFilter = _filter;
    }

    public MetricGroupingQuery getPortletGrouping()
    {
        return itsPortletGrouping;
    }

    public void setPortletGrouping(MetricGroupingQuery _portletGrouping)
    {
        itsPortletGrouping = _portletGrouping;
    }

    public DimMemberGroupingQuery getSummaryGrouping()
    {
        return itsSummaryGrouping;
    }

    public void setSummaryGrouping(DimMemberGroupingQuery _summaryGrouping)
    {
        itsSummaryGrouping = _summaryGrouping;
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
