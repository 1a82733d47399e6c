package com.ixderio.lg.interceptor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The flow part of an interaction: what ties it to the calls before it in the same flow. This
 * part travels in the LG headers from a client interaction to the server interaction it calls.
 */
public class FlowStub {

    /**
     * These fields carry no defaults; each stays null until set or copied.
     */
    protected String itsFlowID;                  // the same for every call of one flow
    protected String itsChainID;                 // ties a server interaction to the client that called it
    protected String itsUpstreamInteractionID;   // interaction ID of the calling client
    protected String itsUpstreamOpID;            // operation ID of the calling client
    protected String itsParentID;                // interaction ID of the server interaction a client runs in
    protected Map<String, String> itsFlowFields; // message fields that travel with the flow

    public String getFlowID() {
        return itsFlowID;
    }

    public void setFlowID(String value) {
        itsFlowID = value;
    }

    public String getChainID() {
        return itsChainID;
    }

    public void setChainID(String value) {
        itsChainID = value;
    }

    public String getUpstreamInteractionID() {
        return itsUpstreamInteractionID;
    }

    public void setUpstreamInteractionID(String value) {
        itsUpstreamInteractionID = value;
    }

    public String getUpstreamOpID() {
        return itsUpstreamOpID;
    }

    public void setUpstreamOpID(String value) {
        itsUpstreamOpID = value;
    }

    public String getParentID() {
        return itsParentID;
    }

    /**
     * This is the live map, not a copy, and it is null until the first flow field is set.
     */
    public Map<String, String> getFlowFields() {
        return itsFlowFields;
    }

    public void setFlowField(String theName, String theValue) {
        if (itsFlowFields == null) {
            // The map is created on the first field only.
            itsFlowFields = new HashMap<String, String>();
        }
        itsFlowFields.put(theName, theValue);
    }

    /**
     * Takes over the flow fields of another stub.
     */
    public void setFlowStubFields(FlowStub theStub) {
        itsFlowID = theStub.itsFlowID;
        itsChainID = theStub.itsChainID;
        itsUpstreamInteractionID = theStub.itsUpstreamInteractionID;
        itsUpstreamOpID = theStub.itsUpstreamOpID;
        itsParentID = theStub.itsParentID;
        // The map is copied, so later fields set on either stub don't reach the other.
        itsFlowFields = theStub.itsFlowFields == null ? null : new HashMap<String, String>(theStub.itsFlowFields);
    }
}
