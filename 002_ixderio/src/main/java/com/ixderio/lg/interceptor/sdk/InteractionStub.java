package com.ixderio.lg.interceptor.sdk;

import java.util.Map;

/**
 * The interaction part of an interaction: its identity, stage, the LG headers it was read from,
 * the user's attributes and the platform's data attached to it (setLocalInfo).
 */
public class InteractionStub extends SiteStub implements IntSDK2Constants {

    protected String  itsInteractionID;
    /**
     * Starts at STAGE_BEGUN. This class has no setter for it, and setInteractionStubFields leaves
     * it as it is.
     */
    protected int     itsStage = STAGE_BEGUN;
    protected boolean itHasHeaders;
    /**
     * Whatever the platform attaches; this class itself never reads it.
     */
    protected Object  itsLocalInfo;
    protected Map<?, ?> itsUserAuthenticationAttributes;
    protected Map<Object, Object> itsUserAuthorizationAttributes;

    public String getInteractionID() { return itsInteractionID; }
    public void setInteractionID(String value) { itsInteractionID = value; }

    public int getStage() { return itsStage; }

    public boolean getHasHeaders() { return itHasHeaders; }
    public void setHasHeaders(boolean value) { itHasHeaders = value; }

    public Object getLocalInfo() { return itsLocalInfo; }
    public void setLocalInfo(Object value) { itsLocalInfo = value; }

    public Map<?, ?> getUserAuthenticationAttributes() { return itsUserAuthenticationAttributes; }
    public void setUserAuthenticationAttributes(Map<?, ?> value) { itsUserAuthenticationAttributes = value; }

    public Map<Object, Object> getUserAuthorizationAttributes() { return itsUserAuthorizationAttributes; }
    public void setUserAuthorizationAttributes(Map<Object, Object> value) { itsUserAuthorizationAttributes = value; }

    /**
     * Takes over the interaction fields of another stub; the stage and the local info stay.
     */
    public void setInteractionStubFields(InteractionStub theStub) {
        // The attribute maps are shared, not copied, so a later change to one stub's map shows in
        // the other.
        itsInteractionID = theStub.itsInteractionID;
        itHasHeaders = theStub.itHasHeaders;
        itsUserAuthenticationAttributes = theStub.itsUserAuthenticationAttributes;
        itsUserAuthorizationAttributes = theStub.itsUserAuthorizationAttributes;
    }
}
