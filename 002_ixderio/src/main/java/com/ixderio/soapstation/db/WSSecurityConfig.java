/*
 * Holds the settings shared by inbound and outbound WS-Security processing: actor, body and
 * element encryption, body and element signing, key aliases with their key services, and timestamp
 * validity. Every accessor goes through the inherited get(), preSet() and postSet() hooks. The
 * underscore-prefixed methods turn these nullable settings into plain yes/no answers, each reading
 * back the values through the getters, and the two combined checks are built from the body and
 * partial checks. DEPENDENCIES names the two concrete subclasses, and VectorOf gives a typed list
 * of either kind.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.MsgField;

import java.util.Collection;

public abstract class WSSecurityConfig extends BaseData {

    /**
     * Typed list whose typedGet returns the element as a WSSecurityConfig, so callers need no
     * cast.
     */
    public static class VectorOf extends TypedVector<WSSecurityConfig> {
        public VectorOf() {
        }
        public VectorOf( final int initialCapacity ) {
            super( initialCapacity );
        }
        public VectorOf( final Collection<? extends WSSecurityConfig> c ) {
            super( c );
        }
        public WSSecurityConfig typedGet( final int index ) { return get( index ); }
    }

    /**
     * Lists the input and output subclasses of this abstract class.
     */
    public final static Class<?>[] DEPENDENCIES = {
        WSSecurityInputConfig.class,
        WSSecurityOutputConfig.class
    };   
    
    private String itsActor;

    private Boolean itEncryptBody;
    /**
     * List of message fields to encrypt when only parts of the message are covered; null and empty
     * both mean none.
     */
    private MsgField.VectorOf itsEncryptElements;

    private Boolean itSignBody;
    private MsgField.VectorOf itsSignElements;

    private String itsSignatureKeyAlias;
    private KeyServiceLC itsSignatureKeyService;
    
    private String itsEncryptionKeyAlias;
    private KeyServiceLC itsEncryptionKeyService;

    /**
     * Number of seconds a timestamp stays valid; only values above zero make _requiresTimestamp
     * return true.
     */
    private Integer itsTimestampValiditySec;
    
    public String getActor() throws APIException {
        get(); return itsActor;
    }
    public void setActor( String newVal ) throws APIException {
        preSet();
        itsActor = newVal; 
        postSet();
    }

    // Encryption
    
    public Boolean getEncryptBody() throws APIException {
        get(); return itEncryptBody;
    }
    public void setEncryptBody( Boolean newVal ) throws APIException {
        preSet();
        itEncryptBody = newVal; 
        postSet();
    }

    public MsgField.VectorOf getEncryptElements() throws APIException {
        get(); return itsEncryptElements;
    }
    public void setEncryptElements( MsgField.VectorOf newVal ) throws APIException {
        preSet();
        itsEncryptElements = newVal; 
        postSet();
    }

    // Signing
    
    public Boolean getSignBody() throws APIException {
        get(); return itSignBody;
    }
    public void setSignBody( Boolean newVal ) throws APIException {
        preSet();
        itSignBody = newVal; 
        postSet();
    }

    public MsgField.VectorOf getSignElements() throws APIException {
        get(); return itsSignElements;
    }
    public void setSignElements( MsgField.VectorOf newVal ) throws APIException {
        preSet();
        itsSignElements = newVal; 
        postSet();
    }
    
    public String getSignatureKeyAlias() throws APIException {
        get(); return itsSignatureKeyAlias;
    }
    public void setSignatureKeyAlias( String newVal ) throws APIException {
        preSet();
        itsSignatureKeyAlias = newVal; 
        postSet();
    }
    public KeyServiceLC getSignatureKeyService() throws APIException {
        get(); return itsSignatureKeyService;
    }
    public void setSignatureKeyService( KeyServiceLC newVal ) throws APIException {
        preSet();
        itsSignatureKeyService = newVal; 
        postSet();
    }
    
    // Encryption keys
    
    public String getEncryptionKeyAlias() throws APIException {
        get(); return itsEncryptionKeyAlias;
    }
    public void setEncryptionKeyAlias( String newVal ) throws APIException {
        preSet();
        itsEncryptionKeyAlias = newVal; 
        postSet();
    }
    public KeyServiceLC getEncryptionKeyService() throws APIException {
        get(); return itsEncryptionKeyService;
    }
    public void setEncryptionKeyService( KeyServiceLC newVal ) throws APIException {
        preSet();
        itsEncryptionKeyService = newVal; 
        postSet();
    }
    
    public Integer getTimestampValiditySec() throws APIException {
        get(); return itsTimestampValiditySec;
    }
    public void setTimestampValiditySec( Integer newVal ) throws APIException {
        preSet();
        itsTimestampValiditySec = newVal; 
        postSet();
    }
    
    
    /**
     * Null is treated as false, so an unset body signing flag means no body signature.
     */
    public boolean _requiresBodySignature() throws APIException {
        if( (getSignBody() != null) && getSignBody().booleanValue() )
            return true;
        return false;
    }

    /**
     * Needs a non-null, non-empty element list; an empty list counts the same as an unset one.
     */
    public boolean _requiresPartialSignature() throws APIException {
        if( (getSignElements() != null) && (getSignElements().isEmpty() == false) )
            return true;
        return false;
    }
    
    /**
     * True when either the body or at least one listed element is to be signed.
     */
    public boolean _requiresSignature() throws APIException {
        if( _requiresBodySignature() || _requiresPartialSignature() )
            return true;
        return false;
    }

    /**
     * Null is treated as false, like the body signing check.
     */
    public boolean _requiresBodyEncryption() throws APIException {
        if( (getEncryptBody() != null) && getEncryptBody().booleanValue() )
            return true;
        return false;
    }

    public boolean _requiresPartialEncryption() throws APIException {
        if( (getEncryptElements() != null) && (getEncryptElements().isEmpty() == false) )
            return true;
        return false;
    }

    /**
     * True when either the body or at least one listed element is to be encrypted.
     */
    public boolean _requiresEncryption() throws APIException {
        if( _requiresBodyEncryption() || _requiresPartialEncryption() )
            return true;
        return false;
    }
    
    public boolean _requiresTimestamp() throws APIException {
        // Example: null or 0 gives false, 300 gives true; negative values also give false.
        if( (getTimestampValiditySec() != null) && (getTimestampValiditySec().intValue() > 0) )
            return true;
        return false;
    }

}
