package com.ixderio.lg.server.task.query;

import com.ixderio.lg.server.db.NetworkComponentHandle;
import java.io.Serializable;

/**
 * Asks for the statistics of a site (a call site or a component holding call sites) over a time
 * range; with a peer, only those of the calls from the site to the peer.
 */
public class SiteStatsQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    private NetworkComponentHandle itsHandle;
    /**
     * Left null, every statistic of the site is asked for; when set, only calls from the site to
     * this peer count.
     */
    private NetworkComponentHandle itsPeerHandle;
    private String itsStatDomainID;
    /**
     * Its start and end bound which calls count; the time unit only names the interval the caller
     * thinks in.
     */
    private TimeRangeQuery itsTimeRange;

    public NetworkComponentHandle getHandle()
    {
        return itsHandle;
    }

    public void setHandle(NetworkComponentHandle _handle)
    {
        itsHandle = _handle;
    }

    public NetworkComponentHandle getPeerHandle()
    {
        return itsPeerHandle;
    }

    public void setPeerHandle(NetworkComponentHandle _peerHandle)
    {
        itsPeerHandle = _peerHandle;
    }

    public String getStatDomainID()
    {
        return itsStatDomainID;
    }

    public void setStatDomainID(String _statDomainID)
    {
        itsStatDomainID = _statDomainID;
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
