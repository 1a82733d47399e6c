package com.ixderio.lg.server.db;

import java.io.Serializable;

/**
 * Names a stored NetworkOverviewLayout by its key ID.
 */
public class NetworkOverviewLayoutHandle implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The layout's key ID; it is null until set.
     */
    private String itsKey;

    public String getKey()
    {
        return itsKey;
    }

    public void setKey(String _key)
    {
        itsKey = _key;
    }
}
