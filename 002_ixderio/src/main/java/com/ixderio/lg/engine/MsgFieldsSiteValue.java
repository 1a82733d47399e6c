/*
 * Resolves a message field's value by finding the evaluator assigned to the current call site and
 * running it. doGetValue and doGetValueAsString both go through _eval, which looks up the MsgField
 * and then asks _getEvaluator for an evaluator. _getEvaluator caches its answer in the shared
 * itsCache map under the call target, the field key name and the provider flag, and stores a
 * marker string when nothing matched. On a cache miss, findEvaluator runs a matcher through the
 * config manager. The matcher gathers the field's site assignments, orders them, and takes the
 * first readable one matching the site details, falling back to provider-side assignments for a
 * consumer.
 */
package com.ixderio.lg.engine;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.db.sitecriteria.ISiteDetails;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.MsgFieldSiteAssignment;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;
import com.ixderio.lg.db.sitecriteria.SiteCriteriaHelper;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.HashKey3;
import com.ixderio.xml.IXmlInfoset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Extracts or retrieves a value for a given message field.
 */
public class MsgFieldsSiteValue extends MsgFieldsCache {
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Creation And Destruction
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a context that configures itself based on the content of a message being processed.
     */
    public MsgFieldsSiteValue(IConfigMgr theConfigMgr, Map<Object, Object> theCache) {
        // The config manager and cache map become the itsConfigMgr and itsCache used by
        // findEvaluator and _getEvaluator.
        super(theConfigMgr, theCache);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get Values
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public IXpathResult doGetValue(IExecutionCtx theCtx, String theMsgFieldKeyName) throws Exception {
        // Null when the key names no known field or no site assignment applies; otherwise the
        // evaluator's value for this context.
        MsgFieldEvaluator.IEvalResults anEvalResults = _eval(theCtx, theMsgFieldKeyName);
        return ((anEvalResults == null) ? null : anEvalResults.getValue());
    }

    /**
     * Takes the same path as doGetValue but returns the evaluator's string form.
     */
    public String doGetValueAsString(IExecutionCtx theCtx, String theMsgFieldKeyName) throws Exception {
        MsgFieldEvaluator.IEvalResults anEvalResults = _eval(theCtx, theMsgFieldKeyName);
        return ((anEvalResults == null) ? null : anEvalResults.getStringValue());
    }

    /**
     * Only the evaluator lookup is cached; the evaluator itself runs again against theCtx on every
     * call.
     */
    protected MsgFieldEvaluator.IEvalResults _eval(IExecutionCtx theCtx, String theMsgFieldKeyName) throws Exception {
        MsgField aMsgField = getMsgField(theMsgFieldKeyName);
        if (aMsgField == null)
            return null;

        MsgFieldEvaluator evaluator = _getEvaluator(theCtx, aMsgField);
        if (evaluator == null)
            return null;
        else
            return evaluator._eval(theCtx);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // XmlInfoset
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.ixderio.lg.engine.MsgFieldsCache#getXmlInfoset()
     */
    public IXmlInfoset getXmlInfoset() {
        return null;           // We have no documents of our own ...
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // RefCounted Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.ixderio.util.RefCounted#terminate()
     */
    protected void terminate() {
        super.terminate();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    protected MsgFieldEvaluator _getEvaluator(IExecutionCtx theCtx, MsgField theMsgField) throws Exception {
        // Stays null on a miss, a cached no-value marker or any failure, so callers see a null
        // value rather than an exception.
        MsgFieldEvaluator anEvaluator = null;
        try {
            // The policy context is optional; without one the lookup is done from the provider
            // side.
            IAnalyzerPolicyCtx anAnalyzerPolicyCtx = theCtx.findInstanceOf(IAnalyzerPolicyCtx.class);
            Boolean anIsProvider = ((anAnalyzerPolicyCtx != null) ? BaseUtil.BooleanValue(anAnalyzerPolicyCtx.isProvider()) : Boolean.TRUE);

            ICommonCtx aCommonCtx = theCtx.getInstanceOf(ICommonCtx.class);
            IDObjectTarget aCallTarget = aCommonCtx.getCallTarget();

            // One entry per target, field and side: for target T and field "orderId", a consumer
            // call uses (T, "orderId", FALSE) and a provider call uses (T, "orderId", TRUE), so
            // each can resolve to a different assignment.
            HashKey3 aCacheKey = new HashKey3(aCallTarget, theMsgField.getKeyName(), anIsProvider);
            Object aCachedValue = itsCache.get(aCacheKey);
            // Site details are built only on a miss, and the outcome is cached either way, so
            // later calls for the same key skip the matcher.
            if (aCachedValue == null) {
                ISiteDetails aSiteDetails = SiteCriteriaHelper.createSiteDetails(aCommonCtx);
                anEvaluator = findEvaluator(aSiteDetails, theMsgField, anIsProvider);
                if (anEvaluator == null)
                    itsCache.put(aCacheKey, "<<NO_VALUE>>");        // So we don't find it again
                else
                    itsCache.put(aCacheKey, anEvaluator);
            }
            else if (aCachedValue != "<<NO_VALUE>>")                // We found it before so return it again
                anEvaluator = (MsgFieldEvaluator)aCachedValue;
        } catch (Throwable e) {
            // Any failure is logged and treated as having no evaluator
            Log.log(ApplicationMessages.EXCEPTION, e);
            // Nothing is cached on failure, so the next call with the same key repeats the whole
            // lookup.
            anEvaluator = null;
        }
        return anEvaluator;
    }


    /**
     * The matcher fills aResults with at most one assignment per findMatches call; the first
     * entry's evaluator is used, and null is returned when the list is blank.
     */
    protected MsgFieldEvaluator findEvaluator(ISiteDetails theSiteDetails, MsgField theMsgField, boolean theIsProvider) throws Exception {
        List aResults = new ArrayList();
        itsConfigMgr.executeMatcher(new MsgFieldSiteAssignmentMatcher(theSiteDetails, theMsgField, theIsProvider), aResults);
        if (BaseUtil.isBlank(aResults))
            return null;
        else {
            return ((MsgFieldSiteAssignment)aResults.get(0)).getEvaluator();
        }
    }


    /**
     * Ignores the BaseData passed to findMatches and works from an index lookup on the message
     * field instead.
     */
    private static class MsgFieldSiteAssignmentMatcher extends BaseMatcher {
        private final MsgField itsMsgField;
        /**
         * Not final because findMatches clears it when it finishes, so an instance serves one
         * search, as findEvaluator uses it.
         */
        private ISiteDetails itsTarget;
        private final boolean itIsProvider;

        MsgFieldSiteAssignmentMatcher(ISiteDetails theTarget, MsgField theMsgField, boolean theIsProvider) {
            assert (theMsgField != null);
            assert theTarget != null;
            itsMsgField = theMsgField;
            itsTarget = theTarget;
            itIsProvider = theIsProvider;
        }

        /**
         * The requested side is tried first; a consumer then falls back to a provider-side
         * assignment, while a provider never falls back to a consumer one. An empty list means no
         * match.
         */
        public List<? extends BaseData> findMatches(BaseData theDO, IBaseDataMatcher.MatcherContext theCtx) throws APIException {
            try {
                Set<MsgFieldSiteAssignment> aMsgFieldSiteAssignments = findAllAssignments();
                MsgFieldSiteAssignment aCorrectPerspective = filterAssignments(aMsgFieldSiteAssignments, itIsProvider);
                if (aCorrectPerspective != null)
                    return Collections.singletonList(aCorrectPerspective);
                else {
                    if (!itIsProvider) {
                        MsgFieldSiteAssignment aProviderPerspective = filterAssignments(aMsgFieldSiteAssignments, true);
                        if (aProviderPerspective != null)
                            return Collections.singletonList(aProviderPerspective);
                    }
                    return Collections.<MsgFieldSiteAssignment>emptyList();
                }
            } finally {
                itsTarget = null;
            }
        }

        /**
         * Index lookup on the assignment's itsMsgField attribute; a blank result becomes an empty
         * set so the filters need no null checks.
         */
        private Set<MsgFieldSiteAssignment> findAllAssignments() throws APIException {
            Set<MsgFieldSiteAssignment> anAssignments = getIndexMatches(MsgFieldSiteAssignment.class, "itsMsgField", itsMsgField);
            if (BaseUtil.isBlank(anAssignments))
                return Collections.<MsgFieldSiteAssignment>emptySet();
            else
                return anAssignments;
        }

        /**
         * Returns the first assignment in sorted order whose criteria match the target, or null
         * for a blank set. The read check covers only that first match: if it is unreadable the
         * result is null and later candidates are not tried.
         */
        private MsgFieldSiteAssignment filterAssignments(Set<MsgFieldSiteAssignment> theAssignments, boolean theIsProviderPerspective) throws APIException {
            if (BaseUtil.isBlank(theAssignments))
                return null;

            MsgFieldSiteAssignment aResult = null;

            Iterator<MsgFieldSiteAssignment> anIterator = getSortedIterator(theAssignments);
            while (anIterator.hasNext()) {
                MsgFieldSiteAssignment anAssignment = anIterator.next();
                if (anAssignment == null)
                    continue;
                // Criteria that are not a matching pattern apply to one side only. With a provider
                // perspective (true), a consumer-side assignment (true) is skipped; with a
                // consumer perspective (false), a provider-side one (false) is skipped.
                if ((!anAssignment.getSiteCriteria().describesMatchingPattern()) && (theIsProviderPerspective == anAssignment.fetchIsConsumerSide()))
                    continue;           // Only applies to the call and we're on the opposite side
                if (anAssignment.getSiteCriteria().matches(itsTarget)) {
                    aResult = anAssignment;
                    break;
                }
            }

            if (aResult != null) {
                // canRead comes from BaseMatcher and is applied once, after the loop.
                boolean aCanRead = super.canRead(aResult);
                if (!aCanRead)
                    aResult = null;
            }
            return aResult;
        }



        /**
         * Sorts into a TreeSet, so any two assignments the comparator calls equal collapse into
         * one. This includes two all-sites assignments on the same side, and any pair whose
         * comparison threw.
         */
        private Iterator<MsgFieldSiteAssignment> getSortedIterator(Set<MsgFieldSiteAssignment> theAssignments) {
            Comparator<MsgFieldSiteAssignment> aComparator = new Comparator<MsgFieldSiteAssignment>() {
                public int compare(MsgFieldSiteAssignment o1, MsgFieldSiteAssignment o2) {
                    try {
                        if (o1 == o2)                   // e.g. null
                            return 0;
                        AbstractSiteCriteria aCriteria1 = o1.getSiteCriteria();
                        AbstractSiteCriteria aCriteria2 = o2.getSiteCriteria();
                        // Two all-sites criteria are ordered by side, so the TreeSet keeps one
                        // for each side.
                        if (aCriteria1.matchesAllSites() && aCriteria2.matchesAllSites())
                            return (o1.fetchIsConsumerSide() ? 1 : 0) - (o2.fetchIsConsumerSide() ? 1 : 0);
                        // All-sites assignments sort ahead of every specific criteria, so the
                        // filter reaches them first.
                        if (aCriteria1.matchesAllSites())
                            return -1;      // Push up
                        if (aCriteria2.matchesAllSites())
                            return 1;       // Push back down
                        // Lower priority numbers come first, e.g. 1 - 5 = -4 puts priority 1
                        // before priority 5.
                        int aDiff = aCriteria1.getPriority().intValue() - aCriteria2.getPriority().intValue();
                        if (aDiff != 0)
                            return aDiff;
                        // Equal priorities are split by the matching-logic hash; two criteria with
                        // the same hash count as one entry.
                        return SiteCriteriaHelper.computeMatchingLogicHash(aCriteria1).compareTo(SiteCriteriaHelper.computeMatchingLogicHash(aCriteria2));
                    } catch (APIException theExc) {
                        Log.log(ApplicationMessages.EXCEPTION, theExc);
                        // Returning 0 makes the TreeSet treat the pair as duplicates and keep only
                        // one.
                        return 0;
                    }
                }
            };

            TreeSet<MsgFieldSiteAssignment> aTreeSet = new TreeSet<MsgFieldSiteAssignment>(aComparator);
            aTreeSet.addAll(theAssignments);
            // The iterator walks the sorted copy; theAssignments itself is left unchanged.
            return aTreeSet.iterator();
        }

    }
}
