/*
 * Models one mapping from a call site, or an ID pattern that covers many call sites, to a
 * business-process state, and answers two queries about these mappings by running matchers through
 * the shared design config manager. The factories build a published mapping with a generated key.
 * findRelativeTimeSource reads the location index to find the state mapped to one call site.
 * lookupAssignmentConflict scans every stored mapping, splits it into pattern and simple lists,
 * and resolves each pattern lazily. It reports a mapping whose pattern already covers the same
 * call site as the location being checked.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObject;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A persisted mapping whose two reference fields, itsLocation and itsBusinessProcessState, are
 * read and written only through accessors that call get() or wrap the write in preSet()/postSet().
 */
public class ServerRelativeTimeAssignment extends BaseData
{
    ////////////////////////////////////////////////////////
    // Typed Vector

    public static class VectorOf extends TypedVector<ServerRelativeTimeAssignment>
    {
        /**
         * Typed list wrapper; typedGet only narrows the element type of get(i).
         */
        public VectorOf() { super(); }
        public VectorOf(int size) { super(size); }
        public VectorOf(Collection<? extends ServerRelativeTimeAssignment> src) { super(src); }

        public ServerRelativeTimeAssignment typedGet(int i) { return get(i); }
    }

    ////////////////////////////////////////////////////////
    // Factory

    public static ServerRelativeTimeAssignment create(LGCallSite location, BPStateRefBase state) throws APIException
    {
        // Builds a mapping for one concrete call site, e.g. a site whose key name is "Orders" gets
        // the key name "Orders - global mapping" and a key generated with the "SRTA_" prefix, and
        // is marked published.
        ServerRelativeTimeAssignment sla = new ServerRelativeTimeAssignment();
        sla.setLocation(location);
        sla.setBusinessProcessState(state);
        sla.generateKey("SRTA_");
        sla.setKeyName(location.getKeyName() + " - global mapping");
        sla._setIsPublished(true);
        return sla;
    }

    /**
     * Pattern variant: the key name comes from the pattern's template, so a template named
     * "Orders" gives "Orders-any node- global mapping".
     */
    public static ServerRelativeTimeAssignment create(IDObjectPatternHolder loc, BPStateRefBase state) throws APIException
    {
        ServerRelativeTimeAssignment sla = new ServerRelativeTimeAssignment();
        sla.setLocation(loc);
        sla.setBusinessProcessState(state);
        sla.generateKey("SRTA_");
        sla.setKeyName(loc.getTemplate().getKeyName() + "-any node- global mapping");
        sla._setIsPublished(true);
        return sla;
    }

    ////////////////////////////////////////////////////////
    // Relative Time Source Locator

    public static BPStateRefBase findRelativeTimeSource(final IDObject location)
        throws APIException
    {
        // An anonymous matcher returns its answer through a field instead of the match list, and
        // run() then turns the stored key ID back into a state object.
        return new BaseMatcher()
        {
            // Stays null unless findMatches reaches a readable state; in that case the null key is
            // what run() passes to findByKey.
            private String itsResultKeyID = null;

            BPStateRefBase run()
                throws APIException
            {
                // No result list is given, because findMatches never returns matches and only
                // records the key ID.
                Shared.designConfigMgr().executeMatcher(this, null);
                return (BPStateRefBase)Shared.designConfigMgr().findByKey(itsResultKeyID);
            }

            @Override
            public List<? extends BaseData> findMatches(BaseData match, IBaseDataMatcher.MatcherContext context)
                throws APIException
            {
                // Re-reads the site by key inside the matcher, so the readability check applies to
                // the stored copy rather than the caller's object.
                LGCallSite site = (LGCallSite)getBaseData(location.getKeyID());
                if (!canRead(site))
                    return null;

                // The string must equal the name of the itsLocation field below; renaming that
                // field without changing this string breaks the lookup.
                Set<? extends ServerRelativeTimeAssignment> assignments = getIndexMatches(ServerRelativeTimeAssignment.class, "itsLocation", site); // "itsLocation" is the indexed field name
                assert BaseUtil.size(assignments) <= 1 : "A LGCallSite can only be associated with one BP state.";
                // No mapping for this site means no relative time source.
                if (BaseUtil.isBlank(assignments))
                    return null;

                // Given the single-mapping rule asserted above, the first element is the only one.
                ServerRelativeTimeAssignment assignment = assignments.iterator().next();
                BPStateRefBase stateRef = assignment.getBusinessProcessState();
                // A state that was nulled or that the caller can't read gives no source.
                if (BaseUtil.isBlank(stateRef) || !canRead(stateRef))
                    return null;

                // the result is passed back through the key id, no matches are collected
                itsResultKeyID = stateRef.getKeyID();
                return null;
            }
        }.run();
    }

    ////////////////////////////////////////////////////////
    // Relative Time Assignment Conflict

    private static class RelativeTimeAssignmentConflictMatcher extends BaseMatcher
    {
        /**
         * Working state for one conflict check; itsResolvedPatterns runs parallel to
         * itsPatternAssignments, and entry i holds the resolved sites of pattern i, or null until
         * that pattern is first resolved.
         */
        private class LookupContext
        {
            List<ServerRelativeTimeAssignment> itsPatternAssignments = new ArrayList<ServerRelativeTimeAssignment>();
            List<ServerRelativeTimeAssignment> itsSimpleAssignments = new ArrayList<ServerRelativeTimeAssignment>();
            List<List<IDObject>> itsResolvedPatterns;

            LookupContext()
            {
                itsResolvedPatterns = new ArrayList<List<IDObject>>();
            }
        };

        /**
         * The location being checked, which may be a call site or a pattern holder, possibly not
         * yet saved.
         */
        final IDObject itsLocation;

        RelativeTimeAssignmentConflictMatcher(IDObject location)
        {
            itsLocation = location;
        }

        /**
         * executeMatcher fills result with what findMatches returns; only the first entry is
         * reported as the conflict.
         */
        ServerRelativeTimeAssignment run()
            throws APIException
        {
            List<BaseData> result = new ArrayList<BaseData>();
            Shared.designConfigMgr().executeMatcher(this, result);

            if (BaseUtil.size(result) > 0)
                return (ServerRelativeTimeAssignment)result.get(0);

            return null;
        }

        public List<? extends BaseData> findMatches(BaseData match, IBaseDataMatcher.MatcherContext context)
            throws APIException
        {
            ServerRelativeTimeAssignment.VectorOf result = null;
            // Looks up the stored copy by key; for a pattern holder that isn't stored yet this
            // yields null.
            IDObject location = (IDObject)getBaseData(itsLocation.getKeyID());
            if (itsLocation instanceof LGCallSite)
            {
                // An unreadable call site reports no conflict.
                if (!canRead(location))
                    return null;
            }
            else if (itsLocation instanceof IDObjectPatternHolder)
            {
                // Falls back to the caller's own pattern so an unsaved pattern can still be
                // checked.
                if (location == null)
                    location = itsLocation;
            }

            ServerRelativeTimeAssignment assignment = lookupAssignmentConflict(location, context);
            if (assignment != null)
            {
                result = new ServerRelativeTimeAssignment.VectorOf();
                result.add(assignment);
            }

            // Null when there is no conflict, otherwise a list holding exactly one conflicting
            // mapping.
            return result;
        }

        private LookupContext lookupAllAssignments(IBaseDataMatcher.MatcherContext context)
            throws APIException
        {
            LookupContext lookupCtx = new LookupContext();

            // A null iterator means no mappings exist, so both lists stay empty.
            Iterator<? extends ServerRelativeTimeAssignment> i = getInstancesIterator(ServerRelativeTimeAssignment.class, context);
            if (i == null)
                return lookupCtx;

            while (i.hasNext())
            {
                ServerRelativeTimeAssignment assignment = i.next();
                // Mappings are split by the type of their location: pattern holders go to the
                // pattern list and every other location goes to the simple list.
                if (assignment.getLocation() instanceof IDObjectPatternHolder)
                {
                    lookupCtx.itsPatternAssignments.add(assignment);
                    lookupCtx.itsResolvedPatterns.add(null); // keeps the 2 vectors in sync
                }
                else
                {
                    lookupCtx.itsSimpleAssignments.add(assignment);
                }
            }

            return lookupCtx;
        }

        private ServerRelativeTimeAssignment findMatchingPatternAssignment(LGCallSite site, LookupContext lookupCtx)
            throws APIException
        {
            if (BaseUtil.isBlank(lookupCtx.itsPatternAssignments))
                return null;

            int nPatterns = lookupCtx.itsPatternAssignments.size();
            for (int i = 0; i < nPatterns; i++) // expensive for big sets of patterns. Consider doing a fully-dynamic lookup
            {
                ServerRelativeTimeAssignment assignment = lookupCtx.itsPatternAssignments.get(i);
                List<IDObject> resolvedSites = lookupCtx.itsResolvedPatterns.get(i);
                // Resolution is done once per pattern and cached, so later sites checked within
                // the same conflict check reuse it.
                if (resolvedSites == null)
                {
                    IDObjectPatternHolder pattern = (IDObjectPatternHolder)assignment.getLocation();
                    resolvedSites = IDObjectPatternResolver.fetchMatcherUtils().resolve(pattern);
                    // An unresolvable pattern is cached as an empty list so it isn't resolved
                    // again and simply matches nothing.
                    if (resolvedSites == null)
                        resolvedSites = new ArrayList<IDObject>(1); // expensive for big sets of single-result patterns. Consider saving the *match* (singular) in this vector

                    lookupCtx.itsResolvedPatterns.set(i, resolvedSites);
                }

                // Returns the first pattern mapping, in iteration order, whose resolved sites
                // include this site.
                if (BaseUtil.contains(resolvedSites, site))
                    return assignment;
            }

            return null;
        }

        private ServerRelativeTimeAssignment lookupAssignmentConflict(IDObject location, IBaseDataMatcher.MatcherContext context)
            throws APIException
        {
            LookupContext lookupCtx = lookupAllAssignments(context); // iterate all assignments and sort them in pattern and simple lists (plus a parallel list to cache pattern resolution results)

            boolean isPattern = location instanceof IDObjectPatternHolder;
            // A call site can only conflict with a pattern mapping, so with no pattern mappings
            // there is nothing to check; a pattern location always goes on.
            if (BaseUtil.isBlank(lookupCtx.itsPatternAssignments) && !isPattern)
                return null;

            // check exact same location conflicts - note that an assignment can have an id pattern location or a simple call site location

            Iterable<ServerRelativeTimeAssignment> sameCategoryList = BaseUtil.iterable(isPattern ? lookupCtx.itsPatternAssignments : lookupCtx.itsSimpleAssignments);
            for (ServerRelativeTimeAssignment assignment : sameCategoryList)
            {
                // An existing mapping at the equal location ends the check with no conflict, even
                // before any overlap test.
                if (location.equals(assignment.getLocation()))
                    return null; // assignments with same id pattern/location or site location are allowed
            }

            // check pattern overlaps

            if (!isPattern)
                return findMatchingPatternAssignment((LGCallSite)location, lookupCtx);

            IDObjectPatternHolder locPattern = (IDObjectPatternHolder)location;
            List<IDObject> allResolvedSites = IDObjectPatternResolver.fetchMatcherUtils().resolve(locPattern); // expensive operation! fetch the set of sites covered this pattern
            // Pattern location: each site the new pattern covers is tested against the existing
            // pattern mappings, and the first hit is the conflict; a null resolution means no
            // sites are tested.
            for (IDObject site : BaseUtil.iterable(allResolvedSites))
            {
                ServerRelativeTimeAssignment assignment = findMatchingPatternAssignment((LGCallSite)site, lookupCtx);
                if (!BaseUtil.isBlank(assignment))
                    return assignment;
            }

            return null;
        }
    }

    /**
     * Returns null when the location may be mapped, otherwise one existing mapping it would
     * overlap.
     */
    public static ServerRelativeTimeAssignment lookupAssignmentConflict(final IDObject location)
        throws APIException
    {
        // Note:
        // returns first of all conflicts i.e. allow only one assignment with any given IDObjectPatternHolder/LGCallSite name combination

        return new RelativeTimeAssignmentConflictMatcher(location).run();
    }

    ////////////////////////////////////////////////////////
    // Fields

    static final FieldInfo itsBusinessProcessStateInfo = new FieldInfo(false, true).addGraphFlag(129).addDeleteFlag(FieldInfo.kDeleteSelfNullify);
    /**
     * The mapped state; its field info gives the flag kDeleteSelfNullify, and
     * computeAdditionalExportMembers tolerates a null here.
     */
    private BPStateRefBase itsBusinessProcessState;
    static final FieldInfo itsLocationInfo = new FieldInfo(false, true).addGraphFlag(1).addDeleteFlag(FieldInfo.kDeleteSelfNullify);
    /**
     * Either an LGCallSite or an IDObjectPatternHolder; the conflict lookup chooses its path by
     * this type.
     */
    private IDObject itsLocation;

    ////////////////////////////////////////////////////////
    // Implementation

    public BPStateRefBase getBusinessProcessState() throws APIException
    {
        get();
        return itsBusinessProcessState;
    }

    public void setBusinessProcessState(BPStateRefBase x) throws APIException
    {
        preSet();
        itsBusinessProcessState = x;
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

    @Override
    public void computeAdditionalExportMembers(VectorOfString result)
        throws APIException
    {
        // The state may have been nulled, for example after its target was deleted; it is then
        // skipped.
        BPStateRefBase state = getBusinessProcessState();
        // Only loads the referenced state; nothing is added to result here.
        if (state != null)
            state.load();
    }

}
