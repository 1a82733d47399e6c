/*
 * Extends the shared WS-Security settings for incoming messages with a key validation service and
 * a trust service. It implements IKeyServices by having each fetch method return the matching
 * getter's value, so callers needing key and trust services can use this object through that
 * interface. It also supports reading older stored configurations: obsoleteFieldType reports the
 * types of five retired fields, and finishConversion copies their old values, delivered as a
 * name-to-value map, into the current fields.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.security.wssec.IKeyServices;

import java.util.Collection;
import java.util.Map;

public class WSSecurityInputConfig extends WSSecurityConfig implements IKeyServices {

    /**
     * Typed list whose typedGet returns the element as a WSSecurityInputConfig without a cast.
     */
    public static class VectorOf extends TypedVector<WSSecurityInputConfig> {
        public VectorOf() {
        }
        public VectorOf( final int initialCapacity ) {
            super( initialCapacity );
        }
        public VectorOf( final Collection<? extends WSSecurityInputConfig> c ) {
            super( c );
        }
        public WSSecurityInputConfig typedGet( final int index ) { return get( index ); }
    }

    private KeyServiceLC itsKeyValidationService;
    private TrustServiceLC itsTrustService;
    
    public WSSecurityInputConfig() {
    }

    public KeyServiceLC getKeyValidationService() throws APIException {
        get(); return itsKeyValidationService;
    }
    public void setKeyValidationService( KeyServiceLC newVal ) throws APIException {
        preSet();
        itsKeyValidationService = newVal; 
        postSet();
    }
    
    public TrustServiceLC getTrustService() throws APIException {
        get(); return itsTrustService;
    }
    public void setTrustService( TrustServiceLC newVal ) throws APIException {
        preSet();
        itsTrustService = newVal; 
        postSet();
    }
    
    // IKeyServices
    
    public KeyServiceLC fetchSignatureKeyService() throws APIException {
        // Returns the signature key service held by the base class, so it goes through the same
        // get() step as a direct getter call.
        return getSignatureKeyService();
    }
    
    public KeyServiceLC fetchEncryptionKeyService() throws APIException {
        return getEncryptionKeyService();
    }

    public KeyServiceLC fetchKeyValidationService() throws APIException {
        return getKeyValidationService();
    }
    
    public TrustServiceLC fetchTrustService() throws APIException {
        return getTrustService();
    }
    
    
    // conversion support
    
    @Override
    public Class<?> obsoleteFieldType(final String fieldName) throws Exception {
        // Maps each retired field name to the type its stored value had, so the reader can decode
        // it; any other name is passed to the superclass. Both signedElements and
        // encryptedElements map to the message field list type.
        if( "keyResolverService".equals( fieldName ) )
            return KeyServiceLC.class;
        if( fieldName.equals( "keyAlias" ) )
            return String.class;     
        if( "signedBody".equals( fieldName ) )
            return Boolean.class;
        if( "signedElements".equals( fieldName ) )
            return MsgField.VectorOf.class;
        if( "encryptedElements".equals( fieldName ) )
            return MsgField.VectorOf.class;
        return super.obsoleteFieldType( fieldName );
    }

    /**
     * Copies retired values into current fields: keyResolverService becomes the encryption key
     * service, keyAlias the encryption key alias, signedBody the body signing flag, and
     * signedElements and encryptedElements the element lists. A missing entry or a value of the
     * wrong type leaves its field unchanged, and a null map does nothing.
     */
    @Override
    public void finishConversion( final ConfigReader cr, final Map<String,Object> old ) throws APIException {
        
        if( old == null )
            return;
        
        Object objValue;
        
        // keyResolverService
        if( (objValue = old.get( "keyResolverService" )) != null
                && (objValue instanceof KeyServiceLC) ) {
            final KeyServiceLC val = (KeyServiceLC)objValue;
            // A blank key service is skipped, so the encryption key service is not overwritten
            // with an empty entry.
            if( ! Util.isBlank( val ) )
                setEncryptionKeyService( val );
        }
        
        // keyAlias
        if( (objValue = old.get( "keyAlias" )) != null
                && (objValue instanceof String) )
            setEncryptionKeyAlias( (String)objValue );
        
        // signedBody
        if( (objValue = old.get( "signedBody" )) != null
                && (objValue instanceof Boolean) )
            setSignBody( (Boolean)objValue );
        
        // signedElements
        if( (objValue = old.get( "signedElements" )) != null
                && (objValue instanceof MsgField.VectorOf )
                && (Util.isBlank( (MsgField.VectorOf)objValue ) == false) )
            setSignElements( (MsgField.VectorOf)objValue );
        
        // encryptedElements
        if( (objValue = old.get( "encryptedElements" )) != null
                && (objValue instanceof MsgField.VectorOf )
                && (Util.isBlank( (MsgField.VectorOf)objValue ) == false) )
            setEncryptElements( (MsgField.VectorOf)objValue );
    }
}
