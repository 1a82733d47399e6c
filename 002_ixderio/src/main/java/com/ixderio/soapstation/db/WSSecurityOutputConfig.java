/*
 * Extends the shared WS-Security settings for outgoing messages with a security namespace type, a
 * mustUnderstand flag and an encryption type. It also converts older stored configurations:
 * obsoleteFieldType reports the types of three retired fields, and finishConversion copies their
 * values from the old name-to-value map into the current fields. The retired encryption and
 * signing fields held lists of element configurations, but the current model keeps one set of
 * each, so only the first list entry is carried over.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.ConfigReader;

import java.util.Collection;
import java.util.Map;

public class WSSecurityOutputConfig extends WSSecurityConfig {

    /**
     * Typed list whose typedGet returns the element as a WSSecurityOutputConfig without a cast.
     */
    public static class VectorOf extends TypedVector<WSSecurityOutputConfig> {
        public VectorOf() {
        }
        public VectorOf( final int initialCapacity ) {
            super( initialCapacity );
        }
        public VectorOf( final Collection<? extends WSSecurityOutputConfig> c ) {
            super( c );
        }
        public WSSecurityOutputConfig typedGet( final int index ) { return get( index ); }
    }

    private SecurityNamespaceType itsSecurityNamespaceType;
    /**
     * Nullable Boolean, so an unset flag can be told apart from false.
     */
    private Boolean itMustUnderstandFlag;
    private EncryptionType itsEncryptionType;
    
    public SecurityNamespaceType getSecurityNamespaceType() throws APIException {
        get(); return itsSecurityNamespaceType;
    }
    public void setSecurityNamespaceType( SecurityNamespaceType newVal ) throws APIException {
        preSet();
        itsSecurityNamespaceType = newVal; 
        postSet();
    }
    
    public Boolean getMustUnderstandFlag() throws APIException {
        get(); return itMustUnderstandFlag;
    }
    public void setMustUnderstandFlag( Boolean newVal ) throws APIException {
        preSet();
        itMustUnderstandFlag = newVal; 
        postSet();
    }

    public EncryptionType getEncryptionType() throws APIException {
        get(); return itsEncryptionType;
    }
    public void setEncryptionType( EncryptionType newVal ) throws APIException {
        preSet();
        itsEncryptionType = newVal; 
        postSet();
    }
    
    
    // conversion support
    
    @Override
    public Class<?> obsoleteFieldType(final String fieldName) throws Exception {
        // Maps each retired field name to the type its stored value had; any other name is passed
        // to the superclass.
        if( "elementsToEncrypt".equals( fieldName ) )
            return EncryptionElementConfig.VectorOf.class;
        if( "elementsToSign".equals( fieldName ) )
            return ToSignElementConfig.VectorOf.class;
        if( "actorName".equals( fieldName ) )
            return String.class;        
        return super.obsoleteFieldType( fieldName );
    }

    /**
     * Missing entries or values of the wrong type leave their fields unchanged, and a null map
     * does nothing; an empty old list also changes nothing.
     */
    @Override
    public void finishConversion( final ConfigReader cr, final Map<String,Object> old ) throws APIException {
		
        if( old == null )
            return;
        
        Object objValue;

        // elementsToEncrypt 
        if( (objValue = old.get( "elementsToEncrypt" )) != null
                && (objValue instanceof EncryptionElementConfig.VectorOf) ) {
            final EncryptionElementConfig.VectorOf encElemConfigs = (EncryptionElementConfig.VectorOf)objValue;
            if( (encElemConfigs != null) && (encElemConfigs.size() > 0) ) {
                // Only the first entry is used; for example, with three old entries the second and
                // third are dropped.
                final EncryptionElementConfig firstEC = encElemConfigs.typedGet( 0 );
                setEncryptBody( firstEC.getEncryptBody() );
                setEncryptElements( firstEC.getToEncryptElements() );
            }
        }
        
        // elementsToSign 
        if( (objValue = old.get( "elementsToSign" )) != null
                && (objValue instanceof ToSignElementConfig.VectorOf) ) {
            final ToSignElementConfig.VectorOf toSignElemConfigs = (ToSignElementConfig.VectorOf)objValue;
            if( (toSignElemConfigs != null) && (toSignElemConfigs.size() > 0) ) {
                // From the first old signing entry, four values are copied: body flag, element
                // list, key alias and key retrieval service, the last two becoming the signature
                // key alias and signature key service.
                final ToSignElementConfig firstTSEC = toSignElemConfigs.typedGet( 0 );
                setSignBody( firstTSEC.getSignBody() );
                setSignElements( firstTSEC.getToSignElements() );
                setSignatureKeyAlias( firstTSEC.getKeyAlias() );
                setSignatureKeyService( firstTSEC.getKeyRetrievalService() );
            }
        }
        
        
        // actorName
        objValue = old.get( "actorName" );
        // The old actor name becomes the actor in the base settings.
        if( (objValue != null) && (objValue instanceof String) )
            setActor( (String)objValue );
    }
}
