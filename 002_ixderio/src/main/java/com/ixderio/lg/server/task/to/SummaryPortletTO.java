package com.ixderio.lg.server.task.to;

/**
 * The summary of a business process: an entry a state that calls reached.
 */
public class SummaryPortletTO extends PortletTO
{
    private static final long serialVersionUID = 1L;

    /**
     * One entry per state that calls reached. A state that no call reached has no entry, rather
     * than an entry of zero.
     */
    private SummaryEntryTO.VectorOf itsInSummaryEntries;

    public SummaryEntryTO.VectorOf getInSummaryEntries()
    {
        return itsInSummaryEntries;
    }

    public void setInSummaryEntries(SummaryEntryTO.VectorOf _inSummaryEntries)
    {
        itsInSummaryEntries = _inSummaryEntries;
    }
}
