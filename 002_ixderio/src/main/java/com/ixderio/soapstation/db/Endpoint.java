/*
 * Configures a service endpoint with a transport, an address, optional UDDI server and binding
 * template key, and a last-resolution timestamp. The address is either a plain http or https URL
 * or a WS-Addressing endpoint reference string, and validation and location lookup branch on which
 * it is. The parsed reference is cached per instance, with a sentinel standing for "not a
 * reference". When UDDI resolution is requested, a refresh task runs once per endpoint key, and a
 * class-wide map records the resolved keys until a registered callback removes them on change or
 * deletion. Conversion of older configs maps the legacy 'value' field onto the address.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.ICallback;
import com.ixderio.config.Util;
import com.ixderio.soapstation.task.IUDDITask;
import com.ixderio.util.Shared;
import com.ixderio.wsa.EndpointReference;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Endpoint
    extends BaseData
{
    public static final Class<?> DEPENDENCIES[] = new Class<?>[]{
            JmsEndpoint.class,
    };

    // Cannot store null in the cache so use the NULL
    // EndpointReference instead. Then translate on return
    // of fetchWsaEndpointReference().
    private static final EndpointReference NULL_ENDPOINT_REFERENCE = EndpointReference.create();

    private Transport itsTransport;
    private UDDIServer itsUddiServer;
    private String itsUddiBindingTemplateKey;
    private String itsAddress;
    private Long itsLastResolutionTimeStamp;


    /**
     * Declares the types of three dropped fields, and any other name is passed to the parent.
     */
    public Class<?> obsoleteFieldType( String aFieldName )
        throws Exception
    {
        if ( "maxRetry".equals( aFieldName ) )
        {
            return Integer.class;
        }
        if ( "retryDelayMs".equals( aFieldName ) )
        {
            return Integer.class;
        }
        // Legacy 'value' field; converted to itsAddress in finishConversion.
        if ( "value".equals( aFieldName ) )
        {
            return String.class;
        }
        return super.obsoleteFieldType( aFieldName );
    }


    // ensure that pre-7.0 legacy 'value' field is mapped to the replacement
    // 'address' field.
    public void finishConversion( ConfigReader aCursor,
        Map<String, Object> aOldFieldValues )
        throws APIException
    {
        super.finishConversion( aCursor, aOldFieldValues );
        // A null map means there are no old values to convert.
        if ( aOldFieldValues==null ) return;
        // Applies only to configs older than version "7.000", and only when no address is set, so
        // an existing address wins.
        if ( aCursor.compareVersion( "7.000" )<0 )
        {
            if ( itsAddress==null )
            {
                itsAddress = (String)aOldFieldValues.get( "value" );
            }
        }
    }


    public Transport getTransport()
        throws APIException
    {
        get();
        return itsTransport;
    }


    public void setTransport( Transport aValue )
        throws APIException
    {
        preSet();
        itsTransport = aValue;
        postSet();
    }

    
    public UDDIServer getUddiServer()
        throws APIException
    {
        get();
        return this.itsUddiServer;
    }


    public void setUddiServer( UDDIServer aValue )
        throws APIException
    {
        preSet();
        this.itsUddiServer = aValue;
        postSet();
    }

    
    public String getUddiBindingTemplateKey()
        throws APIException
    {
        get();
        return this.itsUddiBindingTemplateKey;
    }

    
    public void setUddiBindingTemplateKey( String aValue )
        throws APIException
    {
        preSet();
        this.itsUddiBindingTemplateKey = aValue;
        postSet();
    }

    
    public String getAddress()
        throws APIException
    {
        get();
        return itsAddress;
    }


    public void setAddress( String aValue )
        throws APIException
    {
        preSet();
        itsAddress = aValue;
        postSet();
    }


    public Long getLastResolutionTimeStamp()
        throws APIException
    {
        get();
        return this.itsLastResolutionTimeStamp;
    }


    public void setLastResolutionTimeStamp( Long aValue )
        throws APIException
    {
        preSet();
        this.itsLastResolutionTimeStamp = aValue;
        postSet();
    }


    /**
     * The UDDI fields are all-or-nothing. If either is set, both are required, so a server with a
     * blank binding key yields an error on uddiBindingTemplateKey.
     */
    public void subValidate( List<APIException> aErrors )
        throws APIException
    {
        super.subValidate( aErrors );

        validateAddress( aErrors );
        Util.validateNotIsBlank( aErrors, this, "transport", itsTransport, false );

        if ( !Util.isBlank( itsUddiServer ) || !Util.isBlank( itsUddiBindingTemplateKey ) )
        {
            Util.validateNotIsBlank( aErrors, this, "uddiServer", itsUddiServer, false );
            Util.validateContainsText( aErrors, this, "uddiBindingTemplateKey", itsUddiBindingTemplateKey, false );
        }
    }


    /**
     * Light validation checks only the address.
     */
    public void lightValidate( List<APIException> aErrors )
        throws APIException
    {
        super.lightValidate( aErrors );
        validateAddress( aErrors );
    }


    /**
     * A blank address adds no error here. A parse failure of an endpoint reference is added to the
     * list rather than thrown.
     */
    public void validateAddress( List<APIException> aErrors )
        throws APIException
    {
        if ( !BaseUtil.isBlank( itsAddress ) )
        {
            if ( addressIsWsaEndpointReference() )
            {
                try
                {
                    String embeddedUrl = EndpointReference.fromString( itsAddress ).getAddress();
                    Util.validateHttpUrl( aErrors, this, "address.Address", embeddedUrl, false );
                }
                catch ( APIException err )
                {
                    aErrors.add( err );
                }
            }
            else
            {
                Util.validateHttpUrl( aErrors, this, "address", itsAddress, false );
            }
        }
    }

    // An address that is not a plain http(s) URL is treated as a WS-Addressing endpoint reference
    private boolean addressIsWsaEndpointReference()
        throws APIException
    {
        String address = getAddress();
        if ( BaseUtil.isBlank( address ) )
        {
            return false;
        }
        return ( !address.toLowerCase().startsWith( "http:" ) && !address.toLowerCase()
            .startsWith( "https:" ) );
    }


    public static class VectorOf
        extends TypedVector<Endpoint>
    {
        public VectorOf()
        {
            super();
        }


        public VectorOf( int aCapacity )
        {
            super( aCapacity );
        }


        public VectorOf( Collection<? extends Endpoint> aCollection )
        {
            super( aCollection );
        }


        public Endpoint typedGet( int aIndex )
        {
            return get( aIndex );
        }
    }


    /**
     * Lazily parsed reference, holding the sentinel when the address is a plain URL.
     */
    private transient EndpointReference itsEndpointReference;
    /**
     * Class-wide set of endpoint key IDs already resolved through UDDI, created on first use and
     * guarded by the Endpoint class lock.
     */
    private static Map<String, Boolean> itsClassResolvedEndpoints;

    /**
     * Returns the address of this endpoint; for a WS-Addressing endpoint
     * reference, the address embedded in it.
     *
     * @see #fetchWsaEndpointReference()
     */
    public String fetchEndpointLocation()
        throws APIException
    {
        // For a plain URL this returns the address itself, and for a reference the address
        // embedded in it.
        EndpointReference endpoint = fetchWsaEndpointReference();
        if ( endpoint == null )
        {
            return getAddress();
        }
        else
        {
            return endpoint.getAddress();
        }
    }


    /**
     * Provided that the endpoint address uses a WSA EndpointReference,
     * then return the EndpointReference describing this endpoint. Else return null.
     * 
     * @see #fetchEndpointLocation()
     **/
    public synchronized EndpointReference fetchWsaEndpointReference()
        throws APIException
    {
        // Parsing happens at most once per instance under the instance lock, and later calls reuse
        // the cached result.
        if ( itsEndpointReference == null )
        {
            if ( addressIsWsaEndpointReference() )
            {
                itsEndpointReference = EndpointReference.fromString( getAddress() );
            }
            else
            {
                itsEndpointReference = NULL_ENDPOINT_REFERENCE;
            }
        }
        if ( itsEndpointReference == NULL_ENDPOINT_REFERENCE )
        {
            // return null endpoint references as null, not as NULL_ENDPOINT_REFERENCE
            return null;
        }
        else
        {
            return itsEndpointReference;
        }
    }


    public synchronized String fetchEndpointLocation( boolean isUddiResolving )
        throws APIException
    {
        // UDDI resolution runs only when the caller asks for it and both UDDI fields are set.
        // Otherwise the plain location is returned.
        if ( isUddiResolving && _configuredWithUDDI() )
        {
            // Check Cache
            synchronized ( Endpoint.class )
            {
                // The callback is registered in the same locked block that creates the map, so
                // registration happens only once and the map exists before the callback can take
                // the lock.
                if ( itsClassResolvedEndpoints == null )
                {
                    CallbackDispatcher.getDefault().register( Endpoint.class,
                        new EndpointCallback() );
                    itsClassResolvedEndpoints = new HashMap<String, Boolean>();
                }

                // An endpoint already resolved returns null here, not its address.
                if ( itsClassResolvedEndpoints.containsKey( getKeyID() ) )
                {
                    return null;
                }
            }

            // Run task
            IUDDITask task = Shared.designSession().create( IUDDITask.class );
            // The task runs outside the class lock but still holds this instance's lock.
            task.refreshEndpoint( getKeyID() );

            // Update Cache
            synchronized ( Endpoint.class )
            {
                // The key is recorded only after the refresh task returns. If the task throws, the
                // key stays unrecorded and a later call tries again.
                itsClassResolvedEndpoints.put( getKeyID(), Boolean.TRUE );
            }

            // Get URL
            Endpoint restoredEndpoint = (Endpoint) Shared.runtimeConfigMgr()
                .get( getKeyID() );
            // The location comes from the runtime config manager's copy of this endpoint, not from
            // this instance.
            return restoredEndpoint.fetchEndpointLocation();
        }

        return fetchEndpointLocation();
    }


    /**
     * True only when both the server and the binding template key are non-blank.
     */
    public boolean _configuredWithUDDI()
        throws APIException
    {
        return !Util.isBlank( getUddiServer() ) && !Util.isBlank( getUddiBindingTemplateKey() );
    }


    /**
     * Never triggers UDDI resolution.
     */
    public String fetchURL()
        throws APIException
    {
        return fetchEndpointLocation( false );
    }


    /**
     * Removes entries from the resolved-endpoint cache when endpoints
     * change or are deleted.
     */
    private static class EndpointCallback
        implements ICallback
    {
        public void isChanged( Object aValue )
            throws APIException
        {
            // A change removes the cached entry of the changed endpoint so it is resolved again.
            isDeleted( ( (BaseData) aValue ).getKeyID(), Endpoint.class );
        }


        /**
         * Nothing to do, because the map holds only keys that have already been resolved.
         */
        public void isNew( Object aValue )
            throws APIException
        {
        }


        /**
         * Removing the key makes the next UDDI-resolving lookup run the refresh task again.
         */
        public void isDeleted( String aKey, Class<? extends BaseData> aKeyClass )
            throws APIException
        {
            synchronized ( Endpoint.class )
            {
                itsClassResolvedEndpoints.remove( aKey );
            }
        }
    }


    /**
     * Describes the managed service nodes that use this endpoint as their
     * primary endpoint, or null if there are none.
     */
    public String _getSerializeInfo()
        throws APIException
    {
        // Every hidden user is cast to ManagedServiceNode.
        BaseData.VectorOf hidden = Shared.designConfigMgr().findHiddenUsers( getKeyID() );
        if ( Util.isBlank( hidden ) )
        {
            return null;
        }

        StringBuffer sb = new StringBuffer( 128 );
        for ( int i = 0, n = hidden.size(); i < n; i++ )
        {
            ManagedServiceNode msNode = (ManagedServiceNode) hidden.get( i );

            boolean isPath = false;

            // Newline-separated, and only nodes using this endpoint as primary contribute text.
            // One entry reads, for example, "Primary endpoint for 'Orders' Managed Service in
            // Service Group: Sales".
            if ( sb.length() > 0 )
            {
                sb.append( '\n' );
            }

            // Primary
            if ( equals( msNode.getEndpoint() ) )
            {
                isPath = true;
                sb.append( "Primary" );
            }

            if ( isPath )
            {
                // endpoint for '___' Managed Service in Service Group: ___
                sb.append( " endpoint" );
                sb.append( " for '" );
                sb.append( msNode.getKeyName() );
                sb.append( "' Managed Service" );

                sb.append( " in Service Group: " );
                sb.append( msNode.getSvcGroup().getKeyName() );
            }
        }

        // Returns null when no node uses this endpoint as its primary endpoint.
        return ( sb.length() > 0 ? sb.toString() : null );
    }


    /**
     * Returns a one-element list holding a new instance of the same runtime class. Only the key
     * ID, key name and address are copied into it.
     */
    public BaseData.VectorOf _getDeployCustInstances()
        throws APIException
    {
        BaseData.VectorOf v = new BaseData.VectorOf();

        Endpoint dst = (Endpoint) BaseUtil.newInstance( getClass() );
        v.add( dst );

        dst.itsKeyID = itsKeyID;
        dst.itsKeyName = itsKeyName;
        dst.itsAddress = itsAddress;

        return v;
    }

}
