/*
 * Read access to the identifying fields every agent event carries: the flow, interaction, node and
 * the group, service and operation it names. setServiceID is the one setter, so the service ID can
 * be changed after the event is built.
 */
package com.ixderio.lg.interceptor.internal;

/**
 * The fields common to every event an agent sends: the flow, interaction and node that it
 * describes.
 */
public interface IBaseEventSource {

    public String getFlowID();

    public String getInteractionID();

    public long getTime();

    public String getSelfAddr();

    public String getChainID();

    public String getNativeID();

    public String getServiceID();

    public void setServiceID(String value);

    public String getGroupID();

    public String getOpID();

    public String getSecurityID();

    public String getUrl();

    public String getGroupName();

    public String getOpName();

    public String getServiceName();

    public short getPlatformType();

    public short getGroupType();

    public short getOpType();

    public short getServiceType();

    public String getSubnode();

    public String getPeerAddr();

    /**
     * The peer, platform, group, operation and service types are short codes, unlike the string
     * IDs and names.
     */
    public short getPeerType();
}
