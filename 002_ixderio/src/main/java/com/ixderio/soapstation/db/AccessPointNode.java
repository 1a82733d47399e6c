/*
 * Holds the stored settings of one service access point (unique key, version, priority,
 * documentation, transport, XML processor, monitoring rules, WS-RM and policy settings) and
 * derives its runtime identity from them. Setters wrap each assignment in preSet/postSet, and
 * getters call get() before reading. Transient fields cache values derived at runtime: the runtime
 * path, the base URL, the security contract, and operation lookups by SOAP action, wrapper QName
 * and real name. The URL builders join the transport's listener URL or JMS destination URL with
 * runtimePath(), adding a revision parameter when the service group has no active revision. For
 * each request, onIncomingRequest picks the security contract, starts security processing and
 * resolves the target operation, while addRuntimeOps and the WS-RM factory overrides add or equip
 * the internal secure conversation and reliable messaging operations.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.TypedVector;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.db.QName;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspReaderFactory;
import com.ixderio.policy.wsrm.RMAssertion;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.policy.sp11andup.BootstrapPolicyWriter;
import com.ixderio.security.policy.sp11andup.Sp11AndUpWriter;
import com.ixderio.security.ws.IWsAccessPointSecurityContract;
import com.ixderio.security.wsc.SecureConversationBehavior;
import com.ixderio.security.wsc.WscConstants;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.security.SecurityContext;
import com.ixderio.util.Util;
import com.ixderio.wsrm.CreateSequenceBehavior;
import com.ixderio.wsrm.LastMessageBehavior;
import com.ixderio.wsrm.TerminateSequenceBehavior;
import com.ixderio.wsrm.db.APWsrmSettings;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Java bean for: soapstation.db.AccessPointNode
 *
 */
public class AccessPointNode extends SvcNode {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Query suffixes appended after runtimePath(). Because each starts with "?", the URL builders
	 * append them directly and use "&" for any revision parameter that follows.
	 */
	static final String WSDL = "?WSDL";
	static final String POLICY = "?Policy";
	
	/**
	 * Path segments under which the access point is exposed. relativeRuntimePath either puts them
	 * under runtime.asvc/ or uses them as they are, and subValidate checks the value as a unique
	 * ID.
	 */
	protected String itsUniqueKey;
	/**
	 * When true, the unique key is used directly as the path below the root context instead of
	 * under runtime.asvc/.
	 */
	protected Boolean itsUniqueKeyFromRoot;
	protected String itsVersionNumber;
	protected String itsVersionComment;
	
	/**
	 * Both subValidate and lightValidate require this to lie between 1 and 10.
	 */
	protected Integer itsPriority;
	
	protected String itsUrlToDocumentation;
	protected Boolean itIsHtmlDocumentation;
	protected String itsDocumentation;
	/**
	 * Decides which URL the builders produce: HTTP and HTTPS use the listener URL, JMS uses the
	 * consumer's destination URL, and any other type yields null.
	 */
	protected Transport itsTransport;
	protected UDDIPublication itsUddiPublication;
	protected String itsClientHost;
	protected XmlProcessorLC itsXmlProcessor;
	protected Rule.VectorOf itsLocalMonitoringRules; 	
	protected APWsrmSettings itsWsrmSettings;
	/**
	 * finishConversion clears this for configurations older than 8.2020. When it is blank, the
	 * secure conversation bootstrap policy falls back to PolicyVersion.getDefault().
	 */
	private PolicyVersion itsPolicyVersion;
	private VectorOf itsMetadataExchangeAccessPoints;	
	
	/**
	 * Every setter here wraps the assignment in preSet() and postSet(), and every getter calls
	 * get() before reading, so added fields need the same pattern.
	 */
	public void setUniqueKey(String val) throws APIException { preSet(); itsUniqueKey = val; postSet(); }
	public String getUniqueKey() throws APIException { get(); return itsUniqueKey; }
	public void setUniqueKeyFromRoot(Boolean val) throws APIException { preSet(); itsUniqueKeyFromRoot = val; postSet(); }
	public Boolean getUniqueKeyFromRoot() throws APIException { get(); return itsUniqueKeyFromRoot; }
	public void setVersionNumber(String val) throws APIException { preSet(); itsVersionNumber = val; postSet(); }
	public String getVersionNumber() throws APIException { get(); return itsVersionNumber; }	
	public void setVersionComment(String val) throws APIException { preSet(); itsVersionComment = val; postSet(); }
	public String getVersionComment() throws APIException { get(); return itsVersionComment; }	
	
	public Integer getPriority() throws APIException { get(); return itsPriority; }

	public void setPriority(Integer val) throws APIException {
		preSet();
		itsPriority = val;
		postSet();
	}
	
	public String getUrlToDocumentation() throws APIException { get(); return itsUrlToDocumentation; }

	public void setUrlToDocumentation(String val) throws APIException {
		preSet();
		itsUrlToDocumentation = val;
		postSet();
	}
	
	public Boolean getIsHtmlDocumentation() throws APIException { get(); return itIsHtmlDocumentation; }

	public void setIsHtmlDocumentation(Boolean val) throws APIException {
		preSet();
		itIsHtmlDocumentation = val;
		postSet();
	}
	
	public String getDocumentation() throws APIException { get(); return itsDocumentation; }

	public void setDocumentation(String val) throws APIException {
		preSet();
		itsDocumentation = val;
		postSet();
	}
	
	public String getClientHost() throws APIException { get(); return itsClientHost; }

	public void setClientHost(String val) throws APIException {
		preSet();
		itsClientHost = val;
		postSet();
	}

	/** @deprecated Use setTransport */
	@Deprecated
	public void setListener(Transport val) throws APIException { setTransport(val); }

	public Transport getTransport() throws APIException { get(); return itsTransport; }
	public void setTransport(Transport val) throws APIException { preSet(); itsTransport = val; postSet(); }
	
	public UDDIPublication getUddiPublication() throws APIException { get(); return itsUddiPublication; }
	public void setUddiPublication(UDDIPublication val) throws APIException { preSet(); itsUddiPublication = val; postSet(); }

	public XmlProcessorLC getXmlProcessor() throws APIException { get(); return itsXmlProcessor; }

	public void setXmlProcessor(XmlProcessorLC val) throws APIException {
		preSet();
		itsXmlProcessor = val;
		postSet();
	}
	
	public Rule.VectorOf getLocalMonitoringRules() throws APIException { get(); return itsLocalMonitoringRules; }

	public void setLocalMonitoringRules(Rule.VectorOf val) throws APIException {
		preSet();
		itsLocalMonitoringRules = val;
		postSet();
	}
	
	/** @deprecated Use setLocalMonitoringRules */
	@Deprecated
	public void setLocalMonitoringPolicies(Rule.VectorOf val) throws APIException {
		setLocalMonitoringRules(val);
	}
	
	public APWsrmSettings getWsrmSettings() throws APIException { get(); return itsWsrmSettings; }
	public void setWsrmSettings(APWsrmSettings val) throws APIException { preSet(); itsWsrmSettings = val; postSet(); }
	
	public PolicyVersion getPolicyVersion() throws APIException { get(); return itsPolicyVersion; }
	public void setPolicyVersion(PolicyVersion val) throws APIException { preSet(); itsPolicyVersion = val; postSet(); }
	
	public VectorOf getMetadataExchangeAccessPoints() throws APIException { get(); return itsMetadataExchangeAccessPoints; }
	public void setMetadataExchangeAccessPoints(VectorOf val) throws APIException { preSet(); itsMetadataExchangeAccessPoints = val; postSet(); }

	/**
	 * Lookup caches keyed by SOAP action and by wrapper QName. Collections.synchronizedMap makes
	 * each get and put atomic, and only non-empty results are stored.
	 */
	private transient Map<String,List<SvcOperation>> itsSoapActionToOps = Collections.synchronizedMap(new HashMap<String,List<SvcOperation>>());
	private transient Map<QName,List<SvcOperation>> itsMethodWrapperToOps = Collections.synchronizedMap(new HashMap<QName,List<SvcOperation>>());
	/**
	 * Built lazily, under this object's monitor, by findOperationUsingRealName when the cache is
	 * used.
	 */
	private transient Map<String,SvcOperation> itsRealNameToOps;
	/**
	 * runtimePath() and baseUrl() store their first result here and return it on later calls
	 * instead of recomputing.
	 */
	private transient String itsRuntimePath;
	/**
	 * Held through a SoftReference so the garbage collector may drop the schema data under memory
	 * pressure, after which fetchSchemaData reports null.
	 */
	private transient SoftReference<?> itsSchemaData;
	private transient String itsBaseUrl;
	/**
	 * Kept separate from the destination so that a lookup which produced a null destination can
	 * still be recorded as done.
	 */
	private transient boolean itsReplyDestinationInitialized;
    private transient javax.jms.Destination itsReplyDestination;
	private transient IAccessPointSecurityContract itsSecurityContract;
	/**
	 * Tri-state marker for fetchSecurityContract: null means the behaviors have not been scanned
	 * yet, and FALSE means no security behavior was found.
	 */
	private transient Boolean itHasSecurityContract;
	
	static final FieldInfo itsUniqueKeyInfo = new FieldInfo(false, true);
	static final FieldInfo itsUddiPublicationInfo = new FieldInfo(1, FieldInfo.kDeleteCascade);
	static final FieldInfo itsLocalMonitoringRulesInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsWsrmSettingsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsMetadataExchangeAccessPointsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	
	/**
	 * Name prefixes of the two generated secure conversation operations. The builders below write
	 * the same text as literals.
	 */
	private static final String SCT_RST_PREFIX = "wsc_rst_sct_";
	private static final String SCT_RST_CANCEL_PREFIX = "wsc_rst_sctcancel_";
	
	/**
	 * Returns null both when no WS-RM settings exist and when reading them throws an APIException,
	 * so callers cannot tell the two cases apart.
	 */
	public RMAssertion fetchRmAssertion()
    {
        try
        {
        	if(getWsrmSettings() == null)
        		return null;
        	return getWsrmSettings().getAssertion();
        }
        catch(APIException e)
        {
            return null;
        }
    }

	/**
	 * Plain accessors for the runtime reply destination and its initialized flag. Unlike the
	 * persisted fields, they skip get() and preSet/postSet.
	 */
	public javax.jms.Destination fetchReplyDestination() { return itsReplyDestination; }

	public void updateReplyDestination(javax.jms.Destination val) { itsReplyDestination = val; }
    
    public boolean fetchReplyDestinationInitialized() { return itsReplyDestinationInitialized; }

    public void updateReplyDestinationInitialized(boolean val) { itsReplyDestinationInitialized = val; }

	/**
	 * WS-RM counts as enabled exactly when settings are attached. An APIException while reading
	 * them counts as disabled.
	 */
	public boolean implementsWSRM()
    {
        try
        {
        	return getWsrmSettings() != null;
        }
        catch(APIException e)
        {
            return false;
        }
    }
	
	public final void updateSchemaData(Object data)
	{
		// Replaces any earlier reference. Passing null stores a reference whose get() returns
		// null.
		itsSchemaData = new SoftReference(data);
	}
	
	public final Object fetchSchemaData()
	{
		if(itsSchemaData == null)
		{
			return null;
		}
		else
		{
			// Once the referent has been collected, the field is cleared, so later calls return
			// null at the first check without touching the reference.
			Object result = itsSchemaData.get();
			if(result == null)
			{
				itsSchemaData = null;
				return null;
			}
			return result;
		}
	}
	
	/** Returns the absolute runtime path of this access point (cached). */
	public String runtimePath()  throws APIException 
	{
		if(itsRuntimePath != null)
		{
			return itsRuntimePath;
		}
		
		// Example: with root context R and relative path runtime.asvc/orders, the cached result is
		// R + "/runtime.asvc/orders".
		itsRuntimePath = AppCtxBroker.getDefaultCtx().getRootCtx() + "/" + relativeRuntimePath();
		return itsRuntimePath;
	}
	
	/** Returns the runtime path of this access point relative to the root context */
	public String relativeRuntimePath()  throws APIException 
	{
		// Example: unique key "orders" not flagged from root yields "runtime.asvc/orders", while
		// the same key flagged from root yields "orders".
		if(booleanValue(getUniqueKeyFromRoot()) == false)
		{
			return "runtime.asvc/" + getUniqueKey();
		}
		else
		{
			return getUniqueKey();
		}
	}
	
	/** Returns the service description url for the WSDL 1.1 or the WADL for a REST service */
	public String serviceDescriptionLanguageUrl() throws APIException
	{
		return serviceDescriptionLanguageUrl(getTransport(),false);
	}

    /** Returns the service description url for the WSDL 1.1 or the WADL for a REST service */
    public String serviceDescriptionLanguageUrl(boolean shouldSuppressRevisionParam)
            throws APIException
    {
        return serviceDescriptionLanguageUrl(getTransport(), shouldSuppressRevisionParam);
    }

	/**
	 * Returns the service description url for the WSDL 1.1 or the WADL for a REST service
	 */
	public String serviceDescriptionLanguageUrl(Transport theTransport,
			boolean shouldSuppressRevisionParam) throws APIException
	{
		// REST services get the WADL name joined as a path part, and all others get the ?WSDL
		// query suffix. For revision 3 that is not active, the WSDL URL therefore ends in
		// "?WSDL&rev=3" and the WADL URL in "/application.wadl?rev=3".
		if(fetchIsRestService())
			return baseUrl(theTransport,"/application.wadl",shouldSuppressRevisionParam);
		return baseUrl(theTransport,WSDL,shouldSuppressRevisionParam);
	}

    /**
     * Returns the WS-Policy url for a service based on what transport is passed in and 
     * whether we should include the revision number. 
     */	
	public String buildWsPolicyURL(Transport theTransport, boolean shouldSuppressRevisionParam) throws APIException{
		// Only HTTP and HTTPS transports have a policy URL; a null or any other transport returns
		// null.
		if((theTransport==null)||!(theTransport instanceof HttpTransport || theTransport instanceof HttpsTransport)){
			return null;
		}
		
		HTTPListener theServiceListener = (HTTPListener)theTransport.fetchListener();
		/* Only add the rev param if this isn't the active revision and !shouldSuppressRevisionParam and the revision # isnt null*/
		String revParam = "";
		// POLICY already carries the "?", so the revision is added with "&", for example listener
		// URL + runtimePath + "?Policy&rev=3". A null revision number adds nothing.
		if (!(fetchIsActiveRevision())&&!(shouldSuppressRevisionParam)){
			Integer theRevisionNumber = this.revisionNumber();
			if(theRevisionNumber!=null)
				revParam = "&rev="+theRevisionNumber;
		}
		return theServiceListener._getUrl() + runtimePath() + POLICY + revParam;
	}
	
	/** Returns the base service url */
	public String baseUrl()  throws APIException
	{
		// Computed once with the revision parameter not suppressed, then reused by later calls and
		// by RealName().
		if(itsBaseUrl == null)
			itsBaseUrl = baseUrl(false);
		return itsBaseUrl;
	}
	
	/** Returns the base service url */
	public String baseUrl(boolean shouldSuppressRevisionParam) throws APIException 
	{
		return baseUrl(getTransport(),"",shouldSuppressRevisionParam);
	}
	
	/**
	 * Returns a URL constructed by appending the ending parameter to the base URL of the AP.
	 */
	public String baseUrl(Transport theTransport, String ending,
			boolean shouldSuppressRevisionParam) throws APIException {
		String base;
		String revSuffix = "";

		// The revision suffix is chosen before the base is read. Its separator is "&" when ending
		// is a query and "?" when it is a path or empty.
		if (theTransport instanceof HttpTransport
				|| theTransport instanceof HttpsTransport) {
			/* Only add the rev param if this isn't the active revision */
			if (!(fetchIsActiveRevision())&&!(shouldSuppressRevisionParam)) {
				Integer theRevisionNumber = this.revisionNumber();
				if (theRevisionNumber != null)
					revSuffix = (ending.startsWith("?") ? "&" : "?") + "rev" + "=" + theRevisionNumber;
			}

			HTTPListener httpListener = (HTTPListener) theTransport.fetchListener();
			base = httpListener._getUrl();
		} else if (theTransport instanceof JmsTransport) {
			JmsTransport jmsTransport = (JmsTransport) theTransport;
			// A JMS transport without a consumer has no destination URL, so no base URL can be
			// built.
			if (jmsTransport.getConsumer() == null) {
				return null;
			}
			base = jmsTransport.getConsumer().getDestination()._getURL();
		} else {
			return null;
		}

		StringBuilder buf = new StringBuilder(64);
		buf.append(base).append(runtimePath());
		// A query ending follows the path directly, while a path ending goes through
		// Util.joinUrlParts. The revision suffix is appended last so it stays at the end of the
		// query string.
		if (ending.startsWith("?")) // this must be last
			buf.append(ending);
		else
			Util.joinUrlParts(buf, ending); // this must come before revSuffix
		buf.append(revSuffix);
		return buf.toString();
	}
	
	/** Returns true if the service group has an active revision set */
	public boolean fetchIsActiveRevision() throws APIException {

		// Without a service group there is no active revision, so URLs for such an access point
		// carry a rev parameter whenever revisionNumber() is non-null.
		if(BaseUtil.isBlank(getSvcGroup())) {
			return false;
		}
		return !BaseUtil.isBlank(getSvcGroup().getActiveRevision());		
	}	
	
	/**
	 * Typed list of access points, where typedGet returns elements without a cast.
	 */
	public static class VectorOf extends TypedVector<AccessPointNode> {
		private static final long serialVersionUID = 1L;
		
		public VectorOf() { }
		public VectorOf(int initialCapacity) { super(initialCapacity); }
		public VectorOf(Collection<? extends AccessPointNode> c) { super(c); }
		
		public AccessPointNode typedGet(int index) { return get(index); }
	}
	
	/**
	 * Deletion is refused while any AccessPointsCondition still refers to this access point. This
	 * check runs before the inherited checks.
	 */
	@Override
	protected void doCanDelete() throws APIException {
		get();

		if (!BaseUtil.isBlank((Object) this.inUseBy(AccessPointsCondition.class))) {
			throw new APIException(IntegrityMessages.CANT_DELETE_ACCESS_POINT_USED_BY_COND, new Object[] {this.getKeyName()});
		}
		
		super.doCanDelete();
	}

	/**
	 * Full validation adds problems to the exceptions list instead of throwing. It checks key name
	 * and unique key, version number format, that priority, transport and WSDL binding are set,
	 * and priority within 1 to 10.
	 */
	@Override
	protected void subValidate(List<APIException> exceptions) throws APIException {
		
		super.subValidate(exceptions);

		com.ixderio.config.Util.validateContainsText(exceptions, this, "keyName", itsKeyName, false);
		com.ixderio.config.Util.validateUniqueID(exceptions, this, "uniqueKey", itsUniqueKey, false);

		com.ixderio.config.Util.validateVersionNumber(exceptions, this, "versionNumber", itsVersionNumber, true);
		
		com.ixderio.config.Util.validateNotIsBlank(exceptions, this, "priority", itsPriority, false);
		com.ixderio.config.Util.validateNotIsBlank(exceptions, this, "transport", itsTransport, false);
		com.ixderio.config.Util.validateNotIsBlank(exceptions, this, "wsdlBinding", itsWsdlBinding, false);
		
		com.ixderio.config.Util.validateInRange(exceptions, this, "priority", itsPriority, true, 1, 10);
		
		// A JMS transport is rejected only when its consumer exists and that consumer's
		// destination is temporary. The error names the transport's key name.
		if(itsTransport instanceof JmsTransport) {
			JmsConsumer consumer = ((JmsTransport)itsTransport).getConsumer();
			if(consumer != null && booleanValue(consumer.getDestination().getIsTemporary())) {
				exceptions.add(new APIException (IntegrityMessages.TEMP_DEST_CANNOT_BE_SET_ON_ACCESS_POINT, 
								new Object[] {itsTransport.getKeyName()}));
			}
		}
	}

	/**
	 * Lighter validation of key name, unique key, version number and priority range, passing true
	 * as the last flag for key name and unique key. It skips the presence checks on priority,
	 * transport and binding and the temporary-destination rule.
	 */
	@Override
	protected void lightValidate(List<APIException> exceptions) throws APIException {
		
		super.lightValidate(exceptions);
		
		com.ixderio.config.Util.validateContainsText(exceptions, this, "keyName", itsKeyName, true);
		com.ixderio.config.Util.validateUniqueID(exceptions, this, "uniqueKey", itsUniqueKey, true);

		com.ixderio.config.Util.validateVersionNumber(exceptions, this, "versionNumber", itsVersionNumber, true);
		
		com.ixderio.config.Util.validateInRange(exceptions, this, "priority", itsPriority, true, 1, 10);
	}
	
	/**
	 * Validating this access point also validates its service group.
	 */
	protected List<? extends BaseData> fetchAddBDsToValidate() throws APIException 
	{
		return Arrays.asList(this.getSvcGroup());
	}
	
	@Override
	public void finishConversion(ConfigReader reader, Map<String,Object> lookupMap) throws APIException
	{
		super.finishConversion(reader, lookupMap);
		
		// Configurations from versions before 8.2020 lose their policy version here, so the
		// default applies later. Operations are then converted using the access point's XML
		// processor.
		if (reader.compareVersion("8.2020") < 0)
		{
			itsPolicyVersion = null;
		}
		SvcOperation.convertOperations(reader,itsSvcOps,itsXmlProcessor);
	}
	
    /**
     * Add caching.
     */
    @Override
	public List<SvcOperation> findOperationsUsingQName(QName qName) throws APIException {
    	// Only non-empty results are cached, so a QName that matched nothing is passed to the
    	// inherited lookup again on the next call.
    	List<SvcOperation> retval = itsMethodWrapperToOps.get(qName);
    	if (retval != null) return retval;

    	retval = super.findOperationsUsingQName(qName);
    	if(retval.size() == 0) { return retval; }		// if nothing found leave cache empty
    	itsMethodWrapperToOps.put(qName,retval);
    	return retval;
    }
    
    /**
     * Add caching.
     * Check for empty SOAP action in caller.
     */
    @Override
	public List<SvcOperation> findOperationsUsingSoapAction(String action) throws APIException {
    	// Same caching scheme as the QName lookup. The action string is used as given, so callers
    	// must handle an empty action themselves.
    	List<SvcOperation> retval = this.itsSoapActionToOps.get(action);
    	if (retval != null) return retval;

    	retval = super.findOperationsUsingSoapAction(action);
    	if(retval.size() == 0) { return retval; }		// if nothing found leave cache empty
    	itsSoapActionToOps.put(action,retval);
    	return retval;
    }
    
    /**
     * Looks up an operation by its real name.
     * @param realName this is the key used into the Operations table.
     * @param useCache boolean which indicates whether we have access
     *                 to (and should update) the cache or not.
     * @return a SvcOperation if found; null if not found.
     * @throws APIException an exceptional exception
     */
    public SvcOperation findOperationUsingRealName(String realName, boolean useCache) throws APIException {
        // With useCache, the map is built once under this object's lock, and the assert requires
        // the runtime configuration manager. Without useCache, a fresh map is built on every call.
        if (useCache) {
            assert(inRuntimeConfigMgr());
            synchronized(this) {
                if (itsRealNameToOps == null) {
                    itsRealNameToOps = buildRealNameToOpMap();
                }
                return itsRealNameToOps.get(realName);
            }
        } else {
            return buildRealNameToOpMap().get(realName);
        }
    }
    
    private Map<String,SvcOperation> buildRealNameToOpMap() throws APIException {
		// Loads the node before reading itsSvcOps. When there are no operations, an immutable
		// empty map is returned.
		load();
        if (BaseUtil.isBlank(itsSvcOps)) {
            return Collections.emptyMap();
        }
        Map<String,SvcOperation> retval = new HashMap<String,SvcOperation>();
        // Walks from the last operation to the first, so when two operations share a RealName, the
        // one with the lower index is put last and wins.
        for (int ix = itsSvcOps.size(); --ix >= 0; ) {
        	SvcOperation op = itsSvcOps.typedGet(ix);
        	retval.put(op.RealName(),op);
        }
        return retval;
    }
	
	/**
	 * Returns the RealName used by the ServiceStationEngine and other
	 * services to determine which AccessPoint a client request is meant for.
	 */
	@Override
	public String RealName() throws APIException
	{
		// Derived from the cached base URL, so it includes a rev parameter when the service group
		// has no active revision and a revision number exists.
		return computeRealName(baseUrl());
	}
	
	/**
	 * Computes the RealName from the given base URL.
	 */
	public String computeRealName(String baseUrl) throws APIException
	{
		return GeneralUtil.serviceID(baseUrl);
	}
	
	/**
	 * Returns the relative path back to the root of the webapps that 
	 * should be used for Schemas linked to from a WSDL or other link
	 */
	public String importedResourcesContext() throws APIException 
	{
		// Builds one ".." per directory level of the relative runtime path. Example:
		// "runtime.asvc/a/b" splits into 3 parts; a non-REST service drops the last one and gets
		// "../..", while a REST service gets "../../..". A non-REST key "svc" flagged from root
		// leaves zero levels and returns ".".
		String relPath = relativeRuntimePath();
		String strings[] = relPath.split("/");
		
		int totalDepth = strings.length;
		
		// For non-REST services the last path segment is not counted.
		if(fetchIsRestService() == false)
		{
			totalDepth = totalDepth - 1;	
		}
		
		String path = null;
		for(int i = 0; i < totalDepth; i++)
		{
			if(path == null)
			{
				path = "..";
			}
			else
			{
				path = path + "/..";
			}
		}
		
		if(path == null)
		{
			path = ".";
		}
		return path;
	}
	
	//--------------------------------------------------------------------------
    // Security
    //--------------------------------------------------------------------------
	/**
	 * Sets up the security context for an incoming request and finds the
	 * destination operation.
	 */
	public IDestination onIncomingRequest(BusCtx theBusCtx) throws Exception {
		// Starts from the access point's contract. With secure conversation and no issuer, the
		// target operation must be found first, because its own contract (the bootstrap policy for
		// the generated token operations) replaces the access point's contract before the security
		// context is created.
		IAccessPointSecurityContract apSecurityContract = fetchSecurityContract();
		IWsAccessPointSecurityContract wsApSecurityContract = fetchWsSecurityContract();

		IWsAccessPointSecurityContract.SecureConversationInfo scInfo = null;
		IDestination theDestination = null;
		if (wsApSecurityContract != null) {
			scInfo = wsApSecurityContract.secureConversationInfo();
			if (scInfo != null && !scInfo.hasIssuer) {
				// We need to parse the incoming request early to identify the
				// operation since otherwise don't know what to process.
				HeadersUtil.parseIncomingRequestHeaders(theBusCtx);
				// The operation's contract replaces the access point's only when it is non-null.
				theDestination = theBusCtx.findOperation();

				IAccessPointSecurityContract apO = theBusCtx.getAccessPointOperation().fetchSecurityContract();
				if (apO != null) {
					apSecurityContract = apO;
				}
			}
		}

		// start process incoming SOAP request
		theBusCtx.setSecurityContext(new SecurityContext(theBusCtx,
				apSecurityContract));
		// On the normal path, step 1 of security processing runs before the headers are parsed. On
		// the early path above, the headers were already parsed.
		theBusCtx.getSecurityContext().processIncomingRequestStep1();

		// The normal path covers three cases: no WS contract, no secure conversation info, or an
		// issuer present. Exactly one of the two parse-and-find blocks runs per request.
		if (wsApSecurityContract == null || scInfo == null || scInfo.hasIssuer) {
			// do normal path
			HeadersUtil.parseIncomingRequestHeaders(theBusCtx);
			theDestination = theBusCtx.findOperation();
		}

		return theDestination;
	}
	
	/**
	 * @return IAccessPointSecurityContract: the security contract for this access point
	 * @throws APIException
	 */
	public IAccessPointSecurityContract fetchSecurityContract() throws APIException {
		// Scans the behaviors once, and the first AccessPointSecurityBehavior supplies the
		// contract. Later calls return the stored answer without rescanning, including a stored
		// absence.
		if (itHasSecurityContract == null) {
			Iterator<NodeBehavior> itr = BaseUtil.iterator(getBehaviors());
			while (itr.hasNext()) {
				NodeBehavior behavior = itr.next();

				if (behavior instanceof AccessPointSecurityBehavior) {
					itsSecurityContract = (IAccessPointSecurityContract)
							((AccessPointSecurityBehavior) behavior).getSecurityContract();
					break; // If there exists more than one, then use the first one
				}
			}

			itHasSecurityContract = itsSecurityContract == null ? Boolean.FALSE : Boolean.TRUE;
		}

		return itHasSecurityContract ? itsSecurityContract : null;
	}
	
	/**
	 * @return IWsAccessPointSecurityContract: the WS security contract for this access point
	 * @throws APIException
	 */
	public IWsAccessPointSecurityContract fetchWsSecurityContract() throws APIException {
		// Returns the WS part of the general contract, or null when the access point has no
		// security behavior.
		IAccessPointSecurityContract securityCntrt = fetchSecurityContract();
		if (securityCntrt == null) {
			return null;
		}
		else {
			// Otherwise, look up its IWsAccessPointSecurityContract part
			return securityCntrt.findInstanceOf(IWsAccessPointSecurityContract.class);
		}
	}
    
	@Override
	public void addRuntimeOps(List<SvcOperation> sos) throws APIException 
	{
		// To support secure conversation, we need to add the internal ops
		super.addRuntimeOps(sos);
		// Adds the two secure conversation token operations after the inherited runtime
		// operations, but only when the WS contract has secure conversation info.
		createSecureConversationOperations(sos);
	}	
	
	private void createSecureConversationOperations(List<SvcOperation> sos) throws APIException 
	{
		SvcOperation rstsctOp;
		SvcOperation rstsctancelOp;
		NodeBehavior scBehavior;
		
		IWsAccessPointSecurityContract wsSecurityContract = fetchWsSecurityContract();
		if (wsSecurityContract != null)
		{
			IWsAccessPointSecurityContract.SecureConversationInfo scInfo = wsSecurityContract.secureConversationInfo();
			if (scInfo != null)
			{
				// One behavior instance is shared by both generated operations.
				scBehavior = new SecureConversationBehavior();
				
				rstsctOp = createSecureConversationRSTSCT(scInfo, scBehavior);
				sos.add(rstsctOp);
				
				rstsctancelOp = createSecureConversationRSTSCTCancel(scInfo, scBehavior);
				sos.add(rstsctancelOp);
			}
		}
	}
	
	private SvcOperation createSecureConversationRSTSCT(final IWsAccessPointSecurityContract.SecureConversationInfo scInfo, NodeBehavior scBehavior) throws APIException
	{
		// The operation name and SOAP action come from the secure conversation constants of the
		// contract's security policy version, so each policy version yields differently named
		// operations.
		final WscConstants wscConstants = scInfo.securityPolicyVersion.getDefaultWscConstants();
		final String actionURI = wscConstants.getSecurityContextTokenAction();
		final String operationName = "wsc_rst_sct_" + wscConstants.getName();
		
		// Anonymous subclass so the token request is checked against the bootstrap policy instead
		// of the access point's contract.
		SvcOperation rstsctOp = new SvcOperation() {
			@Override
			public IAccessPointSecurityContract fetchSecurityContract() {
				return scInfo.bootstrapPolicy;
			}
		};
		rstsctOp.setKeyName(operationName);
		rstsctOp.setSoapAction(actionURI);
		rstsctOp.generateKey();
		rstsctOp._setSvcNode(this);
		
		PolicyVersion policyVersion = getPolicyVersion();
		if(BaseUtil.isBlank(policyVersion)){
			policyVersion = PolicyVersion.getDefault();
		}
		// The cast requires the bootstrap policy to be an AccessPointSecurityContract11AndUp; any
		// other type throws ClassCastException here.
		BootstrapPolicyWriter inWriter = new BootstrapPolicyWriter((AccessPointSecurityContract11AndUp)(scInfo.bootstrapPolicy), policyVersion);
		
		WsdlMessage rstsctInput = new WsdlMessage();
		rstsctInput.updateSvcOperation(rstsctOp);
		rstsctInput.setKeyName("[input]");
		rstsctInput.setWsaAction(actionURI);
		WspPolicy inPolicy = inWriter.getBootstrapPolicy().getPolicy();
		// The written policy is serialized and parsed again with the reader for its namespace,
		// giving the message its own parsed policy object.
		rstsctInput.updateWebServicePolicy(WspReaderFactory.getReader(inPolicy.getNamespaceURI()).parsePolicy(inPolicy.serialize()));
		rstsctOp.setInputMessage(rstsctInput);

		NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
		behaviors.add(scBehavior);
		rstsctOp.setBehaviors(behaviors);
		
		WsdlMessage rstsctOutput = new WsdlMessage();
		rstsctOutput.updateSvcOperation(rstsctOp);
		rstsctOutput.setKeyName("[output]");
		rstsctOutput.setWsaAction(wscConstants.getSecurityContextTokenResponseAction());
		// Set only after the input policy was taken, so the same writer then produces the output
		// policy without supporting tokens assertions.
		inWriter.setDoNotCreateSupportingTokensAssertions(true); // the response message does not have a SecurityContextToken inside
		WspPolicy outPolicy = inWriter.getBootstrapPolicy().getPolicy();
		rstsctOutput.updateWebServicePolicy(WspReaderFactory.getReader(outPolicy.getNamespaceURI()).parsePolicy(outPolicy.serialize()));
		rstsctOp.setOutputMessage(rstsctOutput);
		
		return rstsctOp;
	}

	/**
	 * Builds a fresh contract for the cancel operation. It uses a symmetric binding with a secure
	 * conversation token, the bootstrap contract's cryptographic algorithms, a timestamp and
	 * sign-before-encrypt order.
	 */
	private SvcOperation createSecureConversationRSTSCTCancel(final IWsAccessPointSecurityContract.SecureConversationInfo scInfo, NodeBehavior scBehavior) throws APIException
	{
		final AccessPointSecurityContract11AndUp inContract = (AccessPointSecurityContract11AndUp)(scInfo.bootstrapPolicy);
		final AccessPointSecurityContract11AndUp outContract = new AccessPointSecurityContract11AndUp();
		
		outContract.setSecurityPolicyVersion(scInfo.securityPolicyVersion);
		outContract.setIsValid(true);
		
		SymmetricBinding11AndUp binding = new SymmetricBinding11AndUp();
		binding.setSecureConversationProtectionToken(new SecureConversation11AndUp());
		binding.setCryptographicAlgorithms(inContract.getBinding().getCryptographicAlgorithms());
		binding.setIncludeTimestamp(true);
		binding.setProtectionOrder(ProtectionOrder.SignBeforeEncrypting);	
		outContract.setBinding(binding);
		
		// WS-Addressing headers and body are signed, and the same Protection object is shared by
		// the request and reply contracts.
		SecurityParts11AndUp signedParts = new SecurityParts11AndUp();
		signedParts.setWsAddressingHeaders(true);
		signedParts.setBody(true);
		
		Protection11AndUp protection = new Protection11AndUp();
		protection.setSignedParts(signedParts);
		
		AccessPointSecurityContract11AndUpRequest messageContractRequest = new AccessPointSecurityContract11AndUpRequest();
		messageContractRequest.setProtection(protection);
		
		AccessPointSecurityContract11AndUpReply messageContractReply = new AccessPointSecurityContract11AndUpReply();
		messageContractReply.setProtection(protection);
		
		outContract.setRequest(messageContractRequest);
		outContract.setReply(messageContractReply);
		
		// Local writer fixed to Policy200409. It emits the binding policy plus the request
		// protection assertions of outContract.
		class PolicyWriter extends Sp11AndUpWriter {
			public PolicyWriter()
				throws APIException
				{
				super(null,outContract,null);
				setPolicyVersion(PolicyVersion.Policy200409);
				}
		
			public WspPolicy getPolicy()
					throws APIException {
				WspPolicy policy = createBindingPolicy();
				createProtectionAssertions(itsContract.getRequest().getProtection(), null, policy);
				return policy;
			}
		};
		// This single policy object serves both the cancel input and output messages.
		WspPolicy policy = new PolicyWriter().getPolicy();
		
		final WscConstants wscConstants = scInfo.securityPolicyVersion.getDefaultWscConstants();
		final String actionURI = wscConstants.getSecurityContextTokenCancelAction();
		final String operationName = "wsc_rst_sctcancel_" + wscConstants.getName();
		
		// Returns the generated contract, so cancel messages are checked against it rather than
		// the access point's contract.
		SvcOperation rstsctOp = new SvcOperation() {
			@Override
			public IAccessPointSecurityContract fetchSecurityContract() {
				return outContract;
			}
		};		
		rstsctOp.setKeyName(operationName);
		rstsctOp.setSoapAction(actionURI);
		rstsctOp.generateKey();
		rstsctOp._setSvcNode(this);

		
		WsdlMessage rstsctInput = new WsdlMessage();
		rstsctInput.updateSvcOperation(rstsctOp);
		rstsctInput.setKeyName("[input]");
		rstsctInput.setWsaAction(actionURI);
		rstsctInput.updateWebServicePolicy(policy);
		rstsctOp.setInputMessage(rstsctInput);

		NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
		behaviors.add(scBehavior);
		rstsctOp.setBehaviors(behaviors);

		WsdlMessage rstsctOutput = new WsdlMessage();
		rstsctOutput.updateSvcOperation(rstsctOp);
		rstsctOutput.setKeyName("[output]");
		rstsctOutput.setWsaAction(wscConstants.getSecurityContextTokenCancelResponseAction());
		rstsctOutput.updateWebServicePolicy(policy);
		rstsctOp.setOutputMessage(rstsctOutput);
		
		return rstsctOp;
	}
	
	//--------------------------------------------------------------------------
    // WS-RM Support
	//--------------------------------------------------------------------------
	/**
	 * @return SvcOperation: Create ws-rm CreateSequence operation
	 * @throws APIException
	 */
	@Override
	public SvcOperation createWsrmCreateSequenceOperation() throws APIException {
		// When WS-RM settings exist, the inherited operation's behaviors are replaced by a single
		// CreateSequenceBehavior; otherwise it is returned unchanged.
		SvcOperation cseq = super.createWsrmCreateSequenceOperation();
		if (implementsWSRM()) {
			NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
			behaviors.add(new CreateSequenceBehavior());
			cseq.setBehaviors(behaviors);
		}
		return cseq;
	}
	
	/**
	 * @return SvcOperation: Create ws-rm TerminateSequence operation
	 * @throws APIException
	 */
	@Override
	public SvcOperation createWsrmTerminateSequenceOperation() throws APIException {
		// Same pattern as the CreateSequence operation, using a TerminateSequenceBehavior.
		SvcOperation tseq = super.createWsrmTerminateSequenceOperation();
		if (implementsWSRM()) {
			NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
			behaviors.add(new TerminateSequenceBehavior());
			tseq.setBehaviors(behaviors);
		}
		return tseq;
	}
	
	/**
	 * @return SvcOperation: Create ws-rm LastMessage operation
	 * @throws APIException
	 */
	@Override
	protected SvcOperation createWsrmLastMessageOperation() throws APIException {
		// Same pattern again with a LastMessageBehavior, though this factory is protected rather
		// than public.
		SvcOperation ltmg = super.createWsrmLastMessageOperation();
		if (implementsWSRM()) {
			NodeBehavior.VectorOf behaviors = new NodeBehavior.VectorOf();
			behaviors.add(new LastMessageBehavior());
			ltmg.setBehaviors(behaviors);
		}
		return ltmg;
	}
}
