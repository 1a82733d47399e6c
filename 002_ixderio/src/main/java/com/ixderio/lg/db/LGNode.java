package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ClockProfile;
import com.ixderio.DisplayType;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.LgserverMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.BranchObject;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IConfigTask;
import com.ixderio.config.Util;
import com.ixderio.lg.server.NetworkIconEmphasisType;
import com.ixderio.tieredadmin.TieredAdminHelper;
import com.ixderio.util.HashKey4;
import com.ixderio.util.ICache;
import com.ixderio.util.Shared;
import com.ixderio.util.UBCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * LGNode is a class that identifies a specific instance of an on net node.
 * The node's data which is kept includes:
 * platform-type
 * display-type
 * real name
 * agent-config reference
 * endpoints
 * adminURL
 */
public final class LGNode extends LGCallSite implements Cloneable {
    public static class VectorOf extends TypedVector<LGNode> {
        public VectorOf() {
        }

        public VectorOf(int i) {
            super(i);
        }

        public VectorOf(Collection<? extends LGNode> collection) {
            super(collection);
        }

        public LGNode typedGet(int index) {
            return get(index);
        }
    }

    private static ICache itsSiteCache =
            UBCache.create(true, 512, GeneralUtil.CACHE_SIZE * 4);

    /**
     * This member object is manipulated by any method that needs
     * to know the agent-config reference
     */
    private AgentConfig itsAgentConfigRef;

    static final FieldInfo itsAgentConfigRefInfo
            = new FieldInfo("itsLGNodes", false, true).
            addDeleteFlag(FieldInfo.kDeleteCascade);

    private java.lang.Boolean itIsEmphasized;

    private static ICache itsEndpointCache =
            UBCache.create(true, 512, GeneralUtil.CACHE_SIZE * 4);

    /**
     * URL for this node
     */
    private String itsAdminURL;

    /**
     * list of hosts and ips
     */
    private VectorOfString itsEndpoints;

    static final FieldInfo itsEndpointsInfo
            = new FieldInfo(false, true);

    private static ClockProfile itsCreateNodeProfiler =
            new ClockProfile("Create Node");

    public LGNode() {
        itsCreateNodeProfiler.start();
        itsCreateNodeProfiler.stop();
    }


    public final boolean isExactPathMatch(List<String> realNames)
            throws APIException {
        // Only a path of exactly one name can match a node, since a node is the top of its path.
        if (BaseUtil.size(realNames) != 1)
            return false;
        return BaseUtil.equals(RealName(), realNames.get(0));
    }

    public final Object clone() {
        try {
            // With assertions enabled this line always throws, so the copy below runs only when
            // assertions are off.
            assert false : "MS: Is this called?";
            load(false);

            LGNode result = new LGNode();

            result.setKeyName(itsKeyName);
            result.setRealName(itsRealName);
            result.setDisplayType(itsDisplayType);
            result.setPlatformType(itsPlatformType);
            result.setAdminURL(itsAdminURL);
            if (itsEndpoints != null) {
                VectorOfString newEndpoints =
                        new VectorOfString(itsEndpoints.size());
                newEndpoints.addAll(itsEndpoints);
                result.setEndpoints(newEndpoints);
            }
            result.setIsFlowMap(isFlowMap);
            result.setLTID(itsLTID);

            return result;
        } catch (APIException e) {
            return null;
        }
    }

    public static void resetGatherCaches() {
        itsSiteCache.clear();
    }

    /**
     * The agent config reference is left off the copy, while endpoints get a new vector so the
     * copy does not share the list with this node.
     */
    public final LGCallSite _cloneSelf() throws APIException {
        load(false);

        LGNode result = (LGNode) super._cloneSelf();
        result.setAdminURL(getAdminURL());
        result.setIsEmphasized(getIsEmphasized());

        VectorOfString parm = getEndpoints();
        VectorOfString newEndpoints;
        if (parm != null) {
            newEndpoints = new VectorOfString(parm.size());
            newEndpoints.addAll(parm);
        } else {
            // A null endpoint list stays null on the copy.
            newEndpoints = parm;
        }
        result.setEndpoints(newEndpoints);

        // The agent config reference is not cloned.

        return result;
    }

    // Intentionally empty; the default implementation must not run here.
    public final void _setOwner() throws APIException {
        // empty body
    }

    /**
     * Finds the LGNode for the given address, creating it if it does not
     * exist yet. For special peers, unset platform and display types are
     * filled in from the given platform type. If an agent config is given
     * and triggerEventOnNewNode is set, the agent config reference is
     * attached to a node that has none.
     *
     * @param nodeName              The address of the node to find or create.
     * @param platformType          the agent source and protocol punned into an int.
     * @param LSN                   The agent config of the local node, may be null.
     * @param triggerEventOnNewNode Whether the agent config reference is
     *                              attached to the node.
     * @throws APIException If a fatal data error occurs
     */
    public static LGNode findNodeByAddr(String nodeName, int platformType,
                                        AgentConfig LSN, boolean triggerEventOnNewNode)
            throws APIException {
        LGNode node = doFindNodeByAddr(nodeName, platformType, LSN,
                triggerEventOnNewNode);
        LGNode stub = null;

        // For special peers an existing node may lack a platform type; it is filled in from the
        // caller's value, and the display type is filled in only if that is unset too.
        if (GeneralUtil.specialPeer(platformType)) {
            if (!DisplayType.isSet(node.getPlatformType())) {
                Integer platform = BaseUtil.IntegerValue(platformType);

                // need to update the lgnode
                if (stub == null) {
                    // Changes go to a stub as well as to the node, and only the stub is written
                    // back through the config manager at the end.
                    stub = (LGNode) node.newStub();
                }
                node.setPlatformType(platform);
                stub.setPlatformType(platform);
                if (!DisplayType.isSet(node.getDisplayType())) {
                    node.setDisplayType(platform);
                    stub.setDisplayType(platform);
                }
            }
            // else node is good to go
        }

        // A reference to the local agent config is attached only when the caller asks for it and
        // the node has none, so an existing reference is never replaced.
        if (LSN != null
                && triggerEventOnNewNode
                && node.getAgentConfigRef() == null) {
            if (stub == null) {
                stub = (LGNode) node.newStub();
            }

            // The reference is stored as a leaf of the agent config, not as the config object
            // itself.
            AgentConfig leaf = (AgentConfig) LSN.newLeaf();
            stub.setAgentConfigRef(leaf);
        }
        // The node is written only when something changed; otherwise the node found or created is
        // returned without a second write.
        if (stub != null) {
            node = (LGNode) Shared.designConfigMgr().set(stub);
        }
        return node;
    }

    /**
     * @param realName - The name to look for.
     * @param template - The template used to query the config
     * @return the LGNode that was found, null if there is none.
     * @throws APIException
     */
    private static LGNode fetchNode(String realName, LGNodeTemplate template)
            throws APIException {
        // The cache holds leaves keyed by the address used for the lookup; a hit is checked
        // against the node's endpoints before use.
        LGNode node = (LGNode) itsEndpointCache.get(realName);

        // See if its in the cache and verify...
        if (node != null) {
            // A fresh leaf is made from the cached object so the caller gets its own instance and
            // the cached entry is not handed out.
            node = (LGNode) node.newLeaf();
            // Verify that the cache is in agreement with what is in the
            // config. If the names do not match then remove it from the cache.
            try {
                if (node._matchEndpoint(realName)) {
                    // cache had a good object
                    return node;
                }
            } catch (APIException neverHappens) {
            }

            // Stale cache entry.
            itsEndpointCache.remove(realName);
        }

        node = template.get();
        BaseData.VectorOf nodes = Shared.designConfigMgr().find(node);
        // Only the first match is used and cached when the config holds several nodes for the
        // template.
        if (!BaseUtil.isBlank(nodes)) {
            node = (LGNode) nodes.typedGet(0);
            // Cache the node.
            itsEndpointCache.put(realName, node.newLeaf());
        } else {
            // not in the cache and not in the config
            node = null;
        }
        return node;
    }

    /**
     * @param nodeName
     * @param triggerEventOnNewNode
     * @return the LGNode that was found or created.
     * @throws APIException
     */
    private static LGNode doFindNodeByAddr(
            String nodeName,
            int platformType,
            AgentConfig LSN,
            boolean triggerEventOnNewNode)
            throws APIException {
        LGNodeTemplate template = new LGNodeTemplate(nodeName);
        LGNode xNode = fetchNode(nodeName, template);
        if (xNode != null) {
            return xNode;
        }
        xNode = template.get();

        // The monitor on the endpoint cache makes the find-then-insert step atomic among threads
        // in this class, so two callers cannot both insert a node for the same address.
        synchronized (itsEndpointCache) {
            // Another thread may have created the node in the meantime,
            // so query the config again while holding the monitor.
            BaseData.VectorOf nodes
                    = Shared.designConfigMgr().find(xNode);
            if (!BaseUtil.isBlank(nodes)) {
                xNode = (LGNode) nodes.typedGet(0);
                // Cache the node.
                itsEndpointCache.put(nodeName, xNode.newLeaf());
            } else {
                if (LSN != null) {
                    xNode.setBaseOwner(LSN.getBaseOwner());
                    if (triggerEventOnNewNode) {
                        xNode.setAgentConfigRef((AgentConfig) LSN.newLeaf());
                    }
                }
                // Special peers are stored by lowercase name, which keys, real name and endpoint
                // all use; the cache is filled under the lowercased name too, while fetchNode
                // looked it up under the name as given.
                if (GeneralUtil.specialPeer(platformType)) {
                    nodeName = nodeName.toLowerCase();
                }
                xNode.setKeyName(nodeName);
                xNode.setRealName(nodeName);
                // The new node starts with exactly one endpoint, its own name, so _matchEndpoint
                // finds it by that address.
                String nodes1[] = {nodeName};
                VectorOfString endpoints
                        = new VectorOfString(nodes1.length);
                endpoints.addAll(java.util.Arrays.asList(nodes1));
                xNode.setEndpoints(endpoints);
                // A platform type of zero means none was given, so both platform and display type
                // start as AUTO_DISCOVERY; any other value is copied to both.
                if (platformType == 0) {
                    xNode.setDisplayType(DisplayType.AUTO_DISCOVERY);
                    xNode.setPlatformType(DisplayType.AUTO_DISCOVERY);
                } else {
                    Integer displayType = new Integer(platformType);
                    xNode.setDisplayType(displayType);
                    xNode.setPlatformType(displayType);
                }
                // insert the node
                xNode = (LGNode) Shared.designConfigMgr().set(xNode);
                // Cache the node.
                itsEndpointCache.put(nodeName, xNode.newLeaf());
            }
        }
        return xNode;
    }

    /**
     * Returns any group that is a child of this node with the
     * given ID, null if no such group exists.
     */
    public LGGroup _getGroupByID(String groupID) throws APIException {
        return (LGGroup) findChildSite(groupID, LGCallSiteType.GROUP);
    }

    /**
     * Returns any service that is a child of this node with the
     * given ID, null if no such object exists.
     */
    public LGService _getServiceByID(String serviceID) throws APIException {
        return (LGService) findChildSite(serviceID, LGCallSiteType.SERVICE);
    }

    /**
     * Returns any operation that is a child of this node with the
     * given ID, null if no such object exists.
     */
    public LGOperation _getOperationByID(String operationID) throws APIException {
        return (LGOperation) findChildSite(operationID,
                LGCallSiteType.OPERATION);
    }

    private LGCallSite findChildSite(final String myRealName,
                                     final LGCallSiteType type)
            throws APIException {
        // Passing a null type would widen the search to every call site kind; the public
        // queryChildrenSites overload is the entry point for that.
        assert type != null
                : "LGCallSiteType cannot be 'null'. If you want to pass null, "
                + "call queryChildrenSites(SiteQueryHandlerBase, String) "
                + "instead.";

        SiteQueryHandlerBase handler
                = new SiteQueryHandlerBase() {
            @Override
            protected void acceptNone()
                    throws APIException {
            }

            @Override
            protected void acceptOne(LGCallSite site)
                    throws APIException {
                itsSite = (LGCallSite) newLeaf(site);
            }

            @Override
            protected void acceptMany(List<LGCallSite> sites)
                    throws APIException {
                // Several matches are only logged at debug level; the first one is used in every
                // case.
                if (Log.debugOn()) {
                    String sitesDesc = toString(sites);
                    Log.debug(LgserverMessages.CATALOG,
                            new Object[]
                                    {"More than one match for real name \"",
                                            myRealName,
                                            "\".",
                                            sitesDesc});
                }
                // Use this one anyway.
                itsSite = (LGCallSite) newLeaf(sites.get(0));
            }
        };

        queryChildrenSites(handler, myRealName, type, false);

        return handler.getSite();
    }

    /**
     * Queries for LGCallSites that are:
     * <ul>
     * <li>descendants of this LGNode; and</li>
     * <li>have a real name or a public real name matching the given
     * name.</li>
     * </ul>
     *
     * @param accept   This is the object that will be notified of the
     *                 results.
     * @param realName The real name identifying the site we are looking for.
     * @throws APIException
     */
    public void queryChildrenSites(SiteQueryHandlerBase accept,
                                   String realName)
            throws APIException {
        // The public form searches every site type and also matches public real names.
        queryChildrenSites(accept, realName, null, true);
    }

    private void queryChildrenSites(SiteQueryHandlerBase accept,
                                    String realName, LGCallSiteType type, boolean checkPublicRealNames)
            throws APIException {
        load(false);

        HashKey4 key = new HashKey4(realName, itsKeyID, type,
                BaseUtil.BooleanValue(checkPublicRealNames));
        // The returned hash code is discarded, so this call has no effect on the lookup; HashKey4
        // is keyed on real name, node key ID, site type and the public-name flag together.
        key.hashCode();
        List<LGCallSite> localLeaves =
                (List<LGCallSite>) itsSiteCache.get(key);
        if (localLeaves != null) {
            boolean foundKey = false;
            IConfigTask source = _getConfigMgr();

            // A cached list is reused only while every key ID in it still exists in the config; a
            // single missing key drops the whole entry and forces a fresh query.
            for (int i = 0, s = localLeaves.size(); i < s; i++) {
                // foundKey is true when the key is missing, so the name reads inverted: true means
                // the cache is stale.
                foundKey = !source.keyExists(localLeaves.get(i).getKeyID());

                if (foundKey) {
                    break;
                }
            }
            // If foundKey is true a cached site no longer exists; query again.
            if (!foundKey) {
                accept.accept(localLeaves);
                return;
            }
            itsSiteCache.remove(key);
        }

        RealNameSiteMatcher matcher
                = new RealNameSiteMatcher(
                getKeyID(), type, realName, checkPublicRealNames, getLTID());
        LGCallSite site = new LGCallSite();
        site.updateBaseDataMatcher(matcher);

        List<LGCallSite> sites = (List<LGCallSite>) (List)
                _getConfigMgr().find(site);

        // An empty result is not cached, so a name with no match is queried again on every call.
        int size = BaseUtil.size(sites);
        if (size == 0) {
            accept.accept(Collections.emptyList());
            return;
        } else if (size == 1) {
            // A single match is cached as an immutable singleton list of its leaf.
            localLeaves
                    = Collections.singletonList(
                    (LGCallSite) sites.get(0).newLeaf());
            itsSiteCache.put(key, localLeaves);
        } else {
            List<LGCallSite> cached = new ArrayList<LGCallSite>(size);

            for (int i = 0; i < size; i++) {
                cached.add((LGCallSite) sites.get(i).newLeaf());
            }
            // both must work
            assert (cached = Collections.unmodifiableList(cached)) != null;
            assert (sites = Collections.unmodifiableList(sites)) != null;
            itsSiteCache.put(key, cached);
        }
        // Notify the handler that it shouldn't create new leaves.
        accept.setNeedsToCreateLeaf(false);
        accept.accept(sites);
    }

    private static class RealNameSiteMatcher extends BaseMatcher {
        private final String itsNodeKeyID;
        private final LGCallSiteType itsSiteType;
        private Class<? extends LGCallSite> itsSiteClass;
        private final String itsRealName;
        private final boolean itsCheckPublicRealNames;
        private final String itsLTID;

        private RealNameSiteMatcher(String nodeKeyID, LGCallSiteType siteType,
                                    String realName, boolean checkPublicRealNames, String LTID) {
            itsNodeKeyID = nodeKeyID;
            itsSiteType = siteType;

            itsRealName = realName;
            itsCheckPublicRealNames = checkPublicRealNames;

            itsLTID = LTID;

            // With no site type the class check in siteMatches is skipped, and LGCallSite is used
            // only for the read-permission check.
            if (siteType == null) {
                itsSiteClass = LGCallSite.class;
            } else {
                itsSiteClass = siteType.getType();
            }
        }

        public List<? extends BaseData> findMatches(BaseData matchData,
                                                    IBaseDataMatcher.MatcherContext context)
                throws APIException {
            Collection applicableObjects = null;

            // The indexed matches are narrowed down to the smallest
            // collection; if any step yields nothing, return the empty set.

            if (itsSiteType == LGCallSiteType.GROUP) {
                LGNode node = new LGNode();
                node.setKeyID(itsNodeKeyID);

                applicableObjects
                        = smallestCollection(applicableObjects,
                        getIndexMatches(BranchObject.class,
                                "itsParent", node));
                if (BaseUtil.isBlank(applicableObjects)) {
                    return Collections.emptyList();
                }
            }

            if (!BaseUtil.isBlank(itsLTID)) {
                applicableObjects = smallestCollection(applicableObjects,
                        getIndexMatches(LGCallSite.class, "itsLTID", itsLTID));
                if (BaseUtil.isBlank(applicableObjects)) {
                    return Collections.emptyList();
                }
            }

            if (itsCheckPublicRealNames) {
                Set realNames
                        = getIndexMatches(LGCallSite.class,
                        "itsPublicRealNames", itsRealName);
                // Public real names take priority: the plain real-name index is used only when no
                // site lists the name as a public real name.
                if (BaseUtil.isBlank(realNames)) {
                    applicableObjects
                            = smallestCollection(applicableObjects,
                            getIndexMatches(BranchObject.class,
                                    "itsRealName", itsRealName));
                } else {
                    applicableObjects
                            = smallestCollection(applicableObjects, realNames);
                }
            } else {
                applicableObjects
                        = smallestCollection(applicableObjects,
                                getIndexMatches(BranchObject.class,
                                        "itsRealName", itsRealName));
            }

            // The index lookups give candidates only; each one is checked again in full below,
            // because the sets may be built from other criteria.
            if (Util.isBlank(applicableObjects)) {
                return Collections.emptyList();
            }

            boolean canReadOtherUsersObjects
                    = TieredAdminHelper.canReadOtherUsersObjects(itsSiteClass);

            Iterator sites = applicableObjects.iterator();
            List siteList = new ArrayList();
            while (sites.hasNext()) {
                LGCallSite site = (LGCallSite) sites.next();
                if (site != null && siteMatches(site)) {
                    // Verify that the user can read this site
                    if (canReadOtherUsersObjects || canRead(site)) {
                        siteList.add(site);
                        // The loop stops once the context's maximum number of results is reached.
                        if (siteList.size() == context.getMaxResults()) {
                            break;
                        }
                    }
                }
            }

            return siteList;
        }

        private boolean siteMatches(LGCallSite site)
                throws APIException {
            // Verify that this site is of the right type (if necessary).
            if (itsSiteType != null) {
                // The class must match exactly, so subclasses of the requested type are rejected.
                if (itsSiteClass != site.getClass()) {
                    return false;
                }
            }

            // The LTID must match exactly, and a null LTID matches only another null.
            if (!BaseUtil.equals(itsLTID, site.getLTID())) {
                return false;
            }

            // Verify that the real names match.
            if (!itsRealName.equals(site.getRealName())) {
                if (!itsCheckPublicRealNames) {
                    return false;
                }
                List publicNames = site.getPublicRealNames();
                if (BaseUtil.isBlank(publicNames)) {
                    return false;
                }
                if (publicNames.contains(itsRealName) == false) {
                    return false;
                }
            }

            // Verify that the node matches.
            return doesParentNodeMatch(site);
        }

        private boolean doesParentNodeMatch(LGCallSite site)
                throws APIException {
            // A site with no parent cannot belong to a node and is rejected.
            BranchObject parent = site.getParent();
            if (parent == null) { // Got to a top.
                return false;
            }
            // The loop climbs to the root of the tree, which should be the owning LGNode, and
            // compares its key ID with this node's.
            BranchObject top = parent.getParent();
            while (top != null) { // Keep going up
                parent = top;
                top = parent.getParent();
            }
            assert parent.getClass() == LGNode.class
                    : "All LGCallSites should have an LGNode as their parent.";
            return itsNodeKeyID.equals(parent.getKeyID());
        }
    }


    /**
     * Determines if the name passed in is an endpoint of this node.
     * The endpoints of a node are meant to identify all the hosts that
     * may resolve to this node.
     *
     * @param endpointName Name to compare to.
     * @return True if name is an endpoint, false otherwise.
     * @throws APIException If a fatal error occured.
     */
    public boolean _matchEndpoint(String endpointName)
            throws APIException {
        load(false);

        // A blank name never matches, even if a blank endpoint is stored.
        if (BaseUtil.isBlank(endpointName))
            return false;

        // See if the name is part of the endpoint
        int size = BaseUtil.size(itsEndpoints);
        for (int i = 0; i < size; ++i) {
            String name = itsEndpoints.typedGet(i);
            // Endpoints are compared ignoring case, since host names are not case sensitive.
            if (BaseUtil.equalsIgnoreCase(endpointName, name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills in the itsRealName field from the admin URL or the endpoints
     * if it is not set yet.
     */
    public void populateRealName()
            throws APIException {
        load(false);

        if (itsRealName == null) {
            itsRealName = computeRealName();
        }
    }

    protected String computeRealName()
            throws APIException {
        String rName = null;

        String adminURL = getAdminURL();
        if (!BaseUtil.isBlank(adminURL)
                && !adminURL.startsWith("jms://")) {
            rName = GeneralUtil.getHostFromURL(adminURL);
        }

        VectorOfString endpoints = getEndpoints();
        if (BaseUtil.isBlank(rName)) {
            if (!BaseUtil.isBlank(endpoints))
                rName = endpoints.typedGet(0);
        }

        assert rName != null;

        // The name is returned in canonical host-name form, so the same host spelled different
        // ways gives one real name.
        return BaseUtil.canonicalHostNameAPIEx(rName);
    }

////////////////////////////////////////////////////
///////// Beginning of direct field accessor methods
////////////////////////////////////////////////////

    /**
     * Returns the agent-config reference as a agent config
     */
    public AgentConfig getAgentConfigRef()
            throws APIException {
        get();
        return itsAgentConfigRef;
    }

    /**
     * Sets the agent-config reference as a agent config.
     */
    public void setAgentConfigRef(AgentConfig value)
            throws APIException {
        preSet();
        itsAgentConfigRef = value;
        postSet();
    }

    /**
     * Is emphasized accessor
     */
    public java.lang.Boolean getIsEmphasized()
            throws APIException {
        get();
        return itIsEmphasized;
    }

    /**
     * Is emphasized mutator
     */
    public void setIsEmphasized(Boolean value)
            throws APIException {
        preSet();
        itIsEmphasized = value;
        postSet();
    }

    public AgentConfigReference fetchAgentConfigReference()
            throws APIException {
        AgentConfig agentConfig = getAgentConfigRef();
        if (agentConfig != null) {
            return agentConfig.getAgentConfigReference();
        } else {
            return super.fetchAgentConfigReference();
        }
    }

    /**
     * Endpoints accessor
     */
    public VectorOfString getEndpoints()
            throws APIException {
        get();
        return itsEndpoints;
    }

    /**
     * Endpoints mutator
     */
    public void setEndpoints(VectorOfString value)
            throws APIException {
        preSet();
        itsEndpoints = value;
        postSet();
    }

    /**
     * Returns the admin URL
     */
    public String getAdminURL()
            throws APIException {
        get();
        return itsAdminURL;
    }

    /**
     * Sets the admin URL
     */
    public void setAdminURL(String value)
            throws APIException {
        preSet();
        itsAdminURL = value;
        postSet();
    }


//////////////////////////////////////////////////
///////// End direct field accessor methods
//////////////////////////////////////////////////

    protected void subValidate(List<APIException> exceptions)
            throws APIException {
        super.subValidate(exceptions);

        // LGNodes should not have a parent
        Util.validateIsBlank(exceptions, this, "parent", itsParent);

        // Depending on whether this is a flow map node, either the
        // agent-config or the agent-config-reference must be set.
        if (BaseData.booleanValue(isFlowMap)) {
            Util.validateIsBlank(exceptions, this, "agentConfig",
                    getAgentConfigRef());
        } else {
            Util.validateIsBlank(exceptions, this, "agentConfigReference",
                    getAgentConfigReference());
        }

        // Need to validate platform and display type
        if (itsPlatformType != null) {
            // When a platform type is set, the display type must equal it.
            Util.validateOneOf(exceptions,
                    this, "displayType", itsDisplayType, false,
                    new Object[]{itsPlatformType});
        }
    }

    protected void lightValidate(List<APIException> exceptions)
            throws APIException {
        super.lightValidate(exceptions);
        // Nothing to do here that is special.
    }

    public String _getSerializeInfo() throws APIException {
        StringBuffer buffer = new StringBuffer(128);
        buffer.append(" LGNode '");
        buffer.append(itsKeyName);
        buffer.append('\'');
        return buffer.toString();
    }

    public BaseData.VectorOf _getDeployCustInstances()
            throws APIException {
        LGNode node;
        try {
            // A new instance of the runtime class is filled only with identity fields, so deploy
            // can check it without a full copy; the endpoint vector is shared, not copied.
            node = getClass().newInstance();
        } catch (InstantiationException e) {
            throw new APIException(e,
                    ApplicationMessages.INSTANTIATION_EX);
        } catch (IllegalAccessException e) {
            throw new APIException(e,
                    ApplicationMessages.ILLEGAL_ACCESS_EX);
        }
        BaseData.VectorOf dataVec = new BaseData.VectorOf();
        dataVec.add(node);

        // set these so they don't trip a verify error during deploy.
        node.itsKeyID = this.itsKeyID;
        node.itsKeyName = this.itsKeyName;
        node.itsRealName = this.itsRealName;
        node.itsEndpoints = this.itsEndpoints;
        node.itsAdminURL = this.itsAdminURL;

        return dataVec;
    }

    public void prepareForExport() throws APIException {
        super.prepareForExport();
        // The agent config reference and parent are cleared so the exported node does not point at
        // objects from the source config.
        setAgentConfigRef(null);
        setParent(null);
    }

    public final void finishConversion(ConfigReader reader,
                                       Map<String, Object> map)
            throws APIException {
        super.finishConversion(reader, map);

        // Configs older than 8.1000 may hold special-peer names in mixed case; the name is
        // lowercased and added as an endpoint so lookups by address still find the node.
        if (reader.versionOlderThan("8.1000")) {
            boolean platformSpecial = GeneralUtil.specialPeer(
                    BaseData.intValue(itsPlatformType));
            boolean displaySpecial = GeneralUtil.specialPeer(
                    BaseData.intValue(itsDisplayType));
            if (platformSpecial || displaySpecial) {
                if (itsRealName != null) {
                    // makes it lowercase
                    itsRealName = itsRealName.toLowerCase();

                    if (itsEndpoints == null) {
                        itsEndpoints = new VectorOfString(
                                1);
                        itsEndpoints.add(itsRealName);
                    } else if (!itsEndpoints.contains(itsRealName)) {
                        itsEndpoints.add(itsRealName);
                    }
                }
            }
        }

    }

    /**
     * See if the platform type is valid. If its null then
     * set it to auto discovery. If the DisplayType is
     * not null then the platform type gets set to the DisplayType. If the
     * DisplayType is null then AutoDiscovery is used.
     *
     * @throws APIException Thrown if a fatal error occurred.
     */
    protected Integer fillPlatformType()
            throws APIException {
        // An existing platform type is kept; otherwise it is taken from the display type, and if
        // both are null both become AUTO_DISCOVERY.
        if (null != itsPlatformType) {
            return itsPlatformType;
        }

        if (itsDisplayType == null) {
            itsPlatformType = DisplayType.AUTO_DISCOVERY;
            itsDisplayType = DisplayType.AUTO_DISCOVERY;
        } else {
            itsPlatformType = itsDisplayType;
        }
        return itsPlatformType;
    }

    public Integer fetchDefaultDisplayType() {
        return DisplayType.AUTO_DISCOVERY;
    }

    /** Whether the node is managed, as the API sends it with the node. */
    public Boolean getIsManaged() throws APIException {
        return Boolean.valueOf(computeIsManaged());
    }

    public boolean computeIsManaged()
            throws APIException {
        // A full node can compute the state directly; a leaf has no children, so the full node is
        // looked up by key ID through a matcher.
        if (!_getIsLeaf()) {
            return computeManagedState();
        }

        // A leaf has no children loaded; look up the full node in the config.
        return new BaseMatcher() {
            boolean itsResult = false;

            boolean run()
                    throws APIException {
                Shared.designConfigMgr().executeMatcher(this, null);
                return itsResult;
            }

            public List<? extends BaseData> findMatches(
                    BaseData baseData, IBaseDataMatcher.MatcherContext context)
                    throws APIException {
                LGNode nodeWithChildren =
                        (LGNode) getBaseData(LGNode.this.getKeyID());
                // If the node is missing or cannot be read by the current user, the result stays
                // false.
                if (nodeWithChildren != null) {
                    if (canRead(nodeWithChildren)) {
                        itsResult = nodeWithChildren.computeManagedState();
                    }
                }
                // The matcher returns no matches; the answer is only kept in itsResult.
                return null;
            }
        }.run();
    }

    protected boolean computeManagedState()
            throws APIException {
        assert !_getIsLeaf();

        // A node without an LTID counts as managed exactly when it has an agent config reference.
        if (BaseUtil.isBlank(this.getLTID())) {
            return (getAgentConfigRef() != null);
        }

        if (!BaseUtil.isBlank(fetchAgentConfigReference())) {
            return true;
        }

        java.util.List downstreamCalls = this.getDownstreamCalls();
        if (downstreamCalls != null && !downstreamCalls.isEmpty()) {
            // Only the first downstream call is checked; an empty list is skipped.
            if (((LGOpCall) downstreamCalls.get(0)).getUpstreamHistory() !=
                    null) {
                return true;
            }
        }

        // It is ok to invoke children on a LGNode
        java.util.List children = getChildren();
        boolean retValue = false;
        Iterator itsChildrenEnumerator = BaseUtil.iterator(children);
        // The loop stops at the first managed child.
        while (!retValue && itsChildrenEnumerator.hasNext()) {
            LGCallSite op = (LGCallSite) itsChildrenEnumerator.next();
            retValue = op.computeIsManaged();
        }

        return retValue;
    }

    public NetworkIconEmphasisType computeEmphasis()
            throws APIException {
        // Leaves do not hold the emphasis flag, so it is queried; a full node reads its own flag.
        if (this._getIsLeaf()) {
            return queryEmphasis();
        } else {
            return doComputeEmphasis();
        }
    }

    protected NetworkIconEmphasisType doComputeEmphasis()
            throws APIException {
        if (BaseData.booleanValue(getIsEmphasized())) {
            return NetworkIconEmphasisType.EMPHASIZED;
        }

        return NetworkIconEmphasisType.NONE;
    }

    public LGCallSiteType fetchLGCallSiteType() {
        return LGCallSiteType.NODE;
    }

    public int fetchSiteType(CallDataStruct callData) {
        return callData.itsPlatformType;
    }

    public String fetchSiteName(CallDataStruct callData) {
        // A client records its peer's address as the site name, a server its own address.
        if (callData.isClient) {
            return callData.itsPeerAddr;
        } else {
            return callData.itsSelfAddr;
        }
    }
}
