/*
 * Read-only view of one discrete call event, extending the per-site call data contract. It covers
 * identifiers and sequence, request or reply kind, timing, failure text, security fault, and
 * physical and logical sizes.
 */
package com.ixderio.lg.db;

public interface IDiscreteCallData extends ISiteCallData{

    int fetchSequenceNumber();
    String fetchInteractionID();
    String fetchUpstreamInteractionID();
    String fetchChainID();

    boolean fetchIsRequest();
    boolean fetchIsReply();
    boolean fetchIsCombined();

    long fetchEventTime();
    long fetchDuration();

    String fetchFailureText();

    long fetchRequestSize();
    long fetchReplySize();

    long fetchRequestLogicalSize();
    long fetchReplyLogicalSize();

    long fetchCallOpenTime();
    boolean fetchHasSecurityFault();
}
