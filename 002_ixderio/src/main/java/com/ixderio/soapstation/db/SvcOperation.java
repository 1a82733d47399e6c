/*
 * Models one service operation, SOAP or REST, as a persisted configuration object whose stored
 * fields are read through getters that call get() and written through setters wrapped in
 * preSet()/postSet(). Derived values are computed lazily from those fields and the owning SvcNode,
 * then cached in transient fields: the mangled name feeds RealName, RealName feeds Path, and the
 * mangled name also feeds the destination. The class also compares operations, validates them,
 * fills defaults after conversion, resolves timeouts and SOAPAction headers, picks message field
 * assignments, and copies operations.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.Util;
import com.ixderio.db.QName;
import com.ixderio.intermediary.runtime.MsgType;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.soapstation.engine.DestinationImpl;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.engine.xmlprocessor.HttpProcessor;
import com.ixderio.soapstation.plugin.DotNetXmlProcessor;
import com.ixderio.soapstation.task.ITransportsTask;
import com.ixderio.soapstation.task.WadlTask;
import com.ixderio.util.Shared;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SvcOperation extends IDObject
{
	private static final long serialVersionUID = 1L;
	
    public static final String MEX_GETMETADATA_OPNAME = "_wsmex_GetMetadata";
    public static final String WXF_GET_OPNAME = "_wxf_Get";
    /**
     * Sentinel stored in itsRealName when the computed name is null, so RealName does not repeat
     * the lookup on every call.
     */
    private static final String REALNAME_NULL = "REALNAME_NULL";  // itsRealName value for null
    
	/**
	 * Typed list of operations; typedGet returns the element as a SvcOperation with no cast needed
	 * by callers.
	 */
	public static class VectorOf extends TypedVector<SvcOperation>
	{
		private static final long serialVersionUID = 1L;
		public VectorOf() {super();}
		public VectorOf(final int pCapacity) {super(pCapacity);}
		public VectorOf(final Collection<? extends SvcOperation> pCollection) {super(pCollection);}
		public SvcOperation typedGet(final int pIndex) {return super.get(pIndex);}
	}
	
	// The owning SvcNode, looked up once and cached
	public SvcNode _getSvcNode() throws APIException
	{
		// Looked up through inUseBy only while the cache is null, so a node set earlier through
		// _setSvcNode takes precedence over the lookup.
		if (itsSvcNode == null) itsSvcNode =(SvcNode)inUseBy(SvcNode.class);
		return itsSvcNode;
	}
	public void _setSvcNode(final SvcNode pSvcNode) { itsSvcNode = pSvcNode; }
	
	/**
	 * Returns the destination created on the first call; later calls ignore pSvcNode. The assert
	 * checks that the node passed in matches the owning node when one is known.
	 */
	public IDestination fetchDestination(final SvcNode pSvcNode) throws APIException
	{
		if (itsDestination != null) return itsDestination;
		assert(_getSvcNode() == null || pSvcNode.equals(_getSvcNode()));
		itsDestination = new DestinationImpl(pSvcNode,fetchMangledName());
		return itsDestination;
	}
	
	/**
	 * Double-checked locking computes the name once; non-REST operations use the key name, and
	 * REST operations use the convention picked by the service group's created-on-or-before
	 * version.
	 */
	public String fetchMangledName() throws APIException
	{
		if (itsMangledName == null)
		{
			synchronized (this)
			{
				if (itsMangledName == null)
				{
					final RestOperation lRestOperation = getRestOperation();
					if (lRestOperation == null)
					{
						itsMangledName = getKeyName();
					}
					else
					{
						itsMangledName = computeMangledName(intValue(_getSvcNode().getSvcGroup().getCreatedOnOrBeforeVersion()));
					}
				}
			}
		}
		return itsMangledName;
	}
	
	/**
	 * Compute the mangled name using either the older conventions (for versions prior to 8.2.30),
	 * or new REST conventions.
	 * @param pVersionCreatedOnOrBefore
	 */
	public String computeMangledName(final int pVersionCreatedOnOrBefore) throws APIException
	{
		// Non-REST operations always use the key name. For REST, a version of 0 or at least 82030
		// selects the current convention; for example 82029 selects the older one.
		final RestOperation lRestOperation = getRestOperation();
		if (lRestOperation == null) return getKeyName();
		
		// To maintain backwards compatibility with earlier projects, we use the old convention for mangled
		// names if the project was created before 8.2.30.
		
		if (pVersionCreatedOnOrBefore == 0 || pVersionCreatedOnOrBefore >= 82030)
			return computeMangledName(lRestOperation);
		
		assert(pVersionCreatedOnOrBefore < 82030);
		return computePre82030MangledName(lRestOperation);
	}
	
	/**
	 * Compute the mangled name for a REST operation.
	 */
	private String computeMangledName(final RestOperation pRestOperation) throws APIException
	{
		// Builds METHOD_path[_i_types][_o_types]. For example, GET with a constant "/orders/" and
		// a TEMPLATE param "id" builds "/orders/{id}", which goes to cleanUrlTemplate before the
		// media types are appended.
		final StringBuilder lMangledName = new StringBuilder(64);
		
		// First part of the mangled name is always the HTTP method

		lMangledName.append(pRestOperation.getMethod()).append('_');
		
		// The next part of the mangled name is always the HTTP's resource name,
		// which is computed from all templated and untemplated url-fragments.
		
		final StringBuilder lPath = new StringBuilder(32);
		
		// Constants are appended verbatim, TEMPLATE params are wrapped in braces, and fragments
		// that are params of any other style add nothing to the path.
		for (final RestUrlFragmentOrParam lParamOrFragment : pRestOperation.getUrlFragmentOrParams())
		{
			if (lParamOrFragment.getConstant() != null)
				lPath.append(lParamOrFragment.getConstant());
			else if (lParamOrFragment.getParam().getStyle() == RestParamStyle.TEMPLATE)
				lPath.append('{').append(lParamOrFragment.getParam().getParamNameAndRegex()).append('}');
		}
		
		// The trailing slash is stripped before cleaning, so "/orders/" and "/orders" give the
		// same mangled name.
		String lPathString = lPath.toString();
		
		// Strip a trailing slash, if any.
		if (lPathString.endsWith("/"))
			lPathString = lPathString.substring(0, lPathString.length() - 1);
		
		lPathString = WadlTask.cleanUrlTemplate(lPathString, false);
		
        lMangledName.append(lPathString);
		
        // WadlTask fills both lists from the operation's request and responses; unlike the older
        // convention, this one does not include the key name.
        final List<String> lInputMediaTypes  = new ArrayList<String>();
        final List<String> lOutputMediaTypes = new ArrayList<String>();
        WadlTask.getInputAndOutputMediaTypes(pRestOperation, lInputMediaTypes, lOutputMediaTypes);
        
        // Each marker is written only when its list is non-empty, so an operation with no output
        // types ends right after the path or after the input types.
        if (!lInputMediaTypes.isEmpty())
        {
        	lMangledName.append("_i");
        	for (String lMediaType : lInputMediaTypes)
        		lMangledName.append('_').append(lMediaType);
        }
        
        if (!lOutputMediaTypes.isEmpty())
        {
        	lMangledName.append("_o");
        	for (String lMediaType : lOutputMediaTypes)
        		lMangledName.append('_').append(lMediaType);
        }
		
		return lMangledName.toString();
	}
	
	/**
	 * Compute the mangled name for a REST operation, using the conventions from prior to 8.2.30.
	 */
	private String computePre82030MangledName(final RestOperation pRestOperation) throws APIException
	{
		// The older convention joins the method and the path with no separator, keeps any trailing
		// slash, and appends the key name. For example, GET, "/orders/" and key "find" give
		// "GET/orders/_find".
		final StringBuilder lOperationName = new StringBuilder(64);
		
		lOperationName.append(pRestOperation.getMethod());
		for (final RestUrlFragmentOrParam lParamOrFragment : pRestOperation.getUrlFragmentOrParams())
		{
			if (lParamOrFragment.getConstant() != null)
			{
				lOperationName.append(lParamOrFragment.getConstant());
			}
			else if (lParamOrFragment.getParam().getStyle() == RestParamStyle.TEMPLATE)
			{
				lOperationName.append('{').append(lParamOrFragment.getParam().getParamNameAndRegex()).append('}');
			}
		}
		
		lOperationName.append('_').append(getKeyName());
		
		// Input media types come from the request's representations, in list order.
		if (pRestOperation.getRequest() != null)
		{
			final List<RestRepresentation> lRestRepresentations = pRestOperation.getRequest().getRepresentations();
			if (! BaseUtil.isBlank(lRestRepresentations))
			{
				lOperationName.append("_i");
				for (final RestRepresentation lRestRepresentation : lRestRepresentations)
					lOperationName.append('_').append(lRestRepresentation.getMediaType());
			}
		}
		
		// All output representations of all responses, after a single "_o" marker
		final List<RestResponse> lResponses = pRestOperation.getResponses();
		// The output media types of every response are appended in response order. The flag writes
		// "_o" only once, and only when at least one response has a representation.
		if (! BaseUtil.isBlank(lResponses))
		{
			boolean lHaveOutput = false;
			for (final RestResponse lResponse : lResponses)
			{
				final List<RestRepresentation> lRestRepresentations = lResponse.getRepresentations();
				if (! BaseUtil.isBlank(lRestRepresentations))
				{
					for (final RestRepresentation lRestRepresentation : lRestRepresentations)
					{
						if (! lHaveOutput)
						{
							lOperationName.append("_o");
							lHaveOutput = true;
						}
						lOperationName.append('_').append(lRestRepresentation.getMediaType());
					}
				}
			}
		}
		
		return lOperationName.toString();
	}
	
	/**
	 * The cached path is returned on later calls; with no owning node the method returns null
	 * without caching.
	 */
	@Override public VectorOfString Path() throws APIException
	{
		if (itsCachedPath != null) return itsCachedPath;
		final SvcNode lNode = _getSvcNode();
		if (lNode == null) return null;
		// The node's path is copied before this operation's RealName is appended, so the node's
		// own vector is left unchanged.
		VectorOfString lVector = lNode.Path();
		if (lVector == null)
			lVector = new VectorOfString(1);
		else
			lVector = new VectorOfString(lVector);
		lVector.add(RealName());
		itsCachedPath = lVector;
		return itsCachedPath;
	}
	
	@Override public String RealName() throws APIException
	{
		// RealName has a value only when the owning node is an AccessPointNode or a
		// ManagedServiceNode; any other node, or a null node, caches the null sentinel.
		if (itsRealName == null)
		{
			final SvcNode lNode = _getSvcNode();
			if (lNode instanceof AccessPointNode)
				itsRealName = computeRealName(((AccessPointNode)lNode).baseUrl());
			else if (lNode instanceof ManagedServiceNode)
				itsRealName = computeRealName(((ManagedServiceNode)lNode)._getURL());
			if (itsRealName == null)
				itsRealName = REALNAME_NULL;
		}
		// Reference comparison against the sentinel constant turns the cached marker back into
		// null for the caller.
		if (itsRealName == REALNAME_NULL)
			return null;
		else
			return itsRealName;
	}
	
	/**
	 * Combines the base URL with the mangled name through GeneralUtil.operationID, so the mangled
	 * name is computed first if it is not yet cached.
	 */
	public String computeRealName(final String pBaseURL) throws APIException
	{
		return GeneralUtil.operationID(pBaseURL,fetchMangledName());
	}
	
	// This method checks whether two Operations are similar to the user.
	// For REST operations, this method compares the mangled names of the operations.
	// For non-rest operations, this method compares certain properties.  This will only
	// return true of both operations have the same Soapaction, keyname, and bodyparts qnames,
	public boolean matches(final SvcOperation pOtherOp) throws APIException
	{
		// A null argument never matches. Two REST operations are compared by their
		// current-convention mangled names, whatever their group's version.
		if (pOtherOp == null)
			return false;
		if (getRestOperation() != null)
		{
			if (pOtherOp.getRestOperation() == null)
				return false;
            
            // Uses the private overload directly, so the pre-82030 convention is never applied
            // here even for older projects.
            return (computeMangledName(getRestOperation()).equals(
                    computeMangledName(pOtherOp.getRestOperation())));
		}
		else
		{
            // 1. Both must be SOAP (or not be SOAP)
			if (pOtherOp.getRestOperation() != null)
				return false;
            
            // 2. Must have the same Operation Key Name
            // 3. Must have both be OneWay or mutually TwoWay
            // 4. Must have both have a SoapAction or neither explicitly have a SoapAction
            // 5. Must have identical SoapActions, if the actions are not null (#4)
            // 6. Must have identical Input Message wrappers
            if (BaseUtil.equals(getKeyName(), pOtherOp.getKeyName()) &&
                booleanValue(getIsOneWay()) == booleanValue(pOtherOp.getIsOneWay()) &&
                booleanValue(getSoapActionNull()) == booleanValue(pOtherOp.getSoapActionNull()) &&
                (BaseUtil.equals(getSoapAction(), pOtherOp.getSoapAction())) &&
                (BaseUtil.equals(getInputMessage().getBodyPartsQNames(), 
                                 pOtherOp.getInputMessage().getBodyPartsQNames())))
            {
                // All five checks passed: same key name, same one-way flag, same SoapActionNull
                // flag, same SoapAction, and equal input body-part QNames.
                return true;
            }
            // Reaching here means at least one of the SOAP checks differed.
            return false;
		}
	}
	
	// Comparing soap action may look trivial, with the exception of matching null vs. empty string
	public boolean soapActionEquals(final String pPassedSoapAction) throws APIException 
	{
		// A null action passed in matches only when this operation is flagged SoapActionNull.
		if (pPassedSoapAction == null) return booleanValue(getSoapActionNull());
		final String lThisSoapAction = getSoapAction(); 
		// A stored null action matches only an empty passed-in string, so "" and null line up with
		// each other.
		if (lThisSoapAction == null) return pPassedSoapAction.length() == 0;
		return lThisSoapAction.equals(pPassedSoapAction);
	}
	
	/**
	 * Computed from the runtime target on first use and then cached in a Boolean whose null means
	 * not yet computed.
	 */
	public Boolean _hasAuditPolicy() throws APIException
	{
		if (itHasAuditPolicy == null) itHasAuditPolicy = PolicyHelper._hasAuditPolicy(fetchRuntimeTarget());
		return itHasAuditPolicy;
	}
	
	/**
	 * The key name must contain text. The input message is required only for SOAP operations,
	 * because a blank REST operation marks the operation as SOAP.
	 */
	@Override
	public void subValidate(final List<APIException> pValidationErrors) throws APIException
	{
		super.subValidate(pValidationErrors);
		Util.validateContainsText(pValidationErrors,this,"keyName",itsKeyName,false);
		if (BaseUtil.isBlank(itsRestOperation)) Util.validateNotIsBlank(pValidationErrors,this,"inputMessage",itsInputMessage,false);
	}
	
	/**
	 * Runs the same key-name text check, with the final argument set to true instead of false.
	 */
	@Override
	protected void lightValidate(final List<APIException> pValidationErrors) throws APIException
	{
		super.lightValidate(pValidationErrors);
		Util.validateContainsText(pValidationErrors,this,"keyName",itsKeyName,true);
	}
	
	/**
	 * Gets list of all the monitoring rules that are applicable to this operation.
	 * This includes rules that are at access point level as well group level.
	 * @return List<Rule> object if rules found else null
	 */
	public List<Rule> _getMonitoringRules() throws APIException
	{
		// The cast assumes the owning node is an AccessPointNode. The local rules come first and
		// the group's rules for this access point are added to that list.
		AccessPointNode accessPointNode = (AccessPointNode)_getSvcNode();
		List<Rule> accessPointRules = accessPointNode.getLocalMonitoringRules();
		List<Rule> svcGroupRules = accessPointNode.getSvcGroup()._getAccessPointRules(accessPointNode); //for this accesspoint node, and group
		// If only one source has rules, that list is returned on its own; if neither has any, the
		// result is null.
		if(accessPointRules == null)
			return svcGroupRules;
		if(svcGroupRules != null)
			accessPointRules.addAll(svcGroupRules);
		return accessPointRules;
	}
	
	/**
	 * The base conversion runs first so that the fields are populated before the placeholder
	 * check.
	 */
	@Override
	public void finishConversion(final ConfigReader pReader,final Map<String,Object> pUnwrappedObjects) throws APIException
	{
		// The placeholder keeps getInputMessage non-null for later callers such as matches and
		// fetchMethodWrapper.
		super.finishConversion(pReader,pUnwrappedObjects);
		
		// All SvcOperations must have at least a placeholder input message.
		if (itsInputMessage == null) itsInputMessage = new WsdlMessage();
	}
	
    /**
     * Fetch the actual SoapAction value to be used to invoke this operation.
     * If the SoapAction field is set then that value is returned (with any
     * enclosing double quotes if not already present).  If the field is
     * not set, but the operation is marked for SoapActionNull then an empty
     * string is returned.  Otherwise double-quotes (the empty string) are
     * returned.
     */
	public String _getActualSoapAction() throws APIException
	{
		// Cached after the first computation; later calls return the stored header value.
		if (itsActualSoapAction != null) return itsActualSoapAction;

		String lActualSoapAction = getSoapAction();
		// With no stored action, SoapActionNull selects the empty string; otherwise the result is
		// a pair of double quotes.
		if (lActualSoapAction == null)
		{
			// If SoapActionNull=true then use the EMPTY String.
			lActualSoapAction = booleanValue(getSoapActionNull()) ? "" : "\"\"";
		}
		else if (! lActualSoapAction.startsWith("\""))
		{
			// Only a leading quote is checked: "urn:a" becomes "\"urn:a\"", while a value already
			// starting with a quote is left as it is.
			lActualSoapAction = "\"" + lActualSoapAction + "\"";
		}
		itsActualSoapAction = lActualSoapAction;
		return lActualSoapAction;
	}
	
	/**
	 * Uses BaseUtil.isBlank rather than a plain null check, the same test subValidate uses to
	 * decide whether the operation is SOAP.
	 */
	public boolean fetchIsRest() throws APIException
	{
		return !BaseUtil.isBlank(getRestOperation());
	}
	
	/**
     * Convert the soap operations by adding @location attributes in http binding
     * @param pReader contains config info of an entire Soapstation project/system
     * @param pSvcOperations Vector of SvcOperations
     * @param pXmlProcessorLC object containing config info of an XML Processor
     */
    public static void convertOperations(final ConfigReader pReader,final SvcOperation.VectorOf pSvcOperations,final XmlProcessorLC pXmlProcessorLC) throws APIException
    {
        // When we import existing configs from 5.2000 or earlier, whose XML processor is
        // DotNetXmlProcessor or HttpProcessor, we set the httplocation value of each
        // operation without one to /operationname.
        
        if (ProductInfo.compareLogicalProductVersions(pReader.getVersion(), "5.2000") <= 0) {
            // Applies only to configurations read from version "5.2000" or earlier, with both the
            // operations and an XML processor present.
            if (!BaseUtil.isBlank(pSvcOperations) && !BaseUtil.isBlank(pXmlProcessorLC)) {
                boolean lTranslateHttpLocation = false;
                // The processor is matched by its fully qualified class name against the two
                // processor classes.
                final String lXmlProcessorClass = pXmlProcessorLC.getClassName();
                if (DotNetXmlProcessor.class.getName().equals(lXmlProcessorClass)) {
                    lTranslateHttpLocation = true;
                } else if (HttpProcessor.class.getName().equals(lXmlProcessorClass)) {
                    lTranslateHttpLocation = true;
                }
                if (lTranslateHttpLocation) {
                    // Operations that are blank, or that already have an HTTP location, are left
                    // unchanged; each other operation gets "/" plus its key name, for example
                    // "/getQuote".
                    for (int i = 0, n = BaseUtil.size(pSvcOperations); i < n; i++) {
                        SvcOperation lSvcOp = pSvcOperations.typedGet(i);
                        if ((!BaseUtil.isBlank(lSvcOp)) && (lSvcOp.getHttpLocation() == null)) {
                            lSvcOp.setHttpLocation("/" + lSvcOp.getKeyName());
                        }
                    }
                }
            }
        }
    }
	
    /**
     * Field descriptors for the reference-valued fields, each built with the kDeleteCascade flag.
     */
    static final FieldInfo itsBehaviorsInfo = new FieldInfo(8,FieldInfo.kDeleteCascade);
    static final FieldInfo itsInputMessageInfo = new FieldInfo(8,FieldInfo.kDeleteCascade);
    static final FieldInfo itsOutputMessageInfo = new FieldInfo(8,FieldInfo.kDeleteCascade);
    static final FieldInfo itsFaultMessagesInfo = new FieldInfo(8,FieldInfo.kDeleteCascade);
    static final FieldInfo itsCCAssociationInboundInfo = new FieldInfo(8,FieldInfo.kDeleteCascade);
    static final FieldInfo itsCCAssociationOutboundInfo = new FieldInfo(8,FieldInfo.kDeleteCascade);
    static final FieldInfo itsRestOperationInfo = new FieldInfo(8,FieldInfo.kDeleteCascade);

    /**
     * Related type listed with this class: JmsSvcOperation.
     */
    public static final Class<?>[] DEPENDENCIES = {JmsSvcOperation.class};

    /* READ VALUES */
	public final String getSoapAction() throws APIException { get(); return itsSoapAction; }
	public final Boolean getSoapActionNull() throws APIException { get(); return itsSoapActionNull; }
	public final Boolean getIsDisabled() throws APIException { get(); return itIsDisabled; }
	public final NodeBehavior.VectorOf getBehaviors() throws APIException { get(); return itsBehaviors; }
	public final Boolean getIsOneWay() throws APIException { get(); return itIsOneWay; }
	public final String getHttpLocation() throws APIException { get(); return itsHttpLocation; }
	/**
	 * The method wrapper is the first body-part QName of the input message, or null when there are
	 * none. This needs a non-null input message, which finishConversion provides.
	 */
	public final QName fetchMethodWrapper() throws APIException 
	{ 
		final TypedVector<QName> lBodyPartsQNames = getInputMessage().getBodyPartsQNames();
		if (lBodyPartsQNames == null || lBodyPartsQNames.size() == 0) return null; 
		return lBodyPartsQNames.get(0);
	}
	public final WsdlMessage getInputMessage() throws APIException { get(); return itsInputMessage; }
	public final WsdlMessage getOutputMessage() throws APIException { get(); return itsOutputMessage; }
	public final WsdlMessage.VectorOf getFaultMessages() throws APIException { get(); return itsFaultMessages; }
	public final TransitionPhase getTransitionPhase() throws APIException { get(); return itsTransitionPhase; }
	public final Integer getTimeoutSec() throws APIException { get(); return itsTimeoutSec; }
	public final Boolean getIsIdempotent() throws APIException { get(); return itIsIdempotent; }
	public final CCAssociationInbound getCCAssociationInbound() throws APIException { get(); return itsCCAssociationInbound; }
	public final CCAssociationOutbound getCCAssociationOutbound() throws APIException { get(); return itsCCAssociationOutbound; }
	public final Boolean getSkipEnvelopeCheck() throws APIException { get(); return itsSkipEnvelopeCheck; }
	public final RestOperation getRestOperation() throws APIException { get(); return itsRestOperation; }
	
	/* CACHED GRAMMAR POOLS (softly referenced) */
	public final void updateRequestGrammarPool(final Object pGrammarPool) { itsRequestGrammarPool = new SoftReference<Object>(pGrammarPool); }
	/**
	 * The pools are held only through soft references, so a fetch can return null either because
	 * nothing was stored or because the collector cleared the pool; callers must rebuild it in
	 * both cases.
	 */
	public final Object fetchRequestGrammarPool() { return itsRequestGrammarPool == null ? null : itsRequestGrammarPool.get(); }
	public final void updateReplyGrammarPool(final Object pGrammarPool) { itsReplyGrammarPool = new SoftReference<Object>(pGrammarPool); }
	public final Object fetchReplyGrammarPool() { return itsReplyGrammarPool == null ? null : itsReplyGrammarPool.get(); }
	
	/**
	 * Transient flag with no default; it stays null until it is set and is not persisted.
	 */
	public final Boolean _getDoSyncAuditing() { return itDoSyncAuditing; }
	public final void _setDoSyncAuditing(final Boolean pDoSyncAuditing) { itDoSyncAuditing = pDoSyncAuditing; }
	
	/* EVALUATED VALUES */
	/* Functions to enforce runtime default values*/
	// returns timeout (in seconds) for this operation
	// This method differs from "public Value getTimeoutSec" in that it enforces a default value
	public final int _getTimeoutSec()
	{
		// Any exception, including the IllegalStateException for an unknown or null transport,
		// ends in 0, which means no timeout.
		try
		{
			final Integer lTimeoutInSecs = getTimeoutSec();
			// An explicit per-operation timeout is read fresh on each call and is never cached.
			if (lTimeoutInSecs != null) return intValue(lTimeoutInSecs);
			// Cached?
			if (itsCachedTimeoutSec != -1) return itsCachedTimeoutSec;
			// Otherwise taken from the ManagedService node
			final ManagedServiceNode lManagedServiceNode = (ManagedServiceNode) this._getSvcNode();
			final Integer lMSNTimeout = lManagedServiceNode.getTimeoutSec();
			// The fallback order is the managed service node's timeout first, then the transport
			// default; either result is cached in itsCachedTimeoutSec.
			if (lMSNTimeout == null)
			{ 
				// Use the transport's default
				final ITransportsTask lTransportsTask = Shared.designSession().create(ITransportsTask.class);
		        // HTTP and HTTPS share one default and JMS has its own; the cast above also
		        // requires the owning node to be a ManagedServiceNode.
		        final Transport lTransport = lManagedServiceNode.getEndpoint().getTransport();
		        if (lTransport instanceof HttpTransport || lTransport instanceof HttpsTransport) 
		        	itsCachedTimeoutSec = lTransportsTask.getHttpTimeoutSec();
		        else if (lTransport instanceof JmsTransport) 
		        	itsCachedTimeoutSec = lTransportsTask.getJmsTimeoutSec();
		        else // null transport or some other transport
		        	throw new IllegalStateException();
			}
			else
			{
				itsCachedTimeoutSec = lMSNTimeout;
			}
			return itsCachedTimeoutSec;
		}
		catch (Exception ex) { return 0; }    // returns 0 to denote NO TIMEOUT
	}
	
	/**
	 * Dispatches on the runtime type to the matching setter; any other type raises
	 * InternalErrorException.
	 */
	public void _setCCAssociation(final CCAssociation pCCAssociation) throws APIException
	{
		if (pCCAssociation instanceof CCAssociationInbound)
			setCCAssociationInbound((CCAssociationInbound)pCCAssociation);
		else if (pCCAssociation instanceof CCAssociationOutbound)
			setCCAssociationOutbound((CCAssociationOutbound)pCCAssociation);
		else 
			throw new InternalErrorException("invalid type: " +pCCAssociation.getClass().getName());
	}
	
	/**
	 * An APIException while reading the flag is treated as two-way, and a null flag is passed to
	 * booleanValue.
	 */
	public final boolean _isOneWay() 
	{ 
		try
		{
			return booleanValue(getIsOneWay()); 
		}
		catch (APIException e) { return false; }
	}
	
	/**
	 * The complement of _isDisabled, so a null disabled flag gives the same answer from both
	 * methods through booleanValue.
	 */
	public boolean _isEnabled() throws APIException
	{
		return !booleanValue(getIsDisabled());
	}
	public boolean _isDisabled() throws APIException
	{
		return booleanValue(getIsDisabled());
	}
	
	/**
	 * True only when the first input body part exists and its QName is not blank.
	 */
	public boolean _hasMethodWrapper() throws APIException
	{
		final QName lMethodWrapper = fetchMethodWrapper();
		return lMethodWrapper != null && !lMethodWrapper._isBlank();
	}
	
    /**
     * Stored configuration fields; each one is read through a getter that calls get() first.
     */
    protected String itsSoapAction;
    protected Boolean itsSoapActionNull;
    protected Boolean itIsDisabled;
    /*IDREF*/ protected NodeBehavior.VectorOf itsBehaviors;
    protected Boolean itIsOneWay;
    protected String itsHttpLocation;
    /*IDREF*/ protected WsdlMessage itsInputMessage;
    /*IDREF*/ protected WsdlMessage itsOutputMessage;
    /*IDREF*/ protected WsdlMessage.VectorOf itsFaultMessages;
    protected TransitionPhase itsTransitionPhase;
    protected Integer itsTimeoutSec;
    protected Boolean itIsIdempotent;
    /*IDREF*/ protected CCAssociationInbound itsCCAssociationInbound;
    /*IDREF*/ protected CCAssociationOutbound itsCCAssociationOutbound;
    private Boolean itsSkipEnvelopeCheck;
    /*Method this SOAP action corresponds to in a REST endpoint.*/
    private RestOperation itsRestOperation;
    public final void setSoapAction(final String pSoapAction) throws APIException { preSet(); itsSoapAction = pSoapAction; postSet(); }
    public final void setSoapActionNull(final Boolean pSoapActionNull) throws APIException { preSet(); itsSoapActionNull = pSoapActionNull; postSet(); }
    public final void setIsDisabled(final Boolean pIsDisabled) throws APIException { preSet(); itIsDisabled = pIsDisabled; postSet(); }
    public final void setBehaviors(final NodeBehavior.VectorOf pBehaviors) throws APIException { preSet(); itsBehaviors = pBehaviors; postSet(); }
    public final void setIsOneWay(final Boolean pIsOneWay) throws APIException { preSet(); itIsOneWay = pIsOneWay; postSet(); }
    public final void setHttpLocation(final String pHttpLocation) throws APIException { preSet(); itsHttpLocation = pHttpLocation; postSet(); }
    /**
     * Replaces the input message with a new one holding only the given QName. Unlike the other
     * setters, it assigns the field directly without preSet or postSet.
     */
    @Deprecated
    public final void setMethodWrapper(final QName pMethodWrapper) throws APIException 
    { 
    	final QName.VectorOf lQNameVectorOf = new QName.VectorOf();
    	lQNameVectorOf.add(pMethodWrapper);
    	final WsdlMessage lInputMessage = new WsdlMessage(); 
    	lInputMessage.setBodyPartsQNames(lQNameVectorOf);
    	itsInputMessage = lInputMessage; 
    }
    
    public final void setInputMessage(final WsdlMessage pInputMessage) throws APIException { preSet(); itsInputMessage = pInputMessage; postSet(); }
    public final void setOutputMessage(final WsdlMessage pOutputMessage) throws APIException { preSet(); itsOutputMessage = pOutputMessage; postSet(); }
    public final void setFaultMessages(final WsdlMessage.VectorOf pFaultMessages) throws APIException { preSet(); itsFaultMessages = pFaultMessages; postSet(); }
    public final void setTransitionPhase(final TransitionPhase pTransitionPhase) throws APIException { preSet(); itsTransitionPhase = pTransitionPhase; postSet(); }
    public final void setTimeoutSec(final Integer pTimeoutSec) throws APIException { preSet(); itsTimeoutSec = pTimeoutSec; postSet(); }
    public final void setIsIdempotent(final Boolean pIsIdempotent) throws APIException { preSet(); itIsIdempotent = pIsIdempotent; postSet(); }
    public final void setCCAssociationInbound(final CCAssociationInbound pCCAssociationInbound) throws APIException { preSet(); itsCCAssociationInbound = pCCAssociationInbound; postSet(); }
    public final void setCCAssociationOutbound(final CCAssociationOutbound pCCAssociationOutbound) throws APIException { preSet(); itsCCAssociationOutbound = pCCAssociationOutbound; postSet(); }
    public final void setSkipEnvelopeCheck(final Boolean pSkipEnvelopeCheck) throws APIException { preSet(); itsSkipEnvelopeCheck = pSkipEnvelopeCheck; postSet(); }
    public final void setRestOperation(final RestOperation pRestOperation) throws APIException { preSet(); itsRestOperation = pRestOperation; postSet(); }
	
    /*Fields that are not persisted*/
	private transient VectorOfString itsCachedPath;
    /**
     * -1 means no inherited timeout has been cached yet; _getTimeoutSec fills it from the service
     * node or the transport.
     */
    private transient int itsCachedTimeoutSec = -1;
    private transient SoftReference<Object> itsRequestGrammarPool;
    private transient SoftReference<Object> itsReplyGrammarPool;
    private transient Boolean itHasAuditPolicy;
    // set for all transient instances (manually, as opposed to through get) for faster resolution afterwards
    private transient SvcNode itsSvcNode;
    /**
     * The transient fields below cache derived values; none of them is persisted, and nothing in
     * this class clears them once set.
     */
    private transient String itsActualSoapAction;
    private transient Boolean itDoSyncAuditing;
    /**
     * Holds either the computed name or the REALNAME_NULL sentinel; null means not yet computed.
     */
    private transient String itsRealName;
    private transient String itsMangledName;
    private transient IDestination itsDestination;
	
	/**
	 * The security contract lookup returns null.
	 */
	public IAccessPointSecurityContract fetchSecurityContract() 
	{
		return null;
	}
	
	/**
	 * REST operations choose a representation by message type and media type. SOAP operations
	 * ignore the media type and use the input message for REQUEST and the output message for
	 * REPLY.
	 */
	public MsgFieldAssignment[] msgFieldsAssignments(MsgType pMsgType, String pMediaType)
	throws APIException 
	{
		final RestOperation lRestOperation = getRestOperation();
		if (lRestOperation != null)
		{
			// If no representation matches the message type and media type, the result is null.
			final RestRepresentation lRestRepresentation = lRestOperation.findRestRepresentation(pMsgType, pMediaType);
			if (lRestRepresentation == null)
			{
				return null;
			}
			else
			{
				return lRestRepresentation.fetchRuntimeAssignments();
			}
		}
		else
		{
			// Any message type other than REQUEST or REPLY returns null for SOAP operations.
			if (pMsgType == MsgType.REQUEST)
			{
				final WsdlMessage lInputMessage = getInputMessage();
				if (lInputMessage == null)
				{
					return null;
				}
				else
				{
					return lInputMessage.fetchRuntimeAssignments();
				}
			}
			else if (pMsgType == MsgType.REPLY)
			{   
				final WsdlMessage lOutputMessage = getOutputMessage();
				if (lOutputMessage == null)
				{
					return null;
				}
				else
				{
					return lOutputMessage.fetchRuntimeAssignments();
				}
			}
			else
			{
				return null;
			}
		}
	}
	
	/**
	 * Key name followed by " Service Operation", for example "getQuote Service Operation".
	 */
	@Override
	public String toString()
	{
		return getKeyName()+" Service Operation";
	}

	/**
	 * Copies each element in order with the single-operation copy; BaseUtil.size sizes the result,
	 * so a null or empty input gives an empty list.
	 */
	public static SvcOperation.VectorOf copy(final SvcOperation.VectorOf pSvcOperations) throws APIException
    {
    	final int lSize = BaseUtil.size(pSvcOperations);
	    final SvcOperation.VectorOf lCopy = new SvcOperation.VectorOf(lSize);
	    for (int i = 0;i < lSize;++i) lCopy.add(copy(pSvcOperations.typedGet(i)));
	    return lCopy;
    }
	
	/**
	 * The copy gets the listed scalar fields, a copied REST operation and copied messages.
	 * Behaviors, timeout, transition phase and the CC associations stay unset on the new object.
	 */
	public static SvcOperation copy(final SvcOperation pSvcOperation) throws APIException
    {
		final SvcOperation lCopy = new SvcOperation();
		lCopy.setSkipEnvelopeCheck(pSvcOperation.getSkipEnvelopeCheck());
	    lCopy.setKeyName(pSvcOperation.getKeyName());               
	    lCopy.setSoapAction(pSvcOperation.getSoapAction());
	    lCopy.setSoapActionNull(pSvcOperation.getSoapActionNull());
	    lCopy.setHttpLocation(pSvcOperation.getHttpLocation());            
	    lCopy.setIsOneWay(pSvcOperation.getIsOneWay());
	   
	    // The REST operation goes through RestOperation.copy, so the copy does not hold the same
	    // RestOperation reference as the source.
	    lCopy.setRestOperation(RestOperation.copy(pSvcOperation.getRestOperation()));
	    
	    lCopy.setIsIdempotent(pSvcOperation.getIsIdempotent());            
	    lCopy.setIsDisabled(pSvcOperation.getIsDisabled());        
	    copyMessages(pSvcOperation,lCopy);
	    return lCopy;
    }
	
	public static void copyMessages(final SvcOperation pSvcOp, final SvcOperation pSvcOpCopy) 
	throws APIException
    {
	    // The input and output messages go through WsdlMessage.copy, so the copy holds new message
	    // objects.
	    pSvcOpCopy.setInputMessage(WsdlMessage.copy(pSvcOp.getInputMessage()));
	    pSvcOpCopy.setOutputMessage(WsdlMessage.copy(pSvcOp.getOutputMessage()));
		// The fault list is set on the copy only when the source has at least one fault message;
		// otherwise the target's fault list is left untouched.
		final WsdlMessage.VectorOf lSrcFaultMessages = pSvcOp.getFaultMessages();
		final int lSize = BaseUtil.size(lSrcFaultMessages);
		if (lSize > 0)
		{
			final WsdlMessage.VectorOf lTrgFaultMessages = new WsdlMessage.VectorOf(lSize); 
			for (int i = 0; i < lSize; i++)
			{
				// Null entries are skipped, so the copied fault list can be shorter than the
				// source list.
				final WsdlMessage lFaultMsg = lSrcFaultMessages.typedGet(i);
				if (lFaultMsg != null) 
					lTrgFaultMessages.add(WsdlMessage.copy(lFaultMsg));
			}
			pSvcOpCopy.setFaultMessages(lTrgFaultMessages);
		}	    
    }

    /**
     * The runtime target pairs this operation with its owning node's revision number, so the
     * operation must already be attached to a node.
     */
    @Override
    public IDObjectTarget buildRuntimeTarget() throws APIException 
    {
        return new IDObjectTarget(this, this._getSvcNode().revisionNumber());
    }
}
