/*
 * Turns a pattern holder's template into the list of call sites, on any node, whose path matches
 * it. resolve() hands an AnyNodeTemplateMatcher to the design config manager's executeMatcher.
 * That matcher's findMatches delegates to the single static utility instance. The utility looks up
 * branch objects by the template's last path element through an index, keeps LGCallSite entries
 * that are not flow maps, and re-checks each against the template path with its first element
 * cleared. The utility is also exposed through fetchMatcherUtils, and its matcher entry points all
 * throw.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.BranchObject;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Resolves the template of a pattern holder to the matching call sites
 * on any managed node.
 */

public final class IDObjectPatternResolver {

    private final IDObjectPatternHolder itsPattern;

    /**
     * This single instance is used by every AnyNodeTemplateMatcher and is returned by
     * fetchMatcherUtils.
     */
    private static final IIDObjectPatternMatcherUtils itsMatcherUtil = new IDObjectPatternMatcherUtils();

    public IDObjectPatternResolver(IDObjectPatternHolder pPattern)
    {
        itsPattern = pPattern;
    }

    public static IIDObjectPatternMatcherUtils fetchMatcherUtils() {
        return itsMatcherUtil;
    }

    /**
     * Returns an empty list when the pattern has no template. Otherwise aTarget is passed to
     * executeMatcher to collect what the matcher finds.
     */
    public List<IDObject> resolve() throws APIException
    {
        List<IDObject> aTarget = new ArrayList<IDObject>();
        IDObject aTemplate = itsPattern.getTemplate();
        if (aTemplate == null) return aTarget;

        VectorOfString aTemplatePath  = aTemplate.Path();
        Shared.designConfigMgr().executeMatcher(new AnyNodeTemplateMatcher(aTemplatePath), aTarget);
        return aTarget;
    }



    private static class IDObjectPatternMatcherUtils extends BaseMatcher implements IIDObjectPatternMatcherUtils {

        /**
         * Keeps the same empty-list rule as the outer resolve, but matches directly instead of
         * going through the config manager.
         */
        public List<IDObject> resolve(IDObjectPatternHolder pPattern) throws APIException {

            List<IDObject> aTarget = new ArrayList<IDObject>();
            IDObject aTemplate = pPattern.getTemplate();
            if (aTemplate == null) return aTarget;

            return resolve(aTemplate.Path());
        }

        public List<IDObject> resolve(VectorOfString pTemplatePath) throws APIException {

            List<IDObject> aTarget = new ArrayList<IDObject>();
            // The real-name index lookup narrows the candidates to branch objects found by the
            // template's last path element, before any full path comparison. An empty or blank
            // result returns an empty list.
            Set aIndexMatches =  getIndexMatches(BranchObject.class, "itsRealName", pTemplatePath.lastElement()); //use generic index lookup
            if (BaseUtil.isBlank(aIndexMatches)) return aTarget;

            VectorOfString aPath = new VectorOfString(pTemplatePath);
            aPath.set(0, null); //here we set index 0 to null because it represents the parent ServerNode GUID - which is variable across the domain.

            // The filter holds the path with its node element nulled. Following the comment above,
            // a template [nodeA, svc, op] is meant to match a site at [nodeB, svc, op] too.
            IDObjectHolder aFilter = new IDObjectHolder();
            aFilter.setPath(aPath);
            // A candidate is added only if it is an LGCallSite, is not a flow map and passes the
            // path check. Any other branch object found by name is dropped.
            for (BranchObject aObj : (Iterable<BranchObject>) BaseUtil.iterable(aIndexMatches)) {
                 if (aObj instanceof LGCallSite) {
                     LGCallSite aCS = (LGCallSite) aObj;
                    if (BaseData.booleanValue(aCS.getIsFlowMap())) continue; //skip flow maps.
                    if (aObj.matches(aFilter)) { //double-check the key-path matches
                        aTarget.add(aObj);
                    }
                }
            }
            return aTarget;
        }



        /**
         * All three matcher entry points throw InternalErrorException, so this class is usable
         * only through its resolve methods.
         */
        public List<? extends BaseData> findMatches(BaseData pFilter, IBaseDataMatcher.MatcherContext pMatcherContext) throws APIException {
            throw new InternalErrorException(
                    "This is a utility class for matchers.  It is not intended to be used directly as a matcher.");
        }

        protected List<? extends BaseData> getMatchedObjects(BaseData pFilter, IBaseDataMatcher.MatcherContext pMatcherContext) throws APIException {
            throw new InternalErrorException(
                    "This is a utility class for matchers.  It is not intended to be used directly as a matcher.");
        }

        public boolean objectMatch(BaseData pFilter, BaseData pObject, IBaseDataMatcher.MatcherContext pMatcherContext) throws APIException {
            throw new InternalErrorException(
                    "This is a utility class for matchers.  It is not intended to be used directly as a matcher.");
        }

    }

    /**
     * Adapter that lets the config manager run the shared utility's path resolution. The filter
     * and context passed to findMatches are ignored.
     */
    private static class AnyNodeTemplateMatcher extends BaseMatcher  {

        /**
         * Template path captured at construction, and final after that.
         */
        final VectorOfString itsPatternTemplatePath;

        AnyNodeTemplateMatcher(VectorOfString pTemplatePath) throws APIException {
            itsPatternTemplatePath = pTemplatePath;
        }


        public List<? extends BaseData> findMatches(BaseData pFilter, IBaseDataMatcher.MatcherContext pMatcherContext) throws APIException {
            return itsMatcherUtil.resolve(itsPatternTemplatePath);
        }

    }




}
