/*
 * Records which KBI applies to a location and finds the KBI for a call site by climbing its
 * ancestors. findKBI runs an anonymous matcher through the design config manager. The matcher's
 * findMatches climbs from the site through its parents while they are LGCallSite and looks up
 * assignments through the itsLocation index. It leaves the found KBI's key ID in a field, which
 * run then resolves by key. Getters call get() before reading a field, and setters wrap each
 * change in preSet and postSet.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObject;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Binds a call site (the location) to a key business indicator; the sites below the location
 * take it over unless they have their own.
 */
public class ServerKBIAssignment extends BaseData
{
    ////////////////////////////////////////////////////////
    // Typed Vector

    public static class VectorOf extends TypedVector<ServerKBIAssignment>
    {
        public VectorOf() { super(); }
        public VectorOf(int size) { super(size); }
        public VectorOf(Collection<? extends ServerKBIAssignment> src) { super(src); }

        public ServerKBIAssignment typedGet(int i) { return get(i); }
    }

    ////////////////////////////////////////////////////////
    // KBI Locator

    /**
     * Returns the KBI assigned to the site, or else to its nearest ancestor; null when none is.
     * The lookup keeps no list of sites known to have none, so theResetBlacklist has nothing to
     * clear.
     */
    public static KBI findKBI(final String theSiteKeyID, boolean theResetBlacklist)
        throws APIException
    {
        return new BaseMatcher()
        {
            // Set by findMatches as a side effect, since findMatches always returns null; it stays
            // null when no readable assignment is found.
            private String itsResultKeyID = null;

            KBI run()
                throws APIException
            {
                // The matcher's return value is ignored: run reads only itsResultKeyID, so this
                // call must finish before the check below.
                Shared.designConfigMgr().executeMatcher(this, null);
                if (itsResultKeyID == null)
                    return null;
                return (KBI)Shared.designConfigMgr().findByKey(itsResultKeyID);
            }

            @Override
            public List<? extends BaseData> findMatches(BaseData match, IBaseDataMatcher.MatcherContext context)
                throws APIException
            {
                IDObject site = (IDObject)getBaseData(theSiteKeyID);
                // The climb stops at the first ancestor that is not an LGCallSite, so a site whose
                // parent is some other object gets no inherited KBI beyond that point.
                while (site instanceof LGCallSite)
                {
                    // An unreadable site ends the whole search with no result, rather than
                    // skipping on to its parent.
                    if (!canRead(site))
                        return null;
                    Set<? extends ServerKBIAssignment> assignments = getIndexMatches(ServerKBIAssignment.class, "itsLocation", site);
                    if (!BaseUtil.isBlank(assignments))
                    {
                        // Only the nearest site with assignments counts: if the first assignment
                        // its set yields has a null or unreadable KBI, the search still stops and
                        // no ancestor is tried.
                        KBI kbi = assignments.iterator().next().getKBI();
                        if (kbi != null && canRead((BaseData)kbi))
                            itsResultKeyID = kbi.getKeyID();
                        return null;
                    }
                    site = site.getParent();
                }
                return null;
            }
        }.run();
    }

    ////////////////////////////////////////////////////////
    // Fields

    static final FieldInfo itsKBIInfo = new FieldInfo(false, true).addGraphFlag(129).addDeleteFlag(FieldInfo.kDeleteSelfNullify);
    private KBI itsKBI;
    static final FieldInfo itsLocationInfo = new FieldInfo(false, true).addGraphFlag(1).addDeleteFlag(FieldInfo.kDeleteSelfNullify);
    private IDObject itsLocation;

    ////////////////////////////////////////////////////////
    // Implementation

    public KBI getKBI() throws APIException
    {
        get();
        return itsKBI;
    }

    public void setKBI(KBI x) throws APIException
    {
        preSet();
        itsKBI = x;
        postSet();
    }

    public IDObject getLocation() throws APIException
    {
        get();
        return itsLocation;
    }

    public void setLocation(IDObject x) throws APIException
    {
        preSet();
        itsLocation = x;
        postSet();
    }
}
