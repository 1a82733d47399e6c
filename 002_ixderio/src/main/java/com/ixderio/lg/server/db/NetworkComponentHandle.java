package com.ixderio.lg.server.db;

import java.io.Serializable;

/**
 * Names a component of the network view (a call site, or what holds call sites) by its key ID.
 */
public class NetworkComponentHandle implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both keys are plain fields with no validation, and either may be null.
     */
    private String itsKey;
    private String itsAssociatedSiteId;

    /** The key ID of the component. */
    public String getKey()
    {
        return itsKey;
    }

    public void setKey(String _key)
    {
        itsKey = _key;
    }

    /** The key ID of the call site the component stands for, if it is not one itself. */
    public String getAssociatedSiteId()
    {
        return itsAssociatedSiteId;
    }

    public void setAssociatedSiteId(String _associatedSiteId)
    {
        itsAssociatedSiteId = _associatedSiteId;
    }
}
