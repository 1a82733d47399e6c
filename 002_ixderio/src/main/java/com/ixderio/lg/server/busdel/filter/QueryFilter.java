package com.ixderio.lg.server.busdel.filter;

import java.io.Serializable;

/**
 * Selects the logical elements a portlet query is about: the logical ID of one element ("^SVC^"
 * followed by its key ID), or the prefix of a kind of element ("^SVC^" for every service).
 */
public class QueryFilter implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * One field holds both forms. A value that is a bare prefix such as "^SVC^" selects every
     * element of that kind.
     */
    private String itsLogicalElementKeyId;

    public String getLogicalElementKeyId()
    {
        return itsLogicalElementKeyId;
    }

    public void setLogicalElementKeyId(String _logicalElementKeyId)
    {
        itsLogicalElementKeyId = _logicalElementKeyId;
    }
}
