/*
 * Holds the place and identity fields of an interaction as plain mutable values, each with a
 * getter and setter, and copies all of them at once through setSiteStubFields. Nothing here checks
 * or derives a value, so fields stay null or zero until a setter or a copy fills them.
 * Interaction's constructor sets itsSelfAddr to the local host name; a later copy replaces it with
 * the source's value.
 */
package com.ixderio.lg.interceptor.sdk;

/**
 * The site part of an interaction: where it takes place (node, group, service and operation)
 * and who the peer and the user are.
 */
public class SiteStub extends FlowStub {

    /**
     * The node the interaction runs on; it falls back to "localhost" when the host name cannot be
     * resolved.
     */
    protected String itsSelfAddr;
    protected String itsNativeID;
    protected String itsGroupID;
    protected String itsGroupName;
    protected short  itsAppType;
    protected String itsServiceID;
    protected String itsServiceName;
    protected short  itsSvcType;
    protected String itsOpID;
    protected String itsOpName;
    protected short  itsOpType;
    protected String itsUrl;
    protected String itsUrlQuery;
    protected short  itsPlatformType;
    /**
     * InterHelpTrust compares this with the asserted caller when the trust zone checks the
     * caller's address.
     */
    protected String itsPeerAddr;
    protected short  itsPeerType;
    /**
     * InterHelpTrust.checkTrust sets this from a verified assertion, and InterHelpBase.writeHeader
     * sends it only within a trust zone.
     */
    protected String itsSecurityID;
    protected String itsRole;

    public String getSelfAddr() { return itsSelfAddr; }
    public void setSelfAddr(String value) { itsSelfAddr = value; }

    public String getNativeID() { return itsNativeID; }
    public void setNativeID(String value) { itsNativeID = value; }

    public String getGroupID() { return itsGroupID; }
    public void setGroupID(String value) { itsGroupID = value; }

    public String getGroupName() { return itsGroupName; }
    public void setGroupName(String value) { itsGroupName = value; }

    /**
     * The getter and setter names differ, but both use itsAppType.
     */
    public short getGroupType() { return itsAppType; }
    public void setAppType(short value) { itsAppType = value; }

    public String getServiceID() { return itsServiceID; }
    public void setServiceID(String value) { itsServiceID = value; }

    public String getServiceName() { return itsServiceName; }
    public void setServiceName(String value) { itsServiceName = value; }

    /**
     * Read back what setSvcType wrote; the names differ, but the field is the same.
     */
    public short getServiceType() { return itsSvcType; }
    public void setSvcType(short value) { itsSvcType = value; }

    public String getOpID() { return itsOpID; }
    public void setOpID(String value) { itsOpID = value; }

    public String getOpName() { return itsOpName; }
    public void setOpName(String value) { itsOpName = value; }

    public short getOpType() { return itsOpType; }
    public void setOpType(short value) { itsOpType = value; }

    public String getUrl() { return itsUrl; }
    public void setUrl(String value) { itsUrl = value; }

    public String getUrlQuery() { return itsUrlQuery; }
    public void setUrlQuery(String value) { itsUrlQuery = value; }

    public short getPlatformType() { return itsPlatformType; }
    public void setPlatformType(short value) { itsPlatformType = value; }

    public String getPeerAddr() { return itsPeerAddr; }
    public void setPeerAddr(String value) { itsPeerAddr = value; }

    public short getPeerType() { return itsPeerType; }
    public void setPeerType(short value) { itsPeerType = value; }

    public String getSecurityID() { return itsSecurityID; }
    public void setSecurityID(String value) { itsSecurityID = value; }

    public String getRole() { return itsRole; }
    public void setRole(String value) { itsRole = value; }

    /**
     * Always null at this level unless a subclass overrides it.
     */
    public String getSubnode() { return null; }

    /**
     * Takes over the site fields of another stub.
     */
    public void setSiteStubFields(SiteStub theStub) {
        // Every one of the eighteen fields is overwritten, so nulls in the source clear values
        // here; strings are shared, not copied.
        itsSelfAddr = theStub.itsSelfAddr;
        itsNativeID = theStub.itsNativeID;
        itsGroupID = theStub.itsGroupID;
        itsGroupName = theStub.itsGroupName;
        itsAppType = theStub.itsAppType;
        itsServiceID = theStub.itsServiceID;
        itsServiceName = theStub.itsServiceName;
        itsSvcType = theStub.itsSvcType;
        itsOpID = theStub.itsOpID;
        itsOpName = theStub.itsOpName;
        itsOpType = theStub.itsOpType;
        itsUrl = theStub.itsUrl;
        itsUrlQuery = theStub.itsUrlQuery;
        itsPlatformType = theStub.itsPlatformType;
        itsPeerAddr = theStub.itsPeerAddr;
        itsPeerType = theStub.itsPeerType;
        itsSecurityID = theStub.itsSecurityID;
        itsRole = theStub.itsRole;
    }
}
