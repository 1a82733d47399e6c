/*
 * Holds the configuration of a managed service node (version, application, port, endpoint, XML
 * processor, WS-RM settings, timeout, properties and idempotence flag) and takes part in request
 * and reply handling on the bus. Getters call get() before reading a field, and most setters
 * bracket the assignment with preSet() and postSet(). A request is rejected when the node is
 * disabled. Otherwise the node records in the context scratch pad whether the Looking Glass header
 * applies and pushes its XML processor onto the context, and the reply pops it again, so every
 * handled request must be matched by one handled reply. Validation checks the key name, version,
 * application, binding and endpoint, and allows WS-RM only when every operation is one-way. The
 * node's real name is the service ID encoded from its endpoint URL.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.NVPair;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.interceptor.NameEncoder;
import com.ixderio.policy.wsrm.RMAssertion;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ManagedServiceNode extends SvcNode
{
    //=========================================================
    // Attributes
    //
    //=========================================================
    
    // Define VectorOf in every class
    public static class VectorOf
        extends TypedVector<ManagedServiceNode>
    {
        public VectorOf()
            {}
        
        public VectorOf(int capacity)
            { super(capacity); }
        
        public VectorOf(Collection<? extends ManagedServiceNode> c)
            { super(c); }
        
        /**
         * Typed accessor that returns the element at i as a ManagedServiceNode, with no cast
         * needed at call sites.
         */
        public ManagedServiceNode typedGet(int i)
            { return get(i); }
    }
    
    protected String itsVersionNumber;
    protected String itsVersionComment;
    protected Application itsApplication;
    protected String itsPortName;
    // IMPORTANT: keep Endpoint name as "itsEndpoint" so FieldInfo caching algorithm works
    protected Endpoint itsEndpoint;  
    /**
     * This processor is pushed onto the bus context for each request and is also used when the
     * node's operations are converted in finishConversion.
     */
    protected XmlProcessorLC itsXmlProcessor;
    protected Boolean itUsesWSRM;
    protected Long itsMessageDeliveryDurationSec;  // in seconds
    protected RMAssertion itsRMAssertion;
    protected Integer itsTimeoutSec;
    protected NVPair.VectorOf itsProperties;

    private Boolean itsOperationsAreIdempotent;
    
    // FieldInfo
    static final FieldInfo itsEndpointInfo = new FieldInfo( 8, FieldInfo.kDeleteCascade);

    //=========================================================
    // Transient attributes and methods
    //
    //=========================================================
    
    protected transient Endpoint itsLegacySecondaryEndpoint;
    /**
     * Receives the transport from setSender only while no endpoint is set; once an endpoint
     * exists, the transport goes to the endpoint instead.
     */
    protected transient Transport itsLegacySender;
    
    protected transient Boolean itHasRequestHPs;
    protected transient Boolean itHasReplyHPs;
    /**
     * When non-null, this flag is returned directly by _getSupportsLGHeader and the XML processor
     * property is not consulted.
     */
    protected transient Boolean itSupportsLGHeader;

    //=========================================================
    // Accessors/Mutators
    //
    //=========================================================
    
    public void setVersionNumber( String value) throws APIException
    {
        // This is the mutator pattern every setter in this class follows, except
        // setPrimaryApplication, setPrimaryEndpoint, setSecondaryEndpoint and setSender, which
        // assign without the preSet/postSet pair.
        preSet();
        itsVersionNumber = value;
        postSet();
    }

    /**
     * Every getter calls get() before returning its field; _getSecondaryEndpoint is the one reader
     * that returns its field directly.
     */
    public String getVersionNumber() throws APIException
    {
        get();
        return itsVersionNumber;
    }

    public void setVersionComment( String value) throws APIException
    {
        preSet();
        itsVersionComment = value;
        postSet();
    }

    public String getVersionComment() throws APIException
    { 
        get();
        return itsVersionComment;
    }

    public void setApplication( Application value) throws APIException
    {
        preSet();
        itsApplication = value;
        postSet();    
    }

    public Application getApplication() throws APIException
    {
        get();
        return itsApplication;
    }
      
    public String getPortName() throws APIException
    {
        get();
        return itsPortName;
    }
    
    public void setPortName( String value) throws APIException
    {
        preSet();
        itsPortName = value;
        postSet();    
    }    
    
    //=========================================================
    // Methods
    //
    //=========================================================
    
    public void setPrimaryApplication( Application value) throws APIException
    {
        // Just like setApplication except doesn't call preSet() or postSet()
        itsApplication = value;
    }
    
    public Endpoint getEndpoint() throws APIException
    {
        get();
        return itsEndpoint;
    }
    
    public void setEndpoint( Endpoint value) throws APIException
    {
        preSet();
        itsEndpoint = value;
        postSet();        
    }
    
    public void setPrimaryEndpoint( Endpoint value) throws APIException
    {   
        // Just like setEndpoint except doesn't call preSet() or postSet()
        itsEndpoint = value;
    }
    
    public void setSecondaryEndpoint( Endpoint value) throws APIException
    {
        // Sets the legacy secondary endpoint without calling preSet() or postSet()
        itsLegacySecondaryEndpoint = value;
    }
    
    /**
     * Reads the transient legacy field directly, with no get() call, and returns null until
     * setSecondaryEndpoint has been called.
     */
    public Endpoint _getSecondaryEndpoint()
    {
        return itsLegacySecondaryEndpoint;
    }
    
    public void setSender( Transport sndr) throws APIException
    {
        // The endpoint field is read directly rather than through getEndpoint(), so get() is not
        // triggered, and the field's current value decides where the transport is stored.
        if( itsEndpoint == null )
            itsLegacySender = sndr;
        else if( itsEndpoint != null )
            itsEndpoint.setTransport( sndr);
    }
    
    public XmlProcessorLC getXmlProcessor() throws APIException
    {
        get();
        return itsXmlProcessor;
    }
    
    public void setXmlProcessor( XmlProcessorLC value) throws APIException
    {
        preSet();
        itsXmlProcessor = value;
        postSet();    
    }
    
    public Boolean getUsesWSRM() throws APIException
    {
        get();
        return itUsesWSRM;
    }

    /**
     * Converts the nullable WS-RM flag to a primitive so callers such as usesWSA can branch on it
     * directly.
     */
    public boolean usesWSRM() throws APIException
    { 
        return booleanValue( getUsesWSRM());
    }
    
    public void setUsesWSRM( Boolean value) throws APIException
    {
        preSet();
        itUsesWSRM = value;
        postSet();    
    }
    
    public Long getMessageDeliveryDurationSec() throws APIException
    {
        get();
        return itsMessageDeliveryDurationSec;
    }

    /**
     * @return true if uses either WSRM or WSAddressing header
     */
    public boolean usesWSA() throws APIException
    {
        if( usesWSRM()) return true;

        Endpoint ep = getEndpoint();
        // WS-RM alone is enough to return true. Otherwise a WS-Addressing endpoint reference on
        // the endpoint is required; for example, with WS-RM off and no endpoint set, the result is
        // false.
        if( ep != null && ep.fetchWsaEndpointReference() != null) return true;

        return false;
    }

    public void setMessageDeliveryDurationSec( Long value) throws APIException
    {
        preSet();

        itsMessageDeliveryDurationSec = value;

        postSet();
    }

    public RMAssertion getRMAssertion() throws APIException
    {
        get();
        return itsRMAssertion;
    }

    public void setRMAssertion( RMAssertion value) throws APIException
    {
        preSet();

        itsRMAssertion = value;

        postSet();
    }

    /**
     * Returns the timeout in seconds.
     * @return   timeout, in seconds.
     */
    final public Integer getTimeoutSec() throws APIException  { get();  return itsTimeoutSec; }

    public final void setTimeoutSec( Integer value) throws APIException
    {
        preSet();
        itsTimeoutSec = value;
        postSet();
    }

    public void setProperties( NVPair.VectorOf value) throws APIException
    {
        preSet();
        itsProperties = value;
        postSet();
    }
        
    public NVPair.VectorOf getProperties() throws APIException
    {
        get();
        return itsProperties;
    }
    
    public final Boolean getOperationsAreIdempotent() throws APIException  { get();  return itsOperationsAreIdempotent; }

    public final void setOperationsAreIdempotent( Boolean value) throws APIException
    {
        preSet();
        itsOperationsAreIdempotent = value;
        postSet();
    }
   
    /**
     * Resolution order is: the cached transient flag if it is set, then FALSE when there is no XML
     * processor, then the processor's SupportsLookingGlassHeader property parsed by
     * Util.booleanValue. Without a cached flag, each call re-reads the property.
     */
    protected Boolean _getSupportsLGHeader() throws APIException
    {
        if( itSupportsLGHeader != null ) return itSupportsLGHeader;

        XmlProcessorLC xp = this.getXmlProcessor();

        if( xp == null ) return Boolean.FALSE;

        if( Util.booleanValue( xp.propertyValue( "SupportsLookingGlassHeader")))
            return Boolean.TRUE;

        return Boolean.FALSE;
    }

    
    // HandleRequest
    //
    @Override
    protected IDestination _handleRequest( BusCtx ctx) throws APIException
    {
        // The disabled check runs before the context is touched, so a rejected request pushes
        // nothing and leaves nothing for _handleReply to pop.
        if( booleanValue( getIsDisabled()))
            throw new APIException( RuntimeMessages.SVC_NODE_DISABLED, new Object[] { this.getSvcNodeType() });
        
        // Stores a Boolean under the key LG_Add_Headers for later stages that read the scratch
        // pad.
        ctx.getScratchPad().put( "LG_Add_Headers", _getSupportsLGHeader());

        // This push is paired with the pop in _handleReply; the request then goes to the send
        // destination.
        ctx.pushXmlProcessorLC( this.getXmlProcessor());
        
        return IDestination.DESTINATION_SEND;
    }
    
    // HandleReply
    //
    @Override
    protected IDestination _handleReply( BusCtx ctx) throws APIException
    {
        // Undoes the push from _handleRequest and returns no destination.
        ctx.popXmlProcessorLC();

        return null;
    }
    
    
    
    //=========================================================
    // Methods
    //
    //=========================================================
    
    protected String _getURL() throws APIException
    {
        // Returns null when no endpoint is set, and RealName passes that value on to
        // NameEncoder.serviceID.
        if( getEndpoint() != null )
            return getEndpoint().fetchURL();

        return null;
    }
    
    //=========================================================
    // BaseData Public Overrides
    //
    //=========================================================
    
    // Subclasses that need to do extra processing can override subValidate().  


    @Override
    protected void subValidate( List<APIException> errs) throws APIException
    {
        // Field checks add their findings to errs, but the WS-RM rule below throws as soon as it
        // fails. For example, with WS-RM on and three operations where the second is not one-way,
        // the exception is raised at j = 1 with this node's key name.
        super.subValidate( errs);

        com.ixderio.config.Util.validateContainsText( errs, this, "keyName", itsKeyName, false);

        com.ixderio.config.Util.validateVersionNumber( errs, this, "versionNumber", itsVersionNumber, true);

        com.ixderio.config.Util.validateNotIsBlank( errs, this, "application", itsApplication, false);

        com.ixderio.config.Util.validateNotIsBlank( errs, this, "wsdlBinding", itsWsdlBinding, false);

        com.ixderio.config.Util.validateNotIsBlank( errs, this, "endpoint", itsEndpoint, false);

        if( booleanValue( itUsesWSRM))
        {
            int numOps = BaseUtil.size( itsSvcOps);

            for( int j = 0; j < numOps; ++j)
            {
                if( !booleanValue( itsSvcOps.typedGet( j).getIsOneWay()))
                    throw new APIException( IntegrityMessages.MS_CANNOT_USE_WSRM, new Object[] { this.itsKeyName });
            }
        }
    }

    @Override
    protected void lightValidate( List<APIException> errs) throws APIException
    {
        // Checks only the key name and version number; the key-name check passes true here, where
        // subValidate passes false.
        super.lightValidate( errs);

        com.ixderio.config.Util.validateContainsText( errs, this, "keyName", itsKeyName, true);

        com.ixderio.config.Util.validateVersionNumber( errs, this, "versionNumber", itsVersionNumber, true);
    }

    @Override
    public void finishConversion( ConfigReader reader, Map<String, Object> baseValues) throws APIException
    {
        // The base conversion runs first; then the inherited operation list is converted against
        // this node's XML processor.
        super.finishConversion( reader, baseValues);

        SvcOperation.convertOperations( reader, itsSvcOps, itsXmlProcessor);
    }

    @Override
    public String RealName() throws APIException  { return NameEncoder.serviceID( _getURL()); }
}
