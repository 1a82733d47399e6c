/*
 * Turns a portal's list of portlet queries into portlet results, one per query and in the same
 * order, by dispatching on the query type. Item lists read the distinct caller and callee site
 * pairs in LGOpCallStatsRecord for the time range, then keep the call sites that match the filter,
 * sorted by name. Profiling and process portlets read DimMemberStatsRecord rows for a dimension's
 * members, sum them per member with addRollup, and turn each total into one number for the chosen
 * statistic. Time ranges come from LGNetworkTask.range, and logical IDs and lookups come from
 * LGLogicalModelTask.
 */
package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.CallData;
import com.ixderio.lg.db.DimMemberStatsRecord;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGOpCallStatsRecord;
import com.ixderio.lg.server.busdel.filter.QueryFilter;
import com.ixderio.lg.server.db.BusinessProcess;
import com.ixderio.lg.server.db.CustomMetric;
import com.ixderio.lg.server.db.LGStatType;
import com.ixderio.lg.server.task.query.ChildrenQuery;
import com.ixderio.lg.server.task.query.CustomMetricPortletQuery;
import com.ixderio.lg.server.task.query.ItemListPortletQuery;
import com.ixderio.lg.server.task.query.PortalStatsQuery;
import com.ixderio.lg.server.task.query.PortletQuery;
import com.ixderio.lg.server.task.query.ProcessMetricPortletQuery;
import com.ixderio.lg.server.task.query.ProfilingGroupingPortletQuery;
import com.ixderio.lg.server.task.query.ProfilingQuery;
import com.ixderio.lg.server.task.to.GroupPortletTO;
import com.ixderio.lg.server.task.to.ItemListPortletTO;
import com.ixderio.lg.server.task.to.ItemValueTO;
import com.ixderio.lg.server.task.to.MetricValueTO;
import com.ixderio.lg.server.task.to.PortalStatsTO;
import com.ixderio.lg.server.task.to.PortletTO;
import com.ixderio.lg.server.task.to.ProcessPortletTO;
import com.ixderio.lg.server.task.to.ProfilingPortletTO;
import com.ixderio.lg.server.task.to.SummaryEntryTO;
import com.ixderio.lg.server.task.to.SummaryPortletTO;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.util.Shared;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The statistics of the portlets of a portal: the logical elements active in a time range (those
 * with statistics of their calls, LGOpCallStatsRecord), and the statistics of the members of a
 * dimension (DimMemberStatsRecord), also as the metrics of a business process, whose states are
 * the members of its dimension.
 */
public class LGPortalTask extends RMIUnicastRemoteObject implements ILGPortalTask
{
    private static final long serialVersionUID = 1L;

    public LGPortalTask() throws APIException
    {
    }

    public PortalStatsTO computePortalStat(PortalStatsQuery _query) throws APIException
    {
        PortletTO.VectorOf portlets = new PortletTO.VectorOf();
        // A null query list gives a PortalStatsTO with an empty portlet list; an exception from
        // any single query aborts the whole computation.
        if (_query.getQueries() != null) {
            for (PortletQuery query : _query.getQueries()) {
                portlets.add(compute(query));
            }
        }
        PortalStatsTO to = new PortalStatsTO();
        to.setPortletTOs(portlets);
        return to;
    }

    private PortletTO compute(PortletQuery _query) throws APIException
    {
        // The types are tested in this order, so a query that is an instance of more than one of
        // them takes the first matching branch. ChildrenQuery is tested before
        // ItemListPortletQuery, and both go to items, differing only in the children flag.
        if (_query instanceof ProfilingGroupingPortletQuery) {
            return profile((ProfilingGroupingPortletQuery) _query);
        }
        if (_query instanceof ChildrenQuery) {
            ChildrenQuery q = (ChildrenQuery) _query;
            return items(filterOf(q.getFilter()), true, LGNetworkTask.range(q.getTimeRange()));
        }
        if (_query instanceof ItemListPortletQuery) {
            ItemListPortletQuery q = (ItemListPortletQuery) _query;
            return items(filterOf(q.getFilter()), false, LGNetworkTask.range(q.getTimeRange()));
        }
        if (_query instanceof ProcessMetricPortletQuery) {
            ProcessMetricPortletQuery q = (ProcessMetricPortletQuery) _query;
            ProcessPortletTO to = new ProcessPortletTO();
            to.setValues(processMetrics(filterOf(q.getFilter()), LGNetworkTask.range(q.getTimeRange())));
            return to;
        }
        if (_query instanceof CustomMetricPortletQuery) {
            SummaryEntryTO.VectorOf entries = new SummaryEntryTO.VectorOf();
            // process throws when the filter does not name a business process.
            CustomMetric.VectorOf metrics = process(filterOf(((CustomMetricPortletQuery) _query).getFilter()))._getCustomMetrics();
            for (int i = 0; i < BaseUtil.size(metrics); i++) {
                entries.add(new SummaryEntryTO());
            }
            SummaryPortletTO to = new SummaryPortletTO();
            to.setInSummaryEntries(entries);
            return to;
        }
        // Null and unknown query types end here; the parameter value is the simple class name, or
        // null for a null query.
        throw new APIInvalidParamException("query", _query == null ? null : _query.getClass().getSimpleName());
    }

    private static String filterOf(QueryFilter _filter)
    {
        // A missing filter or element key becomes an empty string, never null.
        return _filter == null || _filter.getLogicalElementKeyId() == null ? "" : _filter.getLogicalElementKeyId();
    }

    /**
     * The call sites active in the range (with statistics of calls they made or received) whose
     * logical ID starts with the filter, or, for children, whose parent is the element of the
     * filter; by name.
     */
    private static ItemListPortletTO items(String _filter, boolean _children, long[] _range) throws APIException
    {
        final Set<String> active = new LinkedHashSet<String>();
        // Grouping by the pair returns each caller and callee combination once for the range. Both
        // columns are collected, so a site counts as active whether it made calls or received
        // them.
        StoredStats.query(LGOpCallStatsRecord.NAME, "SELECT fk_up_site, fk_down_site FROM " + LGOpCallStatsRecord.NAME
                              + " WHERE itsIntervalStart >= ? AND itsIntervalStart < ? GROUP BY fk_up_site, fk_down_site",
                          StoredStats.withRange(new ArrayList<Object>(), _range[0], _range[1]), new StoredStats.RowReader() {
                public void read(ResultSet _rs) throws SQLException
                {
                    active.add(_rs.getString(1));
                    active.add(_rs.getString(2));
                }
            });
        // In children mode the filter is reduced to its key ID, so "^SITE^k1" gives "k1", which is
        // then compared with each site's parent key ID; in list mode the filter stays a logical-ID
        // prefix.
        String parent = _children ? LGLogicalModelTask.keyOf(_filter) : null;
        ItemValueTO.VectorOf values = new ItemValueTO.VectorOf();
        for (String key : active) {
            // Null keys, and keys that do not resolve to anything, give a null site that the test
            // below skips.
            BaseData site = key == null ? null : Shared.designConfigMgr().findByKey(key);
            String id = LGLogicalModelTask.logicalId(site);
            // The short-circuit means the prefix test is reached only for a call site, and
            // logicalId is never null for a call site.
            if (!(site instanceof LGCallSite) || (_children ? !isChild((LGCallSite) site, parent) : !id.startsWith(_filter))) {
                continue;
            }
            ItemValueTO item = new ItemValueTO();
            item.setId(id);
            item.setName(site.getKeyName());
            item.setNode(nodeName((LGCallSite) site));
            values.add(item);
        }
        // String.valueOf makes a null name sort as the text "null" instead of throwing.
        Collections.sort(values, new Comparator<ItemValueTO>() {
            public int compare(ItemValueTO _a, ItemValueTO _b)
            {
                return String.valueOf(_a.getName()).compareTo(String.valueOf(_b.getName()));
            }
        });
        ItemListPortletTO to = new ItemListPortletTO();
        to.setValues(values);
        return to;
    }

    private static boolean isChild(LGCallSite _site, String _parent) throws APIException
    {
        BaseData parent = _site.getParent();
        // A site without a parent is never a child; the parent's key ID must equal the filter key
        // exactly.
        return parent != null && parent.getKeyID().equals(_parent);
    }

    /** The name of the LG node the call site belongs to, or null. */
    private static String nodeName(LGCallSite _site) throws APIException
    {
        BaseData site = _site;
        // Climbs parents while they are call sites and stops at the first ancestor of another
        // type, or at a site with no parent. A name is given only when the place where the walk
        // stops is an LG node.
        while (site instanceof LGCallSite && ((LGCallSite) site).getParent() != null) {
            site = ((LGCallSite) site).getParent();
        }
        return site instanceof LGNode ? site.getKeyName() : null;
    }

    /**
     * For each profiling query of the portlet grouping (total calls if none), the values of the
     * members of the dimension of the summary grouping (or of the filter), the largest first, as
     * many as the query asks for (all if it asks for none).
     */
    private static GroupPortletTO profile(ProfilingGroupingPortletQuery _query) throws APIException
    {
        // The summary grouping's dimension is preferred; otherwise the filter, a logical ID or key
        // ID, names it, and anything that is not a Dimension is rejected.
        String dimensionId = _query.getSummaryGrouping() != null ? _query.getSummaryGrouping().getDimensionId() : filterOf(_query.getFilter());
        BaseData dimension = LGLogicalModelTask.find(dimensionId);
        if (!(dimension instanceof Dimension)) {
            throw new APIInvalidParamException("dimensionId", dimensionId);
        }
        // Totals are read once and shared by every profiling query below, and each query picks its
        // own statistic from them.
        Map<DimMember, CallData> totals = memberTotals((Dimension) dimension, LGNetworkTask.range(_query.getTimeRange()));

        List<ProfilingQuery> profiles = new ArrayList<ProfilingQuery>();
        if (_query.getPortletGrouping() != null && _query.getPortletGrouping().getQueries() != null) {
            profiles.addAll(_query.getPortletGrouping().getQueries());
        }
        // With no profiling queries, a default ProfilingQuery yields one portlet; values falls
        // back to total calls for a type it does not recognise, null included.
        if (profiles.isEmpty()) {
            profiles.add(new ProfilingQuery());
        }
        PortletTO.VectorOf portlets = new PortletTO.VectorOf();
        for (ProfilingQuery profile : profiles) {
            MetricValueTO.VectorOf entries = values(totals, profile.getStatType());
            Collections.sort(entries, new Comparator<MetricValueTO>() {
                public int compare(MetricValueTO _a, MetricValueTO _b)
                {
                    // The arguments are swapped so that the largest value sorts first.
                    return Double.compare(_b.getValue(), _a.getValue());
                }
            });
            // Example: a qty of 3 with five members keeps the three largest. A qty of 0 or less,
            // or a list no longer than qty, is left whole.
            if (profile.getQty() > 0 && entries.size() > profile.getQty()) {
                entries.setSize(profile.getQty());
            }
            ProfilingPortletTO to = new ProfilingPortletTO();
            to.setEntries(entries);
            portlets.add(to);
        }
        GroupPortletTO group = new GroupPortletTO();
        group.setPortlets(portlets);
        return group;
    }

    /** The total calls of each state (member of the dimension) of the business process of the filter. */
    private static MetricValueTO.VectorOf processMetrics(String _filter, long[] _range) throws APIException
    {
        Dimension dimension = process(_filter).getDimension();
        // A process without a dimension gives an empty list instead of an error; otherwise the
        // statistic is always total calls.
        if (dimension == null) {
            return new MetricValueTO.VectorOf();
        }
        return values(memberTotals(dimension, _range), LGStatType.TOTAL_CALLS);
    }

    /** The business process of the filter ("^BP^" and its key ID). */
    private static BusinessProcess process(String _filter) throws APIException
    {
        // find accepts a logical ID or a bare key ID, so "^BP^k" and "k" resolve to the same
        // object.
        BaseData process = LGLogicalModelTask.find(_filter);
        if (!(process instanceof BusinessProcess)) {
            throw new APIInvalidParamException("filter", _filter);
        }
        return (BusinessProcess) process;
    }

    /** A value of the statistic for each member, in the order of the members. */
    private static MetricValueTO.VectorOf values(Map<DimMember, CallData> _totals, LGStatType _type)
    {
        MetricValueTO.VectorOf values = new MetricValueTO.VectorOf();
        for (Map.Entry<DimMember, CallData> e : _totals.entrySet()) {
            CallData cd = e.getValue();
            MetricValueTO value = new MetricValueTO();
            // Entries keep the map's member order, and each name is the member's key name.
            value.setName(e.getKey().getKeyName());
            if (LGStatType.TOTAL_FAULTS.equals(_type)) {
                value.setValue(cd.getTotalFaults());
            }
            else if (LGStatType.TOTAL_ALARM.equals(_type)) {
                value.setValue(cd.getAlarmCount());
            }
            else if (LGStatType.TOTAL_KPI.equals(_type)) {
                // A missing KPI value counts as 0.
                value.setValue(cd.getValue() == null ? 0 : cd.getValue().getSum());
            }
            else {
                // This branch also covers a null or unrecognised statistic type.
                value.setValue(cd.getTotalCalls());
            }
            values.add(value);
        }
        return values;
    }

    /** The key ID of a member: its own, else the one it is given by its dimension and name. */
    private static String memberKey(Dimension _dimension, DimMember _member) throws APIException
    {
        // Members without a stored key ID get one computed from the dimension's key ID and the
        // member's name, so they can still be matched against fk_member.
        return _member.getKeyID() != null ? _member.getKeyID() : DimMember.computeKey(_dimension.getKeyID(), _member.getKeyName());
    }

    /** The statistics of each member of the dimension in the range, added up, in the order of the members. */
    private static Map<DimMember, CallData> memberTotals(Dimension _dimension, long[] _range) throws APIException
    {
        final Map<String, CallData> byKey = new HashMap<String, CallData>();
        Map<DimMember, CallData> totals = new LinkedHashMap<DimMember, CallData>();
        DimMember.VectorOf members = _dimension.getMembers();
        List<String> keys = new ArrayList<String>();
        // keys runs parallel to members, so index i of one matches index i of the other, and the
        // final loop relies on this.
        for (int i = 0; i < BaseUtil.size(members); i++) {
            keys.add(memberKey(_dimension, members.typedGet(i)));
        }
        List<Object> params = new ArrayList<Object>();
        String where = StoredStats.in("fk_member", keys, params);
        // Reading starts at column 2 because column 1 is fk_member, which is selected before the
        // columns that callDataColumns lists.
        StoredStats.query(DimMemberStatsRecord.NAME, "SELECT fk_member, " + StoredStats.callDataColumns() + " FROM "
                              + DimMemberStatsRecord.NAME + " WHERE (" + where + ") AND itsIntervalStart >= ? AND itsIntervalStart < ?",
                          StoredStats.withRange(params, _range[0], _range[1]), new StoredStats.RowReader() {
                public void read(ResultSet _rs) throws SQLException
                {
                    CallData cd = new CallData();
                    cd.readCustomRDBFields(_rs, 2);
                    CallData sum = byKey.get(_rs.getString(1));
                    // The first row of a member is kept as its running sum, and later rows for
                    // that member are rolled into it with addRollup.
                    if (sum == null) {
                        byKey.put(_rs.getString(1), cd);
                    }
                    else {
                        sum.addRollup(cd);
                    }
                }
            });
        for (int i = 0; i < BaseUtil.size(members); i++) {
            CallData cd = byKey.get(keys.get(i));
            // Members with no rows in the range still get an entry holding an empty CallData, so
            // every member appears in the output in its original order.
            totals.put(members.typedGet(i), cd == null ? new CallData() : cd);
        }
        return totals;
    }
}
