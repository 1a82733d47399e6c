package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseDataTraversal;
import com.ixderio.config.IConfigTask;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.lg.IPolicyBuilder;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;
import com.ixderio.lg.db.sitecriteria.ILSiteCriteria;
import com.ixderio.lg.db.sitecriteria.MatchAllSites;
import com.ixderio.lg.db.sitecriteria.SingleSiteCriteria;
import com.ixderio.lg.db.sitecriteria.SiteCriteriaHelper;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helper methods for getting/finding Policies.
 */

public class PolicyHelper {

    /**
     * Key under which findActivePolicies stores its per-node-type map inside a caller's
     * batchCache.
     */
    private static final String CACHE_KEY = "ActivePolicies";

    static {
        // The builder class comes from a product property. If the property is absent, the class is
        // missing or instantiation throws, the builder stays null, and _getPolicies then adds no
        // builder rules. The class can be set while the builder is still null.
        IPolicyBuilder builder = null;
        Class class_ = null;

        try {
            String classname = ProductInfo.getProperty("com.ixderio.lg.IPolicyBuilder");
            if (classname != null) {
                class_ = Class.forName(classname);

                try {
                    builder = (IPolicyBuilder)class_.newInstance();
                } catch (Throwable ignored) {
                    Log.log(ApplicationMessages.EXCEPTION, ignored);
                }
            }
        } catch (ClassNotFoundException ignored) {
            Log.log(ApplicationMessages.CLASS_NOT_FOUND_EX, ignored);
        }

        itsPolicyBuilderClass = class_;
        itsPolicyBuilder = builder;
    }

    public static final IPolicyBuilder itsPolicyBuilder;
    public static final Class<?> itsPolicyBuilderClass;

    /**
     * CONVENIENCE METHOD. <br>
     * Analogous to {@link #_getPolicies(IConfigTask, Map, SvcNodeType, ISite, Integer, boolean, IDObjectTarget, boolean, boolean, boolean, Boolean)} with
     * references to local database objects.
     */
    public static List<NodeBehavior> _getPolicies(IConfigTask task,
            SvcNodeType nodeType,
            ISite site,
            Integer runtimeId,
            boolean includeGlobal,
            boolean includeChildNodes)
            throws APIException {
        // No batch cache, a match-any consumer, no IPolicies filter, provider side, and no
        // response filter.
        return _getPolicies(task,
                            null,
                            nodeType,
                            site,
                            runtimeId,
                            includeGlobal,
                            null,
                            includeChildNodes,
                            false,
                            false,
                            null);
    }

    /**
     * Answers with the policies that apply to the given runtime identifier, given the constraints. Essentially this browses the active policy registry and
     * applies the policy criteria to the given runtime identifier so as to determine the answer.
     * @param batchCache optional, a cache for grabbing active policies -- will make things go faster if calling against multiple runtime identifies, otherwise
     *            allow null.
     * @param includeGlobal passed on to the policy builder when adding its rules.
     * @param includeChildNodes if true, will treat runtime child nodes like they match the given runtime identifier if the given runtime identifier is an app.
     * @param isResponse Boolean. FALSE skips policies whose dimension is populated on response. TRUE or null apply no such filter.
     */
    public static List<NodeBehavior> _getPolicies(IConfigTask task,
            Map<Object, Object> batchCache,
            SvcNodeType nodeType,
            ISite site,
            Integer runtimeId,
            boolean includeGlobal,
            IDObjectTarget target,
            boolean includeChildNodes,
            boolean includeIPolicies,
            boolean consumerSide,
            Boolean isResponse)
            throws APIException {

        // A null consumer would fail every policy that has consumer criteria, so null is widened
        // to match any target instead.
        if (target == null) {
            target = IDObject.MATCH_ANY_TARGET;
        }

        // This is null when there are no active policies for the node type.
        List results = _getGlobalPolicies(task, batchCache, nodeType, site, target, includeChildNodes, consumerSide, isResponse);
        if (results != null) {
            // Sorting by priority happens before the builder adds rules, so the builder receives
            // the global policies already ordered.
            Collections.sort(results, Policy.PRIORITY_COMPARATOR);
        }

        if (!includeIPolicies) {
            if (!consumerSide) {
                if (itsPolicyBuilder != null) {
                    if (site != null) {
                        // Builder rules are added only for provider-side calls with a site, and
                        // only when IPolicies are not requested.
                        results = itsPolicyBuilder.addRules(task, results, nodeType, site, runtimeId, includeGlobal);
                    }
                }
            }
        }

        // Callers never receive null. They get an empty list when nothing applies.
        if (results == null) {
            results = Collections.emptyList();
        }

        return results;
    }

    /**
     * This does the actual "querying"-the-runtime-policy-registry by doing some object-graph comparisions (to account for inheritance). Unlike
     * _getPolicies, no rules from the policy builder are added.
     * @param batchCache optional, a cache for grabbing active policies -- will make things go faster if calling against multiple runtime identifies, otherwise
     *            allow null.
     * @param includeChildNodes if true, will treat runtime child nodes like they match the given runtime identifier if the given runtime identifier is an app.
     * @param isResponse Boolean. FALSE skips policies whose dimension is populated on response. TRUE or null apply no such filter.
     */
    public static List<NodeBehavior> _getGlobalPolicies(IConfigTask task,
            Map<Object, Object> batchCache,
            SvcNodeType nodeType,
            ISite site,
            IDObjectTarget consumer,
            boolean includeChildNodes,
            boolean consumerSide,
            Boolean isResponse)
            throws APIException {

        // This may be a shared, unmodifiable list from the batch cache, so it is only read here.
        List<Policy> policies = findActivePolicies(batchCache, task, nodeType);
        if (BaseUtil.isBlank(policies)) {
            return null;
        }

        List<NodeBehavior> results = new ArrayList<NodeBehavior>(policies.size());

        for (int ii = 0, size = policies.size(); ii < size; ++ii) {
            Policy policy = policies.get(ii);
            // Policies with site criteria are kept on either side. All others must have a
            // consumer-side flag equal to consumerSide.
            if (policy.getProviderCriteria() instanceof ILSiteCriteria ||
                BaseData.booleanValue(policy.getIsConsumerSide()) == consumerSide) {
                if (matches(site, consumer, policy, includeChildNodes, isResponse)) {
                    results.add(policy);
                }
            }
        }

        return results;
    }

    /**
     * Tests the policy's dimension, provider and consumer criteria.
     */
    private static boolean matches(ISite site, IDObjectTarget consumer, Policy policy, boolean includeChildNodes, Boolean isResponse) throws APIException {
        if (!matches(isResponse, policy.getDimMember(), policy.getDimension())) {
            return false;
        }

        if (!matches(site, policy.getProviderCriteria(), policy.getExcludedProviders(), includeChildNodes)) {
            return false;
        }

        if (!matches(consumer, policy.getConsumer(), policy.getExcludedConsumers(), includeChildNodes)) {
            return false;
        }

        return true;
    }

    /**
     * Rejects only when isResponse is FALSE and the dimension is populated on response.
     */
    private static boolean matches(Boolean isResponse, DimMember dimMember, Dimension dimension) throws APIException {
        // A null isResponse, or a policy with neither a member nor a dimension, is never filtered
        // out.
        if (isResponse == null || (dimMember == null && dimension == null)) {
            return true;
        }

        // With only a member given, its dimension decides.
        if (dimension == null) {
            dimension = dimMember.getDimension();
        }

        boolean isResponseB = isResponse == Boolean.TRUE;
        boolean dimIsResponse = dimension.fetchIsPopulatedOnResponse();

        // For example, isResponse FALSE with a dimension populated on response gives false. TRUE,
        // or a request-side dimension, gives true.
        return isResponseB || !dimIsResponse;
    }

    /**
     * Tests that the given consumer matches with the given criteria and excludes.
     */
    private static boolean matches(IDObjectTarget consumer, IDObject criteria, IDObject.VectorOf excludes, boolean includeChildNodes) throws APIException {
        // test consumer criteria
        if (criteria == null) {
            // no criteria? then always match true
            return true;
        }

        // Criteria are present but there is no consumer to compare them with, so the policy does
        // not match.
        if (consumer == null) {
            // criteria but no consumer info? give up.
            return false;
        }

        if (!consumer.matches(criteria, includeChildNodes)) {
            return false;
        }

        // A consumer that matches the criteria is still rejected if any exclusion matches it.
        return !IDObject.targetMatchesOneOf(consumer, excludes);
    }

    private static boolean matches(ISite site, AbstractSiteCriteria criteria, IDObject.VectorOf excludes, boolean includeChildNodes) throws APIException {
        // test provider criteria
        if (criteria == null) {
            // no criteria? then always match true
            return true;
        }

        if (site == null) {
            // criteria but no site info? give up.
            return false;
        }

        boolean matches;

        // With includeChildNodes, children of the site count as matching the criteria.
        if (includeChildNodes) {
            matches = criteria.appliesToSiteAndChildren(site);
        } else {
            matches = criteria.matches(site);
        }

        if (!matches) {
            return false;
        }

        // Exclusions are tested only for single-site and match-all criteria. Other criteria types
        // ignore the excluded list.
        if (criteria instanceof SingleSiteCriteria || criteria instanceof MatchAllSites) {
            // do an exclude match test
            IDObjectTarget target = SiteCriteriaHelper.buildIDObjectTarget(site);
            return !IDObject.targetMatchesOneOf(target, excludes);
        }

        return true;
    }

    /**
     * batchCache holds, under CACHE_KEY, a map of {SvcNodeType => List<Policy>}; this method answers with the List<Policy> for the node type, doing
     * lazy-initialization of the map and the list if missing. If batchCache is null, then always query the task.
     */
    @SuppressWarnings("unchecked")
    private static List<Policy> findActivePolicies(Map<Object, Object> batchCache, IConfigTask task, SvcNodeType nodeType)
            throws APIException {
        if (batchCache == null) {
            return doFindActivePolicies(task, nodeType);
        }

        // The outer cache maps CACHE_KEY to a map of node type to policy list, and both levels are
        // created lazily.
        Map<Object, Object> cache = (Map<Object, Object>)batchCache.get(CACHE_KEY);
        if (cache == null) {
            cache = new Hashtable<Object, Object>();
            batchCache.put(CACHE_KEY, cache);
        }

        List<Policy> activePolicies = (List<Policy>)cache.get(nodeType);
        if (activePolicies == null) {
            List<Policy> policies = doFindActivePolicies(task, nodeType);
            // An empty result is cached too, so later calls for the same node type do not query
            // the task again.
            if (BaseUtil.isBlank(policies)) {
                activePolicies = Collections.emptyList();
            } else {
                // Cached lists are wrapped as unmodifiable because every later caller shares them.
                activePolicies = Collections.unmodifiableList(policies);
            }

            cache.put(nodeType, activePolicies);
        }

        return activePolicies;
    }

    private static List<Policy> doFindActivePolicies(IConfigTask task, SvcNodeType nodeType) throws APIException {
        // This is a query by example for policies of this node type whose group has an active
        // revisions manager.
        Policy query = new Policy();
        PolicyGroup policyGroup = new PolicyGroup();
        policyGroup.setActiveRefRevsMgr(new PolicyGroupRevsMgr());
        query.setRefPolicyGroup(policyGroup);
        query.setNodeType(nodeType);

        List<Policy> activePolicies = (List) task.find(query);
        // Returns null rather than an empty list, and findActivePolicies relies on that.
        if (BaseUtil.isBlank(activePolicies)) {
            return null;
        }

        // keep only policies whose group has a revisions manager with a non-local scope
        for (Iterator<Policy> ii = activePolicies.iterator(); ii.hasNext();) {
            Policy policy = ii.next();

            PolicyGroup group = policy.getRefPolicyGroup();
            if (BaseUtil.isBlank(group)) {
                ii.remove();
                continue;
            }

            PolicyGroupRevsMgr revsMgr = group.getRefRevsMgr();
            if (BaseUtil.isBlank(revsMgr)) {
                ii.remove();
                continue;
            }

            PolicyGroupScopeType scope = revsMgr.getScope();
            if (scope == PolicyGroupScopeType.LOCAL) {
                ii.remove();
                continue;
            }
        }

        return activePolicies;
    }

    public static Boolean _hasAuditPolicy(IDObjectTarget app) throws APIException {
        // The app's revision is passed as the runtime identifier, and global and child-node
        // policies are excluded.
        List policies = _getPolicies(Shared.runtimeConfigMgr(), SvcNodeType.MONITORING, app, app.getRevision(), false, false);
        if (BaseUtil.isBlank(policies)) {
            return Boolean.FALSE;
        }

        AuditPolicyTraversal traversal = new AuditPolicyTraversal();
        traversal.traverse(policies);
        return BaseUtil.booleanValue(traversal.getHasAuditPolicy());
    }

    /**
     * Discovers whether a certain type of policy is present.
     */
    private static class AuditPolicyTraversal extends BaseDataTraversal {

        /**
         * Set only when an audit behaviour that does not preserve audit data is found. reset
         * clears it for reuse.
         */
        protected boolean itsHasAuditPolicy;

        public boolean getHasAuditPolicy() {
            return itsHasAuditPolicy;
        }

        public void reset() {
            itsHasAuditPolicy = false;
        }

        @Override
        protected boolean shouldProcess(BaseData object) throws APIException {
            // These containers are loaded before the traversal descends, so the audit behaviours
            // inside them are visited.
            if (object instanceof Rubric || object instanceof NodeBehavior || object instanceof Ruleset) {
                // They may have a child with something we want.
                object.load();
            }

            return super.shouldProcess(object);
        }

        @Override
        protected void processBaseData(BaseData object) throws APIException {
            // Objects other than audit behaviours are traversed normally.
            if (!(object instanceof AuditBehavior)) {
                super.processBaseData(object);
            } else if (!BaseData.booleanValue(((AuditBehavior)object).getPreservesAuditData())) {
                itsHasAuditPolicy = true;
                // The first qualifying audit behaviour ends the traversal, because one is enough
                // to answer.
                throw ALL_DONE;
            }
        }
    }

}
