/*
 * Holds a node's real name, endpoint list and managed flag, and answers static lookups from
 * endpoint to real name, from real name to display name, and from real name to managed status. The
 * three lookup maps are cached in a map the caller supplies. The first lookup that finds its map
 * absent runs CacheBuilder as a matcher through the design config manager. CacheBuilder's
 * findMatches walks the LGNodeStub instances and fills all three maps, and fetchCache then stores
 * them under their keys together, so later lookups on the same data map reuse that one snapshot.
 * If building fails, all three keys get empty maps and the error is logged.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.AnalyzerMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.Util;
import com.ixderio.lg.interceptor.NameEncoder;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Minimal node definition: a real name, its endpoints and whether the node is managed.
 * Also provides lookups between endpoints, real names and display names, cached in a caller-supplied map.
 */
public class LGNodeStub extends BaseData {

    /**
     * Typed vector of stubs; typedGet returns the element at a position without a cast at the call
     * site.
     */
    public static class VectorOf extends TypedVector<LGNodeStub> {
        public VectorOf() {
            super();
        }

        public VectorOf(int capacity) {
            super(capacity);
        }

        public VectorOf(Collection<? extends LGNodeStub> sortedListToCopy) {
            super(sortedListToCopy);
        }

        public LGNodeStub typedGet(int pos) {
            return get(pos);
        }
    }
    
    /**
     * Returns the keyName associated with the realName, or the realName itself if none is known.
     */
    public static String fetchDisplayNameByRealName(Map<Object, Object> data, String realName) {
        // A null name returns at once, before fetchCache, so it never triggers building the
        // caches.
        if (realName == null) {
            return null;
        }
        
        // Maps each real name to the key name of its stub, as filled by CacheBuilder.findMatches.
        Map<?, ?> aName2dName = fetchCache(data, LGNODE_DISPLAYNAMES);

        String displayName = (String) aName2dName.get(realName);

        // Example: with "node-a" mapped to "Web A", the result is "Web A"; an unmapped "node-b"
        // comes back as "node-b".
        return (displayName == null ? realName : displayName);
    }

    /**
     * Returns <b>true</b> if the specified node is managed. The return value is
     * meaningless if <code>realName</code> is <b>null</b> or doesn't represent a node.
     */
    public static boolean isManaged(Map<Object, Object> data, String realName) {
        // Only managed stubs are entered, each with TRUE, so an unmanaged or unknown name looks up
        // null and the result is whatever booleanValue gives for null.
        Map<?, ?> managedNodes = fetchCache(data, LGNODE_MANAGED);
        Boolean isManaged = (Boolean) managedNodes.get(realName);
        
        return booleanValue(isManaged);
    }
    
    /**
     * Resolves an endpoint in up to two lookups: first the endpoint exactly as given, then a
     * normalized form. With atEndpoint the endpoint is only lowercased; otherwise
     * NameEncoder.canonicalHost is applied. If both lookups miss, the normalized endpoint itself
     * is returned instead of null.
     */
    public static String fetchRealNameByEndpoint(Map<Object, Object> data, String endpoint, boolean atEndpoint) {
        Map<?, ?> endPointToRealName = fetchCache(data, LGNODE_REALNAMES);

        // The marker key exists only if getMyRealName succeeded when the cache was built;
        // otherwise this returns null.
        if (endpoint == null) {
            /* a null endpoint stands for the node we're running on, which is
             * stored under the <<THIS_NODE_REALNAME>> marker key
             */
            return (String) endPointToRealName.get(THIS_NODE_REALNAME);
        }
        String realName = (String) endPointToRealName.get(endpoint);
        if (realName != null) {
            return realName;
        }
        
        if (atEndpoint) {
            endpoint = endpoint.toLowerCase();
        } else {
            // retry with the endpoint brought to canonical host form
            endpoint = NameEncoder.canonicalHost(endpoint);
        }
        realName = (String) endPointToRealName.get(endpoint);

        // Example: "Host1" with atEndpoint true misses, then "host1" is tried; if that also
        // misses, "host1" is returned, not the caller's "Host1".
        return (realName == null ? endpoint : realName);
    }
    
    /**
     * Each getter calls get() before reading its field, and each setter wraps the assignment in
     * preSet() and postSet().
     */
    public String getRealName() throws APIException {
        get();
        return itsRealName;
    }

    public void setRealName(String value) throws APIException {
        preSet();
        this.itsRealName = value;
        postSet();
    }

    public VectorOfString getEndpoints() throws APIException {
        get();
        return itsEndpoints;
    }

    public void setEndpoints(VectorOfString value) throws APIException {
        preSet();
        this.itsEndpoints = value;
        postSet();
    }

    public Boolean getIsManaged() throws APIException {
        get();
        return itIsManaged;
    }

    public void setIsManaged(Boolean value) throws APIException {
        preSet();
        this.itIsManaged = value;
        postSet();
    }

    /**
     * Converts the stored Boolean with booleanValue so callers get a primitive.
     */
    public boolean fetchIsManaged() throws APIException {
        return booleanValue(getIsManaged());
    }
    
    @Override
    protected void subValidate(List<APIException> errors) throws APIException {
        super.subValidate(errors);
        
        // This is a Java assert, so it is checked only when assertions are enabled, and it never
        // adds an entry to errors.
        assert Util.size(itsEndpoints) > 0: "Server provisioned an LGNodeStub without endpoints.";
    }

    /**
     * Only the requested key is checked. A hit returns the stored map without running the matcher.
     */
    private static Map<?, ?> fetchCache(Map<Object, Object> data, String cacheKey) {
        Map<?,?> cachedData = (Map<?,?>) data.get(cacheKey);
        if (cachedData != null) {
            return cachedData;
        }
        
        try {
            CacheBuilder matcher = new CacheBuilder();
            Shared.designConfigMgr().executeMatcher(matcher, null);
            
            // All three maps are stored at once, so a later lookup of either other key also finds
            // its map and does not run the matcher again.
            data.put(LGNODE_MANAGED, matcher.itsManagedNodesCache);
            data.put(LGNODE_REALNAMES, matcher.itsEndpoint2RealNameCache);
            data.put(LGNODE_DISPLAYNAMES, matcher.itsRealName2DisplayNameCache);
            
            // Returns the map for the requested key; a key other than the three constants gets
            // null after the maps are stored.
            if (LGNODE_REALNAMES.equals(cacheKey))
                return matcher.itsEndpoint2RealNameCache;
            else if (LGNODE_DISPLAYNAMES.equals(cacheKey))
                return matcher.itsRealName2DisplayNameCache;
            else if (LGNODE_MANAGED.equals(cacheKey)) 
                return matcher.itsManagedNodesCache;
            
            return null;
        } catch (APIException ex) {
            
            /* the failure is not rethrown: empty maps are cached instead, so
             * lookups simply find nothing
             */
            data.put(LGNODE_MANAGED, Collections.EMPTY_MAP);
            data.put(LGNODE_REALNAMES, Collections.EMPTY_MAP);
            data.put(LGNODE_DISPLAYNAMES, Collections.EMPTY_MAP);
            
            Log.log(ex);
            
            // This call gets a fresh empty map; later calls find the stored EMPTY_MAP entries
            // instead, so the failed build is not retried on this data map.
            return Collections.emptyMap();
        }
    }
    
    /**
     * Returns the real name of the primary node we're running on.
     * We return <code>null</code> in the case of an error.
     */
    private static String getMyRealName() {
        // Any exception from the lookup chain is logged at debug level and turned into a null
        // result.
        String realName = null;
        try {
            realName = AgentConfig.getAnalyzer().getConfig().findPrimaryNode().RealName();
        } catch (Exception e) {
            Log.debug(AnalyzerMessages.CATALOG, new Object[]{e});
        }
        
        return realName;
    }  
    
    /**
     * Matcher used only for its side effect: findMatches fills these three maps, and fetchCache
     * reads them after executeMatcher returns.
     */
    private static class CacheBuilder extends BaseMatcher {
        private final Map<String, Boolean> itsManagedNodesCache = new HashMap<String, Boolean>();
        private final Map<String, String> itsEndpoint2RealNameCache = new HashMap<String, String>();
        private final Map<String, String> itsRealName2DisplayNameCache = new HashMap<String, String>();
        
        /**
         * Seeds the endpoint map so that the marker key and this machine's canonical host name
         * both resolve to the local node. A stub that lists the same host name later overwrites
         * that entry, and the overwrite is reported as a duplicate.
         */
        CacheBuilder() {
            String realName = LGNodeStub.getMyRealName();
            if (realName != null) {
                itsEndpoint2RealNameCache.put(LGNodeStub.THIS_NODE_REALNAME, realName);
                itsEndpoint2RealNameCache.put(GeneralUtil.getCanonicalHostName(), realName);
            }
        }
            
        public List<? extends BaseData> findMatches(BaseData baseDomain, IBaseDataMatcher.MatcherContext mCtx) throws APIException {
            Map<String, Boolean> managedNodes = itsManagedNodesCache;
            Map<String, String> endPointToRealName = itsEndpoint2RealNameCache;
            Map<String, String> aName2dName = itsRealName2DisplayNameCache;

            // A null iterator leaves the maps holding only the seeded entries.
            Iterator<?> matches = getInstancesIterator(LGNodeStub.class, mCtx);
            if (matches != null) {
                StringBuffer dups = null;
                while (matches.hasNext()) {
                    LGNodeStub stub = (LGNodeStub) matches.next();
                    if (stub == null) {
                        continue;
                    }
                    
                    String realName = stub.getRealName();
                    String displayName = stub.getKeyName();
                    VectorOfString endpoints = stub.getEndpoints();
                    
                    // If two stubs share a real name, the one iterated later supplies the display
                    // name.
                    aName2dName.put(realName, displayName);

                    // Unmanaged nodes are left out instead of being stored as FALSE.
                    if (booleanValue(stub.getIsManaged())) {
                        managedNodes.put(realName, Boolean.TRUE);
                    }

                    for (int i = 0, endpointCount = BaseUtil.size(endpoints); i < endpointCount; i++) {
                        String endPoint = endpoints.typedGet(i);
                        // The put always happens, so the stub iterated last wins an endpoint. The
                        // duplicate report is built only when debug logging is on. Example: stubs
                        // "a" then "b" both listing "host1" leave "host1" mapped to "b" and add
                        // the line "b --> host1 (keyID=...)".
                        if (endPointToRealName.put(endPoint, realName) != null && Log.debugOn()) {
                            if (dups == null) {
                                dups = new StringBuffer(1024);
                                dups.append("Duplicate endpoints found.");
                            }
                            dups.append("\n\t").append(realName).append(" --> ").append(endPoint);
                            dups.append(" (keyID=").append(stub.getKeyID()).append(')');
                        }
                    }
                }
                if (dups != null) {
                    dups.append("\n\nHint: this typically happens when the agent is under the management of more than one server.");
                    
                    Log.debug(AnalyzerMessages.CATALOG, new Object[]{dups});
                }
            }
                
            // don't return anything, we're only interested in populating the cache
            return null;
        }
    }
    
    /**
     * Backing fields for the accessors; the lookup caches never hold these instances, only values
     * copied from them.
     */
    private String itsRealName;
    private VectorOfString itsEndpoints;
    private Boolean itIsManaged;

    /**
     * Keys in the caller's data map. They are distinct strings, so the three caches coexist in one
     * map.
     */
    private static final String LGNODE_MANAGED = "com.ixderio.lg.agent.BaseEvent.managedNodes";
    private static final String LGNODE_REALNAMES = "com.ixderio.lg.agent.BaseEvent.nodeRealNames";
    private static final String LGNODE_DISPLAYNAMES = "com.ixderio.lg.agent.BaseEvent.nodeDisplayNames";
    
    /**
     * A marker key under which the real name of the node we're running on is stored.
     */
    private static final String THIS_NODE_REALNAME = "<<THIS_NODE_REALNAME>>";
}
