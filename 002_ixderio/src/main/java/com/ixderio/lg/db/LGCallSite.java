package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.DisplayType;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.BranchObject;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.IDObjectMatcher;
import com.ixderio.config.Util;
import com.ixderio.contact.db.Contact;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.lg.ivo.ICallSiteIVO;
import com.ixderio.lg.ivo.LGCallSiteIVO;
import com.ixderio.lg.server.NetworkIconEmphasisType;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.WatchdogBehavior;
import com.ixderio.soapstation.db.WatchdogDataEx;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  LGCallSite is the super class for all participants in a sub net. 
 *  Some call sites may be leaves - not call entities in their own right
 *  but only aliases of the real participant.
 */
public class LGCallSite extends BranchObject implements INetworkComponent, IExportable, ISite {
    
    public static final String ALL_NODES_PEER = "*.*.*.*";
 
    /**
     * An implementation of TypedVector for holding LGCallSite objects.
     */
    public static class VectorOf extends TypedVector<LGCallSite> {

        public VectorOf() {}
        public VectorOf(int size) {super(size);}
        public VectorOf(Collection<? extends LGCallSite> collection) {super(collection);}

        /** get the element at the specified index */
        public LGCallSite typedGet(int index) {
            return get(index);
        }
    }

    
    public static class UnsortedVectorOf extends TypedVector.Unsorted<LGCallSite> {

        public UnsortedVectorOf() {}
        public UnsortedVectorOf(int size) {super(size);}
        public UnsortedVectorOf(Collection<? extends LGCallSite> collection) {super(collection);}

        /** get the element at the specified index */
        public LGCallSite typedGet(int index) {
            return get(index);
        }
    }

    public static final Class<?>[] DEPENDENCIES = {LGNode.class, LGGroup.class, LGService.class, LGOperation.class};

    /** Maximum number of segments in a call site path. */
    public static final int kMaxPathLen = 4;

                                                            /**
                                                             * A vector of LGOpCall instances that are upstream of this participant -
                                                             * that is, those that are called on this participant.
                                                             * @associates LGOpCall
                                                             * @activeDoc itsDownstreamSite,EXTERNAL,KEY
                                                             * @one*
                                                             */
    protected LGOpCall.VectorOf itsUpstreamCalls;

                                                            /**
                                                             * A vector of LGOpCall instances that are downstream of this participant,
                                                             * that is, those where this participant is the caller.
                                                             * @associates LGOpCall
                                                             * @activeDoc itsUpstreamSite,EXTERNAL,KEY
                                                             * @one*
                                                             */
    protected LGOpCall.VectorOf itsDownstreamCalls;
    
                                                            /**
                                                             * Is this site a synthetic node in the network representing a business
                                                             * process flow?
                                                             */
    protected Boolean          isFlowMap;

                                                            /** LTID from Catalog. */
    protected String          itsLTID;

                                                            /** @see com.ixderio.DisplayTypeConstants */
    protected Integer         itsDisplayType;

    protected Integer             itsPlatformType; 

                                                            /**
                                                             * Reference to the BPConfig or Flow this site is defined by.
                                                             */
    protected LGFlowMap         itsFlowMap;
    
                                                            /** List of publicly visible names of this call site */
    protected VectorOfString  itsPublicRealNames;
    
    protected Contact         itsContact;
    
                                                            /**
                                                             * Set to true when ET calls pass thru this node.
                                                             */
    protected Boolean          itIsETPassThru;

                                                            /**
                                                             * Links Provider to Consumer or Consumer to Provider.
                                                             */
    protected GovernanceEntityInfo.VectorOf itsGovernanceEntityInfos;

                                                            /**
                                                             * Reference to the agent config managing this site; null when
                                                             * the site is not managed.
                                                             * @activeDoc EXTERNAL,KEY
                                                             * @simpleLink
                                                             * @astSuppress
                                                             */
    private AgentConfigReference itsAgentConfigReference;
   
    private Dimension.UnsortedVectorOf itsDimensions;

    /**
     * The KPI a caller sets on the site (the SDK's LGCallSite.KPI): the server keeps a site's KPI
     * as the KPIAssignment of its path (fetchStoredWith), never with the site.
     */
    protected KPI itsKPI;

    /** @see #fetchScope() */
    private transient String itsScope;
    /** @see #fetchScope() */
    private transient boolean itsScopeCalculated;
    private transient VectorOfString itsComputedDisplayPath;
    private transient VectorOfString itsComputedPath;
    private transient boolean itsConvertManagedTo80HasExecuted;

    static final FieldInfo itsUpstreamCallsInfo = new FieldInfo("itsDownstreamSite", false, false,
            FieldInfo.kDeleteCascade, 256, 640);
    static final FieldInfo itsDownstreamCallsInfo = new FieldInfo("itsUpstreamSite", false, false,
            FieldInfo.kDeleteCascade, 256, 640);
    static final FieldInfo itsFlowMapInfo = new FieldInfo("itsSites");
    static final FieldInfo itsLTIDInfo = new FieldInfo(false, true);
    static final FieldInfo itsPublicRealNamesInfo = new FieldInfo(false, true);
    static final FieldInfo itsKeyNameInfo = new FieldInfo(false, true);
    static final FieldInfo itsContactInfo = new FieldInfo(0, FieldInfo.kDeleteCascade);
    static final FieldInfo itsDimensionsInfo = new FieldInfo(128, (String) null);
    static final FieldInfo itsDisplayTypeInfo = new FieldInfo(false, true);
    static final FieldInfo itsGovernanceEntityInfosInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsAgentConfigReferenceInfo = new FieldInfo(256);

    public KPI getKPI() throws APIException {
        get();
        return itsKPI;
    }

    public void setKPI(KPI v) throws APIException {
        preSet();
        itsKPI = v;
        postSet();
    }

    /** The KPI set on the site, as the KPIAssignment of its path (that path's assignment, if any, replaced). */
    public List<BaseData> fetchStoredWith() throws APIException {
        if (itsKPI == null)
            return super.fetchStoredWith();
        KPIAssignment assignment = new KPIAssignment(this, itsKPI);
        KPIAssignment template = new KPIAssignment();
        template.setPath(assignment.getPath());
        List<String> old = Shared.designConfigMgr().findAllKeys(template);
        assignment.setKeyID(old.isEmpty() ? null : old.get(0));
        itsKPI = null;
        return Collections.<BaseData>singletonList(assignment);
    }

    public LGCallSite loadedCopy() throws APIException {
        // A non-leaf is already the real object and is returned as it is; a leaf is resolved by
        // key ID through its config manager, and null comes back when it has none.
        if(!_getIsLeaf()) return this;
        if(_getConfigMgr() == null) return null;
        return (LGCallSite) _getConfigMgr().get(getKeyID());
    }

    public LGCallSite _leaf() throws APIException {
        return (LGCallSite) newLeaf();
    }
    
    /**
     * Climbs to the top of the parent chain; the top must be an LGNode, otherwise an
     * InternalErrorException names this site and the root found.
     */
    public LGNode _root() throws APIException {
        LGCallSite result = this;
        while(result.getParent() != null) {
            result = (LGCallSite) result.getParent();
        }
        if(result instanceof LGNode) return (LGNode) result;
        
        String classname = result.getClass().getName();
        String resultID = result.getKeyID();
        throw new InternalErrorException("LGCallSite:_root(): site " 
            + this.itsKeyID + " root is not an LGNode! "
            + "Root is " + classname + ":" + resultID);
    }

    /**
     * Sets the owner of this site to the owner of its parent.
     */
    public void _setOwner() throws APIException {
        if (getParent() == null) {
            // unexpected: this object is being told to set its owner without having a parent
            throw new IllegalStateException("getParent() == null");
        }
        // The owner comes from the parent, so the parent must be attached and owned first.
        setBaseOwner(getParent().getBaseOwner());
    }
    
    /**
     * Returns a new instance of the same subclass with the basic fields of this
     * site copied into it.
     */
    public LGCallSite _cloneSelf() throws APIException {
        LGCallSite result = (LGCallSite) newInstance();
        
        // copy the fields
        result.setKeyName(getKeyName());
        result.setRealName(getRealName());
        result.setIsFlowMap(isFlowMap);
        
        // The agent reference is copied as a new leaf, so the clone points to the same reference
        // instead of sharing the object. Calls, children, contact, dimensions and governance links
        // are not copied.
        AgentConfigReference agentConfigRef = this.fetchAgentConfigReference();
        if (agentConfigRef != null) {
            result.setAgentConfigReference((AgentConfigReference) 
                agentConfigRef.newLeaf());
        }
        result.setIsETPassThru(itIsETPassThru);

        result.setLTID(itsLTID);

        result.setDisplayType(itsDisplayType);

        result.setPlatformType(itsPlatformType);
        
        return result;
    }
    
    /**
     * Return the vector of strings from root to this node in the rooted call tree
     * that maps this machine onto the current network using this as the final element
     * on the vector. If this object is a leaf, copy the path from this's real object.
     */
    public VectorOfString computeDisplayPath() throws APIException {
        // performance reasons
        if (itsComputedDisplayPath != null) return new VectorOfString(itsComputedDisplayPath);
        VectorOfString result = new VectorOfString();
        extractPath(true, result);
        if (!inDesignConfigMgr()) {
            itsComputedDisplayPath = new VectorOfString(result);
        }
        return result;
    }

    /**
     * Convenience. Compute display path and format as a string of segments delimited by slashes.
     */
    public String computeDisplayPathAsString() throws APIException {
        VectorOfString vector = computeDisplayPath();
        // A blank path gives null rather than an empty string; otherwise every segment gets a
        // leading slash, so [n, g] becomes "/n/g".
        if (BaseUtil.isBlank(vector)) return null;
        StringBuilder sb = new StringBuilder();
        for (String seg : vector) {
            sb.append('/').append(seg);
        }
        return sb.toString();
    }

    public IDObjectHolder truncate() throws APIException {
        IDObjectHolder retval = new IDObjectHolder();
        // The holder gets the path computed after load(false), which identifies the site by
        // path instead of by the object.
        load(false);
        retval.setPath(Path());
        return retval;
    }

    public VectorOfString Path() throws APIException {
        // performance reasons
        if (itsComputedPath != null) return new VectorOfString(itsComputedPath);
        VectorOfString result = new VectorOfString();
        extractPath(false, result);
        if (!inDesignConfigMgr()) {
            itsComputedPath = new VectorOfString(result);
        }
        return result;
    }

    /** 
     * Appends the path of this site to result, using key names for display paths
     * and real names otherwise. A leaf asks a matcher for the path of its real object.
     */
    private VectorOfString extractPath(boolean displayPath, VectorOfString result) throws APIException {
        // A leaf has no parent chain of its own, so the path is built by running a matcher that
        // reads the real object in the design config manager.
        if (_getIsLeaf()) {
            FindPathSiteMatcher m =
                new FindPathSiteMatcher(this.itsKeyID, result, displayPath);
            Shared.designConfigMgr().executeMatcher(m, null);

        } else {
            BranchObject parent = getParent();
            if(!BaseUtil.isBlank(parent)) {
                ((LGCallSite) parent).extractPath(displayPath, result);
            }
            if (displayPath)
                result.add(getKeyName());
            else
                result.add(getRealName());
        }
        return result;
    }

    /**
     * Whenever we need to distinguish a Static document call
     * from other call types, we really mean we need to distinguish 
     * the call from static and active web grouping items.
     */
    public static boolean _isStaticDoc(int iconType) {
        if (iconType != DisplayTypeConstants.FOLDER.intValue()
                && iconType != DisplayTypeConstants.DOCUMENT.intValue()) {
            return false;
        }
        return true;
    }

    /**
     * Whenever we need to distinguish a Active document call
     * from other call types, we really mean we need to distinguish 
     * the call from static and active web grouping items.
     */
    public static boolean _isActiveDoc(int iconType) {
        if(iconType == DisplayTypeConstants.ACTIVE_DOCUMENT.intValue()) {
            return true;
        } else
            return false;
    }

    // ----------------------- get/set apis -----------------------------

    /** Get the 1-many property linking upstreamCalls of type LGOpCall.VectorOf. */
    public LGOpCall.VectorOf getUpstreamCalls() throws APIException {
        get(true);
        return itsUpstreamCalls;
    }

    /** Set the 1-many property linking upstreamCalls of type LGOpCall.VectorOf. */
    public void setUpstreamCalls(LGOpCall.VectorOf vec) throws APIException {
        preSet(true);
        itsUpstreamCalls = vec;
        postSet();
    }

    public void assertUpstreamCallsIsNull() throws APIException {
        assert (itsUpstreamCalls == null);
        itsUpstreamCalls = null;
    }

    /** Get the 1-many property linking downstreamCalls of type LGOpCall.VectorOf. */
    public LGOpCall.VectorOf getDownstreamCalls() throws APIException {
        get(true);
        return itsDownstreamCalls;
    }
    
    /** Set the 1-many property linking downstreamCalls of type LGOpCall.VectorOf. */
    public void setDownstreamCalls(LGOpCall.VectorOf vec) throws APIException {
        preSet(true);
        itsDownstreamCalls = vec;
        postSet();
    }
    public void assertDownstreamCallsIsNull() throws APIException {
        assert (itsDownstreamCalls == null);
        itsDownstreamCalls = null;
    }

    public Boolean getIsFlowMap() throws APIException {
        get();
        return isFlowMap;
    }

    public void setIsFlowMap(Boolean flag) throws APIException {
        preSet();
        isFlowMap = flag;
        postSet();
    }

    /** Get the 1-1 property linking flowMap of type LGFlowMap. */
    public LGFlowMap getFlowMap() throws APIException {
        get();
        return itsFlowMap;
    }

    /** Set the 1-1 property linking flowMap of type LGFlowMap. */
    public void setFlowMap(LGFlowMap bp) throws APIException {
        preSet();
        itsFlowMap = bp;
        postSet();
    }

    public String getLTID() throws APIException {
        get();
        return itsLTID;
    }

    public void setLTID(String ltid) throws APIException {
        preSet();
        itsLTID = ltid;
        postSet();
    }

    public Integer getDisplayType() throws APIException {
        get();
        return itsDisplayType;
    }

    public void setDisplayType(Integer itsDisplayType) throws APIException {
        preSet();
        this.itsDisplayType = itsDisplayType;
        postSet();
    }

    public Integer getPlatformType() throws APIException {
        get();
        return itsPlatformType;
    }
    
    /** 
     * Defines the platform this node is running on.
     */
    public void setPlatformType(Integer platform) throws APIException {
        preSet();
        this.itsPlatformType = platform;
        postSet();
    }


    public VectorOfString getPublicRealNames() throws APIException {
        get();
        return itsPublicRealNames;
    }

    public void setPublicRealNames(VectorOfString vec) throws APIException {
        preSet();
        itsPublicRealNames = vec;
        postSet();
    }
    
    public Contact getContact() throws APIException {
        get();
        return itsContact;
    }

    public void setContact(Contact contact) throws APIException {
        preSet();
        itsContact = contact;
        postSet();
    }

    /** Get the property linking dimensions of type Dimension.UnsortedVectorOf. */
    public Dimension.UnsortedVectorOf getDimensions() throws APIException {
        get(true);
        return itsDimensions;
    }

    /** Set the property linking dimensions of type Dimension.UnsortedVectorOf. */
    public void setDimensions(Dimension.UnsortedVectorOf vec) throws APIException {
        preSet(true);
        itsDimensions = vec;
        postSet();
    }

    public void assertDimensionsIsNull() throws APIException {
        assert (itsDimensions == null);
        itsDimensions = null;
    }

    public Boolean getIsETPassThru() throws APIException {
        get();
        return itIsETPassThru;
    }

    public void setIsETPassThru(Boolean isETPassThru) throws APIException {
        preSet();
        itIsETPassThru = isETPassThru;
        postSet();
    }

    public boolean _isETPassThru() throws APIException {
        return BaseData.booleanValue(getIsETPassThru());
    }

    /** Set the governance entity links of this site. */
    public void setGovernanceEntityInfos(GovernanceEntityInfo.VectorOf infos)
            throws APIException {
        preSet();
        itsGovernanceEntityInfos = infos;
        postSet();
    }

    /** return the GovernanceEntityInfo BDs linked to this site. */
    public GovernanceEntityInfo.VectorOf getGovernanceEntityInfos()
            throws APIException {
        get();
        return itsGovernanceEntityInfos;
    }

    public AgentConfigReference getAgentConfigReference() throws APIException {
        get();
        return itsAgentConfigReference;
    }

    public void setAgentConfigReference(AgentConfigReference agentConfigRef) throws APIException {
        preSet();
        itsAgentConfigReference = agentConfigRef;
        postSet();
    }

    public AgentConfigReference fetchAgentConfigReference() throws APIException {
        return getAgentConfigReference();
    }

    /**
     * Implement this interface of BaseData to check precondition of the fields of
     * this class.
     ***/
    protected void subValidate(List<APIException> errors) throws APIException {
        super.subValidate(errors);
        Util.validateNotIsBlank(errors, this, "realName", itsRealName, false);
        Util.validateContainsText(errors, this, "keyName", itsKeyName, false);
        Util.validateNotIsBlank(errors, this, "platformType", itsPlatformType, false);
        Util.validateNotIsBlank(errors, this, "displayType", itsDisplayType, false);
        // check that every call points back to this site
        if(!CommonSettings.DISABLE_BIDIRECT_VALIDATE.isTrue()) {
            {
                LGOpCall.VectorOf vec = itsUpstreamCalls;
                int count = BaseUtil.size(vec);
                for (int i = 0; i < count; i++) {
                    LGCallSite ds = vec.typedGet(i).getDownstreamSite();
                    Util.validateEquals(errors, this, "upstreamCalls", this, false, ds);
                }
            }
            {
                LGOpCall.VectorOf vec = itsDownstreamCalls;
                int count = BaseUtil.size(vec);
                for (int i = 0; i < count; i++) {
                    LGCallSite us = vec.typedGet(i).getUpstreamSite();
                    Util.validateEquals(errors, this, "downstreamCalls", this, false, us);
                }
            }
        }
        // A managed site requires its parent to be managed too: a node parent that is not a flow
        // map is checked through its agent config, and any other parent through its agent config
        // reference.
        if (fetchAgentConfigReference() != null) {
            LGCallSite parent = (LGCallSite) getParent();
            // A managed root has no parent to check, so validation ends here, and the children
            // check below does not run either.
            if(parent == null)
                return;
            if (parent instanceof LGNode && !booleanValue(parent.getIsFlowMap())) {
                Util.validateNotIsBlank(errors, parent, "agentConfigRef",
                    ((LGNode) parent).getAgentConfigRef(), false);
            } else {
                Util.validateNotIsBlank(errors, parent, "agentConfigReference",
                    parent.getAgentConfigReference(), false);
            }
        } else { // if this site is not managed, none of its children may be managed.
            Collection children = getChildren();
            if(children == null)
                return;
            // validate that all children are not managed
            for (BranchObject treeNode : (Collection<BranchObject>)children) {
                LGCallSite child = (LGCallSite) treeNode;
                Util.validateIsBlank(errors, child, "agentConfigReference",
                    child.getAgentConfigReference());
            }
        }
           
    }

    protected void lightValidate(List<APIException> errors) throws APIException {
        super.lightValidate(errors);
        Util.validateContainsText(errors, this, "keyName", itsKeyName, true);
    }
    
    /**
     * Safe to delete if nothing outside the given classes references this site.
     */
    public boolean isSafeToDelete(Class<? extends BaseData> [] exceptClasses) throws APIException {
        return !hasUniRefEntries(exceptClasses);
    }
    
    /**
     * Can I be deleted? I can if it doesn't have watchdogs.
     */
    protected void doCanDelete() throws APIException {
        super.doCanDelete();
        
        // I must validate for any references from the watchdog entries
        IDObjectHolder thisWithId = truncate();
        WatchdogDataEx inputs = new WatchdogDataEx();
        WatchdogBehavior behavior = new WatchdogBehavior();

        // the WD behavior will search for matches by lg
        thisWithId.updateBaseDataMatcher(IDObjectMatcher.getInstance());
        inputs.setNgso(thisWithId);
        behavior.setInputs(inputs);

        List watchdogs = Shared.designConfigMgr().find(behavior);

        if (BaseUtil.isBlank(watchdogs))
            return;

        String path = computeDisplayPathAsString();
        // The loop throws on the first watchdog, so only one watchdog name is reported even when
        // several refer to the site.
        for (Object obj : watchdogs) {
            WatchdogBehavior wdBHV = (WatchdogBehavior) obj;
            throw new APIException(IntegrityMessages.SITE_IN_USE_BY_WATCHDOG, new Object[] {
                    path, wdBHV.getKeyName() });
        }
    }

    public String computeUniqueKey() {
        return this.getKeyID();
    }

    public String computeDisplayLabel() throws APIException {
        return this.getKeyName();
    }
    
    public int computeDisplayType() throws APIException {
        return queryDisplayType();
    }
    
    /**
     * Returns the display type of this site, looking it up on the real object
     * if this is a leaf.
     */
    public Integer queryDisplayType() throws APIException {
        Integer displayType;
        if (_getIsLeaf()) {
            FindSiteIconTypeMatcher m = new FindSiteIconTypeMatcher(this.getKeyID());
            Shared.designConfigMgr().executeMatcher(m, null);
            displayType = m.getIconType();
        } else {
            displayType = doFetchDisplayType(this);
        }

        // A null display type from a leaf lookup means the real object was missing or unreadable;
        // with assertions off the code falls back to APPSVR.
        if(displayType != null) return displayType;
        
        // if no display type was found, something is wrong.
        assert false : "Could not find a default display type "
            + "for LGCallSite id=" + this.getKeyID();
        // should never happen.
        return DisplayTypeConstants.APPSVR;
    }

    public static Integer queryDisplayType(String callSiteID) throws APIException {
        FindSiteIconTypeMatcher m = new FindSiteIconTypeMatcher(callSiteID);
        Shared.designConfigMgr().executeMatcher(m, null);
        Integer displayType = m.getIconType();
        
        assert displayType != null : "Could not find a default display type for " + 
                                     "LGCallSite id=" + callSiteID;
        // Unlike the instance method, this can return null when assertions are off.
        return displayType;
    }

    /**
     * This method exists to provide the common functionality of making a query
     * for the location table id (LTID) either on a leaf or root.
     */
    public String queryLTID() throws APIException {
        if (_getIsLeaf()) {
            // The matcher writes into a final buffer captured by the anonymous class; an empty
            // buffer means no readable LTID was found, and null is returned.
            final StringBuffer sb = new StringBuffer();
            Shared.designConfigMgr().executeMatcher(new BaseMatcher() {
                public List<? extends BaseData> findMatches(BaseData matchCriteria,
                        IBaseDataMatcher.MatcherContext ctx) throws APIException {
                    // fetch the real object from the data manager and then inspect it.
                    LGCallSite site = (LGCallSite) getBaseData(LGCallSite.this.itsKeyID);
                    if (site == null || !canRead(site))
                        return null;
                    String ltid = site.getLTID();
                    if (BaseUtil.isBlank(ltid))
                        return null;
                    // just building a string
                    sb.append(ltid);
                    return null;
                }
            }, null);
            return (sb.length() == 0 ? null : sb.toString());
        } else {
            return getLTID();
        }
    }

    public void deployUpdateMergeBehavior() throws APIException {
        this._setExplicitNull(false);
    }

    public List<LGCallSite> computeLGCallSites() throws APIException {
        return Collections.singletonList(this);
    }
    
    public List<ICallSiteIVO> computeLGCallSitesValues() throws APIException {
        return Collections.singletonList(LGCallSiteIVO.getFactory().create(this));
    }
    
    public int computeLGCallSitesCount() throws APIException {
        return 1;
    }
    
    private static class FindSiteIconTypeMatcher extends BaseMatcher {

        private final String itsSiteID;
        private Integer itsIconType;
        
        public FindSiteIconTypeMatcher(String callSiteID) {
            itsSiteID = callSiteID;
        }

        /**
         * @return computed icon type for the site.
         */
        public Integer getIconType() {
            return itsIconType;
        }

        public List<? extends BaseData> findMatches(BaseData matchCriteria, IBaseDataMatcher.MatcherContext mc) 
                throws APIException {
            LGCallSite site = (LGCallSite) getBaseData(itsSiteID);
            if(site != null && canRead(site)) {
                itsIconType = LGCallSite.doFetchDisplayType(site);
            }
            
            // Always an empty list; the result is read through getIconType, which stays null if
            // the site is missing or unreadable.
            return Collections.<BaseData>emptyList();
        }
    }
    
    private static Integer doFetchDisplayType(LGCallSite site) throws APIException {
        // Only real objects are allowed; leaves have to go through FindSiteIconTypeMatcher.
        assert !site._getIsLeaf();
        
        Integer displayType = site.getDisplayType();
        if (displayType != null) return displayType;
        return site.fetchDefaultDisplayType();
    }
    
    public boolean computeIsManaged() throws APIException {
        return queryManagedState();
    }
    
    public NetworkIconEmphasisType computeEmphasis() throws APIException {
        // walking the parent chain of the site not all the nodes, is faster than
        // firing a query to the management store...
        LGCallSite node = this;
        while(node != null) {
            if(node._getIsLeaf()) {
               return queryEmphasis(); 
            }
            node = (LGCallSite) node.getParent();
        }

        return doComputeEmphasis(); 
    }
    
    /**
     * @return emphasis for the site. this may have to make a query.
     */
    protected NetworkIconEmphasisType queryEmphasis() throws APIException {
        return new BaseMatcher() {
            NetworkIconEmphasisType itsEmphasis;
            NetworkIconEmphasisType run() throws APIException {
                Shared.designConfigMgr().executeMatcher(this, null);
                return itsEmphasis;
            }

            public List<? extends BaseData> findMatches(BaseData matchCriteria, IBaseDataMatcher.MatcherContext mc) 
                    throws APIException {
                // Defaults to NONE so that a missing site yields NONE instead of null.
                itsEmphasis = NetworkIconEmphasisType.NONE;
                
                // when this matcher runs again in the query store the object is not a leaf...
                LGCallSite site = (LGCallSite) getBaseData(LGCallSite.this.getKeyID());
                if(site == null) {
                    return null;
                }
                
                itsEmphasis = site.doComputeEmphasis();
                
                return null;
            }
        }.run(); 
    }
    
    /**
     * @return emphasis for the site. this can process locally.
     * @throws APIException
     */
    protected NetworkIconEmphasisType doComputeEmphasis() throws APIException {
        // Emphasis depends only on the root node's flag, so every site under an emphasized node
        // shows as PARENT_EMPHASIZED.
        if(booleanValue(_root().getIsEmphasized())) {
            return NetworkIconEmphasisType.PARENT_EMPHASIZED;
        }
        return NetworkIconEmphasisType.NONE;
    }
    
    protected boolean computeManagedState() throws APIException {
        return getAgentConfigReference() != null;
    }
    
    public Integer fetchDefaultDisplayType() {
        // Subclasses must override this; the base version asserts and, with assertions off,
        // returns AUTO_DISCOVERY.
        assert(false);
        return DisplayTypeConstants.AUTO_DISCOVERY;
    }
    
    /**
     * If site is a flowmap, we don't care about provisioning issues...
     */
    public boolean affectsProvisioning() throws APIException {
        return !BaseData.booleanValue(this.isFlowMap);
    }
    
    /**
     * Explicit-null fields are cleared first, then links are cleared that the exporter sets
     * itself; the setters go through preSet and postSet like any other change.
     */
    public void prepareForExport() throws APIException {
        // null all fields marked as explicitly null
        com.ixderio.config.Util.setExplicitNullFields(this);

        // null out the references that are set explicitly by exporter
        this.setUpstreamCalls(null);
        this.setDownstreamCalls(null);
        
        this.setChildren(null);
        this.setAgentConfigReference(null);
        this.setGovernanceEntityInfos(null);
    }

    public BaseData.VectorOf _getDeployCustInstances() throws APIException {
        // The deploy instance carries only identity, names and parent, assigned directly to the
        // fields without the setters.
        LGCallSite branchlessInstance = (LGCallSite) newInstance();
        BaseData.VectorOf retval = new BaseData.VectorOf();
        retval.add(branchlessInstance);
        branchlessInstance.itsKeyID = this.itsKeyID;
        branchlessInstance.itsKeyName = this.itsKeyName;
        branchlessInstance.itsRealName = this.itsRealName;
        branchlessInstance.itsParent = this.itsParent;
        return retval;
    }

    public Class<?> obsoleteFieldType(String fieldname) throws Exception {
        if ("KPI".equals(fieldname)) return KPI.class;
        if ("relTimeSource".equals(fieldname)) return BPStateRefBase.class;
        return super.obsoleteFieldType(fieldname);
    }

    public void finishConversion(ConfigReader config, Map<String, Object> table) throws APIException {
        super.finishConversion(config, table);
        // Only nodes keep their published flag through conversion; every other site is marked as
        // not published.
        if(!(this instanceof LGNode)) _setIsPublished(false);
        
        // The steps run in version order, so data older than 7.1 gets all three migrations in
        // turn.
        if(config.versionOlderThan("7.1000"))
            convertDisplayTypeTo71();
        
        if(config.versionOlderThan("8.0000"))
            convertManagedTo80();

        // The vectors passed in are the live fields, so removals inside migrateOpCalls81 change
        // this site's call lists directly.
        if (config.versionOlderThan("8.1000")) {
            migrateOpCalls81(config, getUpstreamCalls(), true);
            migrateOpCalls81(config, getDownstreamCalls(), false);
        }
    }

    /**
     * Removes leaf calls and calls whose site on this side is blank from the vector and queues
     * them for removal from the configuration. Removal goes through the iterator, so the vector is
     * not modified behind it.
     */
    private void migrateOpCalls81(ConfigReader config, LGOpCall.VectorOf opCalls, boolean upstream) throws APIException {
        Iterator iter = BaseUtil.iterator(opCalls);
        while (iter.hasNext()) {
            LGOpCall next = (LGOpCall) iter.next();
            if (next._getIsLeaf()) {
                // leaf opCalls are entirely malformed.
                iter.remove();
                config.getRemoveBDs().add(next);
                Log.debug(IntegrityMessages.CATALOG, new Object[] {"Cleaning up leaf LGOpCall: ", next.getKeyID()});
                continue;
            }
            LGCallSite callingSite;
            // if upstream query, we care about downstreamSite
            if (upstream) {
                // For an upstream call this site is the downstream end, so that is the end that
                // must be set and equal to this.
                callingSite = next.getDownstreamSite();
            } else {
                callingSite = next.getUpstreamSite();
            }
            if (BaseUtil.isBlank(callingSite)) {
                // callingSite was probably malformed.
                iter.remove();
                config.getRemoveBDs().add(next);
                Log.debug(IntegrityMessages.CATALOG, new Object[] {"Cleaning up LGOpCall missing site: ", next.getKeyID()});
                continue;
            }
            // Checked only with assertions enabled; a call pointing to another site is kept in
            // release runs.
            assert (this.equals(callingSite)) : "opCall " + next.getKeyID() + " not pointing to us: " + getKeyID()
                    + "\nPoints to: " + callingSite.getKeyID();
        }
    }

    protected void convertDisplayTypeTo71() throws APIException {
        // first recurse and migrate transport icons.
        LGCallSite parentSite = (LGCallSite) getParent();
        if(parentSite != null) {
            parentSite.convertDisplayTypeTo71();
        }
        
        // then migrate on the way out to copy the logic for getPlatformType while you're
        // migrating your parent.
        this.itsDisplayType = DisplayType.migrateObsoleteDisplayTypesTo71(this.itsDisplayType);
        
        // even if icon type is null when passed in, make sure we don't leave it null on your shallow-site...
        if(itsDisplayType == null) {
            // The migrated display type may still be null; falling back to the default keeps the
            // site from being left without one. On this base class the default asserts.
            itsDisplayType = fetchDefaultDisplayType();
        }
        
        fillPlatformType();
    }

    protected void convertManagedTo80() throws APIException {
        // already managed doesn't need converting
        boolean managed = computeManagedState();
        if(managed) return;
        
        // The transient flag makes the conversion run at most once per instance, even when reached
        // again through a child's recursive parent lookup.
        if(itsConvertManagedTo80HasExecuted) return;

        // if either of my upstream or downstream call history
        // has a reference to an RS with a non-blank external id,
        // I am managed in the old world, so I should do one of two
        // things:
        // 1. migrate my agent config reference if I am an LGNode
        // 2. take my parent's agent config reference if I am not a node

        if(checkIfHasStats(true) || checkIfHasStats(false)) convertTo80FlagAsManaged();
            
        itsConvertManagedTo80HasExecuted = true;
    }
    
    private AgentConfigReference convertTo80FlagAsManaged() throws APIException {
        AgentConfigReference acRef = this.fetchAgentConfigReference();
        // An existing reference is returned unchanged, so a site that is already managed keeps its
        // own reference.
        if(acRef != null) return acRef;
        
        if(this instanceof LGNode) {
            AgentConfig ac = ((LGNode)this).getAgentConfigRef();
            if(ac == null) return null;
            // A node migrates its own agent config and returns the resulting reference; it does
            // not set the reference on itself here.
            ac.migrate80AgentConfigRef();
            return ac.getAgentConfigReference();
        }

        // A non-node site takes the reference resolved for its parent, which may recurse up to the
        // node; if there is no parent it stays unmanaged and null is returned.
        LGCallSite parentCS = (LGCallSite) getParent();
        if(parentCS != null) {
            acRef = parentCS.convertTo80FlagAsManaged();
            this.setAgentConfigReference(acRef);
        }
        return acRef;
    }
    
    private boolean checkIfHasStats(boolean checkUpstream) throws APIException {
        LGOpCall.VectorOf callVector;
        if(checkUpstream) {
            callVector = getUpstreamCalls();
        } else {
            callVector = getDownstreamCalls();
        }
        
        int callSize = BaseUtil.size(callVector);
        for(int i=0; i<callSize; i++) {
            LGOpCall lgOpCall = callVector.typedGet(i);
            // Leaf calls are skipped because only real calls carry history.
            if(lgOpCall._getIsLeaf()) continue;
            
            // handle stats for gw and pm
            CallData.RecSetOf recSet;
            if(checkUpstream) {
                // For calls on this site the downstream history is checked, and for calls made by
                // this site the upstream history, so that each time the side belonging to this
                // site is read.
                recSet = lgOpCall.getDownstreamHistory();
            } else {
                recSet = lgOpCall.getUpstreamHistory();
            }
            
            if(recSet == null) continue;
            
            String externID = recSet.getID().getRDBKey();
            if(BaseUtil.isBlank(externID)) continue;
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Compares segments from the end of the path against this site and its ancestors by real name.
     * For path [a, b, c] and length 3 this site must be named c, its parent b and the grandparent
     * a, and the grandparent must have no parent, which the assertion checks after the loop.
     */
    protected boolean isExactPathMatch(List<String> path, int length) throws APIException {
        int pathSize = BaseUtil.size(path);
        // A path whose size differs from the expected length never matches, whatever its contents.
        if(pathSize != length) return false;
        
        BranchObject currBObj = this;
        // Decrements before use, so i runs from pathSize-1 down to 0.
        for(int i=pathSize; i-- > 0; ) {
            // The tree is shallower than the path, so there is no match.
            if(currBObj == null) return false;
            String currPathSegment = path.get(i);
            if(!BaseUtil.equals(currBObj.RealName(), currPathSegment)) {
                return false;
            }
            currBObj = currBObj.getParent();
        }
        
        assert(currBObj == null);
        return true;
    }

    /** The whole path against this site and its ancestors; each level overrides it with its depth. */
    public boolean isExactPathMatch(List<String> path) throws APIException {
        return isExactPathMatch(path, BaseUtil.size(path));
    }

    public boolean canBeExported() throws APIException {
        if(BaseData.booleanValue(getIsFlowMap())) {
            return false;
        }
        
        return true;
    }
    
    /**
     * This is a lightweight method to handle dealing with compatibility.
     * Some of the migration to 7.1 requires setting the platform type,
     * so this method makes sure it gets set for migration purposes.
     * @return the platform type.
     * @throws APIException
     */
    protected Integer fillPlatformType() throws APIException {
        if(itsPlatformType == null) {
            // Fills a missing platform type from the parent chain and stores it on each level on
            // the way back. A root with no platform type leaves itsParent null, and the cast call
            // then throws a NullPointerException.
            itsPlatformType = ((LGCallSite) itsParent).fillPlatformType();
        }
        return itsPlatformType;
    }
    
    /**
     * Returns the display path of the parent without its first segment, joined
     * with backslashes, or null if there is none.
     */
    public String fetchScope() throws APIException {
        if(!itsScopeCalculated) {
            BranchObject parent = (LGCallSite)getParent();
            if (getParent() == null) {
                itsScope = null; // this is the root of the tree
            } else {
                VectorOfString fullPath = ((LGCallSite)parent).computeDisplayPath();
                if (fullPath.size() > 1) { 
                    // only display the scope path if more than 1 item. 
                    // otherwise make the scope blank
                    List scopePath = fullPath.subList(1, fullPath.size());
                    itsScope = BaseUtil.concatWithDelimiter(scopePath, '\\');
                } else {
                    itsScope = null; // this is the root of the tree
                }
            }
            itsScopeCalculated = true;
        }
        return itsScope;
    }

    
    /**
     * Matcher that builds a text string from the key names of the selected item
     * and its ancestors up to the browser root, joined with " @ ".
     */
    private static class FindBrowserRefPathMatcher extends BaseMatcher {
        private final String itsKeyID;
        private String itsRefPath;
        

        public FindBrowserRefPathMatcher(String keyID) {
            itsKeyID = keyID;
        }


        public List<? extends BaseData> findMatches(BaseData matchCriteria, IBaseDataMatcher.MatcherContext mc) 
                throws APIException {
            LGCallSite site = (LGCallSite) getBaseData(itsKeyID);
            fetchRefPath(site);
            return null;
        }

        private void fetchRefPath(final LGCallSite site) {
            StringBuilder sb = new StringBuilder(128);
            // A missing site leaves the reference path null, so fetchBrowserRefName then returns
            // null.
            if (site == null)
                return;
            // Names run from the site up to the root, for example "op @ svc @ node".
            sb.append(site.getKeyName());
            LGCallSite parent = site;
            while (true) {
                parent = (LGCallSite) parent.itsParent;
                if (parent == null)
                    break;
                sb.append(" @ ").append(parent.getKeyName());
            }
            itsRefPath = sb.toString();
        }
        public String getBrowserRefPath() {
            return itsRefPath;
        }
    }

    public String fetchBrowserRefName(BaseData refFrom, String linkName) throws APIException {
        FindBrowserRefPathMatcher matcher = new FindBrowserRefPathMatcher(this.getKeyID());
        Shared.designConfigMgr().executeMatcher(matcher, null);
        return matcher.getBrowserRefPath();
    }
    
    public boolean queryManagedState() throws APIException {
        // A real object answers locally; a leaf asks the design config manager for its real
        // object, and a missing object counts as unmanaged.
        if (!_getIsLeaf()) return computeManagedState();

        return new BaseMatcher() {
            boolean itsResult = false;

            public boolean run() throws APIException {
                Shared.designConfigMgr().executeMatcher(this, null);
                return itsResult;
            }

            public List<? extends BaseData> findMatches(BaseData matchCriteria, IBaseDataMatcher.MatcherContext mc) 
                    throws APIException {
                LGCallSite self = (LGCallSite) getBaseData(LGCallSite.this.getKeyID());
                if (self == null){
                	return null;
                }
                    
                itsResult = self.computeManagedState();
                return null;
            }
        }.run();
    }

    public LGCallSiteType fetchLGCallSiteType() {        
        return null;
    }

    public int fetchSiteType(CallDataStruct cd) {
        assert (false) : "Invoked without implementation on " + getClass().getName();
        return 0;
    }

    public String fetchSiteName(CallDataStruct cd) { 
        assert (false) : "Invoked without implementation on " + getClass().getName();        
        return null;
    }    
    
    /**
     * Collects the display or real names of the given site and its readable
     * ancestors, from the root down to the site.
     */
    protected static class FindPathSiteMatcher extends BaseMatcher {
        protected String itsLGCallSiteID;
        protected VectorOfString itsPaths;
        protected boolean itsPathForDisplay;

        public FindPathSiteMatcher(String id, VectorOfString pathsBuf, boolean pathForDisplay) {
            itsLGCallSiteID = id;
            itsPaths = pathsBuf;
            itsPathForDisplay = pathForDisplay;
        }

        public List<? extends BaseData> findMatches(BaseData matchCriteria, IBaseDataMatcher.MatcherContext mc) 
                throws APIException {
            processLGCallSite((LGCallSite) getBaseData(itsLGCallSiteID));
            // The matcher is run for its side effect on the shared buffer; the returned list is
            // always empty.
            return Collections.emptyList();
        }

        private void processLGCallSite(LGCallSite site) throws APIException {
            if (BaseUtil.isBlank(site) || !canRead(site)) {
                // ID not found in the database, or we don't have permission to
                // read it. End recursion.
                return;
            }

            // Recursion adds the parents first, giving a path ordered from the root down; an
            // unreadable ancestor ends the climb, so the path is cut short above it rather than
            // failing.
            processLGCallSite((LGCallSite) site.getParent());
            if (itsPathForDisplay) {
                itsPaths.add(site.getKeyName());
            } else {
                itsPaths.add(site.getRealName());
            }
        }
    }
    

    /**
     * Looks for a callsite subtree down the hierarchy that matches a given exact path.
     */
    public static class ExactPathMatcher extends BaseMatcher {
        private final List<String> itsPath;
        private final Class<?> itsSiteTypeMatch;
        
        public ExactPathMatcher(List<String> path) {
            // Checked only when assertions are enabled; with them off, an empty path fails at the
            // array index below and more than kMaxPathLen segments can index past the table.
            assert(pathRepresentsAnExactMatch(path));
            assert(path.size() <= LGCallSite.kMaxPathLen): 
                "Paths are not supposed to have more than four segments.";
            itsPath = path;
            // The class to match is picked by path length; a path of one segment maps to the first
            // entry of SITE_CLASSES.
            itsSiteTypeMatch = 
                LGCallSiteType.SITE_CLASSES[path.size()-1];

        }

        public List<? extends BaseData> findMatches(BaseData matchCriteria, IBaseDataMatcher.MatcherContext mc) throws APIException {
            List<LGCallSite> result = null;
            // The index lookup uses the last segment, the site's own real name; ancestors are
            // checked afterwards by walking up the parent chain.
            String name = itsPath.get(itsPath.size()-1);
            Set<BranchObject> indexMatches = getIndexMatches(BranchObject.class,
                "itsRealName", name);

            // A null return means the index had no entry for the last segment, and the caller gets
            // null rather than an empty list.
            if(indexMatches == null)
                return null;
            
            for (BranchObject entry : indexMatches) {
                // The class must match exactly, so a subclass of the expected site class is
                // rejected as well.
                if(entry.getClass() != itsSiteTypeMatch)
                    continue;
                LGCallSite ltMatch = (LGCallSite) entry;
                if(BaseData.booleanValue(ltMatch.getIsFlowMap())) continue;
                
                // Only candidates of the exact class for the path length are checked, so a longer
                // or shorter tree of the same names is not returned; flow map sites are skipped
                // before the path walk.
                if (ltMatch.isExactPathMatch(itsPath)) {
                    // The result starts as an immutable singleton and is copied to an ArrayList
                    // only when a second match appears, so the common single-match case allocates
                    // no list.
                    if (result == null) {
                        result = Collections.singletonList(ltMatch);
                    } else {
                        // still one?
                        if (result.size() == 1) {
                            // then create a collection
                            result = new ArrayList<LGCallSite>(result);
                        }
                        result.add(ltMatch);
                    }
                }                    
            }
            return result;
        }

        private boolean pathRepresentsAnExactMatch(List<String> path) {
            if(BaseUtil.isBlank(path)) return false;
            boolean topLevel = true;
            // Walks from the last segment back to the first; null segments are tolerated only
            // until the first named segment is met from this end, and any wildcard segment rules
            // out an exact match.
            for(int i=path.size(); i-- > 0; ) {
                String segmentName = path.get(i);
                if(segmentName == null) {

                    // missing names are allowed until the first named segment
                    if (topLevel) {
                        // A null segment before any named one skips the wildcard test; a null
                        // after a named segment still goes through isAnyMatch.
                        continue;
                    }
                } else {
                    topLevel = false;
                }

                // A wildcard segment means a pattern rather than an exact path, so an exact match
                // is refused.
                if(IDObject.isAnyMatch(segmentName))
                    return false;
            }
            return true;
        }
    }
    
    public List<String> fetchLevelIDs() throws APIException {
        return this.Path();
    }
}
