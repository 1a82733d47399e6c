package com.ixderio.lg.server.task.to;

import com.ixderio.lg.db.CallData;
import java.io.Serializable;
import java.util.Calendar;

/**
 * The statistics of a site over a time range: one call data an interval, of the calls it received
 * (in) and of the calls it made (out); without any in the range, the end of its last activity
 * before it (the dormant date).
 */
public class SiteStatsTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Meaningful only when the site received no calls in the range. Calendar is mutable and kept
     * as given, so changing the caller's instance changes this one.
     */
    private Calendar itsDormantDate;
    /**
     * One call data per interval. The in and out lists are separate, and nothing here requires
     * them to be the same length.
     */
    private CallData.VectorOf itsInHistory;
    private CallData.VectorOf itsOutHistory;

    public Calendar getDormantDate()
    {
        return itsDormantDate;
    }

    public void setDormantDate(Calendar _dormantDate)
    {
        itsDormantDate = _dormantDate;
    }

    public CallData.VectorOf getInHistory()
    {
        return itsInHistory;
    }

    public void setInHistory(CallData.VectorOf _inHistory)
    {
        itsInHistory = _inHistory;
    }

    public CallData.VectorOf getOutHistory()
    {
        return itsOutHistory;
    }

    public void setOutHistory(CallData.VectorOf _outHistory)
    {
        itsOutHistory = _outHistory;
    }
}
