package com.ixderio.lg.interceptor.internal;

/**
 * An event that describes one side (client or server, request or reply) of a web service call.
 */
public interface IAgentEventSource extends IBaseEventSource {

    public String getUpstreamInteractionID();

    public String getUpstreamOpID();

    public String getParentID();

    public String getFailure();

    public String _getPathID();

    public int getElapsed();

    public int getCoTime();

    public int getSeqNum();

    public long getSize();

    public long getReqSize();

    public long getLogicalSize();

    public long getLogicalReqSize();

    /**
     * Together with getIsRequest, this tells which of the four sides of the call the event
     * describes.
     */
    public boolean getIsClient();

    public boolean getIsRequest();

    public boolean getIsOneWay();

    public boolean getIsLeafClient();

    public boolean getIsCombined();

    public boolean getItHasSecurityFault();
}
