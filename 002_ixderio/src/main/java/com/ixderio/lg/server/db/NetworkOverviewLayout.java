package com.ixderio.lg.server.db;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;

/**
 * A stored layout of the network view: the logical elements it shows are those whose logical ID
 * starts with one of its prefixes, and, when one hop is included, those linked to them.
 */
public class NetworkOverviewLayout extends BaseData
{
    private static final long serialVersionUID = 1L;

    /**
     * These fields are protected, so a subclass reads them without the get() that the getters
     * make.
     */
    protected VectorOfString itsLogicalModelElementPrefixes;
    protected Boolean itIsOneHopIncluded;

    public VectorOfString getLogicalModelElementPrefixes() throws APIException
    {
        get();
        return itsLogicalModelElementPrefixes;
    }

    public void setLogicalModelElementPrefixes(VectorOfString _prefixes) throws APIException
    {
        preSet();
        itsLogicalModelElementPrefixes = _prefixes;
        postSet();
    }

    /**
     * The flag is returned as a Boolean, unconverted, so callers must allow for null.
     */
    public Boolean getOneHopIncluded() throws APIException
    {
        get();
        return itIsOneHopIncluded;
    }

    public void setOneHopIncluded(Boolean _included) throws APIException
    {
        preSet();
        itIsOneHopIncluded = _included;
        postSet();
    }
}
