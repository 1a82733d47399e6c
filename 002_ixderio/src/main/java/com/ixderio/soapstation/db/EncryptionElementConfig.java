/*
 * Holds the settings for encrypting a message: a whole-body flag, a list of message fields to
 * encrypt individually, a key alias, a key retrieval service and a nested WS-Security encryption
 * config. The helper methods derive the encryption mode from the body flag and the element list
 * alone. Body and partial encryption are checked independently, so both can be reported at once.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.MsgField;

import java.util.Collection;
import java.util.List;

/**
 * This class maintains encryption configuration settings that are needed for
 * encrypting the entire body of a message or for encrypting individual
 * elements of the message.
 */
public class EncryptionElementConfig
    extends BaseData
{
    /**
     * A null value is treated as not encrypting the body.
     */
    private Boolean itEncryptBody;
    /**
     * A null or empty list means no partial encryption.
     */
    private MsgField.VectorOf itsToEncryptElements;
    private String itsKeyAlias;
    private KeyServiceLC itsKeyRetrievalService;
    private WSSEncryptionConfig itsWSSEncryptionConfig;


    public Boolean getEncryptBody()
        throws APIException
    {
        get();
        return itEncryptBody;
    }


    public void setEncryptBody( Boolean aValue )
        throws APIException
    {
        preSet();
        itEncryptBody = aValue;
        postSet();
    }


    public MsgField.VectorOf getToEncryptElements()
        throws APIException
    {
        get();
        return itsToEncryptElements;
    }


    public void setToEncryptElements( MsgField.VectorOf aValue )
        throws APIException
    {
        preSet();
        itsToEncryptElements = aValue;
        postSet();
    }


    public String getKeyAlias()
        throws APIException
    {
        get();
        return itsKeyAlias;
    }


    public void setKeyAlias( String aValue )
        throws APIException
    {
        preSet();
        itsKeyAlias = aValue;
        postSet();
    }


    public KeyServiceLC getKeyRetrievalService()
        throws APIException
    {
        get();
        return itsKeyRetrievalService;
    }


    public void setKeyRetrievalService( KeyServiceLC aValue )
        throws APIException
    {
        preSet();
        itsKeyRetrievalService = aValue;
        postSet();
    }


    public WSSEncryptionConfig getWSSEncryptionConfig()
        throws APIException
    {
        get();
        return itsWSSEncryptionConfig;
    }


    public void setWSSEncryptionConfig( WSSEncryptionConfig aValue )
        throws APIException
    {
        preSet();
        itsWSSEncryptionConfig = aValue;
        postSet();
    }


    /**
     * Adds no checks of its own beyond the parent's validation.
     */
    protected void subValidate( List<APIException> aErrors )
        throws APIException
    {
        super.subValidate( aErrors );
    }


    /**
     * True only when the flag is non-null and true. The getter is called twice, and each call goes
     * through get().
     */
    public boolean _isBodyEncryption()
        throws APIException
    {
        if ( getEncryptBody() != null && getEncryptBody().booleanValue() )
        {
            return true;
        }

        return false;
    }


    /**
     * True when the element list is non-null and holds at least one field.
     */
    public boolean _isPartialEncryption()
        throws APIException
    {
        if ( getToEncryptElements() != null && !getToEncryptElements().isEmpty() )
        {
            return true;
        }

        return false;
    }


    /**
     * True if either mode applies. For example, a null body flag with one element listed yields
     * true through partial encryption.
     */
    public boolean _requiresEncryption()
        throws APIException
    {
        if ( _isBodyEncryption() || _isPartialEncryption() )
        {
            return true;
        }

        return false;
    }


    /**
     * Typed list of these configs, and typedGet returns an element without a cast.
     */
    public static class VectorOf
        extends TypedVector<EncryptionElementConfig>
    {
        public VectorOf()
        {
            super();
        }


        public VectorOf( int aCapacity )
        {
            super( aCapacity );
        }


        public VectorOf( Collection<? extends EncryptionElementConfig> aCollection )
        {
            super( aCollection );
        }


        public EncryptionElementConfig typedGet( int aIndex )
        {
            return get( aIndex );
        }
    }


    // -------- Runtime methods, constants, etc. ----------------------------
    static final FieldInfo itsWSSEncryptionConfigInfo = new FieldInfo( 8,
        FieldInfo.kDeleteCascade );
}
