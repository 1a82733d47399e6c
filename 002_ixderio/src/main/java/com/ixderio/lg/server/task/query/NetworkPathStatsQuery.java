package com.ixderio.lg.server.task.query;

import com.ixderio.VectorOfString;
import com.ixderio.lg.server.db.LGStatType;
import com.ixderio.lg.server.db.NetworkComponentHandle;
import com.ixderio.lg.server.db.NetworkOverviewLayoutHandle;
import java.io.Serializable;

/**
 * Asks for the links of a component over a time range: those whose far end has a logical ID that
 * starts with one of the link prefixes (or one of the prefixes of the layout, when none is given).
 */
public class NetworkPathStatsQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The component whose links are asked for; each link runs from it to a far end.
     */
    private NetworkComponentHandle itsHandle;
    /**
     * Matched against the start of each far end's logical ID; when none is given, the layout's
     * prefixes are used instead.
     */
    private VectorOfString itsLinkPrefixes;
    /**
     * Its prefixes matter only when no link prefixes are given.
     */
    private NetworkOverviewLayoutHandle itsNetworkLayoutHandle;
    private LGStatType itsStatType;
    private TimeRangeQuery itsTimeRange;

    public NetworkComponentHandle getHandle()
    {
        return itsHandle;
    }

    public void setHandle(NetworkComponentHandle _handle)
    {
        itsHandle = _handle;
    }

    public VectorOfString getLinkPrefixes()
    {
        return itsLinkPrefixes;
    }

    public void setLinkPrefixes(VectorOfString _linkPrefixes)
    {
        itsLinkPrefixes = _linkPrefixes;
    }

    public NetworkOverviewLayoutHandle getNetworkLayoutHandle()
    {
        return itsNetworkLayoutHandle;
    }

    public void setNetworkLayoutHandle(NetworkOverviewLayoutHandle _networkLayoutHandle)
    {
        itsNetworkLayoutHandle = _networkLayoutHandle;
    }

    public LGStatType getStatType()
    {
        return itsStatType;
    }

    public void setStatType(LGStatType _statType)
    {
        itsStatType = _statType;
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
