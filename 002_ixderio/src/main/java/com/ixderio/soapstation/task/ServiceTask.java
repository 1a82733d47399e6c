/*
 * Serves the remote service-task interface for building and editing service groups in the design
 * configuration. It covers revisions, access points, managed services, XSLT transform nodes,
 * access-control, interceptor and routing rubrics, monitoring rules and reusable conditions. A
 * group is a chain of nodes: access point → its XSLT node → access control → interception →
 * routing → round robin to a managed service's XSLT node → managed service. Helpers such as
 * getXSLTNode, getRoutingBehavior and syncOperations walk that chain and keep it consistent. Most
 * mutating methods push an audit message first and pop it in a finally block, so the messages nest
 * per call even on failure. The static _resolveIDObject family turns a path of up to four levels
 * (server, revisions manager, access point, operation) into a configuration object, caching
 * runtime lookups in a cache shared through the agent configuration.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseDataGroup;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.IConfigTask;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.Util;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.db.sitecriteria.ISiteDetails;
import com.ixderio.intermediary.runtime.ServiceDispatcher;
import com.ixderio.lg.agent.IAgent;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.sitecriteria.SiteCriteriaHelper;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessControlBehavior;
import com.ixderio.soapstation.db.AccessControlNode;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityBehavior;
import com.ixderio.soapstation.db.AlertBehavior;
import com.ixderio.soapstation.db.AlwaysCondition;
import com.ixderio.soapstation.db.AndCondition;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.AuditBehavior;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.Destination;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.soapstation.db.InterceptorBehavior;
import com.ixderio.soapstation.db.InterceptorNode;
import com.ixderio.soapstation.db.JavaInterceptorBehavior;
import com.ixderio.soapstation.db.ManagedServiceBehavior;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.ManagedServiceSecurityBehavior;
import com.ixderio.soapstation.db.MsgFieldCondition;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.NodeBehaviorType;
import com.ixderio.soapstation.db.OperationsCondition;
import com.ixderio.soapstation.db.OrCondition;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.PolicyHelper;
import com.ixderio.soapstation.db.ReusableCondition;
import com.ixderio.soapstation.db.RoundRobinBehavior;
import com.ixderio.soapstation.db.RoutingBehavior;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.SSTPolicy;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupAccessPointRule;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.db.SvcGroupType;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.db.SvcNodeType;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.TransformBehavior;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.util.HashKeyBase;
import com.ixderio.util.ICache;
import com.ixderio.util.Shared;
import com.ixderio.util.UBCache;
import com.ixderio.wsmx.WsmxUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends the RMI unicast base so instances can be exported for remote calls. The class keeps no
 * instance state, only static constants, so every call works on the shared design or runtime
 * configuration managers reached through Shared.
 */
public class ServiceTask extends RMIUnicastRemoteObject implements IServiceTask 
{
    ////////////////////////////////////////////////////////////////////////
    // Internal Definitions
    ////////////////////////////////////////////////////////////////////////
    
    protected static final Object NULL_VALUE = new Object();
    /**
     * Key under which the resolve cache is stored in the agent configuration's cache map. The
     * first runtime lookup creates and registers the cache under it, and later lookups reuse the
     * same cache.
     */
    protected static final String RESOLVE_CACHE_KEY = "ServiceTask_ResolveIDObject_Key";
    
    /**
     * Lower and upper size bounds passed to UBCache.create when the resolve cache is first made;
     * the upper bound follows the general cache size setting.
     */
    private static final int CACHE_MIN = 512;
    private static final int CACHE_MAX = GeneralUtil.CACHE_SIZE;

    ////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////////////////

    public ServiceTask() throws APIException
    {
        ;
    }

    ////////////////////////////////////////////////////////////////////////
    // IDObject Support
    ////////////////////////////////////////////////////////////////////////

    public IDObject resolveIDObject(IDObject site, boolean allowPartialMatch) throws APIException
    {
        // Resolves against the design configuration manager. With the three-argument overload the
        // revision number is 0, which leaves the revision unset on the access point search key.
        return _resolveIDObject(site, Shared.designConfigMgr(), allowPartialMatch);		
    }
    
    public static IDObject _resolveIDObject(IDObject site, IConfigTask b, boolean allowPartialMatch) throws APIException
    {
        // Passes revision 0, meaning no particular revision. The search then looks at the active
        // revision, or at all revisions when partial matching falls back.
        return _resolveIDObject(site, b, allowPartialMatch, 0);
    }

    /**
     * Entry point for callers holding an IDObject rather than an ISite; it filters out objects
     * that need no lookup before building a target.
     */
    public static IDObject _resolveIDObject(IDObject site, IConfigTask b, boolean allowPartialMatch, int sgRevision) throws APIException
    {
        // A null site resolves to null without touching the cache or the store.
        if (site == null)
            return null;

        // Operations, access points and revision managers are already resolved,
        // unless they are plain IDObjectHolders.

        if 
        (
            site.getClass() != IDObjectHolder.class
            &&
            (
                site instanceof SvcOperation
                ||
                site instanceof AccessPointNode
                ||
                site instanceof SvcGroupRevisions
            )
        )
        {
            // Objects of these three kinds are returned unchanged. The exact-class test keeps a
            // plain IDObjectHolder out of this shortcut, so a holder always goes through path
            // resolution.
            return site;
        }		

        // Wrapping the site in an IDObjectTarget and casting to ISite selects the overload below,
        // which builds the path and handles caching, instead of calling this overload again.
        return _resolveIDObject((ISite) new IDObjectTarget(site), b, allowPartialMatch, sgRevision);
    }	

    /**
        Resolves a site to its configuration object. Results are cached when
        resolving against the runtime configuration.
        */
    public static IDObject _resolveIDObject(ISite site, IConfigTask b, boolean allowPartialMatch, int sgRevision) throws APIException
    {
        // Resolves an ISite to its configuration object, consulting a cache only for runtime
        // lookups. A null site, or a site whose level IDs give no target or a blank path, yields
        // null before any cache is read.
        if (site == null) return null;

        // The target is built from the site's level IDs. Its path array holds, in order, the
        // server name, the revisions manager key, the access point real name and the operation
        // real name, which is how _doResolveIDObject reads it.
        IDObjectTarget idObj = SiteCriteriaHelper.buildIDObjectTarget(site);
        // A site with no level IDs gives no target and so no path.
        String[] path = (idObj == null) ? null : idObj.pathAsArray();
        ICache cache = null;
        // The key combines the site with the revision number, so the same site asked for at
        // revision 0 and at revision 3 occupies two cache entries.
        HashKey key = new HashKey(site, sgRevision);

        // A blank path ends the call before the configuration manager is compared or the cache is
        // created.
        if (BaseUtil.isBlank(path))
            return null;

        // Check cache if we have one

        boolean forRuntime = b == Shared.runtimeConfigMgr();

        // Stays null on a cache miss, and always for design lookups, which sends control to the
        // search below.
        IDObject result = null;

        // Only lookups against the runtime configuration manager use the cache; lookups against
        // any other manager search the store every time.
        if (forRuntime)
        {
            // When the product check for the intermediary role fails, runtime resolution gives
            // null at once and nothing is cached.
            if (!ProductInfo.isIxderioIntermediary())
                return null;

            // The cache lives in the agent configuration's shared map, so every caller that
            // reaches this map uses the same cache.
            Map c = AgentConfig.getCache();
            cache = (ICache)c.get(RESOLVE_CACHE_KEY);

            // Created on first use with the bounds defined above, then placed back in the map so
            // the next lookup finds it.
            if (cache == null)
            {
                cache = UBCache.create(true, CACHE_MIN, CACHE_MAX);
                c.put(RESOLVE_CACHE_KEY, cache);
            }

            // A hit holds either a resolved object or the NULL_VALUE marker of an earlier miss.
            Object o = cache.get(key);

            // NULL_VALUE records that this site and revision resolved to nothing before, so null
            // is returned without repeating the search.
            if (o == NULL_VALUE)
                return null;

            // An absent entry returns null from get, so result stays null and the search below
            // runs.
            result = (IDObject)o;
        }

        if (result == null)
        {
            // Reached on a runtime cache miss or for any design lookup.
            result = _doResolveIDObject(path, b, allowPartialMatch, forRuntime, sgRevision);

            // A miss is stored as NULL_VALUE rather than null so that the next get can tell a
            // known miss apart from an absent entry.
            if (cache != null)
                cache.put(key, result != null ? result : NULL_VALUE);            
        }

        return result;
    }

    /**
     * Walks the path level by level. Level 0 must be this server's LG node name, the match-any
     * segment or blank. Level 1 is the revisions manager key, level 2 an access point real name
     * and level 3 an operation real name. For example ["srv", "sgKey", "ap1", "op1"] finds access
     * point ap1 in the active revision of sgKey, then its operation op1. A non-blank one-level
     * path gives the LG node itself, and a path longer than four levels gives null.
     */
    private static IDObject _doResolveIDObject(String[] path, IConfigTask b, boolean allowPartialMatch, boolean forRuntime, int sgRevision) throws APIException
    {
        if (BaseUtil.isBlank(path))
            return null;

        // Verify LG node
        String s = path[0];

        // A blank server segment skips the node check entirely, so the remaining levels are
        // resolved as if they belonged to this server.
        if (!BaseUtil.isBlank(s))
        {
            // The LG node is always read from the agent's design configuration, even when the
            // lookup is for runtime.
            LGNode lgNode = Shared.designSession().create(IAgent.class).getConfig().getLGNode();

            // Any other server name, unless it is the match-any segment, means the path does not
            // belong to this node, so nothing is resolved.
            if (!s.equals(lgNode.RealName()) && !IDObject.MATCH_ANY_SEGMENT.equals(s))
                return null;

            // A path naming only the server resolves to the LG node itself.
            if (path.length == 1)
                return lgNode;
        }

        // At most four levels exist (server, revisions manager, access point, operation); a deeper
        // path cannot name anything.
        if (path.length > 4)
            return null;

        // Reached with one level only when the server segment was blank, and then there is nothing
        // to resolve.
        if (path.length <= 1)
            return null;
        
        //////////////////////////////////////////////////////////////////////////////
        // It appears this is a valid path, so build PK for searching.
        //////////////////////////////////////////////////////////////////////////////

        SvcGroupRevisions sg = new SvcGroupRevisions();
        // The revisions manager is matched by key ID alone. With only two levels this object
        // itself is the search key.
        sg.setKeyID(path[1]);

        IDObject pk = sg;

        // Now try to find AccessPointNode if there is one

        String accessPointRealName = null;

        // With an access point level the search key becomes an access point whose group names the
        // revisions manager as its active revision.
        if (path.length > 2)
        {
            accessPointRealName = path[2];

            // A blank access point name cannot match anything, so the path is rejected.
            if (BaseUtil.isBlank(accessPointRealName))
                return null;

            // Only the active revision is searched first, narrowed to one revision number when
            // sgRevision is non-zero.
            SvcGroup revision = new SvcGroup();
            revision.setActiveRevision(sg);
            
            if (sgRevision != 0)
                revision.setRevisionNumber(new Integer(sgRevision));

            AccessPointNode key = new AccessPointNode();
            key.setSvcGroup(revision);
            // From here on the key type tells the later steps whether an access point or a
            // revisions manager was sought.
            pk = key;
        }

        // find returns every object matching the populated fields of the key. For an access point
        // key that is all access points of the active revision, before filtering by name.
        List results = b.find(pk);

        // Falls back only when no access point in the active revision had the name, partial
        // matching is allowed, and an access point is sought. For a group-level key this block is
        // skipped.
        boolean nameMatched = _findRealNameMatches(results, accessPointRealName, false);

        // When no access point has the name, the list is emptied so that, without partial
        // matching, the blank check below returns null instead of an unrelated access point.
        if (!nameMatched && pk instanceof AccessPointNode)
            results = new ArrayList();

        if (!nameMatched && allowPartialMatch && pk instanceof AccessPointNode)
        {
            // Try to find any access point with the specified 'real name', not just for the active revision.

            AccessPointNode key = (AccessPointNode)pk;
            // The retry drops the active-revision constraint and matches on the revisions manager
            // instead, so access points of every revision of the group come back.
            key.getSvcGroup().setActiveRevision(null);
            key.getSvcGroup().setRevisions(sg);
            if (sgRevision != 0)
                key.getSvcGroup().setRevisionNumber(new Integer(sgRevision));
            
            // Revision 3 requested with sgRevision 3 still narrows the retry to that revision;
            // with 0 all revisions are searched.
            results = b.find(pk);

            // Passing true keeps every access point with the name rather than the first, so the
            // highest revision can be picked next.
            if (!_findRealNameMatches(results, accessPointRealName, true))
                return null;

            // Pick the match from the highest revision.

            AccessPointNode bestMatch = null;
            // Starts below any real revision number, so the first candidate always becomes the
            // current best.
            int bestRev = -1;

            for (int j = 0, size = BaseUtil.size(results); j < size; j++)
            {
                AccessPointNode ap = (AccessPointNode)results.get(j);
                SvcGroup sgRev = ap.getSvcGroup();
                // A candidate whose group is missing counts as revision 0.
                int revNum = sgRev != null ? BaseData.intValue(sgRev.getRevisionNumber()) : 0;

                // The test is strictly greater, so on equal revision numbers the earlier entry
                // stays. For candidates at revisions 1, 3 and 2, the one at revision 3 wins.
                if (bestMatch == null || revNum > bestRev)
                {
                    bestRev = revNum;
                    bestMatch = ap;
                }
            }

            if (bestMatch == null)
                return null;

            // The list is reduced to the single winner, so the operation lookup and the final
            // return both see one object.
            results.clear();
            results.add(bestMatch);
        }

        // Covers a revisions manager key that found nothing, and an access point search that ended
        // with an empty list.
        if (BaseUtil.isBlank(results))
            return null;

        // Checked only when assertions are enabled; with them off and several results, the first
        // one is used.
        assert results.size() <= 1 : "Unexpected error: this path does not uniquely identify an object (" + results + ")";

        // Now find operation if there is one

        if (path.length > 3)
        {
            // An operation level always follows an access point level, so results holds an access
            // point here.
            s = path[3];
            AccessPointNode ap = (AccessPointNode)results.get(0);

            // The operation is found by its real name on that access point, and the forRuntime
            // flag is passed on to it.
            return ap.findOperationUsingRealName(s, forRuntime);
        }		

        // For a two-level path this is the revisions manager; for three levels, the access point.
        return (IDObject)results.get(0);
    }

    /**
     * Filters the list in place to access points whose RealName equals the given name. With the
     * flag false it keeps only the first match; with true it keeps every match in list order. It
     * returns false and leaves the list untouched when the list is blank, the name is null or
     * nothing matches. A null name is how a revisions-manager search skips filtering, which also
     * avoids casting non-access-point entries.
     */
    private static boolean _findRealNameMatches(List<BaseData> result, String accessPointRealName, boolean returnorignalResult) throws APIException
    {
        if (BaseUtil.isBlank(result))
            return false;

        if (accessPointRealName == null)
            return false;

        AccessPointNode match = null;
        ArrayList<AccessPointNode> matches = null;

        for (int j = 0, size = BaseUtil.size(result); j < size; j++)
        {
            AccessPointNode ap = (AccessPointNode)result.get(j);

            String ourName = ap.RealName();

            // The comparison is exact and case-sensitive, so "Orders" does not match "orders".
            if (accessPointRealName.equals(ourName))
            {
                if (!returnorignalResult)
                {
                    match = ap;
                    break;
                }

                if (matches == null)
                    matches = new ArrayList<AccessPointNode>();

                matches.add(ap);
            }
        }

        // The list is cleared and refilled rather than replaced because the caller keeps using the
        // same list object afterwards.
        if (match != null)
        {
            result.clear();
            result.add(match);
            return true;
        }

        // Only filled when every match was requested, so at most one of the two branches applies.
        if (matches != null)
        {
            result.clear();
            result.addAll(matches);
            return true;
        }

        // Nothing matched, and the caller's list still holds its original entries.
        return false;
    }

    public IDObjectHolder computeIDObject(String desiredServiceGroupOrNull) throws APIException
    {
        return computeIDObjectHolder(desiredServiceGroupOrNull);
    }

    /**
     * With a null argument the site is this server's LG node. Otherwise the object under that key
     * is used, and a service group is swapped for its revisions manager so the holder covers all
     * revisions of the group. An unknown key gives null; otherwise the result is truncate applied
     * to the chosen object.
     */
    public static IDObjectHolder computeIDObjectHolder(String desiredServiceGroupOrNull) throws APIException
    {
        IDObject site;

        if (desiredServiceGroupOrNull == null)
        {
            IAgent a = Shared.designSession().create(IAgent.class);
            site = a.getConfig().getLGNode();
        }
        else
        {
            BaseData sg = Shared.designConfigMgr().get(desiredServiceGroupOrNull);

            if (sg == null)
                return null;

            // Any object other than a service group is used as read, without a type check beyond
            // the cast to IDObject.
            if (sg instanceof SvcGroup)
                sg = ((SvcGroup)sg).getRevisions();

            site = (IDObject)sg;
        }

        return site.truncate();
    }

    /**
     * Returns the level-1 entry of the path, the revisions manager key, which is the same position
     * _doResolveIDObject reads. A blank path gives null; the path must otherwise have at least two
     * levels.
     */
    public static String computeSGRevMgrId(IDObjectTarget absSiteTarget) throws APIException
    {
        String[] levels = absSiteTarget.pathAsArray();

        if (BaseUtil.isBlank(levels))
            return null;

        return levels[1];
    }

    /**
     * Builds a slash-separated path of display key names from the resolved object up to, but not
     * including, the server. Each loop step prepends the current object's key name, drops the last
     * path level and resolves the parent. For an operation op under access point ap1 of a group
     * named Orders the result is /Orders/ap1/op. Partial matching is allowed, so access points of
     * inactive revisions still resolve, and an unresolvable site gives null.
     */
    public static String computeDisplayPath(IDObject site) throws APIException
    {
        IDObject idObj = _resolveIDObject(site, Shared.designConfigMgr(), true);

        if (idObj == null)
            return null;

        StringBuffer buf = new StringBuffer(50);
        VectorOfString path = new VectorOfString(idObj.Path());

        if (path.size() == 1)
            return "/*"; // Server level only; the server name is not shown.

        while (path.size() > 0)
        {
            // Reaching the revisions manager ends the walk: the name shown for the group is the
            // key name of its active revision, or of the latest revision when none is active.
            if (idObj instanceof SvcGroupRevisions)
            {
                SvcGroupRevisions sgRevs = (SvcGroupRevisions)idObj;
                SvcGroup sg = sgRevs.getActiveRevision();

                if (BaseUtil.isBlank(sg))
                {
                    // No active revision; use the latest one instead.

                    sg = sgRevs._getLatestRevision();
                }

                // Inserting at position 0 puts the group name in front of the parts gathered so
                // far.
                buf.insert(0, sg.getKeyName());
                buf.insert(0, '/');

                return buf.toString();
            }

            buf.insert(0, idObj.getKeyName());
            buf.insert(0, '/');

            // A path that shrinks to one level without meeting a revisions manager ends here.
            if (path.size() == 1)
                return buf.toString();

            // Removing the last level gives the parent's path, which is resolved through a new
            // holder below.
            path.remove(path.size() - 1);

            IDObjectHolder newParentSite = new IDObjectHolder();

            newParentSite.setPath(path);
            path = new VectorOfString(newParentSite.Path());

            // Each parent is found by resolving the shortened path again, not by following a link
            // from the child.
            idObj = _resolveIDObject(newParentSite, Shared.designConfigMgr(), true);
        }

        // Reached only when the resolved object has an empty path, so the loop never runs.
        return "";
    }

    ////////////////////////////////////////////////////////////////////////
    // Service Group Services
    ////////////////////////////////////////////////////////////////////////

    private SvcGroup _getSvcGroup(String svcGroupKeyID) throws APIException
    {
        // Blank keys are rejected with an invalid-parameter error. Any other key is read from the
        // design store and cast to SvcGroup without a type check.
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID", "<<blank>>");

        return (SvcGroup)Shared.designConfigMgr().get(svcGroupKeyID);
    }

    ////////////////////////////////////////////////////////////////////////
    // Service Group Configuration
    ////////////////////////////////////////////////////////////////////////

    public String addServiceGroupRevision(String svcGroupKeyID) throws APIException
    {
        // Copies a whole revision of a group as a new revision. The copy is inactive and numbered
        // one past the revisions manager's last number. The new group's key ID is returned.
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID", "<<blank>>");

        // The group is read here just for its name in the audit message. Each audit push in this
        // class is paired with a pop in a finally block, so the message stack stays balanced when
        // the body throws.
        AuditChanges.pushMsg(new Object[]{"Duplicating Service Group: ", _getSvcGroup(svcGroupKeyID).getKeyName()});

        try
        {			
            // Make a dup of the entire revisions tree. We'll make a new rev below.

            VectorOfString startingKey = new VectorOfString();

            startingKey.add(svcGroupKeyID);


            // Reads the group and the objects reached from it with the given traversal flags as
            // one flat list.
            BaseData.VectorOf objs = Shared.designConfigMgr().getGroup(startingKey, 14);
            SvcGroup oldSvcGroup = null;

            // Walks every copied object, remembers the source group by its key, then clears key,
            // owner and group so that putMany stores the objects as copies instead of overwriting
            // the originals.
            for (int j = 0; j < objs.size(); j++)
            {
                BaseData bd = objs.typedGet(j);

                // Matching happens before the key is cleared, because afterwards the group can no
                // longer be recognised by key.
                if (svcGroupKeyID.equals(bd.getKeyID()))
                    oldSvcGroup = (SvcGroup)bd;

                bd.setKeyID(null);
                bd.setBaseOwner(null);
                bd.setBaseGroup(null);
            }


            // A null-flagged revisions manager as active revision is the same marker
            // deactivateServiceGroupRevision uses, so the new revision starts out inactive.
            SvcGroupRevisions revMgr = new SvcGroupRevisions();
            revMgr._setIsNull(true);

            // Make this the active revision before we get its revisions object... we need that later.

            oldSvcGroup.setActiveRevision(revMgr);

            // Only the group receives a new key here; it is the key returned to the caller.
            oldSvcGroup.generateKey();

            // The new number is the manager's last revision number plus one. If the last number is
            // 2 and revision 1 is copied, the copy becomes revision 3 with the comment "Revision 3
            // based on revision 1".
            Integer newRevisionNumber = new Integer(BaseData.intValue(oldSvcGroup.getRevisions().getLastRevisionNumber()) + 1);

            oldSvcGroup.setRevisionComment("Revision " + newRevisionNumber + " based on revision " + oldSvcGroup.getRevisionNumber());		
            // The shared manager's last number is raised as well, so the next copy gets the number
            // after this one.
            oldSvcGroup.getRevisions().setLastRevisionNumber(newRevisionNumber);
            oldSvcGroup.setRevisionNumber(newRevisionNumber);

            // Now add the revision tree. This has a newly configured key too.

            Shared.designConfigMgr().putMany(objs);

            // The key generated above, not the source group's key, identifies the new revision.
            return oldSvcGroup.getKeyID();
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * Makes the given revision the active one after checking that none of its access points
     * collides with one already live. The first collision throws before anything is stored, and
     * the audit message is still popped.
     */
    public void activateServiceGroupRevision(String svcGroupKeyID) throws APIException
    {
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID", "<<blank>>");

        // The key must name a revision (a SvcGroup); its revisions manager is what becomes active.
        SvcGroup newSvcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Activating Service Group: ", newSvcGroup.getKeyName()});

        try
        {
            newSvcGroup.setActiveRevision(newSvcGroup.getRevisions()); // Needed for access point calculations in checkActivate..

            // Ensure there are no path conflicts now that we are activating.

            for (AccessPointNode oldAP : (Iterable<AccessPointNode>)newSvcGroup._getAccessPoints())
                checkActivateAccessPoint(newSvcGroup, oldAP, true);

            // Merge with the right revision
            newSvcGroup.makeLeaf(newSvcGroup);

            // Set again after makeLeaf, so the stored group names its revisions manager as the
            // active revision, which is what getActiveRevisions and isServiceGroupActive read.
            newSvcGroup.setActiveRevision(newSvcGroup.getRevisions()); 
            Shared.designConfigMgr().put(newSvcGroup);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * Runs the activation conflict check with the update message, using the access point's own
     * group.
     */
    private void checkUpdateAccessPoint(AccessPointNode newAps) throws APIException
    {
        if (BaseUtil.isBlank(newAps))
            throw new APIInvalidParamException("ap", "<<blank>>");

        checkActivateAccessPoint(newAps.getSvcGroup(), newAps, false);
    }

    /**
     * Throws when another access point would claim the same transport and service description URL
     * once this one is live. Disabled access points, and groups with no active revision, are
     * skipped. The flag chooses the activation message, which also names this revision's number
     * and group, or the update message, which does not.
     */
    private void checkActivateAccessPoint(SvcGroup newSvcGroup, AccessPointNode newAps, boolean messageAsSvcGrpActivation) throws APIException
    {
        if (BaseUtil.isBlank(newAps))
            throw new APIInvalidParamException("ap", "<<blank>>");

        if (BaseUtil.isBlank(newSvcGroup))
            throw new APIInvalidParamException("group", "<<blank>>");

        // A missing disabled flag counts as false, so the check goes ahead.
        if (BaseData.booleanValue(newAps.getIsDisabled()))
            return; // Not anything in runtime to conflict with
		
        //
        // Ensure there are no path conflicts now that we are activating.
        //

        if (BaseUtil.isBlank(newSvcGroup.getActiveRevision()))
            return;

        // Create the target we need to look for potential conflicts

        String transportName = newAps.getTransport().fetchTransportName();
        // The search receives this access point, its transport name and its service description
        // URL, and looks through the design configuration.
        AccessPointNode conflict = ServiceDispatcher.findConflictingAccessPoint(newAps, transportName, newAps.serviceDescriptionLanguageUrl(true), true, Shared.designConfigMgr());

        // No conflict means the caller may go on to store or activate.
        if (conflict == null)
            return;

        // Both messages take their arguments by position, so reordering either array changes the
        // text the user sees.
        if (messageAsSvcGrpActivation)
        {
            throw new APIException
            (
                IntegrityMessages.ACTIVATE_REV_FAILED_ACCESS_POINT_ID,

                new Object[]
                {
                    /* 0 */  newAps.getKeyName(),
                    /* 1 */  newSvcGroup.getRevisionNumber(),
                    /* 2 */  newSvcGroup.getKeyName(),

                    /* 3 */  conflict.getUniqueKey(),
                    /* 4 */  transportName,
                    /* 5 */  conflict.getSvcGroup().getRevisionNumber(),
                    /* 6 */  conflict.getSvcGroup().getKeyName()
                }
            );
        }
        else
        {
            throw new APIException
            (
                IntegrityMessages.FAILED_UPDATE_ACCESS_POINT_CONFLICT,

                new Object[]
                {
                    /* 0 */  newAps.getKeyName(),

                    /* 1 */  conflict.getUniqueKey(),
                    /* 2 */  transportName,
                    /* 3 */  conflict.getSvcGroup().getRevisionNumber(),
                    /* 4 */  conflict.getSvcGroup().getKeyName()
                }
            );
        }
    }

    /**
     * Marks the group inactive by giving it a null-flagged revisions manager as active revision.
     * Its nodes and revisions stay stored, and activateServiceGroupRevision can make it active
     * again.
     */
    public void deactivateServiceGroupRevision(String svcGroupKeyID) throws APIException
    {
        // The message argument here differs in text from the other blank checks but the check is
        // the same.
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID", "<<svcGroupID>>");

        SvcGroup newSvcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Deactivating Service Group: ", newSvcGroup.getKeyName()});

        try
        {
            SvcGroupRevisions nullMgr = new SvcGroupRevisions();
            nullMgr._setIsNull(true);

            newSvcGroup.setActiveRevision(nullMgr);
            Shared.designConfigMgr().put(newSvcGroup);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * One entry per revisions manager: its active revision, else its latest. Blank results are
     * dropped, so managers with no revisions give nothing.
     */
    public SvcGroup.VectorOf getActiveOrMostRecentRevisions() throws APIException
    {
        SvcGroup.VectorOf groups = new SvcGroup.VectorOf();
        SvcGroupRevisions mgr = new SvcGroupRevisions();

        // An empty revisions manager used as the search key matches every stored manager.
        List results = Shared.designConfigMgr().find(mgr);

        for (int j = 0; j < results.size(); j++)
        {
            SvcGroup group = (SvcGroup)((SvcGroupRevisions)results.get(j)).fetchActiveOrLatestRevision();

            if (!BaseUtil.isBlank(group))
                groups.add(group);
        }

        return groups;
    }

    /**
     * Deactivated groups have a blank active revision and are left out, so only live revisions are
     * listed.
     */
    public SvcGroup.VectorOf getActiveRevisions() throws APIException
    {
        SvcGroup.VectorOf groups = new SvcGroup.VectorOf();
        SvcGroupRevisions mgr = new SvcGroupRevisions();

        List results = Shared.designConfigMgr().find(mgr);

        for (int j = 0; j < results.size(); j++)
        {
            SvcGroup group = ((SvcGroupRevisions)results.get(j)).getActiveRevision();

            if (!BaseUtil.isBlank(group))
                groups.add(group);
        }

        return groups;
    }

    /**
        This will delete the entire revisions object and all its sub-groups. If
        a user just wants to delete the latest revision in the revisions mgr, they
        should use deleteServiceGroup() to get rid of it.
        */
    public void deleteServiceGroupRevisions(String svcGroupKeyID) throws APIException
    {
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID", "<<blank>>");

        SvcGroup parentSvcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Deleting Service Group Revision for: ", parentSvcGroup.getKeyName()});

        try
        {
            // The revisions manager owns every revision, so its key is the one deleted.
            SvcGroupRevisions mgr = parentSvcGroup.getRevisions();
            String keyToDelete = mgr.getKeyID();
			
            // Unpublish the access points of every revision before deleting them all.
			
            IUDDITask uddi = Shared.designSession().create(IUDDITask.class);
			
            // Access points of every revision are unpublished from UDDI before the single delete;
            // a failure while unpublishing leaves everything stored.
            SvcGroup.VectorOf oldSvcGroups = mgr.getRevisions();
			
            for (int j = 0; j < oldSvcGroups.size(); j++)
            {
                SvcGroup oldSvcGroup = oldSvcGroups.typedGet(j);
                AccessPointNode.VectorOf aps = oldSvcGroup._getAccessPoints();
				
                for (int k = 0; k < aps.size(); k++)
                    uddi.unpublishAccessPoint(aps.typedGet(k).getKeyID(), true);
            }		
			
            Shared.designConfigMgr().delete(keyToDelete);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * Returns only the key of the stored group built by _addServiceGroup.
     */
    public String addServiceGroup(SvcGroup svcGroup) throws APIException
    {
        return _addServiceGroup(svcGroup).getKeyID();
    }

    /**
     * Builds the three default nodes every new group starts with: access control forwarding to
     * interception forwarding to routing. It then makes the group revision 1 of a fresh revisions
     * manager and stores it with set, returning the stored copy. Any nodes the caller put on the
     * group are replaced, because setSvcNodes overwrites the list.
     */
    private SvcGroup _addServiceGroup(SvcGroup svcGroup) throws APIException
    {
        if (BaseUtil.isBlank(svcGroup))
            throw new APIInvalidParamException("svcGroup", "<<blank>>");

        AuditChanges.pushMsg(new Object[]{"Creating Service Group: ", svcGroup.getKeyName()});

        try
        {
            // Status is cleared before storing; doAddAccessPoint and updateServiceGroup clear it
            // the same way.
            svcGroup.setStatus(null);

            //
            // 1. Create a RouteNode, call it "Routing"
            // 
            SvcNode svcNode = new SvcNode();
            RoutingBehavior routingBehavior = new RoutingBehavior();
            String failMsg  = TextMessages.ROUTING_FAILED_MSG_DEFAULT.text();
            String routeNodeName = TextMessages.DEFAULT_ROUTING_NODE_NAME.text();

            // This fault text is what getNoRouteFoundFaultMessage and
            // updateNoRouteFoundFaultMessage later read and change.
            routingBehavior.setFaultString(failMsg);            
            // The routing node starts with no rubrics; doAddManagedService adds the first route
            // when the first managed service arrives.
            svcNode.setSvcNodeType(SvcNodeType.ROUTING);

            NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
            behaviors.add(routingBehavior);            
            svcNode.setKeyName(routeNodeName);
            svcNode.setBehaviors(behaviors);
            //

            //
            // 2. Create an Interception Node, call it "Interception"
            // 	
            InterceptorNode interceptorNode = new InterceptorNode();            
            String res = TextMessages.DEFAULT_INTERCEPTOR_NODE_NAME.text();            
            interceptorNode.setSvcNodeType(SvcNodeType.INTERCEPTION);

            Destination destination = new Destination();
            destination.setNode(svcNode);
            interceptorNode.setKeyName(res);
            interceptorNode.setDestination(destination);

            NodeBehavior.VectorOf interceptorBehaviors = new NodeBehavior.VectorOf();
            // An interceptor behavior with no rubrics; addInterceptor appends rubrics to it later.
            interceptorBehaviors.add(new InterceptorBehavior()); 
            interceptorNode.setBehaviors(interceptorBehaviors);
            //

            //
            // 3. Create an Access Control Node, call it "Access Control" which 
            //       connects to Interception
            // 
            AccessControlNode accessNode = new AccessControlNode();
            AccessControlBehavior accessBehavior = new AccessControlBehavior();
            String deny  = TextMessages.ACCESS_CTRL_DENY_MSG_DEFAULT.text();
            String accessControlNodeName = TextMessages.DEFAULT_ACCESS_CONTROL_NODE_NAME.text();

            // The default deny text set here is one of the three conditions
            // isDefaultAccessControlEntry tests.
            accessNode.setFaultMessage(deny);
            accessNode.setSvcNodeType(SvcNodeType.ACCESS_CONTROL);

            Destination destinationTwo = new Destination();
            destinationTwo.setNode(interceptorNode);
            accessNode.setKeyName(accessControlNodeName);
            accessNode.setDestination(destinationTwo);

            NodeBehavior.VectorOf accessBehaviors = new NodeBehavior.VectorOf();
            accessBehaviors.add(accessBehavior);            
            accessNode.setBehaviors(accessBehaviors);

            // Access is granted when no rubric decides otherwise; together with the default deny
            // text and no rubrics, this is the state isDefaultAccessControlEntry reports as
            // untouched.
            accessNode.setGrantAccessByDefault(Boolean.TRUE);
            //
			
            SvcNode.VectorOf nodes = new SvcNode.VectorOf();
            // List order is access control, interception, routing; doAddAccessPoint and
            // doAddManagedService append to this same list.
            nodes.add(accessNode);            
            nodes.add(interceptorNode);
            nodes.add(svcNode);
            svcGroup.setSvcNodes(nodes);

            //
            // Create an SvcGroupRevision object and attach the svcGroup to it. Store Svc Group
            //
            SvcGroupRevisions revisionsMgr = new SvcGroupRevisions();
            // Both the manager's last number and the group's number start at 1, so the first copy
            // made by addServiceGroupRevision becomes revision 2.
            revisionsMgr.setLastRevisionNumber(new Integer(1));
            svcGroup.setRevisions(revisionsMgr);
            svcGroup.setRevisionNumber(new Integer(1));
            svcGroup.setRevisionComment("Initial Revision");

            // set returns the stored object, whose key ID the callers need.
            return (SvcGroup)Shared.designConfigMgr().set(svcGroup);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
        * Creates a pass-through service group with one managed service and one
        * access point for the given binding.
        * 
        * @param wsdlBinding the binding to expose
        * @param parsedSvcInfo port definition used for the endpoint address and the group name
        * @param hints optional objects that preset parts of the result: SvcGroup, Application
        *        (required), AccessPointNode, ManagedServiceNode, XmlProcessorLC, VectorOfString
        *        (operation names), IAccessPointSecurityContract, SSTPolicy and Transport
        * @return key ID of the new service group
        */
    public String addSimpleServiceGroup(WsdlBinding wsdlBinding, com.ixderio.soapstation.task.IWsdlTask.WsdlPortDef parsedSvcInfo, TypedVector<?> hints) throws APIException
    {				

        // The binding must carry a QName and metadata: the QName feeds the default group name and
        // the metadata is loaded below.
        if (BaseUtil.isBlank(wsdlBinding))
            throw new APIInvalidParamException("wsdlBinding");

        if (BaseUtil.isBlank(wsdlBinding.getQName()))
            throw new APIInvalidParamException("wsdlBinding.qName");

        if (BaseUtil.isBlank(wsdlBinding.getMetadata()))
            throw new APIInvalidParamException("wsdlBinding.wsdlFile");

        SvcGroup svcGroup = null;
        Application app = null;
        AccessPointNode ap = null;
        VectorOfString opNames = null;
        IAccessPointSecurityContract secContract = null;
        SSTPolicy permissions = null;
        ManagedServiceNode ms = null;
        IWsdlTask.WsdlBindingDef bindingDef = null;
        XmlProcessorLC xmlPrx = null;
        // Hints are matched by type; a later hint of the same type replaces an earlier one, and
        // objects of other types are ignored.
        int len = BaseUtil.size(hints);
        Endpoint endpoint = null;
        Transport t = null;

        for (int i = 0; i < len; i++ )
        {
            Object o = hints.get(i);
			
            if (o instanceof SvcGroup)
                svcGroup = (SvcGroup)o;
            else if (o instanceof Application)
                app = (Application)o;
            else if (o instanceof AccessPointNode)
                ap = (AccessPointNode)o;
            else if (o instanceof ManagedServiceNode)
                ms = (ManagedServiceNode)o;
            else if (o instanceof XmlProcessorLC)
                xmlPrx = (XmlProcessorLC)o;
            else if (o instanceof VectorOfString)
                opNames = (VectorOfString)o;
            else if (o instanceof String[])     // the SDK sends the operation names as a string array
                opNames = VectorOfString.create((String[])o);
            else if (o instanceof IAccessPointSecurityContract)
                secContract = (IAccessPointSecurityContract)o;
            else if (o instanceof SSTPolicy)
                permissions = (SSTPolicy)o;
            else if (o instanceof Transport)
                t = (Transport)o;
            else if (o instanceof Endpoint)
                endpoint = (Endpoint)o;
			
        }

        // An application is the only required hint; it is given to the managed service when that
        // has none.
        if (app == null)
            throw new APIInvalidParamException("No application specified");            

        // With no managed service hint a new empty one is made, which receives its name and
        // binding below.
        if (ms == null)
            ms = new ManagedServiceNode();

        // Use the managed service's endpoint, else the hinted one, or build one from the port definition.

        if (ms.getEndpoint() != null)
            endpoint = ms.getEndpoint();

        if (endpoint == null)
        {
            endpoint = new Endpoint();
            endpoint.setTransport(t);

            // Only an HTTP port definition supplies an address; for other port types the built
            // endpoint carries the transport hint but no address.
            if (parsedSvcInfo instanceof IWsdlTask.WsdlHttpPortDef)
            {
                IWsdlTask.WsdlHttpPortDef tmp = (IWsdlTask.WsdlHttpPortDef)parsedSvcInfo;
                endpoint.setAddress(tmp.getLocation());
            }
        }

        // Used only for the audit message; it is empty when no group hint was given, because the
        // generated name is not known yet.
        String newRevName = svcGroup == null ? "" : svcGroup.getKeyName();

        AuditChanges.pushMsg(new Object[]{"Creating Pass-Through Service Group: ", newRevName});

        try
        {
            // Load the WSDL and pick an XML processor for it

            WsdlTask.loadMetadata(wsdlBinding.getMetadata());

            // bindingDef starts null and is parsed on first need, then reused by each later step
            // instead of parsing the binding again.
            if (xmlPrx == null)
            {
                if (bindingDef == null)
                    bindingDef = WsdlTask.findWsdlBindingDef(wsdlBinding);

                // Picks a processor suited to the binding, falling back to the default design
                // processor when none is suggested.
                xmlPrx = WsdlTask._suggestXmlProcessor(bindingDef);

                if (xmlPrx == null)
                {
                    // Use the default
                    xmlPrx = XmlProcessorLC.defaultDesignXmlProcessor();
                }
            }

            // The binding is stored marked as published while the group is assembled; after the
            // access point exists it is read back and stored unmarked.
            wsdlBinding._setIsPublished(true);
            wsdlBinding = (WsdlBinding)Shared.designConfigMgr().set(wsdlBinding);

            // Any APIException inside this block triggers cleanup: the new group is deleted, with
            // errors there only logged, the stored binding is deleted, and the original exception
            // is rethrown.
            try			
            {
                IWsdlTask.WsdlBindingDef svcGroupDef = null;

                if (svcGroup == null)
                    svcGroup = new SvcGroup();

                // The binding is parsed for the group only when the group has no intermediate WSDL
                // yet; otherwise svcGroupDef stays null and doAddManagedService derives the XSLT
                // operations from the group's existing WSDL.
                if (svcGroup.getIntermediateWsdl() == null)
                {
                    svcGroup.setIntermediateWsdl(wsdlBinding);

                    if (bindingDef == null)
                        bindingDef = WsdlTask.findWsdlBindingDef(wsdlBinding);

                    svcGroupDef = bindingDef;
                }

                // Each default fills only a field the hint left empty: the name comes from the
                // binding, and category and description copy the name.
                if (BaseUtil.isBlank(svcGroup.getKeyName()))
                    svcGroup.setKeyName(computeNiceServiceGroupName(wsdlBinding, parsedSvcInfo));

                if (svcGroup.getCategory() == null)
                    svcGroup.setCategory(svcGroup.getKeyName());

                if (svcGroup.getDescription() == null)
                    svcGroup.setDescription(svcGroup.getKeyName());

                // A new group defaults to the CLIENT_SERVER_IN type and version 1.0.
                if (svcGroup.getType() == null)
                    svcGroup.setType(SvcGroupType.CLIENT_SERVER_IN);

                if (BaseUtil.isBlank(svcGroup.getVersionNumber()))
                    svcGroup.setVersionNumber("1.0");

                if (BaseUtil.isBlank(svcGroup.getXmlProcessor()))
                    svcGroup.setXmlProcessor(xmlPrx);

                // After this the group exists in the store with its three default nodes, so the
                // following steps add to it by key.
                svcGroup = _addServiceGroup(svcGroup);

                IWsdlTask.WsdlBindingDef msDef = null;

                // Names follow the group: a group named Orders gives OrdersManagedService here and
                // OrdersAccessPoint below.
                if (BaseUtil.isBlank(ms.getKeyName()))
                    ms.setKeyName(svcGroup.getKeyName() + "ManagedService");

                if (ms.getWsdlBinding() == null)
                {
                    wsdlBinding = (WsdlBinding)Shared.designConfigMgr().get(wsdlBinding.getKeyID());
                    ms.setWsdlBinding(wsdlBinding);

                    if (bindingDef == null)
                        bindingDef = WsdlTask.findWsdlBindingDef(wsdlBinding);

                    msDef = bindingDef;
                }

                if (ms.getApplication() == null)
                    ms.setApplication(app);

                if (BaseUtil.isBlank(ms.getXmlProcessor()))
                    ms.setXmlProcessor(xmlPrx)				;

                // With autoManageDefaultRoutes true and this being the group's first managed
                // service, it receives an always-true default route. The Transport hint fills an
                // endpoint that has no transport.
                doAddManagedService(svcGroup.getKeyID(), ms, msDef, null, svcGroupDef, true, t, endpoint);

                // Create the AccessPoint

                IWsdlTask.WsdlBindingDef apDef = null;

                // With no access point hint a new one is made and filled with defaults below.
                if (ap == null)
                    ap = new AccessPointNode();

                if (ap.getWsdlBinding() == null)
                {
                    wsdlBinding = (WsdlBinding)Shared.designConfigMgr().get(wsdlBinding.getKeyID());
                    ap.setWsdlBinding(wsdlBinding);

                    if (bindingDef == null)
                        bindingDef = WsdlTask.findWsdlBindingDef(wsdlBinding);

                    apDef = bindingDef;
                }

                // The unique key is computed before the default name is applied, so when the hint
                // had no name only the prefix and group name form the key, for example
                // prefix.Orders.
                if (BaseUtil.isBlank(ap.getUniqueKey()))
                    ap.setUniqueKey(computeAccessPointUniqueKey(null, svcGroup.getKeyName(), ap.getKeyName()));

                if (BaseUtil.isBlank(ap.getKeyName()))
                    ap.setKeyName(svcGroup.getKeyName() + "AccessPoint");

                if (BaseUtil.isBlank(ap.getVersionNumber()))
                    ap.setVersionNumber("1.0");

                // Priority defaults to 1 when the hint left it unset.
                if (ap.getPriority() == null)
                    ap.setPriority(new Integer(1));

                // Without its own transport the access point takes the one on the managed
                // service's endpoint, which was filled in above.
                if (ap.getTransport() == null)
                    ap.setTransport(ms.getEndpoint().getTransport());

                if (BaseUtil.isBlank(ap.getXmlProcessor()))
                    ap.setXmlProcessor(xmlPrx)				;

                // apDef is null when the hint already had a binding, and doAddAccessPoint then
                // parses that binding itself.
                doAddAccessPoint(svcGroup.getKeyID(), ap, apDef, opNames, secContract, permissions, t);

                wsdlBinding = (WsdlBinding)Shared.designConfigMgr().get(wsdlBinding.getKeyID());
                wsdlBinding._setIsPublished(false);
                wsdlBinding = (WsdlBinding)Shared.designConfigMgr().set(wsdlBinding);

                // Returned only after the binding has been stored again without the published
                // mark.
                return svcGroup.getKeyID();
            }
            catch(APIException aex)
            {
                try
                {
                    // The delete may fail if the group was never stored; that failure is logged so
                    // the cleanup continues with the binding.
                    deleteServiceGroup(svcGroup.getKeyID());
                }
                catch(Exception e) { Log.log(ApplicationMessages.EXCEPTION, e); }

                Shared.designConfigMgr().delete(wsdlBinding.getKeyID());
                throw aex;
            }
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * Tries the binding's local name with one binding suffix removed, then the port name with a
     * trailing Port or port removed, and falls back to MyNewService. OrdersSoapBinding gives
     * Orders. A binding named just Binding strips to nothing, so a port named OrdersPort then
     * gives Orders.
     */
    public static String computeNiceServiceGroupName(WsdlBinding wsdlBinding, IWsdlTask.WsdlPortDef parsedSvcInfo) throws APIException
    {
        // Try 1: QName 
        String name = wsdlBinding.getQName().getLocalName();
			
        // A null local name skips straight to the port name.
        if (name != null)
        {
            name = name.trim();
			
            if (name.length() == 0)
                name = null;
        }
		
        if (name != null)
            name = computeName(name);
		
        // Try 2: PortDef name ... 
			
        if (name == null && parsedSvcInfo != null)
        {
            name = parsedSvcInfo.getName();
			
            if (name != null)
            {
                name = name.trim();
				
                if (name.length() == 0)
                    name = null;
            }
			
            if (name != null)
            {
                // Only one of the two spellings is removed, and only at the end, so PortalPort
                // becomes Portal.
                if (name.endsWith("Port"))
                    name = name.substring(0, name.length() - 4);
                else if (name.endsWith("port"))
                    name = name.substring(0, name.length() - 4);
					
                name = name.trim();

                if (name.length() == 0)
                    name = null;
            }
        }
		
        // Reached when both the binding and the port name are missing or strip to nothing.
        if (name == null)
            name = "MyNewService";
		
        return name;
    }

    /**
     * Removes one suffix, checked in the order SoapBinding, Soap, Binding, binding.
     * OrdersSoapBinding therefore loses all of SoapBinding, not just Binding, and MyBindingSoap
     * becomes MyBinding. Returns null when nothing is left after trimming; the argument must not
     * be null.
     */
    private static String computeName(String name)
    {
        if (name.endsWith("SoapBinding"))
            name = name.substring(0, name.length() - 11);
        else if (name.endsWith("Soap"))
            name = name.substring(0, name.length() - 4);
        else if (name.endsWith("Binding"))
            name = name.substring(0, name.length() - 7);
        else if (name.endsWith("binding"))
            name = name.substring(0, name.length() - 7);

        name = name.trim();

        if (name.length() == 0)
            name = null;

        return name;
    }

    /**
        * Saves changes to the service group. If the intermediate WSDL
        * changed, the transform nodes in front of managed services get
        * the new operations.
        */
    public void updateServiceGroup(SvcGroup svcGroup) throws APIException
    {
        // Prevent insert/update revision stuff

        svcGroup.setStatus(null);
        // Clearing revisions and active revision keeps this put from changing which revision is
        // active; activation and deactivation set those through their own methods.
        svcGroup.setRevisions(null);
        svcGroup.setActiveRevision(null);

        AuditChanges.pushMsg(new Object[]{"Updating Service Group: ", svcGroup.getKeyName()});

        try
        {
            // Null when the stored intermediate WSDL is missing, has no metadata or is equivalent
            // to the new one; otherwise the new WSDL's operations.
            SvcOperation.VectorOf newOps = doOperationsNeedUpdating(svcGroup.getIntermediateWsdl(), svcGroup.getKeyID());

            if (newOps != null)
            {
                // Transform nodes feeding a managed service get the new operations;
                // everything else is turned into a stub.

                for (Iterator iter = BaseUtil.iterator(svcGroup.getSvcNodes()); iter.hasNext(); )
                {
                    SvcNode node = (SvcNode)iter.next();

                    // Every node that is not a transform node is turned into a stub before the
                    // group is stored.
                    if (!node.getSvcNodeType().equals(SvcNodeType.TRANSFORM))
                    {
                        node.makeLeafStub();
                        continue;
                    }

                    Destination dest = node.getDestination();

                    if (BaseUtil.isBlank(dest))
                        continue;

                    SvcNode destNode = dest.getNode();

                    // Only a transform node whose destination is a managed service receives the
                    // new operations: these are the XSLT nodes doAddManagedService places in front
                    // of each managed service. An access point's XSLT node points at the access
                    // control node and is stubbed instead.
                    if (!BaseUtil.isBlank(destNode) && destNode.getSvcNodeType().equals(SvcNodeType.MANAGED_SERVICE))
                        syncOperations(node, newOps);
                    else
                        node.makeLeafStub();

                    // The destination link is stubbed along with the nodes it connects.
                    dest.makeLeafStub();
                }
            }

            Shared.designConfigMgr().put(svcGroup);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void deleteServiceGroup(String svcGroupKeyID) throws APIException
    {
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID", "<<blank>>");

        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Deleting Service Group: ", svcGroup.getKeyName()});

        try
        {	
            // With two or more revisions only this revision is deleted; when it is the last one,
            // the key is swapped for the revisions manager's so the whole group goes.
            String keyToDelete = svcGroupKeyID;

            //
            // Need to unpublish Access Points from UDDI
            //

            IUDDITask uddiTask = Shared.designSession().create(IUDDITask.class);
            // Each access point of this revision is unpublished from UDDI before anything is
            // deleted.
            AccessPointNode.VectorOf aps = svcGroup._getAccessPoints();

            for (int j = 0; j < aps.size(); j++)
                uddiTask.unpublishAccessPoint(aps.typedGet(j).getKeyID(), true);

            // 
            // Delete the Service Group and all nodes
            // If this is the only revision, delete the whole revisions object
            //

            if (svcGroup.getRevisions().getRevisions().size() <= 1)
                keyToDelete = svcGroup.getRevisions().getKeyID();

            Shared.designConfigMgr().delete(keyToDelete);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public boolean isServiceGroupLocked(String svcGroupKeyID) throws APIException
    {
        BaseData obj = Shared.designConfigMgr().get(svcGroupKeyID);
        // Reads by key and casts without a type check; a missing lock flag counts as unlocked.
        return BaseData.booleanValue(((SvcGroup)obj).getIsLocked());
    }

    public boolean isServiceGroupActive(String svcGroupKeyID) throws APIException
    {
        BaseData obj = Shared.designConfigMgr().get(svcGroupKeyID);
        // deactivateServiceGroupRevision stores a null-flagged manager as active revision, and
        // that is what this check tells apart from a live one.
        return !BaseUtil.isBlank(((SvcGroup)obj).getActiveRevision());
    }

    public SvcGroup.VectorOf getServiceGroups() throws APIException
    {
        SvcGroup.VectorOf activeGroups = new SvcGroup.VectorOf();
		
        // An empty SvcGroup used as the search key matches every stored revision of every group.
        Shared.designConfigMgr().find(new SvcGroup(), activeGroups);
		
        return activeGroups;
    }

    ////////////////////////////////////////////////////////////////////////
    // Intermediate WSDL Configuration
    ////////////////////////////////////////////////////////////////////////

    public SvcOperation.VectorOf enumIntermediateWsdlOperations(String svcGroupKeyID) throws APIException
    {
        SvcGroup svcGroup = (SvcGroup)Shared.designConfigMgr().get(svcGroupKeyID);

        // A group with no intermediate WSDL yields an empty list rather than null.
        if (BaseUtil.isBlank(svcGroup.getIntermediateWsdl()))
            return new SvcOperation.VectorOf();

        return WsdlTask.createSvcOperations(svcGroup.getIntermediateWsdl());
    }

    protected void setIntermediateWsdlIfNone(SvcGroup svcGroup, WsdlBinding wsdl) throws APIException
    {
        // Gives the group a new WsdlBinding carrying only the QName and metadata of the binding
        // passed in, so the group's WSDL is a separate object from the node's binding. Nothing
        // changes if the group already has one or the binding is blank.
        if (!BaseUtil.isBlank(svcGroup.getIntermediateWsdl()))
            return;

        if (BaseUtil.isBlank(wsdl))
            return;

        WsdlBinding intermediateWsdl = new WsdlBinding();
        intermediateWsdl.setQName(wsdl.getQName());
        intermediateWsdl.setMetadata(wsdl.getMetadata());
        svcGroup.setIntermediateWsdl(intermediateWsdl);
    }

    protected void setIfNotSetIntermediateXmlProcessor(SvcGroup svcGroup, XmlProcessorLC xmlProcessor) throws APIException
    {
        // Keeps an existing processor and falls back to the default design processor when none is
        // given.
        if (!BaseUtil.isBlank(svcGroup.getXmlProcessor()))
            return;

        if (xmlProcessor == null)
            xmlProcessor = XmlProcessorLC.defaultDesignXmlProcessor();

        svcGroup.setXmlProcessor(xmlProcessor);
    }

    // For compound service groups, rebuilds the intermediate WSDL and the routing rules
    // from the managed services. Returns the objects to store, or null if not compound.

    private BaseData.VectorOf setCompoundIntermediateWsdlAndRoutingBlock(SvcGroup svcGroup, ManagedServiceNode maybeThisOne, SvcNode nodeToUseForAddedService) throws APIException
    {
        // A group without compound settings is not compound, and the caller stores nothing extra.
        if (svcGroup.getCompoundWsdlSettings() == null)
            return null;

        // The routing rubrics are rebuilt from scratch, one per managed service in list order, and
        // replace all earlier rubrics of the routing behavior.
        Rubric.VectorOf rules = new Rubric.VectorOf();
        WsdlBinding.VectorOf bindings = new WsdlBinding.VectorOf();
        ManagedServiceNode.VectorOf mservices = svcGroup._getManagedServices();

        for (int j = 0, endj = BaseUtil.size(mservices); j < endj; j++)
        {
            ManagedServiceNode ms = mservices.typedGet(j);
            SvcNode carryOver = null;

            // Matched by key ID, so the caller's in-memory node, not the stored one, supplies the
            // binding; nodeToUseForAddedService is the new XSLT node, not yet stored and so not
            // findable by getXSLTNode.
            if (maybeThisOne != null && ms.getKeyID().equals(maybeThisOne.getKeyID()))
            {
                carryOver = nodeToUseForAddedService;
                ms = maybeThisOne;
            }

            WsdlBinding wsdlBinding = ms.getWsdlBinding();

            bindings.add(wsdlBinding);

            createOperationsCondition(rules, ms.getKeyID(), carryOver, WsdlTask.createSvcOperations(wsdlBinding));
        }

        RoutingBehavior routeBehavior = getRoutingBehavior(svcGroup.getKeyID());
        routeBehavior.setRubrics(rules);

        // The intermediate WSDL is recomposed from every managed service binding in list order,
        // using the group's stored compound settings.
        svcGroup.setIntermediateWsdl(WsdlTask.compose(svcGroup.getCompoundWsdlSettings(), bindings));            

        // Nothing is stored here; the caller writes these two objects with the rest of its
        // changes.
        BaseData.VectorOf toStore = new BaseData.VectorOf(2);
        toStore.add(routeBehavior);
        toStore.add(svcGroup);

        return toStore;
    }

    /**
     * Appends one routing rubric for a managed service. Its condition is an AND wrapping an AND
     * wrapping an operations condition that lists the operations by display and mangled name. Its
     * action is a round robin with one destination, the managed service's XSLT node. When
     * carryOver is null that node is found from the stored managed service, so the service and its
     * XSLT node must already be stored.
     */
    private void createOperationsCondition(Rubric.VectorOf rules, String managedServiceNodeKeyID, SvcNode carryOver, SvcOperation.VectorOf wsdlOps) throws APIException
    {
        int len = BaseUtil.size(wsdlOps);
        VectorOfString displayOpNames = new VectorOfString(len);
        VectorOfString mangledOpNames = new VectorOfString(len);
		
        for (int i = 0; i < len; i++)
        {
            SvcOperation op = wsdlOps.get(i);
			
            displayOpNames.add(op.getKeyName());
            // The mangled names are what the condition matches on; the display names are kept
            // alongside for showing to users.
            mangledOpNames.add(op.fetchMangledName());
        }
		
        OperationsCondition opsCondition = new OperationsCondition();
        opsCondition.setDisplayOpNames(displayOpNames);
        opsCondition.setOps(mangledOpNames);
		
        Condition.VectorOf andChildList = new Condition.VectorOf();
        andChildList.add(opsCondition);
		
        AndCondition andCondition = new AndCondition();
        andCondition.setChildren(andChildList);
			
        // getXSLTNode searches the store for the transform node in front of this managed service;
        // the result is read again by key before use.
        if (carryOver == null)
            carryOver = (SvcNode)Shared.designConfigMgr().get(getXSLTNode(managedServiceNodeKeyID).getKeyID());			

        Destination destination = new Destination();
        destination.setNode(carryOver);
			
        Rubric andRubric = new Rubric();
        andRubric.setAction(destination);
			
        Rubric.VectorOf rubrics = new Rubric.VectorOf();
        rubrics.add(andRubric);
			
        RoundRobinBehavior roundRobinBehavior = new RoundRobinBehavior();
        roundRobinBehavior.setRubrics(rubrics);			
					
        AndCondition and = new AndCondition();
        Condition.VectorOf ands = new Condition.VectorOf();
			
        ands.add(andCondition);
        and.setChildren(ands);
			
        Rubric newRubric = new Rubric();
        newRubric.setCondition(and);
        newRubric.setAction(roundRobinBehavior);
			
        // The rule list is owned by the caller, which later sets it on the routing behavior.
        rules.add(newRubric);

    }

    /**
     * Composes the bindings of all operation sets into one intermediate WSDL, creates the group,
     * then adds one managed service per set. Each service takes its endpoint, application and
     * binding from the same index of the option lists, so those lists must be as long as
     * sourceOperations. Each set's operations are routed to its service, and one access point is
     * added on the composed WSDL. The compound settings are stored last.
     */
    public String createCompoundServiceGroup(CompoundOptions options) throws APIException
    {
        SvcGroup svcGroup = null;

        AuditChanges.pushMsg(new Object[]{"Creating Compound Service Group: ", options.svcGroupName});

        try
        {
            // STEP 1. COMPOSE ALL WSDL's INTO A SINGLE WSDL USING THE SETTINGS
			
            WsdlBinding.VectorOf wsdlBindings = new WsdlBinding.VectorOf();
			
            // One binding per operation set, in set order, which is also the order of the composed
            // WSDL.
            for (int j = 0, len = options.sourceOperations.size(); j < len; j++)
                wsdlBindings.add(options.sourceOperations.typedGet(j).binding);			
			
            WsdlBinding newIntermediate = WsdlTask.compose(options.wsdlSettings, wsdlBindings);
			
            // STEP 2. PICK THE XML PROCESSOR FOR THE INTERMEDIATE WSDL
			
            IWsdlTask.WsdlBindingDef bindingDef = WsdlTask.findWsdlBindingDef(newIntermediate);

            // The key is made here so the composed binding can be read back by this ID once
            // _addServiceGroup has stored it with the group.
            newIntermediate.generateKey();
            String bindingId = newIntermediate.getKeyID();
            
            XmlProcessorLC xmlPrx = WsdlTask._suggestXmlProcessor(bindingDef);            

            if (xmlPrx == null)
            {
                // Use the default
                xmlPrx = XmlProcessorLC.defaultDesignXmlProcessor();
            }

            // STEP 3. CREATE THE SVCGROUP
            
            svcGroup = new SvcGroup();
            svcGroup.setIntermediateWsdl(newIntermediate);
            svcGroup.setXmlProcessor(xmlPrx);
            
            svcGroup.setKeyName(options.svcGroupName);
            svcGroup.setType(options.svcGroupType);
            svcGroup.setCategory(options.svcGroupCategory);
            svcGroup.setDescription(options.svcGroupDescription);            
            svcGroup.setVersionNumber("1.0");
            
            // The group now exists with its default nodes and the composed WSDL as its
            // intermediate WSDL.
            svcGroup = _addServiceGroup(svcGroup);			
			
            // The access point below refers to this stored copy of the binding.
            newIntermediate = (WsdlBinding)Shared.designConfigMgr().get(bindingId);

            //
            // STEP 4. CREATE MANAGED SERVICE NODES for each mapping and XSLT routes for
            //  each
            //
			
            IWsdlTask.WsdlBindingOperationDef.VectorOf ops = new IWsdlTask.WsdlBindingOperationDef.VectorOf();
            // Only the capacity is set here; one rubric is appended per operation set.
            Rubric.VectorOf xsltRoutes = new Rubric.VectorOf(options.sourceOperations.size()); // These will be merged into the Routing Node			

            for (int g = 0; g < options.sourceOperations.size(); g++)
            {			
                com.ixderio.soapstation.task.IServiceTask.OperationSet opset = options.sourceOperations.typedGet(g);		
                ops.addAll(opset.operations);

                IWsdlTask.WsdlBindingDef parsedSvcInfo = WsdlTask.findWsdlBindingDef(opset.binding);                
                ManagedServiceNode msn = new ManagedServiceNode();                

                msn.setEndpoint(options.endpoints.typedGet(g));
                // The service is named after its binding's local name with a binding suffix
                // removed, so OrdersSoapBinding gives Orders.
                msn.setKeyName(computeName(opset.binding.getQName().getLocalName()));
                msn.setWsdlBinding(opset.binding);
                msn.setXmlProcessor(xmlPrx);
                msn.setPrimaryApplication(options.applications.typedGet(g));
                // autoManageDefaultRoutes is false, so no always-true route is added. The compound
                // settings are not stored yet, so the group counts as non-compound and the XSLT
                // operations come from bindingDef.
                String msKeyID = doAddManagedService(svcGroup.getKeyID(), msn, parsedSvcInfo, null, bindingDef, false, null, null);

                SvcOperation.VectorOf routeOps = WsdlTask.createSvcOperations(parsedSvcInfo);
					
                // The XSLT node is found by a store search, which works because
                // doAddManagedService has already stored it.
                createOperationsCondition(xsltRoutes, msKeyID, null, routeOps);
            }			
			
            // The collected rubrics replace whatever routing rubrics the group had, in
            // operation-set order.
            RoutingBehavior routeBehavior = getRoutingBehavior(svcGroup.getKeyID());
            routeBehavior.setRubrics(xsltRoutes);
            Shared.designConfigMgr().put(routeBehavior);
			
            //
            // STEP 5. CREATE SINGLE ACCESS POINT
            //
			
            AccessPointNode ap = new AccessPointNode();
            
            ap.setWsdlBinding(newIntermediate);
            ap.setXmlProcessor(xmlPrx);            
            ap.setKeyName(svcGroup.getKeyName() + "AccessPoint");
            ap.setUniqueKey(computeAccessPointUniqueKey(null, svcGroup.getKeyName(), "AccessPoint"));            
            ap.setVersionNumber("1.0");
            ap.setPriority(new Integer(1));
            ap.setTransport(options.accessPointTransport);
            ap.setUrlToDocumentation(options.accessPointUrlToDoc);
            ap.setIsHtmlDocumentation(new Boolean(options.accessPointDocIsHtml));
            ap.setDocumentation(options.accessPointDoc);
            ap.setBehaviors(options.accessPointBehaviors);
            // The access point exposes the operations of all sets together.
            ap.setSvcOps(WsdlTask.createSvcOperations(ops));

            // With no hint operations, doAddAccessPoint keeps the operations set just above
            // instead of taking every binding operation.
            doAddAccessPoint(svcGroup.getKeyID(), ap, bindingDef, null, null, null, null);			
						
            // Read again so the compound settings are added to the stored group, which now
            // includes the access point and its XSLT node.
            svcGroup = (SvcGroup)Shared.designConfigMgr().get(svcGroup.getKeyID());
			
            //
            // STEP 6. UPDATE BOOKKEEPING INFO
            //
			
            svcGroup.setCompoundWsdlSettings(options.wsdlSettings);
            // Storing the settings marks the group compound, so later managed service changes
            // rebuild its WSDL and routing through setCompoundIntermediateWsdlAndRoutingBlock.
            Shared.designConfigMgr().put(svcGroup);
        }			
        finally
        {
            AuditChanges.popMsg();
        }

        // Reached only when every step succeeded; an exception leaves this method after the
        // finally block.
        return svcGroup.getKeyID();
    }

    ////////////////////////////////////////////////////////////////////////
    // Service Port (Access Point) Configuration
    ////////////////////////////////////////////////////////////////////////

    public String addAccessPoint(String svcGroupKeyID, AccessPointNode ap) throws APIException
    {
        // Passes no binding definition, hints, contract, permissions or transport, so every value
        // comes from the access point itself.
        return doAddAccessPoint(svcGroupKeyID, ap, null, null, null, null, null);
    }

    /**
     * Links a new access point into the group as access point → new XSLT node → the group's access
     * control node. The XSLT node gets a copy of the chosen operations, each with an empty
     * TransformBehavior, and the behaviors are normalised. Hint operations, when given, keep only
     * the binding's operations with those names; otherwise the access point's own operations, or
     * all from the binding, are used. Returns the stored access point's ID.
     */
    protected String doAddAccessPoint(String svcGroupKeyID, AccessPointNode ap, IWsdlTask.WsdlBindingDef bindingDef,
                                      VectorOfString hintOperations, IAccessPointSecurityContract secContract, SSTPolicy permissions,
                                      Transport t) throws APIException
    {

        // These only guard when assertions are enabled; a blank group key is also rejected by
        // _getSvcGroup.
        assert svcGroupKeyID != null : "svcGroupID == null";
        assert ap != null : "accessPoint == null";

        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Creating Access Point, ", ap.getKeyName(), ", in Service Group, ", svcGroup.getKeyName()});

        try 
        {		
            if (bindingDef == null)
                bindingDef = WsdlTask.findWsdlBindingDef(ap.getWsdlBinding());

            // When the access point has no XML processor, the definition is parsed again from its
            // binding and used to suggest one, with the default design processor as fallback.
            if (ap.getXmlProcessor() == null)
            {
                bindingDef = WsdlTask.findWsdlBindingDef(ap.getWsdlBinding());
                ap.setXmlProcessor(WsdlTask._suggestXmlProcessor(bindingDef));

                if (ap.getXmlProcessor() == null)
                {
                    // Use the default
                    ap.setXmlProcessor(XmlProcessorLC.defaultDesignXmlProcessor());
                }
            }
			
            // The first binding added to a group also becomes the group's intermediate WSDL.
            setIntermediateWsdlIfNone(svcGroup, ap.getWsdlBinding());
            setIfNotSetIntermediateXmlProcessor(svcGroup, ap.getXmlProcessor());			
			
            // A key is generated only when the caller supplied none.
            if (BaseUtil.isBlank(ap.getKeyID()))
                ap.generateKey();
			
            // Add an XSLT node
			
            SvcNode accessControlNode = svcGroup._getAccessControlNode();
            SvcNode xsltNode = new SvcNode();

            Destination dest = new Destination();
            String name = TextMessages.DEFAULT_XSLT_NODE_NAME.text();

            dest.setNode(accessControlNode);
            // The XSLT node's name is the access control node's name followed by the default XSLT
            // suffix text.
            xsltNode.setKeyName(accessControlNode.getKeyName() + name);
            xsltNode.setSvcNodeType(SvcNodeType.TRANSFORM);
            xsltNode.setDestination(dest);
            xsltNode.setSvcGroup(svcGroup);

            ap.setStatus(null);
            ap.setSvcNodeType(SvcNodeType.ACCESS_POINT);

            // A transport argument only fills a gap; an access point that already has a transport
            // keeps it.
            if (BaseUtil.isBlank(ap.getTransport()) && t != null)
                ap.setTransport(t);

            // The result always has three behaviors: security, default operation and Java
            // interceptor; see updateAccessPointBehaviors.
            ap.setBehaviors(updateAccessPointBehaviors(ap.getBehaviors(), secContract, permissions));

            SvcOperation.VectorOf wsdlOps = null;

            // Hint names are compared with each operation's key name, case-sensitively; hinted
            // names the binding lacks are ignored.
            if (hintOperations != null)
            {
                wsdlOps = WsdlTask.createSvcOperations(bindingDef);

                for (Iterator iter = BaseUtil.iterator(wsdlOps); iter.hasNext(); )
                    if (hintOperations.contains(((SvcOperation)iter.next()).getKeyName()) == false)
                        iter.remove();
            }
            else
            {
                wsdlOps = ap.getSvcOps();

                if (BaseUtil.isBlank(wsdlOps))
                    wsdlOps = WsdlTask.createSvcOperations(bindingDef);
            }			
			
            ap.setSvcOps(wsdlOps);

            // The XSLT node gets copies, so adding transform behaviors does not touch the access
            // point's own operations.
            SvcOperation.VectorOf cloneOps = SvcOperation.copy(wsdlOps);
            xsltNode.setSvcOps(cloneOps);

            // Add a default transform node for the XSLT-Node

            for (Iterator iter = cloneOps.iterator(); iter.hasNext(); )
            {
                SvcOperation wsdlOp = (SvcOperation)iter.next();

                NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
                behaviors.addElement(new TransformBehavior());
                wsdlOp.setBehaviors(behaviors);
            }

            dest = new Destination();
            dest.setNode(xsltNode);
            ap.setDestination(dest);

            ap.setSvcGroup(svcGroup);
            xsltNode.setSvcGroup(svcGroup);

            // Both nodes are appended to the group's list, and the list is set back so the group
            // records them.
            SvcNode.VectorOf nodes = svcGroup.getSvcNodes();			
            nodes.add(ap);
            nodes.add(xsltNode);
            svcGroup.setSvcNodes(nodes);

            // A computed key already avoids every stored unique key; a caller-supplied key is
            // checked for runtime path conflicts instead.
            if (BaseUtil.isBlank(ap.getUniqueKey()))
                ap.setUniqueKey(computeAccessPointUniqueKey(null, svcGroup.getKeyName(), ap.getKeyName()));
            else
                checkUpdateAccessPoint(ap);

            // Security behaviors are stored separately after the access point, each first prepared
            // with prepareForSave.
            String id = Shared.designConfigMgr().put(ap);
            validateAPSecBehavior(ap.getBehaviors());
            return id;
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }
	
    /**
     * Joins the web-service ID prefix, group name and access point name with dots, skipping blank
     * parts, filters the result for key use, then appends a counter until no stored access point
     * has it. With prefix ws, group Orders and name AP the tries are ws.Orders.AP, ws.Orders.AP1,
     * ws.Orders.AP2 and so on. When a transport name is given, a clash is accepted if none of the
     * clashing access points uses that transport.
     */
    public String computeAccessPointUniqueKey(String transportName, String svcGroupKeyName, String apKeyName) throws APIException
    {
        String base = "";
        String wsIDPref = Shared.designSession().create(IAdminTask.class).getProductSettings().getWebServiceIdPrefix();
		
        // Note: if the product prefix is null, this will create a key called 
        // "null", so force it to be a blank string (which essentially means
        // only the APname is used)

        if (wsIDPref != null)
            base = wsIDPref;
        
        if (!BaseUtil.isBlank(svcGroupKeyName))
        {
            if (!BaseUtil.isBlank(base))
                base += ".";

            base += svcGroupKeyName;
        }

        if (!BaseUtil.isBlank(apKeyName))
        {
            if (!BaseUtil.isBlank(base))
                base += ".";

            base += apKeyName;
        }
			
        // Filter the key because spaces are not allowed
        base = Util.filterKeyID(base);
		
        // Check for collisions
        String s = base;
        int juid = 0;
		
        // Each pass runs one store search; the loop ends only when a free key, or one taken only
        // under other transports, is found.
        while (true)
        {
            AccessPointNode newAccessPoint = new AccessPointNode();
            newAccessPoint.setUniqueKey(s);
			
            List results = new ArrayList();			
            Shared.designConfigMgr().find(newAccessPoint, results);

            if (results.isEmpty())
                return s;

            //
            // If there is collision, but the transports are different, the key
            // can still be used
            //

            if (!BaseUtil.isBlank(transportName))
            {
                // Stays true unless some clashing access point uses the requested transport.
                boolean transportsDifferent = true;

                for (Iterator iter = results.iterator(); iter.hasNext(); )
                {
                    AccessPointNode ap = (AccessPointNode)iter.next();

                    if (ap.getTransport().fetchTransportName().equals(transportName))
                    {
                        transportsDifferent = false;
                        break;
                    }
                }

                if (transportsDifferent)
                    return s;
            }

            // The counter is appended directly with no dot, and the next pass tests the new key.
            s = base + (++juid);
        }
    }

    /**
     * Normalises behaviors, resynchronises operations if the binding changed, checks for runtime
     * conflicts, refreshes the node entries in the group, stores the access point, then stores its
     * security behaviors.
     */
    public void updateAccessPoint(AccessPointNode ap) throws APIException
    {
        if (BaseUtil.isBlank(ap))
            throw new APIInvalidParamException("accessPoint", "<<blank>>"); 

        if (BaseUtil.isBlank(ap.getKeyID()))
            throw new APIInvalidParamException("accessPoint.getKeyID()", "<<blank>>");                


        AuditChanges.pushMsg(new Object[]{"Updating Access Point, ", ap.getKeyName(), ", in Service Group, ", ap.getSvcGroup().getKeyName()});

        try 
        {
            // No contract or permissions are passed, so the existing security behavior keeps its
            // values apart from the permission clearing rule.
            ap.setBehaviors(updateAccessPointBehaviors(ap.getBehaviors(), null, null));

            // See if we need to update the operations

            SvcNode xsltNode = null;
            // Compares with the binding stored under this key, so a changed binding yields the new
            // operations.
            SvcOperation.VectorOf wsdlOps = doOperationsNeedUpdating(ap.getWsdlBinding(), ap.getKeyID());

            if (wsdlOps != null)
            {
                // Existing operations keep only those still in the new binding; binding operations
                // not already on the access point are not added. The XSLT node then mirrors the
                // trimmed list.
                if (ap.getSvcOps() == null)
                    ap.setSvcOps(wsdlOps);
                else
                    ap.setSvcOps(removeNonExistentOperations(ap.getSvcOps(), wsdlOps));

                Destination dest = ap.getDestination();

                // Only an XSLT node directly behind the access point is resynchronised.
                if (!BaseUtil.isBlank(dest) && !BaseUtil.isBlank(dest.getNode()) && dest.getNode().getSvcNodeType().equals(SvcNodeType.TRANSFORM))
                {
                    xsltNode = dest.getNode();
                    syncOperations(xsltNode, ap.getSvcOps());
                }
            }

            // Runs whether or not the operations changed, so a changed address or transport is
            // also checked against live access points.
            checkUpdateAccessPoint(ap);

            if (!BaseUtil.isBlank(ap.getSvcGroup()))
            {
                ap.getSvcGroup()._setIsLeaf(true);
				
                // Make sure the Nodes reflect the new changes.
                // We have to remove and add the ap instead of just making the XSLT node 'updated'
				
                SvcNode.VectorOf nodes = ap.getSvcGroup().getSvcNodes();
				
                nodes.remove(ap);
                nodes.add(ap);

                if (!BaseUtil.isBlank(xsltNode))
                {					
                    nodes.remove(xsltNode);				
                    nodes.add(xsltNode);
                }

                ap.getSvcGroup().setSvcNodes(nodes);
            }
			
            Shared.designConfigMgr().put(ap);
            validateAPSecBehavior(ap.getBehaviors());
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    private void validateAPSecBehavior(NodeBehavior.VectorOf newBehaviors) throws APIException
    {
        // Stores each AccessPointSecurityBehavior by itself after prepareForSave; other behavior
        // kinds are skipped here.
        for (int i = 0, len = BaseUtil.size(newBehaviors); i < len; i++)
        {
            NodeBehavior behavior = newBehaviors.typedGet(i);
			
            if (behavior instanceof AccessPointSecurityBehavior)
            {
                AccessPointSecurityBehavior apSec = (AccessPointSecurityBehavior)behavior;
                apSec.prepareForSave();
                Shared.designConfigMgr().put(apSec);
            }
        }
    }

    public void deleteAccessPoint(String accessPointKeyID) throws APIException
    {
        if (BaseUtil.isBlank(accessPointKeyID))
            throw new APIInvalidParamException("accessPointID");

        BaseData obj = Shared.designConfigMgr().get(accessPointKeyID);
        AccessPointNode ap = (AccessPointNode)obj;

        AuditChanges.pushMsg(new Object[]{"Deleting Access Point, ", ap.getKeyName(), ", in Service Group, ", ap.getSvcGroup().getKeyName()});

        try 
        {		
            ap.canDelete(); // throws an exception if it can't

            //
            // 1. Need to unpublish Access Points from UDDI
            //

            IUDDITask uddiTask = Shared.designSession().create(IUDDITask.class);
            // The XSLT node key is read before unpublishing and deleting, while the access point
            // still exists to lead to it.
            String deleteKey = getXSLTNode(accessPointKeyID).getKeyID();

            uddiTask.unpublishAccessPoint(accessPointKeyID, true);

            //
            // delete the AccessPoint node and the XSLT-node attached to it. 
            //

            VectorOfString keysToDelete = new VectorOfString(2);
            keysToDelete.add(accessPointKeyID);
            keysToDelete.add(deleteKey);

            // The access point and its XSLT node are removed in one deleteMany call.
            Shared.designConfigMgr().deleteMany(keysToDelete);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public AccessPointNode.VectorOf getAccessPoints(String svcGroupKeyID) throws APIException
    {
        SvcGroup svcGroup = (SvcGroup)Shared.designConfigMgr().get(svcGroupKeyID);
        AccessPointNode.VectorOf aps = new AccessPointNode.VectorOf();

        for (Iterator iter = BaseUtil.iterator(svcGroup._getAccessPoints()); iter.hasNext(); )
        {
            AccessPointNode ap = (AccessPointNode)iter.next();

            // Metadata exchange access points created through createMetadataExchangeAccessPoint
            // are left out.
            if (!WsmxUtil.isMetadataExchangeAccessPoint(ap.getKeyID()))
                aps.add(ap);
        }

        return aps;
    }

    public AccessPointNode getAccessPoint(String apKeyID) throws APIException
    {
        BaseData data = Shared.designConfigMgr().get(apKeyID);
        return (AccessPointNode)data;
    }

    /**
     * Keeps the last AccessPointSecurityBehavior, Java interceptor and OP_DEFAULT behavior found,
     * creates any missing one, and returns a new list in the fixed order security, default,
     * interceptor. Every other behavior in the input is dropped.
     */
    private NodeBehavior.VectorOf updateAccessPointBehaviors(NodeBehavior.VectorOf oldBehaviors, IAccessPointSecurityContract secContract, SSTPolicy permissions) throws APIException
    {
        AccessPointSecurityBehavior ap = null;
        JavaInterceptorBehavior interceptor = null;
        NodeBehavior defaultBehavior = null;

        // Sanitize them for saving

        if (oldBehaviors != null)
        {
            for (int i = 0, len = oldBehaviors.size(); i < len; i++)
            {
                NodeBehavior behavior = oldBehaviors.typedGet(i);

                if (behavior instanceof AccessPointSecurityBehavior)
                    ap = (AccessPointSecurityBehavior)behavior;
                else if (behavior instanceof JavaInterceptorBehavior)
                    interceptor = (JavaInterceptorBehavior)behavior;
                else if (behavior.getType() == NodeBehaviorType.OP_DEFAULT)
                    defaultBehavior = behavior;
            }
        }
		
        if (interceptor == null)
        {
            interceptor = new JavaInterceptorBehavior();
        }

        if (defaultBehavior == null)
        {
            defaultBehavior = new NodeBehavior();
            defaultBehavior.setType(NodeBehaviorType.OP_DEFAULT);
        }

        // Security contract and permissions are applied, and permissions may be cleared.
        ap = updateAccessPointSecurityBehavior(ap, secContract, permissions);

        NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
        behaviors.add(ap);
        behaviors.add(defaultBehavior);
        behaviors.add(interceptor);

        return behaviors;
    }

    /**
     * A given contract or permission policy replaces the current one; nulls leave them as they
     * are. Permissions are then replaced by a null-flagged policy whenever the resulting contract
     * is blank or does not require user credentials, so permissions survive only with a contract
     * that asks for credentials.
     */
    private AccessPointSecurityBehavior updateAccessPointSecurityBehavior(AccessPointSecurityBehavior ap, 
                                                                          IAccessPointSecurityContract secContract, SSTPolicy permissions) throws APIException
    {
        if (ap == null)
            ap = new AccessPointSecurityBehavior();

        if (secContract != null)
            ap.setSecurityContract((AbstractSecurityContract)secContract);

        if (permissions != null)
            ap.setPermissions(permissions);

        boolean clearPermissions = false;

        if (BaseUtil.isBlank(ap.getSecurityContract()))
            clearPermissions = true;
        else if (!((IAccessPointSecurityContract)ap.getSecurityContract()).requiresUserCredentials())
            clearPermissions = true;

        if (clearPermissions)
        {
            permissions = new SSTPolicy();
            permissions._setIsNull(true);
            ap.setPermissions(permissions);
        }

        return ap;
    }

    /**
     * Lists every operation of the access point's binding with a selection flag. A binding
     * operation matching one already on the access point is represented by that stored operation
     * and marked selected. An unmatched one gets a new key and stays unselected. With no stored
     * operations nothing is selected, and a binding with no operations gives null.
     */
    public OperationSelection.VectorOf getAccessPointOperationSelection(AccessPointNode ap) throws APIException
    {
        SvcOperation.VectorOf wsdlOps = WsdlTask.createSvcOperations(ap.getWsdlBinding());

        if (BaseUtil.isBlank(wsdlOps))
            return null;

        SvcOperation.VectorOf prevOps = ap.getSvcOps();
        int prevOpsCount = BaseUtil.size(prevOps);
        OperationSelection.VectorOf select = new OperationSelection.VectorOf();

        //
        // For each op in the new WSDL, check to see if the old ops
        // contains one by the same internal name. If so, that is the
        // one that should be used.
        //

        for (int i = 0; i < wsdlOps.size(); i++)
        {
            SvcOperation wsdlOp = wsdlOps.typedGet(i);
            OperationSelection s = new OperationSelection();
            SvcOperation isSelectedOp = null;

            // matches decides whether a stored operation stands for a binding operation; the first
            // match wins.
            if (prevOpsCount != 0)
            {
                for (int j = 0; j < prevOpsCount; j++)
                {
                    SvcOperation prevOp = prevOps.typedGet(j);

                    if (wsdlOp.matches(prevOp))
                    {
                        isSelectedOp = prevOp;
                        break;
                    }
                }

                if (isSelectedOp == null)
                {
                    isSelectedOp = wsdlOp;
                    wsdlOp.generateKey();
                }
            }
            else
            {
                // There are no old ops, none should be enabled

                isSelectedOp = wsdlOp;
                wsdlOp.generateKey();
            }

            s.setOperation(isSelectedOp);
            // Selected exactly when a stored operation was substituted, since only then do the two
            // references differ.
            s.setSelected(isSelectedOp != wsdlOp);            
            select.add(s);
        }

        return select;
    }

    ////////////////////////////////////////////////////////////////////////
    // MONITORING
    ////////////////////////////////////////////////////////////////////////
    // Local MR's are stored directly on the access point node. Global (apply
    // to all aps) MRs are stored on the SvcGroup object.
    ////////////////////////////////////////////////////////////////////////

    /**
        * Adds a local monitoring rule to the access point.
        */
    public String addMonitoringRule(String apKeyID, Rule rule) throws APIException
    {
        if (BaseUtil.isBlank(apKeyID))
            throw new APIInvalidParamException("apID");

        if (BaseUtil.isBlank(rule))
            throw new APIInvalidParamException("rule");

        BaseData obj = Shared.designConfigMgr().get(apKeyID);
        AccessPointNode ap = (AccessPointNode)obj;

        AuditChanges.pushMsg(new Object[]{"Creating Monitor Rule for Access Point, ", ap.getKeyName(), ", in Service Group,", ap.getSvcGroup().getKeyName()});

        try
        {
            Rule.VectorOf rules = ap.getLocalMonitoringRules();

            // A blank list is replaced by a new one attached to the access point, so the rule is
            // saved with the access point.
            if (BaseUtil.isBlank(rules))
            {
                rules = new Rule.VectorOf();
                ap.setLocalMonitoringRules(rules);
            }

            // A caller-given key is kept; a rule without one gets a key here so it can be
            // returned.
            if (rule.getKeyID() == null)
                rule.generateKey();

            rules.add(rule);
            Shared.designConfigMgr().put(ap);

            return rule.getKeyID();
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void updateMonitoringRule(Rule rule) throws APIException
    {
        if (BaseUtil.isBlank(rule))
            throw new APIInvalidParamException("rule");

        AuditChanges.pushMsg(new Object[]{"Updating Monitoring rule, ", rule.getKeyName()});
        try
        {
            Util.setExplicitNull(rule);
            Shared.designConfigMgr().put(rule);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void deleteMonitoringRule(String apKeyID, String ruleID) throws APIException
    {
        if (BaseUtil.isBlank(apKeyID))
            throw new APIInvalidParamException("apID");

        if (BaseUtil.isBlank(ruleID))
            throw new APIInvalidParamException("ruleID");

        BaseData obj = Shared.designConfigMgr().get(apKeyID);
        AccessPointNode ap = (AccessPointNode)obj;

        Rule.VectorOf rules = ap.getLocalMonitoringRules();

        // Checked before the audit push, so this error leaves the audit stack untouched.
        if (BaseUtil.isBlank(rules))
            throw new APIInvalidParamException("AccessPointNode does not contain rule to be deleted");			

        AuditChanges.pushMsg(new Object[]{"Deleting Monitor rule in Access Point, ", ap.getKeyName(), ", for Service Group, ", ap.getSvcGroup().getKeyName()});

        try
        {			
            // A rule carrying only the key is the probe, so indexOf depends on Rule equality
            // matching by key ID.
            Rule rule = new Rule();
            rule.setKeyID(ruleID);
			
            int rIdx = rules.indexOf(rule);

            if (rIdx < 0)
                throw new APIInvalidParamException("AccessPointNode does not contain rule to be deleted");			

            // Removal changes the access point's own list, which is then stored with the access
            // point.
            rules.remove(rIdx);
            Shared.designConfigMgr().put(ap);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
        * @param apKeyID The AccessPointNode whose rules to re-order
        * @param newOrder Order of the new rules
        */
    public void setMonitoringRulesOrder(String apKeyID, Rule.VectorOf newOrder) throws APIException
    {
        if (BaseUtil.isBlank(apKeyID))
            throw new APIInvalidParamException("apID");

        if (BaseUtil.isBlank(newOrder))
            throw new APIInvalidParamException("Rule.VectorOf empty");

        BaseData obj = Shared.designConfigMgr().get(apKeyID);
        AccessPointNode ap = (AccessPointNode)obj;
        // The new list must have the same size and the same rule keys as this stored list. It then
        // replaces the stored list as given, so its rule objects are what get stored. No audit
        // message is pushed here.
        List oldOrder = ap.getLocalMonitoringRules();

        //
        // Both orders must contain the same rules
        //

        if (oldOrder.size() != newOrder.size())
            throw new APIInvalidParamException("Rule.VectorOf oldOrder and newOrder differ.");

        List oldOnly = new ArrayList();
        List newOnly = new ArrayList();
        // intersect gathers rules found only in the old list and only in the new one, comparing by
        // key ID; a clone is passed so changes intersect makes to that list do not reach newOrder.
        // Old [A, B] with new [B, C] puts A and C in those lists and is rejected.
        com.ixderio.util.Util.intersect(oldOrder, (List)newOrder.clone(), oldOnly, null, newOnly, BaseData.COMPARATOR_KEYID);

        // Sanity check
        if (oldOnly.size() > 0 || newOnly.size() > 0)
            throw new APIInvalidParamException("AccessPointNode must contain all the newOrder Rules");

        ap.setLocalMonitoringRules(newOrder);
        Shared.designConfigMgr().put(ap);
    }

    // Only returns the local ones

    public Rule.VectorOf getMonitoringRules(String apKeyID) throws APIException
    {
        BaseData obj = Shared.designConfigMgr().get(apKeyID);
        AccessPointNode ap = (AccessPointNode)obj;

        return ap.getLocalMonitoringRules();
    }

    /**
        * Returns all Monitoring Rules that affect this AccessPoint, 
        * including global and local ones. Rules from hidden policies
        * are excluded.
        */
    public IRuleTask.ComplexRuleDef.VectorOf getAllMonitoringRules(String apKeyID) throws APIException
    {
        AccessPointNode ap = (AccessPointNode)Shared.designConfigMgr().get(apKeyID);
        SvcGroup svcGroup = ap.getSvcGroup();
        Integer svcGroupRev = svcGroup.getRevisionNumber();
        List rules;

        ISiteDetails site = createSiteDetails(svcGroup, ap);
        // Looks up monitoring policies and rules that apply at the access point's runtime target
        // for its group's revision number.
        rules = PolicyHelper._getPolicies(Shared.designConfigMgr(), SvcNodeType.MONITORING, site, svcGroupRev, true, true);
        // Policies from system-defined policy groups are removed before conversion.
        excludeHiddenPolicies(rules);
        return policies2ComplexRuleDef(rules);
    }

    /**
     * A plain rule becomes one definition. A policy gives one definition per rule in its ruleset,
     * each tagged with the policy and its policy group's key. Every entry must be a Rule or a
     * Policy. A blank list gives null rather than an empty vector.
     */
    private IRuleTask.ComplexRuleDef.VectorOf policies2ComplexRuleDef(List /*<NodeBehavior>*/ rules) throws APIException
    {
        if (BaseUtil.isBlank(rules))
            return null;

        IRuleTask.ComplexRuleDef.VectorOf result = new IRuleTask.ComplexRuleDef.VectorOf(rules.size());           
        IRuleTask ruleTask = Shared.designSession().create(IRuleTask.class);

        for (int i = 0, len = BaseUtil.size(rules); i < len; i++)
        {
            Object o = rules.get(i);
 
            if (o instanceof Rule)
            {
                Rule rule = (Rule)o;                
                result.add(ruleTask.decomposeComplexRule(rule));
            }
            else
            {
                Policy policy = (Policy)o;                
                PolicyGroup pg = policy.getRefPolicyGroup();                
                Rule.VectorOf policyRules = policy.getRuleset().getRules();

                for (int j = 0, endj = BaseUtil.size(policyRules); j < endj; j++)
                {
                    IRuleTask.ComplexRuleDef element = ruleTask.decomposeComplexRule(policyRules.typedGet(j));
                    element.setPolicy(policy);
                    element.setPolicyGroupID(pg.getKeyID());
                    result.add(element);
                }
            }
        }

        return result;
    }
	
    /**
        * Excludes policies from system defined PolicyGroups. 
        *
        * @param policies A list of Policy(s) and Rule(s). Any such policies found in here will be removed.
        */
    private void excludeHiddenPolicies(List /*Policy*/ policies) throws APIException
    {
        if (BaseUtil.isBlank(policies))
            return;

        // Removals are gathered first and applied after the loop, so the iteration is not
        // disturbed. The test is whether the policy group's revisions manager is system-defined;
        // getAccessControlRules uses the hidden flag of the active revisions manager instead.
        List toRemove = new ArrayList();
		
        for (Iterator iter = policies.iterator(); iter.hasNext(); )
        {
            Object o = iter.next();
			
            if (o instanceof Policy)
            {
                Policy policy = (Policy)o;
				
                if (policy.getRefPolicyGroup().getRefRevsMgr().fetchSystemDefined())
                    toRemove.add(policy);
            }
        }
		
        policies.removeAll(toRemove);
    }
	
    /**
        * Assigns a monitoring rule to multiple access points of the
        * service group.
        */
    public void addSvcGroupMonitoringRule(String svcGroupKeyID, VectorOfString apKeyIDs, Rule rule) throws APIException
    {
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID");

        if (BaseUtil.isBlank(rule))
            throw new APIInvalidParamException("rule");

        if (BaseUtil.isBlank(apKeyIDs))
            throw new APIInvalidParamException("aps");

        // Reads each listed access point, wraps them with the rule in one SvcGroupAccessPointRule
        // and stores it through a newVectorAdd copy of the group.
        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);

        AuditChanges.pushMsg(new Object[]{"Creating Monitor Rule for Service Group: ", svcGroup.getKeyName()});

        try
        {
            AccessPointNode.VectorOf nodes = new AccessPointNode.VectorOf(apKeyIDs.size());

            for (int j = 0; j < apKeyIDs.size(); j++)
            {
                BaseData obj = Shared.designConfigMgr().get(apKeyIDs.get(j));
                AccessPointNode node = (AccessPointNode)obj;
                nodes.add(node);
            }

            SvcGroupAccessPointRule apRule = new SvcGroupAccessPointRule();

            apRule.setRule(rule);
            apRule.setNodes(nodes);

            SvcGroupAccessPointRule.VectorOf rules = new SvcGroupAccessPointRule.VectorOf();
            rules.add(apRule);

            SvcGroup updatedDummy = _getSvcGroup(svcGroupKeyID);			
            // The copy carries a list holding only the new entry; addAccessControl, addInterceptor
            // and addCondition use the same newVectorAdd pattern to append.
            updatedDummy = (SvcGroup)updatedDummy.newVectorAdd();

            updatedDummy.setAccessPointRules(rules);

            Shared.designConfigMgr().put(updatedDummy);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }
	
    public void updateSvcGroupMonitoringRule(String svcGroupKeyID, VectorOfString apKeyIDs, Rule rule) throws APIException
    {
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID");

        if (BaseUtil.isBlank(apKeyIDs))
            throw new APIInvalidParamException("aps");

        if (BaseUtil.isBlank(rule))
            throw new APIInvalidParamException("rule");

        // Looked up by the rule's key ID, so the rule passed in must carry the key of an existing
        // group-level entry.
        SvcGroupAccessPointRule apRule = _getSvcGroup(svcGroupKeyID)._getSvcGroupAccessPointRule(rule.getKeyID());

        if (apRule == null)
            throw new APIInvalidParamException("ruleID");

        AuditChanges.pushMsg(new Object[]{"Updating Monitoring rule, ", rule.getKeyName(), ", in Service Group, ", _getSvcGroup(svcGroupKeyID).getKeyName()});
        try
        {
            AccessPointNode.VectorOf nodes = new AccessPointNode.VectorOf(apKeyIDs.size());

            for (int j = 0; j < apKeyIDs.size(); j++)
            {
                BaseData obj = Shared.designConfigMgr().get(apKeyIDs.get(j));
                AccessPointNode node = (AccessPointNode)obj;
                nodes.add(node);
            }
			
            // The access point list is rebuilt from the given IDs and replaces the old one
            // entirely.
            apRule.setNodes(nodes);
            apRule.setRule(rule);
            Shared.designConfigMgr().put(apRule);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void deleteSvcGroupMonitoringRule(String svcGroupKeyID, String ruleID) throws APIException
    {
        // The entry is found by the rule ID but deleted by its own key.
        SvcGroupAccessPointRule apRules = _getSvcGroup(svcGroupKeyID)._getSvcGroupAccessPointRule(ruleID);
		
        if (apRules == null)
            throw new APIInvalidParamException("ruleID");
			
        AuditChanges.pushMsg(new Object[]{"Deleting Monitor rule in Service Group, ", _getSvcGroup(svcGroupKeyID).getKeyName()});

        try
        {			
            Shared.designConfigMgr().delete(apRules.getKeyID());
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public Rule.VectorOf getSvcGroupMonitoringRules(String svcGroupKeyID) throws APIException
    {
        return _getSvcGroup(svcGroupKeyID)._getAccessPointRules();
    }

    public IRuleTask.ComplexRuleDef.VectorOf getAllSvcGroupMonitoringRules(String svcGroupKeyID) throws APIException
    {
        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        List rules;
        ISiteDetails site = createSiteDetails(svcGroup, null);
        // Global monitoring policies matching any target under the group are gathered first, minus
        // system-defined ones.
        rules = PolicyHelper._getGlobalPolicies(Shared.designConfigMgr(), null, SvcNodeType.MONITORING, site, IDObject.MATCH_ANY_TARGET, true, false, null);
        excludeHiddenPolicies(rules);
        Rule.VectorOf svcGroupRules = svcGroup._getAccessPointRules();
		
        if (svcGroupRules != null)
        {		
            // The global lookup can return null, so a new list is made to hold the group's own
            // rules.
            if (rules == null)
                rules = new ArrayList(svcGroupRules);
            else
                rules.addAll(svcGroupRules);
        }

        return policies2ComplexRuleDef(rules);
    }	

    public AccessPointNode.VectorOf getAccessPointsOfSvcGroupMonitoringRule(String svcGroupKeyID, String ruleKeyID) throws APIException
    {
        SvcGroupAccessPointRule rule = _getSvcGroup(svcGroupKeyID)._getSvcGroupAccessPointRule(ruleKeyID);
		
        // Null when the group has no entry for that rule key.
        if (rule != null)
            return rule.getNodes();
            
        return null;
    }	

    ////////////////////////////////////////////////////////////////////////
    // Transforms
    ////////////////////////////////////////////////////////////////////////

    public void updateTransform(String APorMSKeyID, XSLTNodeEntryDef xsltEntryDef) throws APIException
    {
        if (BaseUtil.isBlank(APorMSKeyID))
            throw new APIInvalidParamException("APorMSKeyID");	

        AuditChanges.pushMsg(new Object[]{"Updating XSL-T Transformations"});
            	
        try
        {
            // Works for both an access point and a managed service key; getXSLTNode finds the XSLT
            // node on the matching side.
            SvcNode xsltNode = getXSLTNode(APorMSKeyID);
            // The operation is found by internal name; a name the XSLT node lacks is reported as
            // an invalid parameter.
            SvcOperation wsdlOp = xsltNode.fetchOperationByInternalName(xsltEntryDef.getInOperationName());
			
            if (wsdlOp == null)
                throw new APIInvalidParamException("xsltDef.itsInOperationName");
				
            // Behavior 0 is cast directly. doAddAccessPoint, doAddManagedService and
            // syncOperations give every XSLT operation a TransformBehavior in that slot.
            TransformBehavior transformBehavior = (TransformBehavior)wsdlOp.getBehaviors().get(0);

            transformBehavior.setInXSL(xsltEntryDef.getRequestXSL());
            transformBehavior.setOutXSL(xsltEntryDef.getReplyXSL());
            transformBehavior.setFaultXSL(xsltEntryDef.getFaultXSL());					
			
            // A null out-operation name is stored as an empty string.
            if (xsltEntryDef.getOutOperationName() == null)
                transformBehavior.setOpName("");
            else
                transformBehavior.setOpName(xsltEntryDef.getOutOperationName());
					
            // Only the operation is stored, not the whole XSLT node.
            Shared.designConfigMgr().put(wsdlOp);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public XSLTNodeEntryDef.VectorOf getTransforms(String keyID) throws APIException
    {
        if (BaseUtil.isBlank(keyID))
            throw new APIInvalidParamException("APorMSKeyID");			
			
        // Every operation of the XSLT node becomes one definition, in node order.
        SvcOperation.VectorOf wsdlOps = getXSLTNode(keyID).getSvcOps();
		
        XSLTNodeEntryDef.VectorOf xsltDefs = new XSLTNodeEntryDef.VectorOf();
		
        for (int j = 0, len = BaseUtil.size(wsdlOps); j < len; j++)
        {
            SvcOperation wsdlOp = wsdlOps.get(j);	

            xsltDefs.add(SvcOperationToXSLTNodeEntryDef(wsdlOp));
        }
		
        return xsltDefs;
    }

    public XSLTNodeEntryDef getTransform(String APorMSKeyID, String svcOperationName) throws APIException
    {
        if (BaseUtil.isBlank(APorMSKeyID))
            throw new APIInvalidParamException("APorMSKeyID");
			
        SvcOperation op = getXSLTNode(APorMSKeyID).fetchOperationByInternalName(svcOperationName);

        if (op == null)
            throw new APIInvalidParamException("inOperationName");

        return SvcOperationToXSLTNodeEntryDef(op);
    }

    public boolean hasTransform(String APorMSKeyID) throws APIException
    {
        if (BaseUtil.isBlank(APorMSKeyID))
            throw new APIInvalidParamException("APorMSKeyID");	
			
        SvcOperation.VectorOf wsdlOps = getXSLTNode(APorMSKeyID).getSvcOps();

        // A node without operations cannot have a transform.
        if (wsdlOps == null)
            return false;

        for (int i = 0, len = wsdlOps.size(); i < len; i++)
        {
            SvcOperation op = wsdlOps.get(i);
            TransformBehavior transformBehavior = (TransformBehavior)op.getBehaviors().get(0);
			
            // True as soon as any operation has a request, reply or fault XSL.
            if (transformBehavior.getInXSL() != null || transformBehavior.getOutXSL() != null ||  transformBehavior.getFaultXSL() != null)
                return true;
        }

        return false;
    }

    private XSLTNodeEntryDef SvcOperationToXSLTNodeEntryDef(SvcOperation wsdlOp) throws APIException
    {
        // Reads the TransformBehavior in slot 0, as updateTransform writes it, and copies its
        // fields into a fresh definition.
        TransformBehavior transformBehavior = (TransformBehavior)wsdlOp.getBehaviors().get(0);
        XSLTNodeEntryDef xsltEntry = new XSLTNodeEntryDef();

        xsltEntry.setInOperationName(wsdlOp.getKeyName());
        xsltEntry.setOutOperationName(transformBehavior.getOpName());
        xsltEntry.setRequestXSL(transformBehavior.getInXSL());
        xsltEntry.setReplyXSL(transformBehavior.getOutXSL());
        xsltEntry.setFaultXSL(transformBehavior.getFaultXSL());			
		
        return xsltEntry;
    }

    /**
        * If the node is an Access Point, this will return the 
        * intermediate WSDL's operation names, otherwise the names
        * of the node's own operations, in reverse order.
        */
    public VectorOfString getOutOperations(String nodeKeyID) throws APIException
    {		
        // For an access point the out operations are those of its group's intermediate WSDL; for
        // any other node, its own operations.
        SvcNode node = (SvcNode)Shared.designConfigMgr().get(nodeKeyID);
        SvcOperation.VectorOf wsdlOps;

        if (node instanceof AccessPointNode)
            wsdlOps = WsdlTask.createSvcOperations(node.getSvcGroup().getIntermediateWsdl());
        else
            wsdlOps = node.getSvcOps();

        int len = BaseUtil.size(wsdlOps);
        VectorOfString outOpNames = new VectorOfString(len);

        // The loop runs from the last index down, so operations a, b, c come out as c, b, a.
        for (int i = len; i-- > 0; )
            outOpNames.addElement(wsdlOps.elementAt(i).getKeyName());

        return outOpNames;
    }
	
    ////////////////////////////////////////////////////////////////////////
    // Miscellaneous
    ////////////////////////////////////////////////////////////////////////
	
    /**
        * Returns the XSLT node of an access point or managed service.
        */
    private SvcNode getXSLTNode(String apOrMsKeyID) throws APIException
    {
        // An access point's destination is its XSLT node. For a managed service the link runs the
        // other way, so the store is searched for a node whose destination names the managed
        // service's key. The first hit is returned, and none throws an internal error. Any key
        // whose node is not an access point is treated as a managed service.
        IConfigMgr cfgMgr = Shared.designConfigMgr();
        SvcNode node = (SvcNode)cfgMgr.get(apOrMsKeyID);

        if (node.getSvcNodeType().equals(SvcNodeType.ACCESS_POINT))
            return node.getDestination().getNode();

        // This is not an access point, so it is a managed service
        // Find the XSLT node connected to the managed service

        SvcNode xNode = new SvcNode();
        Destination dest = new Destination();
        ManagedServiceNode mNode = new ManagedServiceNode();
        // Only the key is set on the probe, so the search matches on the destination key alone.
        mNode.setKeyID(node.getKeyID());
        dest.setNode(mNode);
        xNode.setDestination(dest);

        List  nodes = new ArrayList();
        cfgMgr.find(xNode, nodes);

        if (BaseUtil.isBlank(nodes))
        {
            throw new InternalErrorException("getXSLTNode: Managed Service with no XSLT Node");
        }

        return (SvcNode)nodes.get(0);
    }

    ////////////////////////////////////////////////////////////////////////
    // Rule and Destination Relevant Services
    // Access Control Services
    ////////////////////////////////////////////////////////////////////////

    public String addAccessControl(String svcGroupKeyID, Rubric conditionForHandling) throws APIException
    {
        // The rubric must be new, without a key, and is given one here.
        if (BaseUtil.isBlank(conditionForHandling) || !BaseUtil.isBlank(conditionForHandling.getKeyID()))
            throw new APIInvalidParamException("condition");

        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID");

        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);

        AuditChanges.pushMsg(new Object[]{"Creating Access Control rule in Service Group,", svcGroup.getKeyName()});

        try
        {
            // A newVectorAdd copy of the access control behavior carrying just this rubric is
            // stored, so the rubric is appended after the existing ones.
            NodeBehavior behavior = (NodeBehavior)getAccessControlBehavior(svcGroupKeyID).newVectorAdd();
			
            Rubric.VectorOf rubrics = new Rubric.VectorOf(1);
            behavior.setRubrics(rubrics);			
            rubrics.add(conditionForHandling);			
            conditionForHandling.generateKey();
			
            Shared.designConfigMgr().put(behavior);
            return conditionForHandling.getKeyID();
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void updateAccessControl(Rubric conditionForHandling) throws APIException
    {
        IConfigMgr cfgMgr = Shared.designConfigMgr();

        if (BaseUtil.isBlank(conditionForHandling) || BaseUtil.isBlank(conditionForHandling.getKeyID()))
            throw new APIInvalidParamException("condition");

        AuditChanges.pushMsg(new Object[]{"Updating Access Control condition in Service Group"});
        try
        {
            // Stored by its own key; the group is not read.
            cfgMgr.put(conditionForHandling);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void deleteAccessControl(String keyID) throws APIException
    {
        AuditChanges.pushMsg(new Object[]{"Deleting Access Control condition in Service Group"});
        try
        {
            Shared.designConfigMgr().delete(keyID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public Rubric.VectorOf getLocalAccessControlRules(String svcGroupKeyID) throws APIException
    {
        // Only the group's own rubrics; policy rubrics come from getAccessControlRules.
        AccessControlBehavior behavior = getAccessControlBehavior(svcGroupKeyID);        
        return behavior.getRubrics();
    }

    /**
        * This is Local <b>and</b> global access control conditions. Global
        * access control rules come from policies; rules of hidden policies
        * are left out.
        */
    public IRuleTask.AccessControlRuleDef.VectorOf getAccessControlRules(String svcGroupKeyID) throws APIException
    {
        // Asks the access control node for its effective behaviors for the group's revisions
        // manager. The list mixes the group's AccessControlBehavior with policies applied to it.
        // Policy rubrics become definitions tagged with rule, policy and group key; local rubrics
        // are left untagged. Returns null when nothing applies.
        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        SvcGroupRevisions revisions = svcGroup.getRevisions();
        AccessControlNode acNode = getAccessControlNode(svcGroupKeyID);
        List myAccessControls = acNode.fetchBehaviors(revisions, null, true);

        if (BaseUtil.isBlank(myAccessControls))
            return null;

        IRuleTask.AccessControlRuleDef.VectorOf defs = new IRuleTask.AccessControlRuleDef.VectorOf();

        for (int i = 0, len = myAccessControls.size(); i < len; i++)
        {
            // These should either be AccessControlBehavior(S) or served-in Policy(ies)

            Object obj = myAccessControls.get(i);

            if (obj instanceof Policy)
            {
                Policy acPolicy = (Policy)obj;

                // Hidden policies should not be exposed.

                if (policyIsHidden(acPolicy))
                    continue;

                // A policy with a hidden active revisions manager was skipped above; all its
                // rules' rubrics are added here.
                Rule.VectorOf acRules = acPolicy.getRuleset().getRules();

                for (int j = 0, endj = BaseUtil.size(acRules); j < endj; j++)
                {
                    Rule r = acRules.typedGet(j);
                    Rubric.VectorOf rs = r.getRubrics();
                    addAccessControlRubrics(defs, rs, r, acPolicy);
                }
            }
            else if (obj instanceof AccessControlBehavior)
            {
                AccessControlBehavior acBehavior = (AccessControlBehavior)obj;
                Rubric.VectorOf rs = acBehavior.getRubrics();
                addAccessControlRubrics(defs, rs, null, null);
            }
        }	

        return defs;
    }

    /**
     * Throws rather than returning false when the policy has no group, or the group is not the
     * active revision of its revisions manager, so a broken policy reference surfaces as an error.
     */
    protected boolean policyIsHidden(Policy acPolicy) throws APIException
    {
        PolicyGroup activePolicyGroup = acPolicy.getRefPolicyGroup();

        if (BaseUtil.isBlank(activePolicyGroup))
            throw new APIInvalidParamException("Policy has empty PolicyGroup");

        PolicyGroupRevsMgr pgRevMgr = activePolicyGroup.getActiveRefRevsMgr();

        if (BaseUtil.isBlank(pgRevMgr))
            throw new APIInvalidParamException("PolicyGroup is not active revision for PolicyGroupRevsMgr");

        return BaseData.booleanValue(pgRevMgr.getIsHidden());
    }

    /**
     * One definition per rubric through decomposeACRubric. Policy rubrics take the rule's key as
     * their ID, so several rubrics of one rule share one ID.
     */
    protected void addAccessControlRubrics(List<IRuleTask.AccessControlRuleDef> defs, Rubric.VectorOf rs, Rule r, Policy acPolicy) throws APIException
    {
        if (BaseUtil.isBlank(rs))
            return;

        IRuleTask ruleTask = Shared.designSession().create(IRuleTask.class);
        String policyGroupID = null;

        if (acPolicy != null)
            policyGroupID = acPolicy.getRefPolicyGroup().getKeyID();

        for (int k = 0, s = rs.size(); k < s; k++)
        {
            IRuleTask.AccessControlRuleDef ruleDef = ruleTask.decomposeACRubric(rs.typedGet(k));

            if (r != null)
            {
                ruleDef.setID(r.getKeyID());
                ruleDef.setRule(r);
                ruleDef.setPolicy(acPolicy);
                ruleDef.setPolicyGroupID(policyGroupID);
            }

            defs.add(ruleDef);
        }
    }

    /**
        * Sets the order of the Rubrics for this ServiceGroup. Uses KeyID
        * for the comparisson.
        */
    public void setAccessControlsOrder(String svcGroupKeyID, Rubric.VectorOf orderedRubrics) throws APIException
    {
        // Accepts the new order only if every stored rubric has a key match in it, then stores the
        // new list as given.
        if (BaseUtil.isBlank(svcGroupKeyID))
           throw new APIInvalidParamException("svcGroupID");

        if (BaseUtil.isBlank(orderedRubrics))
            throw new APIInvalidParamException("conditions");

        AccessControlBehavior acBehavior = getAccessControlBehavior(svcGroupKeyID);
        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Updating order of Access Control rule in Service Group: ", svcGroup.getKeyName()});
 
        try
        {
            List oldOrderDup = new ArrayList();
            List newOrderDup = (List)orderedRubrics.clone();
            // The common list collects stored rubrics also found in the new order. Stored [A, B,
            // C] with new [C, A] gives two matches against three stored, and the order is
            // rejected.
            com.ixderio.util.Util.intersect(acBehavior.getRubrics(), newOrderDup, null, oldOrderDup, null, new BaseData.CompareKeyID());

            if (oldOrderDup.size() != acBehavior.getRubrics().size())
                throw new APIInvalidParamException("conditions must contain all the Access Control Rubrics.");
		
            acBehavior.setRubrics(orderedRubrics); 
            Shared.designConfigMgr().put(acBehavior);
        }
        finally
        {
           AuditChanges.popMsg();
        }
    }

    // Fault message
    // Grant access if no conditions given
    // Grant by default
    // Default access control

    public String getAccessControlFaultMessage(String svcGroupKeyID) throws APIException
    {
        // The message is held on the access control node, not on its behavior.
        return getAccessControlNode(svcGroupKeyID).getFaultMessage();
    }

    public void updateAccessControlFaultMessage(String svcGroupKeyID, String faultMessage) throws APIException
    {
        AccessControlNode acNode = getAccessControlNode(svcGroupKeyID);
        acNode.setFaultMessage(faultMessage);
		
        Shared.designConfigMgr().put(acNode);
        return;
    }

    /**
        * True if the AccessControlBehavior has no rubrics, access is
        * granted by default and the fault message is the default one.
        */
    public boolean isDefaultAccessControlEntry(String svcGroupKeyID) throws APIException
    {
        Rubric.VectorOf rubrics = getAccessControlBehavior(svcGroupKeyID).getRubrics();

        // Any local rubric makes the entry non-default; policy rules are not considered.
        if (!BaseUtil.isBlank(rubrics))
            return false;

        AccessControlNode acNode = getAccessControlNode(svcGroupKeyID);

        if (!BaseData.booleanValue(acNode.getGrantAccessByDefault()))
            return false;

        // The current fault text must equal the default deny text exactly.
        if (TextMessages.ACCESS_CTRL_DENY_MSG_DEFAULT.text().equals(acNode.getFaultMessage()) == false)
            return false;

        return true;
    }

    public void updateAccessControlAccessDefault(String svcGroupKeyID, boolean doDefaultAccessControl) throws APIException
    {
        AccessControlNode acNode = getAccessControlNode(svcGroupKeyID);
		
        // The flag is stored as Boolean.TRUE or Boolean.FALSE, never null, after this call.
        if (doDefaultAccessControl)
            acNode.setGrantAccessByDefault(Boolean.TRUE);
        else
            acNode.setGrantAccessByDefault(Boolean.FALSE);

        Shared.designConfigMgr().put(acNode);
        return;
    }

    public boolean getAccessControlAccessDefault(String svcGroupKeyID) throws APIException
    {
        AccessControlNode acNode = getAccessControlNode(svcGroupKeyID);
        return BaseData.booleanValue(acNode.getGrantAccessByDefault());
    }

    /**
     * True for an AlwaysCondition, or for an OrCondition whose first child is one; later children
     * are not examined. Blank or any other condition gives false.
     */
    private boolean isAlwaysCondition(Condition c) throws APIException
    {
        if (BaseUtil.isBlank(c))
            return false;

        if (c instanceof AlwaysCondition)
            return true;
		
        if (!(c instanceof OrCondition))
            return false;
			
        Condition.VectorOf orVector = ((OrCondition)c).getChildren();
			
        if (BaseUtil.isBlank(orVector))
            return false;
                
        if (orVector.typedGet(0) instanceof AlwaysCondition)
            return true;

        return false;
    }

    private AccessControlNode getAccessControlNode(String svcGroupKeyID) throws APIException
    {
        return _getSvcGroup(svcGroupKeyID)._getAccessControlNode();
    }

    private AccessControlBehavior getAccessControlBehavior(String svcGroupKeyID) throws APIException
    {
        AccessControlNode acNode = getAccessControlNode(svcGroupKeyID);

        // Util.find picks the behavior of the requested class from the node's list.
        return (AccessControlBehavior)com.ixderio.util.Util.find(acNode.getBehaviors(), AccessControlBehavior.class);
    }

    ////////////////////////////////////////////////////////////////////////
    // Rule and Destination Relevant Services
    // Interception Services
    ////////////////////////////////////////////////////////////////////////

    public String addInterceptor(String svcGroupKeyID, Rubric interceptor) throws APIException
    {
        if (BaseUtil.isBlank(interceptor))
            throw new APIInvalidParamException("interceptor");

        if (!BaseUtil.isBlank(interceptor.getKeyID()))
            throw new APIInvalidParamException("interceptor.itsKeyID");

        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID");

        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Creating Interceptor rule in Service Group, ", svcGroup.getKeyName()});

        try
        {
            // Same append pattern as addAccessControl: the newVectorAdd copy carries only the new
            // rubric.
            NodeBehavior interceptorBehavior = (NodeBehavior)getInterceptorBehavior(svcGroupKeyID).newVectorAdd();

            Rubric.VectorOf newInterceptors = new Rubric.VectorOf(1);
				
            interceptorBehavior.setRubrics(newInterceptors);										
            newInterceptors.add(interceptor);

            interceptor.generateKey();
            Shared.designConfigMgr().put(interceptorBehavior);

            return interceptor.getKeyID();
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void updateInterceptor(Rubric interceptor) throws APIException
    {	
        if (BaseUtil.isBlank(interceptor)) 
            throw new APIInvalidParamException("interceptor");

        if (BaseUtil.isBlank(interceptor.getKeyID())) 
            throw new APIInvalidParamException("interceptor.itsKeyId");

        AuditChanges.pushMsg(new Object[]{"Updating Interceptor condition in Service Group"});
        try
        {
            // Stored by its own key; the group is not read.
            Shared.designConfigMgr().put(interceptor);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void deleteInterceptor(String keyID) throws APIException
    {
        AuditChanges.pushMsg(new Object[]{"Deleting Interceptor condition in Service Group"});
        try
        {
            Shared.designConfigMgr().delete(keyID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public Rubric.VectorOf getLocalInterceptors(String svcGroupKeyID) throws APIException
    {
        return getInterceptorBehavior(svcGroupKeyID).getRubrics(); // Local
    }

    /**
        * This is Local & global interceptor conditions. Global
        * interceptor rules come from policies.
        */

    public IRuleTask.InterceptorRuleDef.VectorOf getInterceptors(String svcGroupKeyID) throws APIException
    {
        // Unlike getAccessControlRules, policies here are not filtered out by any hidden flag.
        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        SvcGroupRevisions revisions = svcGroup.getRevisions();

        SvcNode myInterceptorNode = getInterceptorNode(svcGroupKeyID);
        List myInterceptors = myInterceptorNode.fetchBehaviors(revisions, null, true);

        if (BaseUtil.isBlank(myInterceptors))
            return null;

        IRuleTask.InterceptorRuleDef.VectorOf defs = new IRuleTask.InterceptorRuleDef.VectorOf();

        for (int i = 0, len = myInterceptors.size(); i < len; i++)
        {
            // These should either be InterceptorBehavior(S) or served-in Policy(ies)

            Object obj = myInterceptors.get(i);

            if (obj instanceof Policy)
            {
                Policy iPolicy = (Policy)obj;
                Rule.VectorOf iRules = iPolicy.getRuleset().getRules();

                for (int j = 0, endj = BaseUtil.size(iRules); j < endj; j++)
                {
                    Rule r = iRules.typedGet(j);
                    Rubric.VectorOf rs = r.getRubrics();
                    // Each policy rule's rubrics are tagged with that rule, the policy and its
                    // policy group.
                    addInterceptorRubrics(defs, rs, r, iPolicy);
                }
            }
            else if (obj instanceof InterceptorBehavior)
            {
                InterceptorBehavior iBehavior = (InterceptorBehavior)obj;
                Rubric.VectorOf rs = iBehavior.getRubrics();
                addInterceptorRubrics(defs, rs, null, null);
            }
        }

        return defs;
    }

    /**
     * Same as addAccessControlRubrics, but rubrics are decomposed through the interceptor task.
     */
    protected void addInterceptorRubrics(List<IRuleTask.InterceptorRuleDef> defs, Rubric.VectorOf rs, Rule r, Policy iPolicy) throws APIException
    {
        if (BaseUtil.isBlank(rs))
            return;

        IInterceptorTask interceptorTask = Shared.designSession().create(IInterceptorTask.class);
        String policyGroupID = null;

        if (iPolicy != null)
            policyGroupID = iPolicy.getRefPolicyGroup().getKeyID();

        for (int k = 0, s = rs.size(); k < s; k++)
        {
            IRuleTask.InterceptorRuleDef ruleDef = interceptorTask.decomposeRubric(rs.typedGet(k));

            if (r != null)
            {
                ruleDef.setID(r.getKeyID());
                ruleDef.setRule(r);
                ruleDef.setPolicy(iPolicy);
                ruleDef.setPolicyGroupID(policyGroupID);
            }

            defs.add(ruleDef);
        }
    }

    /**
        * Sets the order of the Interceptor Rubrics for this ServiceGroup. Uses KeyID
        * for the comparisson.
        */
    public void setInterceptorsOrder(String svcGroupKeyID, Rubric.VectorOf newInterceptors) throws APIException
    {
        if (BaseUtil.isBlank(svcGroupKeyID))
           throw new APIInvalidParamException("svcGroupID");

        if (BaseUtil.isBlank(newInterceptors))
            throw new APIInvalidParamException("interceptors");

        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Updating order of Interceptor rule in Service Group: ", svcGroup.getKeyName()});
 
        try
        {
            Rubric.VectorOf oldOrder = new Rubric.VectorOf();
            InterceptorBehavior ic = getInterceptorBehavior(svcGroupKeyID);
            BaseData.CompareKeyID compareBy = new BaseData.CompareKeyID();
            // Stored rubrics that also appear in the new list are collected by key; the count must
            // equal the stored count.
            com.ixderio.util.Util.intersect(ic.getRubrics(), (List)newInterceptors.clone(), null, oldOrder, null, compareBy);

            if (oldOrder.size() != ic.getRubrics().size())
                throw new APIInvalidParamException("interceptors must contain all the Interceptor Rubrics.");
		
            ic.setRubrics(newInterceptors); 
            Shared.designConfigMgr().put(ic);
        }
        finally
        {
           AuditChanges.popMsg();
        }
    }

    private SvcNode getInterceptorNode(String svcGroupKeyID) throws APIException
    {
        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        return svcGroup._getInterceptorNode();		
    }

    private InterceptorBehavior getInterceptorBehavior(String svcGroupKeyID) throws APIException
    {
        SvcNode interceptorNode = getInterceptorNode(svcGroupKeyID);

        return (InterceptorBehavior)com.ixderio.util.Util.find(interceptorNode.getBehaviors(), InterceptorBehavior.class);
    }

    ////////////////////////////////////////////////////////////////////////
    // Rule and Destination Relevant Services
    // Routing Services
    ////////////////////////////////////////////////////////////////////////

    public String addRoute(String svcGroupKeyID, RouteDef routingCondition) throws APIException
    {
        // Appends one rubric with the given condition whose action is a round robin over the XSLT
        // nodes of the listed managed services. The returned route ID is that rubric's key, which
        // getRoute, updateRoute and deleteRoute take.
        IConfigMgr cfgMgr = Shared.designConfigMgr();

        if (BaseUtil.isBlank(routingCondition))
            throw new APIInvalidParamException("routeDef");

        if (!BaseUtil.isBlank(routingCondition.getKeyID()))
            throw new APIInvalidParamException("routeDef.itsKeyID");

        if (BaseUtil.isBlank(routingCondition.getCondition()))
            throw new APIInvalidParamException("routeDef.itsCondition");

        if (BaseUtil.isBlank(routingCondition.getManagedServiceIds()))
            throw new APIInvalidParamException("routeDef.itsManagedServiceIds");

        RoutingBehavior behavior = getRoutingBehavior(svcGroupKeyID);

        AuditChanges.pushMsg(new Object[]{"Creating Routing rule for Service Group: ", _getSvcGroup(svcGroupKeyID).getKeyName()});

        try
        {
            RoundRobinBehavior roundRobinBehavior = new RoundRobinBehavior();
            // Each listed managed service becomes one round-robin destination; see
            // managedServiceIdsToRubric.
            roundRobinBehavior.setRubrics(managedServiceIdsToRubric(routingCondition.getManagedServiceIds()));		
		
            Rubric.VectorOf newRoutingRules = behavior.getRubrics();
            Rubric newConditionRubric;
			
            if (newRoutingRules == null)		
                newRoutingRules = new Rubric.VectorOf();
			
            newConditionRubric = new Rubric();
            newConditionRubric.generateKey();
            newConditionRubric.setCondition(routingCondition.getCondition());
            newConditionRubric.setAction(roundRobinBehavior);
			
            // New routes go after the existing ones.
            newRoutingRules.add(newConditionRubric);
            behavior.setRubrics(newRoutingRules);
			
            cfgMgr.put(behavior);

            return newConditionRubric.getKeyID();
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void updateRoute(String svcGroupKeyID, RouteDef route) throws APIException
    {
        if (BaseUtil.isBlank(route)) 
            throw new APIInvalidParamException("routeDef");

        if (BaseUtil.isBlank(route.getKeyID())) 
            throw new APIInvalidParamException("routeDef.itsKeyID");

        if (BaseUtil.isBlank(route.getCondition()))
            throw new APIInvalidParamException("routeDef.itsCondition");

        if (BaseUtil.isBlank(route.getManagedServiceIds()))
            throw new APIInvalidParamException("routeDef.itsManagedServiceIds");


        RoutingBehavior routeBehavior = getRoutingBehavior(svcGroupKeyID);

        AuditChanges.pushMsg(new Object[]{"Updating Routing rule for Service Group: ", _getSvcGroup(svcGroupKeyID).getKeyName()});
        try
        {
            // Finds the rubric by key or throws; its action is cast to RoundRobinBehavior, the
            // shape addRoute creates.
            Rubric conditionRubric = getConditionRubric(routeBehavior.getRubrics(), route.getKeyID());
            conditionRubric.setCondition(route.getCondition());
			
            RoundRobinBehavior roundRobinBehavior = (RoundRobinBehavior)conditionRubric.getAction();
            // The destination list is rebuilt from the IDs and replaces the old one.
            roundRobinBehavior.setRubrics(managedServiceIdsToRubric(route.getManagedServiceIds()));				
			
            Shared.designConfigMgr().put(routeBehavior);
        }
        finally
        {
            AuditChanges.popMsg();
        }
		
    }

    public void deleteRoute(String svcGroupKeyID, String routeID) throws APIException
    {
        if (BaseUtil.isBlank(routeID))
            throw new APIInvalidParamException("routeID");
			
        AuditChanges.pushMsg(new Object[]{"Deleting Routing rule for Service Group: ", _getSvcGroup(svcGroupKeyID).getKeyName()});
        try
        {
            // Deletes by the rubric's key without checking that it belongs to this group; the
            // group is read only for the audit name.
            Shared.designConfigMgr().delete(routeID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public RouteDef getRoute(String svcGroupKeyID, String routeID) throws APIException
    {
        if (BaseUtil.isBlank(routeID))
            throw new APIInvalidParamException("routeID");

        RoutingBehavior behavior = getRoutingBehavior(svcGroupKeyID);
        Rubric routeDef = getConditionRubric(behavior.getRubrics(), routeID);

        return getRouteDef(routeDef);
    }

    public String getRouteDestinationNames(String svcGroupKeyID, String routeID) throws APIException
    {
        if (BaseUtil.isBlank(routeID))
            throw new APIInvalidParamException("routeID");

        RoutingBehavior behavior = getRoutingBehavior(svcGroupKeyID);
        Rubric routeDef = getConditionRubric(behavior.getRubrics(), routeID);
        ManagedServiceNode.VectorOf mServices = getRouteDestinations(routeDef);
        int len = mServices.size();

        StringBuffer retVal = new StringBuffer();

        for (int i = 0; i < len; i++)
        {
            // Names are joined with ", ", so two services Orders and Billing give "Orders,
            // Billing".
            if (retVal.length() > 0)
                retVal.append(", ");

            retVal.append(mServices.typedGet(i).getKeyName());
        }

        return retVal.toString();
    }

    public RouteDef.VectorOf getRoutes(String svcGroupKeyID) throws APIException
    {
        RoutingBehavior behavior = getRoutingBehavior(svcGroupKeyID);
        Rubric.VectorOf rubrics = behavior.getRubrics();
		
        // A null rubric list gives an empty result.
        if (rubrics == null) 
            return new RouteDef.VectorOf();
			
        int len = rubrics.size();
        RouteDef.VectorOf defs = new RouteDef.VectorOf(len);
		
        for (int i = 0; i < len; i++)
            defs.add(getRouteDef(rubrics.typedGet(i)));
		
        return defs;
    }

    public void setRoutesOrder(String svcGroupKeyID, VectorOfString orderedRouteDefNames) throws APIException
    {
        RoutingBehavior rs = getRoutingBehavior(svcGroupKeyID);
        Rubric.VectorOf result = new Rubric.VectorOf();
		
        if (orderedRouteDefNames == null)
            throw new APIInvalidParamException("routeIDs");
			
        AuditChanges.pushMsg(new Object[]{"Updating order of Routing rule in Service Group: ", _getSvcGroup(svcGroupKeyID).getKeyName()});
        try
        {		
            int numRoutes = orderedRouteDefNames.size();
            Rubric.VectorOf newRoutes = new Rubric.VectorOf(numRoutes);
			
            // Each ID is looked up first, so an unknown ID throws from getConditionRubric before
            // the completeness check.
            for (int i = 0; i < numRoutes; i++)
                newRoutes.add(getConditionRubric(rs.getRubrics(), orderedRouteDefNames.typedGet(i)));
			
            BaseData.CompareKeyID compareBy = new BaseData.CompareKeyID();			
            com.ixderio.util.Util.intersect(rs.getRubrics(), (List)newRoutes.clone(), null, result, null, compareBy);
			
            // Every stored route must appear in the new list; stored [r1, r2] with [r2] is
            // rejected.
            if (result.size() != rs.getRubrics().size())
                throw new APIInvalidParamException("routeIDs must contain all the Routing Condition IDs.");
		
            rs.setRubrics(newRoutes); 
            Shared.designConfigMgr().put(rs);
        }			
        finally
        {
            AuditChanges.popMsg();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    //
    //   NO ROUTE VERIFICATION MESSAGE
    //
    ////////////////////////////////////////////////////////////////////////	 
    ////////////////////////////////////////////////////////////////////////

    public String getNoRouteFoundFaultMessage(String svcGroupKeyID) throws APIException
    {
        // The text is held on the routing behavior and first set by _addServiceGroup.
        RoutingBehavior rb = getRoutingBehavior(svcGroupKeyID);
        return rb.getFaultString();
    }

    public void updateNoRouteFoundFaultMessage(String svcGroupKeyID, String newFaultString) throws APIException
    {
        RoutingBehavior rb = getRoutingBehavior(svcGroupKeyID);
        rb.setFaultString(newFaultString);		
        Shared.designConfigMgr().put(rb);
    }

    public boolean isDefaultRouteEntry(String svcGroupKeyID) throws APIException
    {
        return doIsDefaultRouteEntry(svcGroupKeyID, null);
    }

    /**
        * @param lastParamOrNull If null, then any route
        *           to a Default Node is adequate.
        */
    protected boolean doIsDefaultRouteEntry(String svcGroupKeyID, String lastParamOrNull) throws APIException
    {
        // True only for the shape doAddManagedService builds: one rubric with an always condition,
        // whose action is a round robin with one unconditioned destination that has no operation
        // name and points at a SvcNode. With lastParamOrNull set, that node's own destination must
        // have this key, which for the default route is the XSLT node's managed service.
        RoutingBehavior rb = getRoutingBehavior(svcGroupKeyID);		
        Rubric.VectorOf routeDefs = rb.getRubrics();
		
        if (BaseUtil.isBlank(routeDefs) || routeDefs.size() != 1)
            return false;

        Rubric rd = routeDefs.typedGet(0);

        if (BaseUtil.isBlank(rd) || BaseUtil.isBlank(rd.getAction()))
            return false;

        if (!isAlwaysCondition(rd.getCondition()))
            return false;
			
        // Only one managed service

        if (!(rd.getAction() instanceof RoundRobinBehavior))
            return false;

        RoundRobinBehavior rr = (RoundRobinBehavior)rd.getAction();
        Rubric.VectorOf subRds = rr.getRubrics();

        // A round robin spreading over several services is not the default route.
        if (subRds.size() != 1)
            return false;

        rd = subRds.typedGet(0);

        if (!BaseUtil.isBlank(rd.getCondition()))
            return false;

        if (BaseUtil.isBlank(rd.getAction()))
            return false;

        Destination dest = rd.getAction();

        if (!BaseUtil.isBlank(dest.getOpName()))
            return false;

        if (BaseUtil.isBlank(dest.getNode()))
            return false;

        if (!(dest.getNode() instanceof SvcNode))
            return false;
			
        // Without a key to compare, any single destination node qualifies.
        if (BaseUtil.isBlank(lastParamOrNull))
            return true;
			
        SvcNode sn = dest.getNode();

        dest = sn.getDestination();

        if (BaseUtil.isBlank(dest))
            return false;

        sn = dest.getNode();

        if (BaseUtil.isBlank(sn))
            return false;
			
        // The second hop goes from the XSLT node to the managed service it fronts.
        if (sn.getKeyID().equals(lastParamOrNull))
            return true;

        return false;			
    }


    ////////////////////////////////////////////////////////////////////////
    // Rule and Destination Relevant Services
    // Support Services - Internal
    ////////////////////////////////////////////////////////////////////////

    /**
        * Builds one destination rubric per managed service, pointing at its XSLT node.
        */
    private Rubric.VectorOf managedServiceIdsToRubric(VectorOfString managedServiceIds) throws APIException
    {
        // Each destination is the XSLT node in front of a managed service, read again by key, so
        // the transform step sits between router and service. An unknown managed service key fails
        // inside getXSLTNode.
        IConfigMgr cfgMgr = Shared.designConfigMgr();

        int len = managedServiceIds.size();
        Rubric.VectorOf rubrics = new Rubric.VectorOf(len);
        Rubric destRubric;

        for (int i = 0; i < len; i++)
        {
            String msKeyID = managedServiceIds.typedGet(i);
            SvcNode svcNode = (SvcNode)cfgMgr.get(getXSLTNode(msKeyID).getKeyID());			

            Destination dest = new Destination();
            dest.setNode(svcNode);

            destRubric = new Rubric();
            destRubric.setAction(dest);				
			
            rubrics.add(destRubric);
        }
		
        return rubrics;
    }

    /**
        * @param routingRubrics The superset in which to look
        * @param routeEntryKeyID The key of the entry to find
        * @return the desired rubric
        * @throws APIException if the rubrics are blank or the entry is not found
        */
    private Rubric getConditionRubric(Rubric.VectorOf routingRubrics, String routeEntryKeyID) throws APIException
    {
        if (BaseUtil.isBlank(routingRubrics))
            throw new APIInvalidParamException("rubrics", "<<blank>>");			

        // Searches from the end; when keys are unique the direction does not change the result.
        for (int j = routingRubrics.size(); j -- > 0; )
        {
            Rubric rubric = routingRubrics.get(j);

            if (rubric.getKeyID().equals(routeEntryKeyID))
                return rubric;
        }

        throw new APIInvalidParamException("routeID", routeEntryKeyID);
    }

    /**
        * Creates a route def from a rubric whose action is a
        * RoundRobin behavior.
        */
    private RouteDef getRouteDef(Rubric rd) throws APIException
    {			
        // The route ID is the rubric's key, and the managed service IDs are recovered by following
        // each destination through its XSLT node.
        ManagedServiceNode.VectorOf mservices = getRouteDestinations(rd);
        int len = mservices.size();
        RouteDef newRuleDef = new RouteDef();

        newRuleDef.setKeyID(rd.getKeyID());
        newRuleDef.setCondition(rd.getCondition());
        newRuleDef.setManagedServiceIds(new VectorOfString());

        for (int i = 0; i < len; i++)
            newRuleDef.getManagedServiceIds().add(mservices.typedGet(i).getKeyID());

        return newRuleDef;
    }

    private ManagedServiceNode.VectorOf getRouteDestinations(Rubric rd) throws APIException
    {
        ManagedServiceNode.VectorOf managedServices = new ManagedServiceNode.VectorOf();
		
        // Follows round robin → destination → XSLT node → its destination and keeps only managed
        // service nodes. Entries broken at any step are skipped, and a non-round-robin action
        // yields an empty list.
        if (BaseUtil.isBlank(rd.getAction()))
            return managedServices;
		
        if (!(rd.getAction() instanceof RoundRobinBehavior))
            return managedServices;
		
        RoundRobinBehavior rrb = (RoundRobinBehavior)rd.getAction();
        Rubric.VectorOf roundRobins = rrb.getRubrics();
        if (BaseUtil.isBlank(roundRobins))
            return managedServices;
			
        for (int i = 0, roundRobinSize = roundRobins.size(); i < roundRobinSize; i++)
        {	
            Rubric r = roundRobins.typedGet(i);

            if (BaseUtil.isBlank(r) || BaseUtil.isBlank(r.getAction()))
                continue;

            Destination d = r.getAction();

            if (BaseUtil.isBlank(d.getNode()))
                continue;

            SvcNode xsltNode = d.getNode();

            if (BaseUtil.isBlank(xsltNode.getDestination()))
                continue;

            SvcNode ms = xsltNode.getDestination().getNode();

            if (BaseUtil.isBlank(ms) || !(ms instanceof ManagedServiceNode))
                continue;

            managedServices.add((ManagedServiceNode)ms);
        }
		
        return managedServices;
    }

    private RoutingBehavior getRoutingBehavior(String svcGroupKeyID) throws APIException
    {
        IConfigMgr cfgMgr = Shared.designConfigMgr();

        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("Service Group ID is invalid.");

        SvcGroup svcGroup = (SvcGroup)cfgMgr.get(svcGroupKeyID);        

        // The routing node's first behavior is taken as its RoutingBehavior, as _addServiceGroup
        // creates the node with just that one.
        return (RoutingBehavior)svcGroup._getRoutingNode().getBehaviors().get(0);
    }

    ////////////////////////////////////////////////////////////////////////
    // Managed Service Services
    ////////////////////////////////////////////////////////////////////////

    /**
        * Adds a managed service to the service group, together with its XSLT node.
        */
    public String addManagedService(String svcGroupKeyID, ManagedServiceNode managedSvc) throws APIException
    {	
        // Passes the node's own operations and autoManageDefaultRoutes true, so the first managed
        // service of a group with no routes gets a default route.
        return doAddManagedService(svcGroupKeyID, managedSvc, null, managedSvc.getSvcOps(), null, true, null, null);
    }

    /**
        *
        * @param compoundDefOrSvcGroup binding definition for the XSLT node's
        *    operations; computed from the intermediate WSDL if null
        */
    private String doAddManagedService(String svcGroupKeyID, ManagedServiceNode ms, IWsdlTask.WsdlBindingDef msBindingDef,
                                       SvcOperation.VectorOf ops, IWsdlTask.WsdlBindingDef compoundDefOrSvcGroup, boolean autoManageDefaultRoutes,
                                       Transport t, Endpoint endpoint) throws APIException
    {
        // The key is generated first so the XSLT node and routing rubric built below can point at
        // this node.
        if (BaseUtil.isBlank(ms.getKeyID()))
            ms.generateKey();

        ms.setSvcNodeType(SvcNodeType.MANAGED_SERVICE);

        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        AuditChanges.pushMsg(new Object[]{"Creating Managed Service, ", ms.getKeyName(), ", in Service Group, ", svcGroup.getKeyName()});

        try 
        {		
            // Everything written is collected here and stored by one putMany at the end: the
            // group, which carries the new nodes, plus for compound groups the rebuilt routing
            // behavior and group.
            BaseData.VectorOf toWrite = new BaseData.VectorOf();
            toWrite.add(svcGroup);
			
            // Behaviors are normalised to interceptor, security and send behavior; see
            // updateManagedServiceBehaviors.
            ms.setBehaviors(updateManagedServiceBehaviors(ms.getBehaviors()));

            // Set its internal SvcOperation structure

            WsdlBinding wsdlBinding = ms.getWsdlBinding();

            if (msBindingDef == null)
                msBindingDef = WsdlTask.findWsdlBindingDef(wsdlBinding);

            if (ms.getXmlProcessor() == null)
            {
                ms.setXmlProcessor(WsdlTask._suggestXmlProcessor(msBindingDef));

                if (ms.getXmlProcessor() == null)
                {
                    // Use the default
                    ms.setXmlProcessor(XmlProcessorLC.defaultDesignXmlProcessor());
                }
            }
            
            // Endpoint and transport arguments only fill gaps; an endpoint the node already has
            // keeps its own transport.
            if (BaseUtil.isBlank(ms.getEndpoint()) && endpoint != null)
                ms.setEndpoint(endpoint);

            if (!BaseUtil.isBlank(ms.getEndpoint()) && BaseUtil.isBlank(ms.getEndpoint().getTransport()) && t != null)
                ms.getEndpoint().setTransport(t);			

            // Supplied operations are kept; otherwise every operation of the binding is used.
            if (BaseUtil.isBlank(ops))
                ops = WsdlTask.createSvcOperations(msBindingDef);
			
            ms.setSvcOps(ops);
			
            // Now handle the parent SvcGroup (merging of intermediate wsdl)

            setIntermediateWsdlIfNone(svcGroup, wsdlBinding);

            // The first managed service's binding became the intermediate WSDL if the group had
            // none.
            WsdlBinding intermediateWsdl = svcGroup.getIntermediateWsdl();
            setIfNotSetIntermediateXmlProcessor(svcGroup, ms.getXmlProcessor());
			
            // Add the XSLT node in front of the managed service
			
            String name = TextMessages.DEFAULT_XSLT_NODE_NAME.text();
            SvcNode xslt = new SvcNode();
            Destination dest = new Destination();
            dest.setNode(ms);            
            xslt.setKeyName(ms.getKeyName() + name);
            xslt.setSvcNodeType(SvcNodeType.TRANSFORM);
            xslt.setDestination(dest);

            SvcNode.VectorOf nodes = svcGroup.getSvcNodes();
            nodes.addElement(ms);
            nodes.addElement(xslt);
            svcGroup.setSvcNodes(nodes); // Need to set again or we won't put it

            // For a compound group the WSDL is recomposed including this service, and the routing
            // rubrics are rebuilt with the new XSLT node passed in because it is not stored yet.
            if (svcGroup.getCompoundWsdlSettings() == null)
            {				
                // Not a compound service: the XSLT operations come from the intermediate WSDL

                if (compoundDefOrSvcGroup == null)
                    compoundDefOrSvcGroup = WsdlTask.findWsdlBindingDef(intermediateWsdl);
            }
            else
            {
                // perform the merge

                BaseData.VectorOf preps = setCompoundIntermediateWsdlAndRoutingBlock(svcGroup, ms, xslt);
                toWrite.addAll(preps); // Adding this so it gets written as part of the transaction
				
                compoundDefOrSvcGroup = WsdlTask.findWsdlBindingDef(svcGroup.getIntermediateWsdl());
            }

            // The XSLT node faces the group's callers, so its operations follow the intermediate
            // WSDL rather than the service's own binding.
            SvcOperation.VectorOf xsltOps = WsdlTask.createSvcOperations(compoundDefOrSvcGroup);
            xslt.setSvcOps(xsltOps);

            for (int j = xsltOps.size(); j-- > 0; )
            {
                SvcOperation wsdlOp = xsltOps.elementAt(j);

                NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
                behaviors.add(new TransformBehavior());
                wsdlOp.setBehaviors(behaviors);
            }

            // For the first managed service, add a default route to it if there are no routes yet

            RoutingBehavior rb = (RoutingBehavior)svcGroup._getRoutingNode().getBehaviors().get(0);

            // Counted after the node list was extended, so size 1 means this is the group's first
            // managed service; a second service leaves the routes unchanged.
            if (svcGroup._getManagedServices().size() == 1 && BaseUtil.isBlank(rb.getRubrics()) && autoManageDefaultRoutes)
            {
                // Round robin to the new XSLT-Node

                Rubric roundRobinRubric = new Rubric();
                Destination lastDest = new Destination();

                lastDest.setNode(xslt);
                roundRobinRubric.setAction(lastDest);

                Rubric.VectorOf roundRobinRubrics = new Rubric.VectorOf(1);
                roundRobinRubrics.add(roundRobinRubric);

                RoundRobinBehavior roundRobinBehavior = new RoundRobinBehavior();
                roundRobinBehavior.setRubrics(roundRobinRubrics);

                Rubric newRubric = new Rubric();					
                newRubric.setCondition(new AlwaysCondition());
                newRubric.setAction(roundRobinBehavior);

                Rubric.VectorOf rbRubrics = new Rubric.VectorOf(1);
                rbRubrics.add(newRubric);

                rb.setRubrics(rbRubrics);
            }

            // Now store everything in a single transaction

            Shared.designConfigMgr().putMany(toWrite);
            // The key is returned only after the single putMany succeeded.
            return ms.getKeyID();
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
        * If the binding changed, the operations are resynchronized and, for
        * compound service groups, the intermediate WSDL is rebuilt.
        */
    public void updateManagedService(ManagedServiceNode managedSvc) throws APIException
    {
        if (BaseUtil.isBlank(managedSvc))
            throw new APIInvalidParamException("managedService");

        if (BaseUtil.isBlank(managedSvc.getKeyID()))
            throw new APIInvalidParamException("managedService.itsKeyID");
		
        AuditChanges.pushMsg(new Object[]{"Updating Managed Service: ", managedSvc.getKeyName()});

        try
        {
            // Behaviors are normalised the same way as when the service was added.
            managedSvc.setBehaviors(updateManagedServiceBehaviors(managedSvc.getBehaviors()));

            SvcOperation.VectorOf newOps = doOperationsNeedUpdating(managedSvc.getWsdlBinding(), managedSvc.getKeyID());
            BaseData.VectorOf toWrite = new BaseData.VectorOf();			

            if (newOps != null)
            {
                // The managed service keeps its matching operations and gains copies of new ones.
                syncOperations(managedSvc, newOps);
				
                //
                // Now handle Intermediate WSDL for the servicegroup if it is compound
                //
				
                BaseData.VectorOf preps = setCompoundIntermediateWsdlAndRoutingBlock(managedSvc.getSvcGroup(), managedSvc, null);

                // Null for a non-compound group, which then needs only the node writes below.
                if (preps != null)				
                    toWrite.addAll(preps);
                
                //
                // Also, sync operations on XSLT Node for the input operations
                //
				
                SvcNode xsltNode = getXSLTNode(managedSvc.getKeyID());

                // The XSLT node's input operations follow the group's intermediate WSDL.
                newOps = WsdlTask.createSvcOperations(managedSvc.getSvcGroup().getIntermediateWsdl());
                syncOperations(xsltNode, newOps);

                SvcOperation.VectorOf ops = xsltNode.getSvcOps();

                // syncOperations already adds a TransformBehavior for transform nodes; this loop
                // fills any operation still left without behaviors.
                for (int j = BaseUtil.size(ops); j-- > 0; )
                {
                    SvcOperation op = ops.typedGet(j);

                    // Make sure there is a behavior
				
                    if (BaseUtil.isBlank(op.getBehaviors()))
                    {								
                        NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
                        behaviors.addElement(new TransformBehavior());
                        op.setBehaviors(behaviors);
                    }
                }

                toWrite.add(xsltNode);
            }

            // The managed service is added last, and every object is written in one putMany.
            toWrite.add(managedSvc);

            Shared.designConfigMgr().putMany(toWrite);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
        * Deletes the managed service and its XSLT node. If the default route
        * leads to it, that route is removed too. For compound service groups
        * the intermediate WSDL and routing rules are rebuilt.
        */
    public void deleteManagedService(String managedServiceSvcNodeKeyID) throws APIException
    {
        if (BaseUtil.isBlank(managedServiceSvcNodeKeyID))
            throw new APIInvalidParamException("keyID");

        IConfigMgr cfgMgr = Shared.designConfigMgr();			
        ManagedServiceNode ms = (ManagedServiceNode)cfgMgr.get(managedServiceSvcNodeKeyID);
        String svcGroupKeyID = ms.getSvcGroup().getKeyID();

        AuditChanges.pushMsg(new Object[]{"Deleting Managed Service, ", ms.getKeyName(), ", in Service Group, ", ms.getSvcGroup().getKeyName()});

        try
        { 
            //
            // Make sure we remove the route to the deleted service
            //
			
            if (doIsDefaultRouteEntry(svcGroupKeyID, managedServiceSvcNodeKeyID))
            {
                // Checked before deleting, while the default route can still be followed to this
                // service.
                RoutingBehavior rb = getRoutingBehavior(svcGroupKeyID);
                Rubric.VectorOf rubrics = rb.getRubrics();
                // Goes through deleteRoute, which pushes its own audit message nested inside this
                // one.
                deleteRoute(svcGroupKeyID, rubrics.typedGet(0).getKeyID());
            }


            //
            // Also delete XSLT-node
            //			

            VectorOfString keysToDelete = new VectorOfString(2);
            // The XSLT node is found before either key is deleted, because the search follows its
            // link to this service.
            keysToDelete.add(getXSLTNode(managedServiceSvcNodeKeyID).getKeyID());
            keysToDelete.add(managedServiceSvcNodeKeyID);

            cfgMgr.deleteMany(keysToDelete);

            // Store the rebuilt compound intermediate wsdl if it is a compound service

            BaseData.VectorOf preps = setCompoundIntermediateWsdlAndRoutingBlock(ms.getSvcGroup(), null, null);				

            // Runs after the delete, so the rebuilt WSDL and routing cover only the remaining
            // services; null for non-compound groups.
            if (!BaseUtil.isBlank(preps))				
                cfgMgr.putMany(preps);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public ManagedServiceNode.VectorOf getManagedServices(String svcGroupKeyID) throws APIException
    {
        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
        return svcGroup._getManagedServices();
    }

    public ManagedServiceNode getManagedService(String managedServiceSvcNodeKeyID) throws APIException
    {
        BaseData obj = Shared.designConfigMgr().get(managedServiceSvcNodeKeyID);
        return (ManagedServiceNode)obj;
    }

    /**
     * Keeps the last security, interceptor and managed service behavior found, creates any missing
     * one, and returns a new list in the order interceptor, security, managed service. Other
     * behaviors in the input are dropped.
     */
    private NodeBehavior.VectorOf updateManagedServiceBehaviors(NodeBehavior.VectorOf svcNodeBehaviors) throws APIException
    {		
        JavaInterceptorBehavior interceptor = null;
        ManagedServiceSecurityBehavior managedSvcSecurity = null;
        ManagedServiceBehavior managedService = null;		
		
        if (svcNodeBehaviors != null)
        {
            for (int i = 0,  len = svcNodeBehaviors.size(); i < len; i++)
            {
                NodeBehavior behavior = svcNodeBehaviors.typedGet(i);				
                if (behavior instanceof ManagedServiceSecurityBehavior)
                    managedSvcSecurity = (ManagedServiceSecurityBehavior)behavior;
                else if (behavior instanceof JavaInterceptorBehavior)
                    interceptor = (JavaInterceptorBehavior)behavior;
                else if (behavior instanceof ManagedServiceBehavior)
                    managedService = (ManagedServiceBehavior)behavior;
            }
        }
		
        if (interceptor == null)
            interceptor = new JavaInterceptorBehavior();
		
        if (managedService == null)
            managedService = new ManagedServiceBehavior();
		
        // The managed service behavior's type is forced to SEND whether it was found or created.
        managedService.setType(NodeBehaviorType.SEND);
		
        if (managedSvcSecurity == null)
            managedSvcSecurity = new ManagedServiceSecurityBehavior();
		
        NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
        behaviors.add(interceptor);
        behaviors.add(managedSvcSecurity);
        behaviors.add(managedService);			

        return behaviors;
    }

    public SvcOperation.VectorOf enumOperations(String svcNodeKeyID) throws APIException
    {
        SvcNode oop = (SvcNode)Shared.designConfigMgr().get(svcNodeKeyID);
        SvcOperation.VectorOf ops = oop.getSvcOps();

        if (BaseUtil.isBlank(ops))
        {
            // For new objects before they are updated to point to their
            // intermediary wsdl operations.
            ops = WsdlTask.createSvcOperations(oop.getWsdlBinding());
        }

        return ops;		
    }

    protected WsdlBinding getWsdlBinding(String svcNodeKeyID) throws APIException
    {
        BaseData data = Shared.designConfigMgr().get(svcNodeKeyID);		

        // A node's own binding wins; otherwise its group's intermediate WSDL is used.
        if (data instanceof SvcNode)
        {
            SvcNode node = (SvcNode)data;

            if (!BaseUtil.isBlank(node.getWsdlBinding()))
                return node.getWsdlBinding();

            data = node.getSvcGroup(); // Get the parent
        }
		
        // A revisions manager resolves to its active or latest revision first. Any other object
        // gives null.
        if (data instanceof SvcGroupRevisions)
            data = (SvcGroup)((SvcGroupRevisions)data).fetchActiveOrLatestRevision();

        if (data instanceof SvcGroup)
            return ((SvcGroup)data).getIntermediateWsdl();

        return null;
    }

    /**
        * Returns the operations of the new binding if it differs from the
        * node's current binding, otherwise null.
        *
        * Note: svcNodeKeyID cannot be null
        */
    protected SvcOperation.VectorOf doOperationsNeedUpdating(WsdlBinding newOps, String svcNodeKeyID) throws APIException
    {
        // The binding currently stored for this key is the one compared.
        WsdlBinding existingOps = getWsdlBinding(svcNodeKeyID);

        // With nothing stored to compare, null is returned even if the new binding has operations,
        // so no resync happens.
        if (BaseUtil.isBlank(existingOps) || BaseUtil.isBlank(existingOps.getMetadata()))
            return null; // Nothing to compare
		
        // An equivalent binding means the current operations stay.
        if (existingOps._isEquivalent(newOps))
            return null; // Bindings are the same

        return WsdlTask.createSvcOperations(newOps);
    }

    /**
        * Removes from oldOps the operations that have no match in newOps.
        */
    private SvcOperation.VectorOf removeNonExistentOperations(SvcOperation.VectorOf oldOps, SvcOperation.VectorOf newOps) throws APIException
    {
        // Walks oldOps from the end so that removing index j does not shift entries still to be
        // checked, and edits the list in place. Old [a, b, c] against new [a, c] removes b.
        int newLen = BaseUtil.size(newOps);

        for (int j = BaseUtil.size(oldOps); j-- > 0; )
        {
            SvcOperation op = oldOps.typedGet(j);

            // See if the new ops still have it!

            boolean isFound = false;

            for (int i = 0; !isFound && i < newLen; i++)
            {
                SvcOperation l = newOps.typedGet(i);

                if (l.matches(op))
                    isFound = true;
            }

            if (!isFound)
                oldOps.remove(j);				
        }

        return oldOps;
    }

    public void syncOperations(SvcNode destinationNode, SvcOperation.VectorOf newOps) throws APIException
    {
        // The result follows newOps order. Each new operation is replaced by its matching old one,
        // after SvcOperation.copyMessages is applied between the pair, so settings held on the old
        // operation survive; unmatched ones are copied. An empty old list gives copies of every
        // new operation.
        SvcOperation.VectorOf oldOps = destinationNode.getSvcOps();
        SvcOperation.VectorOf result;

        if (BaseUtil.isBlank(oldOps))
            result = SvcOperation.copy(newOps);
        else
        {
            // This pruning edits the node's current list in place before matching.
            oldOps = removeNonExistentOperations(oldOps, newOps);

            // Reuse matching old operations; copy the new ones that have no match.

            int oldOpsLen = BaseUtil.size(oldOps);
            int newOpsLen = BaseUtil.size(newOps);

            result = new SvcOperation.VectorOf(newOpsLen);

            for (int i = 0; i < newOpsLen; i++)
            {
                SvcOperation wsdlOp = newOps.typedGet(i);
                SvcOperation priorMatchSvcOp = null;

                for (int j = 0; j < oldOpsLen; j++)
                {
                    SvcOperation svcOp = oldOps.typedGet(j);

                    // The first matching old operation is used; later duplicates are ignored.
                    if (svcOp.matches(wsdlOp))
                    {
                        priorMatchSvcOp = svcOp;
                        SvcOperation.copyMessages(priorMatchSvcOp, wsdlOp);
                        break;
                    }
                }

                if (priorMatchSvcOp == null)				
                    priorMatchSvcOp = SvcOperation.copy(wsdlOp);

                result.add(priorMatchSvcOp);
            }
        }

        // Only transform nodes get TransformBehaviors on operations that still lack behaviors.
        if (BaseUtil.equals(destinationNode.getSvcNodeType(), SvcNodeType.TRANSFORM))
            addTransformBehavior(result);

        destinationNode.setSvcOps(result);
    }

    /**
     * Gives each operation without behaviors a one-element list holding a new TransformBehavior,
     * which is the slot updateTransform and getTransforms read.
     */
    private static void addTransformBehavior(SvcOperation.VectorOf result) throws APIException
    {
        for (int i = 0, len = BaseUtil.size(result); i < len; i++)
        {
            SvcOperation wsdlOp = result.typedGet(i);

            if (!BaseUtil.isBlank(wsdlOp.getBehaviors()))
                continue; // Assume it's correct
			
            NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
            behaviors.addElement(new TransformBehavior());
            wsdlOp.setBehaviors(behaviors);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Reusable Condition Services
    ////////////////////////////////////////////////////////////////////////

    /**
        * This creates a reusable condition for the service group.
        */
    public String addCondition(String svcGroupKeyID, ReusableCondition condition) throws APIException
    {
        // The condition must be new, without a key, and receives one here.
        if (BaseUtil.isBlank(condition))
            throw new APIInvalidParamException("condition");

        if (!BaseUtil.isBlank(condition.getKeyID()))
            throw new APIInvalidParamException("condition.keyId");

        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroup");

        SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);
		
        AuditChanges.pushMsg(new Object[]{"Creating condition, ", condition.getKeyName(), ", for Service Group, ", svcGroup.getKeyName()});

        try
        {
            // The newVectorAdd copy carries a list holding only this condition, so it is appended
            // to the group's conditions.
            svcGroup = (SvcGroup)svcGroup.newVectorAdd();	
            ReusableCondition.VectorOf newConitions =  new ReusableCondition.VectorOf();
            svcGroup.setGroupConditions(newConitions);
			
            newConitions.add(condition);						
            condition.generateKey();
			
            Shared.designConfigMgr().put(svcGroup);
            return condition.getKeyID();
        }
        finally
        {
            AuditChanges.popMsg();
        }	
    }

    public void updateCondition(String svcGroupKeyID, ReusableCondition condition) throws APIException
    {
        String svcGroupName = "";

        // The group ID only supplies the audit name; a blank ID leaves the name empty and the
        // condition is still stored.
        if (!BaseUtil.isBlank(svcGroupKeyID))
        {
            SvcGroup svcGroup = _getSvcGroup(svcGroupKeyID);

            if (svcGroup != null)
                svcGroupName = svcGroup.getKeyName();
        }
			
        AuditChanges.pushMsg(new Object[]{"Updating condition, ", condition.getKeyName(), ", for Service Group, ", svcGroupName});

        try
        { 
            Shared.designConfigMgr().put(condition);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void deleteCondition(String keyID) throws APIException
    {
        if (BaseUtil.isBlank(keyID))
            throw new APIInvalidParamException("keyID");
			
        // Read first so its name can go into the audit message and canDelete can be asked.
        ReusableCondition condition = (ReusableCondition)Shared.designConfigMgr().get(keyID);
        AuditChanges.pushMsg(new Object[]{"Deleting condition:" + condition.getKeyName()});	
	
        try
        {
            // canDelete throws when the condition may not be removed, before anything is deleted.
            condition.canDelete(); 
            Shared.designConfigMgr().delete(keyID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }
	
    public ReusableCondition.VectorOf getConditions(String svcGroupKeyID) throws APIException
    {
        if (BaseUtil.isBlank(svcGroupKeyID))
            throw new APIInvalidParamException("svcGroupID");			
			
        BaseData obj = Shared.designConfigMgr().get(svcGroupKeyID);
		
        // Read by key and cast without a type check.
        return ((SvcGroup)obj).getGroupConditions();
    }

    ////////////////////////////////////////////////////////////////////////
    // WSMX Services
    ////////////////////////////////////////////////////////////////////////

    public void createMetadataExchangeAccessPoint(String svcGroupKeyID, Transport tran, String endToEndAddrOrPrefix, AbstractSecurityContract contract) throws APIException
    {
        // The metadata exchange access point is built entirely by WsmxUtil; getAccessPoints later
        // leaves it out.
        WsmxUtil.createAccessPoint(svcGroupKeyID, tran, endToEndAddrOrPrefix, contract);
    }

    public boolean isMetadataExchangeAccessPoint(String keyID) throws APIException
    {
        return WsmxUtil.isMetadataExchangeAccessPoint(keyID);
    }

    ////////////////////////////////////////////////////////////////////////
    // General Services
    ////////////////////////////////////////////////////////////////////////

    public boolean isRestNode(String nodeKeyID) throws APIException
    {
        if  (BaseUtil.isBlank(nodeKeyID))
            throw new APIInvalidParamException("nodeKeyID");

        BaseData data = Shared.designConfigMgr().get(nodeKeyID);
        SvcNode node = (SvcNode)data;
        // Read by key and cast to SvcNode without a type check.
        return node.fetchIsRestService();
    }

    public MsgField.VectorOf getReferencedMsgFields(BaseData referenceConfigObject) throws APIException
    {
        // A set, so a field reached by several paths appears once.
        Set<BaseData> msgFields = new HashSet<BaseData>();
        
        if (referenceConfigObject instanceof SvcGroup)
        {
            // Collect the MsgFields referenced by the group, its policies,
            // its access points and its managed services.

            SvcGroup svcGroup = (SvcGroup)referenceConfigObject;

            // A group covers its own object tree, policies aimed at its revisions manager, its
            // access points' security contracts and its managed services' applications.
            gatherSvcGroup(svcGroup, msgFields);

            gatherPolicies(svcGroup.getRevisions(), msgFields);
            
            List aps = svcGroup._getAccessPoints();

            if (aps != null)
            {
                for (int i = 0, len = aps.size(); i < len; i++)
                    gatherAccessPointMsgFields((AccessPointNode)aps.get(i), msgFields);
            }

            List ms = svcGroup._getManagedServices();

            if (ms != null)
            {
                for (int i = 0, len = ms.size(); i < len; i++)
                    gatherManagedServiceMsgFields((ManagedServiceNode)ms.get(i), msgFields);
            }
        }
        else if (referenceConfigObject instanceof AccessPointNode)
        {
            AccessPointNode ap = (AccessPointNode)referenceConfigObject;
            // An access point covers its group's tree, policies aimed at the access point and its
            // own contract.
            gatherSvcGroup(ap.getSvcGroup(), msgFields);
            gatherPolicies(ap, msgFields);
            gatherAccessPointMsgFields(ap, msgFields);            
        }
        else if (referenceConfigObject instanceof ManagedServiceNode)
        {
            gatherManagedServiceMsgFields((ManagedServiceNode)referenceConfigObject, msgFields);
        }
        else
        {
            throw new IllegalArgumentException("Only SvcGroup, AccessPointNode, ManagedServiceNode are accepted.");
        }

        // Order follows set iteration, so it can differ from call to call.
        return (BaseUtil.addAll(msgFields, new MsgField.VectorOf()));
    }

    static void gatherSvcGroup(SvcGroup svcGroup, Set<BaseData> msgFields) throws APIException
    {        
        // Walks the group's key with the traversal flags given here.
        gatherMsgFields(svcGroup.getKeyID(), 14, msgFields);
    }
    
    static void gatherPolicies(IDObject pathOnly, Set<BaseData> msgFields) throws APIException
    {
        // A null object means no target, and the policies found are whatever the helper returns
        // for that.
        IDObjectTarget tgt = pathOnly == null ? null : new IDObjectTarget(pathOnly);
        List policies = PolicyHelper._getPolicies(Shared.designConfigMgr(), null, tgt, null, false, true);
        final int DOWNWARD_TRAVERSAL = 44;

        for (int j = 0, endj = policies.size(); j < endj; j++)
        {
            Object tmp = policies.get(j);

            if (!(tmp instanceof Policy))
                continue;
                
            // Each policy is walked with the DOWNWARD_TRAVERSAL flags; plain rules in the result
            // are skipped.
            gatherMsgFields(((Policy)tmp).getKeyID(), DOWNWARD_TRAVERSAL, msgFields);
        }
    }
    
    private static void gatherAccessPointMsgFields(AccessPointNode ap, Set<BaseData> msgFields) throws APIException
    {
        // Only the security contract on the access point's security behavior is inspected.
        AccessPointSecurityBehavior apsb = (AccessPointSecurityBehavior)com.ixderio.util.Util.find(ap.getBehaviors(), AccessPointSecurityBehavior.class);

        if (apsb != null)
            gatherMsgFields(apsb.getSecurityContract(), msgFields);
    }
    
    
    private static void gatherManagedServiceMsgFields(ManagedServiceNode ms, Set<BaseData> msgFields) throws APIException
    {
        // The only thing we care about is the associated Application.
        
        Application app = ms.getApplication();
        
        // A managed service contributes only the fields referenced by its application's security
        // contract.
        if (app != null)
            gatherMsgFields(app.getSecurityContract(), msgFields);
    }
    
    private static void gatherMsgFields(String itemsBaseDataKeyID, int traversalFlags, Set<BaseData> msgFields) throws APIException
    {
        // Builds a traversal with the given flags and adds whatever its getObjects returns for the
        // key.
        Collection tmp = new MsgFieldTraversal(traversalFlags).getObjects(itemsBaseDataKeyID);
        msgFields.addAll(tmp);
    }
    
    private static void gatherMsgFields(AbstractSecurityContract ct, Set<BaseData> msgFields) throws APIException
    {
        if (ct != null)
        {
            // A contract that references no fields may return null, which is skipped.
            List tmp = ct.fetchReferencedMessageFields();

            if (tmp != null)
                msgFields.addAll(tmp);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Internal Helper Classes
    ////////////////////////////////////////////////////////////////////////

    static class MsgFieldTraversal extends BaseDataGroup
    {
       /**
        * Fields found during traversal, filled by processBaseData and handed out after
        * stripPrepObjects by getObjects().
        */
       List<MsgField> itsMsgFields = new ArrayList<MsgField>();
       
       MsgFieldTraversal(int systemdefinedBaseGroupTraversalFlags)
       {
            super(systemdefinedBaseGroupTraversalFlags);
       }
       
       /**
        * Picks message fields out of field conditions, audit request and reply variables, and the
        * MsgField entries of alert and evaluator dependencies. It then lets the base class
        * continue the traversal.
        */
       @Override
       public void processBaseData(BaseData obj) throws APIException
       {
            if (obj instanceof MsgFieldCondition)
            {
                MsgField msgField = ((MsgFieldCondition)obj).getMsgField();

                if (msgField != null)
                    itsMsgFields.add(msgField);
            }
            else if (obj instanceof AuditBehavior)
            {
                AuditBehavior ac = (AuditBehavior)obj;
                
                if (ac.getRequestVars() != null)
                    itsMsgFields.addAll(ac.getRequestVars());

                if (ac.getReplyVars() != null)
                    itsMsgFields.addAll(ac.getReplyVars());
            }
            else if (obj instanceof AlertBehavior)
            {
                AlertBehavior ac = (AlertBehavior)obj;
                BaseData.VectorOf depends  = ac.getDependencies();
                com.ixderio.util.Util.addAll(itsMsgFields, depends, MsgField.class);                
            }
            else if (obj instanceof MsgFieldEvaluator)
            {
                MsgFieldEvaluator mfe = (MsgFieldEvaluator)obj;
                BaseData.VectorOf depends = mfe.getDependencies();
                com.ixderio.util.Util.addAll(itsMsgFields, depends, MsgField.class);
            }

            // Called for every object, so the traversal goes on whatever kind was matched.
            super.processBaseData(obj);
       }
       
       public Collection<BaseData> getObjects() throws APIException
       {
           return stripPrepObjects(itsMsgFields);
       }        
    }

    /**
     * Cache key for resolved sites, equal only when the base key and the revision number both
     * match.
     */
    private static class HashKey extends HashKeyBase
    {        
        /**
         * 0 stands for no particular revision, the value the shorter overloads pass.
         */
        private final int itsSGRevision;
        
        public HashKey(ISite key, int sgRevision)
        {
            super(key);
            itsSGRevision = sgRevision;
        }
        
        @Override
        protected boolean doEquals(HashKeyBase other)
        {
             // The cast holds because doEquals is reached only for other HashKey instances in this
             // cache.
             return super.doEquals(other) && itsSGRevision == ((HashKey)other).itsSGRevision;  
        }
        
        @Override
        protected int buildHashCode()
        {
            // The revision times 31 is added to the base hash, so revisions 0 and 1 of one site
            // hash 31 apart; large values wrap as int arithmetic.
            return super.buildHashCode() + (itsSGRevision * 31);
        }    
    }
    
    /**
     * Describes a server-side site for policy lookup. Level IDs come from the access point's
     * runtime target, or from the group's revisions manager target when ap is null, so svcGroup
     * must then be non-null. Level names are host, group and access point. Every level type is 0,
     * and there is no level 4 or URL.
     */
    private ISiteDetails createSiteDetails(final SvcGroup svcGroup, final AccessPointNode ap) throws APIException
    {
        return new ISiteDetails()
        {
            // The target is built once, when the object is made, so later changes to ap or
            // svcGroup are not reflected in the level IDs.
            private final IDObjectTarget itsTarget = ap != null ? ap.buildRuntimeTarget() : svcGroup.getRevisions().buildRuntimeTarget();
            
            public List<String> fetchLevelIDs() throws APIException
            {
                return itsTarget.fetchLevelIDs();
            }

            public boolean isClientSide()
            {
                return false;                
            }

            public boolean isServerSide()
            {
                return true;
            }
     
            public String fetchLevel1Name()
            {
                // Level 1 is this machine's canonical host name.
                return GeneralUtil.getCanonicalHostName();
            }

            public String fetchLevel2Name()
            {
                return svcGroup == null ? null : svcGroup.getKeyName();
            }

            public String fetchLevel3Name()
            {
                return ap == null ? null : ap.getKeyName();
            }

            public String fetchLevel4Name()
            {
                return null;
            }

            public int fetchLevel1Type()
            {
                // Every level type is reported as 0.
                return 0;
            }

            public int fetchLevel2Type()
            {
                return 0;
            }

            public int fetchLevel3Type()
            {
                return 0;
            }

            public int fetchLevel4Type()
            {
                return 0;
            }

            public String fetchUrl()
            {
                return null;
            }
        };

    }
}
