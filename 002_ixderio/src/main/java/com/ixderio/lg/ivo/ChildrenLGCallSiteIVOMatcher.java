package com.ixderio.lg.ivo;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.BranchObject;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.expressions.IExpressionFilter;
import com.ixderio.config.expressions.IMatchesGatherer;
import com.ixderio.config.expressions.MatcherOperand;
import com.ixderio.config.expressions.SingleMatchStore;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Given an array of LGCallSiteIVO objects, an instance of this class shall filter all LGCallSite objects that are
 * related by either a <em>parent</em> or <em>child</em> relationship to at least one of the provided IVO objects.
 **/
public final class ChildrenLGCallSiteIVOMatcher extends MatcherOperand implements IExpressionFilter {

    /**
     * Type-safe set of the three ways a matched site is reported; compared by identity, so only
     * the three constants below exist and the private constructor keeps it that way.
     */
    public static final class MATCH_TARGET {
        private MATCH_TARGET(String id) {
            itsID = id;
        }

        public static final MATCH_TARGET MATCH_SUBSTITUTE_SITE = new MATCH_TARGET("substitute");
        public static final MATCH_TARGET MATCH_DIRECT_CHILDREN = new MATCH_TARGET("direct");
        public static final MATCH_TARGET MATCH_WHOLE_TREE = new MATCH_TARGET("tree");

        @Override
        public String toString() {
            // The id is used only for display; equality of targets never looks at it.
            return "MATCH_TARGET: " + itsID;
        }

        private String itsID;
    }

    /**
     * This constructor constructs a filter that will return direct or indirect children of the values provided at
     * object matching time (see class comment for details).
     * <p/>
     * This objects returned by this matcher are of type LGCallSite in-db.
     *
     * @param values             The LGCallSiteIVO objects to consider.
     * @param whichMatchedObject Which object matched with objects connected to the underlying site
     */
    public ChildrenLGCallSiteIVOMatcher(Collection<ICallSiteIVO> values, MATCH_TARGET whichMatchedObject) {
        itsTarget = whichMatchedObject;
        // The array is sized from BaseUtil.size while toArray copies from the collection itself,
        // so the collection must not be null, and every element must be an LGCallSiteIVO or
        // toArray throws ArrayStoreException.
        itsValues = new LGCallSiteIVO[BaseUtil.size(values)];
        values.toArray(itsValues);
    }

    /**
     * Factory method that builds a matcher that works on a single site identified by its key id, as opposed to
     * LGCallSiteIVO objects themselves. For details, see documentation of other constructor.
     * <p/>
     * @param keyId                 A site keyId.
     * @param whichMatchedObject    As described on the constructor.
     *
     * @return  An instance of this class that filters using the provided site or null if the provided key id
     *          does not exist in the config mgr.
     *
     * @throws APIException When operation fails. See API for specific info.
     */
    public static ChildrenLGCallSiteIVOMatcher forExistingSite(String keyId, MATCH_TARGET whichMatchedObject) throws
        APIException {
        return forExistingSites(Collections.singletonList(keyId), whichMatchedObject);
    }

    /**
     * Factory method that builds a matcher that works on a set of sites identified by their key ids, as opposed
     * to LGCallSiteIVO objects themselves. For details, see documentation of other constructor.
     * <p/>
     * @param keyIds                A collection of site keyIds.
     * @param whichMatchedObject    As described on the constructor.
     *
     * @return  An instance of this class that filters using the sites provided (or null if none of them exists
     *          in the config mgr.)
     *
     * @throws APIException When operation fails. See API for specific info.
     */
    public static ChildrenLGCallSiteIVOMatcher forExistingSites(Collection<String> keyIds,
            MATCH_TARGET whichMatchedObject) throws APIException {

        // Returns on the first key that exists, but then builds the matcher from all keyIds; keys
        // that do not resolve to a readable site are dropped by fromLGCallSiteKeyIds.
        Iterator it = BaseUtil.iterator(keyIds);
        IConfigMgr cm = Shared.designConfigMgr();
        while (it.hasNext()) {
            String dbId = (String) it.next();
            if (cm.keyExists(dbId)) {
                return new ChildrenLGCallSiteIVOMatcher(LGCallSiteIVO.fromLGCallSiteKeyIds(keyIds), whichMatchedObject);
            }
        }
        // Reached when keyIds is empty or none of the keys exist; callers must handle a null
        // matcher.
        return null;
    }

    // inherited
    public List<? extends BaseData> findMatches(BaseData cfgMgr, IBaseDataMatcher.MatcherContext matchContext) throws APIException {
        try {
            // The per-run cache of resolved sites exists only while findMatches runs, so repeated
            // candidates reuse lookups; the finally clears it so later objectMatch or keep calls
            // look up afresh.
            itsCfgMgrSites = new BranchObject[BaseUtil.size(itsValues)];
            return super.findMatches(cfgMgr, matchContext);
        } finally {
            itsCfgMgrSites = null;
        }
    }

    // inherited
    public boolean objectMatch(BaseData cfgMgr, BaseData candidate, IBaseDataMatcher.MatcherContext matchContext) throws APIException {
        return doObjectMatch(cfgMgr, candidate, null);
    }

    /**
     * Returns true on the first value whose site matches the candidate; when gatherAt is given,
     * the chosen object is handed to it and a refusal from addMatch also yields false.
     */
    private boolean doObjectMatch(BaseData cfgMgr, BaseData candidate, IMatchesGatherer gatherAt) throws APIException {
        BranchObject siteObject = (BranchObject) candidate;
        for (int i = 0, size = itsValues.length; i < size; ++i) {

            BranchObject itsSite = getSite(i);

            if (siteObject.matches(itsSite)) {
                final BranchObject toAdd;
                // Walks up from the candidate until its parent is the matched site, giving the
                // ancestor one level below it; for a tree root > A > B with root matched and
                // candidate B, A is reported.
                if (itsTarget == MATCH_TARGET.MATCH_DIRECT_CHILDREN) { // I'll have to climb to the one below
                    BranchObject direct = siteObject;
                    for ( ;
                        direct.getParent() != null && !direct.getParent().getKeyID().equals(itsSite.getKeyID());
                        direct = direct.getParent()) {}
                    // Reaching the top without meeting the matched site, which includes the
                    // candidate being that site, means there is no direct child to report, so the
                    // candidate is rejected.
                    if (direct.getParent() == null) {
                        return false;
                    }
                    toAdd = direct;
                } else if (itsTarget == MATCH_TARGET.MATCH_SUBSTITUTE_SITE) { // lets replace the site with itsSite
                    toAdd = itsSite;
                } else {
                    toAdd = siteObject;
                }
                // Without a gatherer (objectMatch, keep) a match is simply true.
                if (gatherAt != null && !gatherAt.addMatch(toAdd, siteObject)) {
                    return false; // signal the find matches that we can stop work here.
                }
                return true;
            }
        }
        return false;
    }

    // inherited
    public BaseData evaluate(BaseData matchRoot, BaseData matchObject) throws APIException {
        SingleMatchStore match = new SingleMatchStore();
        // SingleMatchStore keeps the object chosen by the match target, which can differ from the
        // candidate (the matched site or the direct child).
        return doObjectMatch(matchRoot, matchObject, match) ? match.getMatch() : null;
    }

    /**
     * Outside findMatches the cache is null and every call looks the site up again.
     */
    private BranchObject getSite(int index) throws APIException {
        if (itsCfgMgrSites == null) {
            return (BranchObject) getBaseData(itsValues[index].getKeyId());
        }
        // Lazy fill: only sites actually compared are looked up, once per findMatches run.
        if (itsCfgMgrSites[index] == null) {
            itsCfgMgrSites[index] = (BranchObject) getBaseData(itsValues[index].getKeyId());
        }
        return itsCfgMgrSites[index];
    }

    // inherited:
    public boolean keep(BaseData base) throws APIException {
        // No config root is passed here; doObjectMatch does not use it.
        return doObjectMatch(null, base, null);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private BranchObject[] itsCfgMgrSites;

    private final LGCallSiteIVO[] itsValues;
    private final MATCH_TARGET itsTarget;
}
