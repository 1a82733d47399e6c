package com.ixderio.soapstation.db;

import com.ixderio.APIException;

/**
 * The class hold configuration info for a selected endpoint.
 */
public class EndpointPrefixSelection {
    /** The selected endpoint */
    private String                itsEndpointUrl;
    /** The prefix of the selected endpoint */
    private EndpointPrefix        itsEndpointUrlPrefix;
    /** Number of endpoints have been retried (on failure) */
    private int                   itsRetryCount;
    /** Commonality of endpoints. 0 means no commonality. -1 means unknown. Greater than 0 means positive commonality. */
    private int                   itsCommonPrefixLength = -1;
    /** Current Index of the endpoint prefix */
    private int                   itsCurrentPrefixIdx;
    /** The list of endpoints has been tried. */
    private EndpointPrefix.VectorOf itsTriedEndpointPrefixes;
    /** Flag indicated if the select endpoint is the last endpoint */
    private boolean               itIsLastEndpoint;
    private EndpointPrefix.Statistics itsStatistics;
    
    public String getEndpointUrl() { return itsEndpointUrl; }
    protected void setEndpointUrl(String aUrl) { itsEndpointUrl = aUrl; }

    protected void setEndpointUrlPrefix(EndpointPrefix aPrefix) { itsEndpointUrlPrefix = aPrefix; }
    public EndpointPrefix getEndpointUrlPrefix() { return itsEndpointUrlPrefix; }

    public int getRetryCount() { return itsRetryCount; }
    protected void setRetryCount(int aRetryCount) { itsRetryCount = aRetryCount; }

    protected int getCommonPrefixLength() { return itsCommonPrefixLength; }
    protected void setCommonPrefixLength(int aCommonPrefixLength) { itsCommonPrefixLength = aCommonPrefixLength; }

    protected int getCurrentPrefixIdx() { return itsCurrentPrefixIdx; }
    protected void setCurrentPrefixIdx(int aIdx) { itsCurrentPrefixIdx = aIdx; }

    protected EndpointPrefix.VectorOf getTriedEndpointPrefixes() { return itsTriedEndpointPrefixes; }
    protected void setTriedEndpointPrefixes(EndpointPrefix.VectorOf aPrefixes) { itsTriedEndpointPrefixes = aPrefixes; }

    protected void isLastEndpoint(boolean aFlag) { itIsLastEndpoint = aFlag; }
    public boolean isLastEndpoint() { return itIsLastEndpoint; }
    /**
     * Initializes a newly created endpoint information.
     */
    public EndpointPrefixSelection() {
        // -1 means no prefix has been picked yet, so the first selection starts from index 0.
        itsCurrentPrefixIdx   = -1;
    }

    /**
     * A call is in progress exactly while the shared statistics reference is held; callTerminated
     * clears it.
     */
    public boolean isCallInProgress() {
        return itsStatistics != null;
    }
    
    /**
     * Ending any earlier call first keeps each selection adding at most one to the load, so load
     * never leaks when a selection is reused for a retry.
     */
    protected void callInProgress() throws APIException {
        // clear the old call statistics in case it isn't
        if (itsStatistics != null)
            callTerminated();
            
        // The statistics object is shared by all selections of the same prefix, so updates lock on
        // it rather than on this selection.
        itsStatistics = itsEndpointUrlPrefix.statistics();
        synchronized (itsStatistics) {
            itsStatistics.setCallsCount(itsStatistics.getCallsCount()+1);
            itsStatistics.setLoad(itsStatistics.getLoad()+1);
        }
    }

    /**
     * Mark that the call is terminated in order to update the amount of calls to this url.
     */
    public void callTerminated() { // flagged public to make it accessible in other package.
        // Calling this twice is harmless: the reference is cleared after the first decrement, so
        // load is lowered only once.
        if (itsStatistics != null) {
            synchronized (itsStatistics) {
                itsStatistics.setLoad(itsStatistics.getLoad() - 1);
            }
            itsStatistics = null;
        }
    }
}
