package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.CallData;
import com.ixderio.lg.db.INetworkComponent;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGOpCallStatsRecord;
import com.ixderio.lg.server.db.LGStatType;
import com.ixderio.lg.server.db.NetworkComponentHandle;
import com.ixderio.lg.server.db.NetworkOverviewLayout;
import com.ixderio.lg.server.task.query.NetworkPathStatsQuery;
import com.ixderio.lg.server.task.query.SiteStatsQuery;
import com.ixderio.lg.server.task.query.TimeRangeQuery;
import com.ixderio.lg.server.task.to.NetworkLinkTO;
import com.ixderio.lg.server.task.to.NetworkPathRootStatsTO;
import com.ixderio.lg.server.task.to.SiteStatsTO;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The statistics of the network view, from the statistics of the LG op calls in the logging
 * database (LGOpCallStatsRecord): a site's are those of the rows of its call sites.
 */
public class LGNetworkTask extends RMIUnicastRemoteObject implements ILGNetworkTask
{
    private static final long serialVersionUID = 1L;

    private static final String TABLE = LGOpCallStatsRecord.NAME;

    public LGNetworkTask() throws APIException
    {
    }

    /**
     * In: the calls the site received, as it counted them; out: the calls it made, as it counted
     * them. With a peer, the calls from the site to the peer: out as the site counted them, in as
     * the peer did. A history is empty when there was no call in the range; then the dormant date
     * is the end of the last activity before the range, if there was any.
     */
    public SiteStatsTO computeSiteStats(SiteStatsQuery _query) throws APIException
    {
        Set<String> sites = callSites(_query.getHandle());
        // Null when the query names no peer; the in and out conditions then stay on the site
        // alone.
        Set<String> peers = _query.getPeerHandle() == null ? null : callSites(_query.getPeerHandle());
        long[] range = range(_query.getTimeRange());

        List<Object> inParams = new ArrayList<Object>();
        List<Object> outParams = new ArrayList<Object>();
        // Without a peer, "in" is the downstream rows whose callee is a site of the component.
        // With a peer, it is the downstream rows from the component to the peer, as the peer
        // counted them.
        String in = select(LGOpCallStatsRecord.DOWNSTREAM, peers == null ? "fk_down_site" : "fk_up_site", sites, inParams);
        String out = select(LGOpCallStatsRecord.UPSTREAM, "fk_up_site", sites, outParams);
        if (peers != null) {
            in += " AND " + StoredStats.in("fk_down_site", peers, inParams);
            out += " AND " + StoredStats.in("fk_down_site", peers, outParams);
        }

        SiteStatsTO to = new SiteStatsTO();
        CallData.VectorOf inHistory = StoredStats.history(TABLE, in, inParams, range[0], range[1]);
        CallData.VectorOf outHistory = StoredStats.history(TABLE, out, outParams, range[0], range[1]);
        if (!inHistory.isEmpty()) {
            to.setInHistory(inHistory);
        }
        if (!outHistory.isEmpty()) {
            to.setOutHistory(outHistory);
        }
        if (inHistory.isEmpty() && outHistory.isEmpty()) {
            // The in parameters go before the out parameters, as "(in) OR (out)" reads them.
            List<Object> params = new ArrayList<Object>(inParams);
            params.addAll(outParams);
            // Only rows that start before the range are searched, because the range itself had no
            // calls.
            long last = StoredStats.lastActivity(TABLE, "(" + in + ") OR (" + out + ")", params, range[0]);
            // 0 means no earlier row, so no dormant date is set.
            if (last > 0) {
                Calendar dormant = new GregorianCalendar();
                dormant.setTimeInMillis(last);
                to.setDormantDate(dormant);
            }
        }
        return to;
    }

    /**
     * The links of the component with calls in the range (of the statistic asked, total calls if
     * none): down, those of the calls it made; up, those of the calls it received. Only the links
     * whose far end has a logical ID that starts with a link prefix of the query are given (or, if
     * it has none, with a prefix of the layout of the query); all of them without prefixes.
     */
    public NetworkPathRootStatsTO computePathStats(NetworkPathStatsQuery _query) throws APIException
    {
        final Set<String> sites = callSites(_query.getHandle());
        long[] range = range(_query.getTimeRange());
        final List<String> prefixes = linkPrefixes(_query);
        final String column = statColumn(_query.getStatType());

        List<Object> params = new ArrayList<Object>();
        // This covers the rows where a site of the component is the caller or the callee. The
        // parameters come in the order of the two IN lists.
        String where = StoredStats.in("fk_up_site", sites, params) + " OR " + StoredStats.in("fk_down_site", sites, params);
        final NetworkLinkTO.VectorOf down = new NetworkLinkTO.VectorOf();
        final NetworkLinkTO.VectorOf up = new NetworkLinkTO.VectorOf();
        // The column comes only from statColumn's fixed names. The range parameters follow the
        // site parameters.
        StoredStats.query(TABLE, "SELECT fk_up_site, fk_down_site, SUM(" + column + ") FROM " + TABLE + " WHERE (" + where
                              + ") AND itsIntervalStart >= ? AND itsIntervalStart < ? GROUP BY fk_up_site, fk_down_site",
                          StoredStats.withRange(params, range[0], range[1]), new StoredStats.RowReader() {
                public void read(ResultSet _rs) throws SQLException, APIException
                {
                    String source = _rs.getString(1);
                    String dest = _rs.getString(2);
                    BigDecimal value = _rs.getBigDecimal(3);
                    // A null or non-positive sum of the statistic gives no link.
                    if (value == null || value.signum() <= 0) {
                        return;
                    }
                    // A row between two sites of the same component can match both tests and
                    // appear in both lists.
                    if (sites.contains(source) && matches(dest, prefixes)) {
                        down.add(link(source, dest));
                    }
                    if (sites.contains(dest) && matches(source, prefixes)) {
                        up.add(link(source, dest));
                    }
                }
            });
        NetworkPathRootStatsTO to = new NetworkPathRootStatsTO();
        to.setDownLinks(down);
        to.setUpLinks(up);
        return to;
    }

    /** "direction = ? AND _column IN (...)", its parameters added to _params. */
    private static String select(String _direction, String _column, Set<String> _sites, List<Object> _params)
    {
        _params.add(_direction);
        return "direction = ? AND " + StoredStats.in(_column, _sites, _params);
    }

    /** The key IDs of the call sites of the component of the handle. */
    static Set<String> callSites(NetworkComponentHandle _handle) throws APIException
    {
        // The handle's key wins over its associated site ID. A null handle gives a null key, which
        // find turns into an invalid parameter.
        String key = _handle == null ? null : _handle.getKey() != null ? _handle.getKey() : _handle.getAssociatedSiteId();
        BaseData component = LGLogicalModelTask.find(key);
        if (!(component instanceof INetworkComponent)) {
            throw new APIInvalidParamException("handle", key);
        }
        // The set drops duplicate keys and keeps their order for the IN parameters.
        Set<String> sites = new LinkedHashSet<String>();
        for (LGCallSite site : ((INetworkComponent) component).computeLGCallSites()) {
            sites.add(site.getKeyID());
        }
        return sites;
    }

    /** The start and end (ms) of a time range: from the beginning, until now, where it says none. */
    static long[] range(TimeRangeQuery _range)
    {
        Calendar start = _range == null ? null : _range.getStartTime();
        Calendar end = _range == null ? null : _range.getEndTime();
        // A missing start is 0 ms and a missing end is the time of this call. Rows count when
        // start <= interval start < end.
        return new long[] { start == null ? 0 : start.getTimeInMillis(),
                            end == null ? System.currentTimeMillis() : end.getTimeInMillis() };
    }

    /** The column of the statistic: the calls, faults or alarms, or the sum of the KPI values. */
    static String statColumn(LGStatType _type)
    {
        if (LGStatType.TOTAL_FAULTS.equals(_type)) {
            return "itsTotalFaults";
        }
        if (LGStatType.TOTAL_ALARM.equals(_type)) {
            return "itsAlarmCount";
        }
        // A null or any other type falls back to total calls.
        return LGStatType.TOTAL_KPI.equals(_type) ? "ValueSum" : "itsTotalCalls";
    }

    private static List<String> linkPrefixes(NetworkPathStatsQuery _query) throws APIException
    {
        VectorOfString prefixes = _query.getLinkPrefixes();
        // Prefixes in the query win; the layout is read only when the query has none.
        if ((prefixes == null || prefixes.isEmpty()) && _query.getNetworkLayoutHandle() != null) {
            BaseData layout = LGLogicalModelTask.find(_query.getNetworkLayoutHandle().getKey());
            if (layout instanceof NetworkOverviewLayout) {
                prefixes = ((NetworkOverviewLayout) layout).getLogicalModelElementPrefixes();
            }
        }
        // An empty list makes matches true for every link.
        return prefixes == null ? new ArrayList<String>() : prefixes;
    }

    /** Whether the logical ID of the call site starts with one of the prefixes (true without any). */
    private static boolean matches(String _site, List<String> _prefixes) throws APIException
    {
        if (_prefixes.isEmpty()) {
            return true;
        }
        // A site with no logical ID never matches once prefixes are given.
        String id = LGLogicalModelTask.logicalId(LGLogicalModelTask.find(_site));
        for (String prefix : _prefixes) {
            if (id != null && prefix != null && id.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static NetworkLinkTO link(String _source, String _dest)
    {
        NetworkLinkTO link = new NetworkLinkTO();
        link.setSource(_source);
        link.setDest(_dest);
        return link;
    }
}
