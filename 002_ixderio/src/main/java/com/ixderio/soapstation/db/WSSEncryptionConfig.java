/*
 * Holds encryption settings for WS-Security: encryption type, data encryption algorithm and key
 * length, transform, key transport algorithm and parameters, and a flag about key name order.
 * Values are read and written through getters and setters that call the inherited get(), preSet()
 * and postSet() hooks. The subValidate override is where the combinations are checked: it reads
 * back the stored values through the getters and throws an APIException with a SecurityMessages
 * code at the first unsupported algorithm, key length or key transport parameter.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;

import java.util.List;

public class WSSEncryptionConfig extends BaseData {
    private EncryptionType itsEncryptionType;
    private String itsDataEncryptionAlgorithm;
    /**
     * Kept as a nullable Integer, but subValidate unboxes it into an int, so it needs a value
     * before validation runs.
     */
    private Integer itsKeyLength;
    private String itsTransformAlgorithm;
    private String itsKeyTransportAlgorithm;
    private String itsKeyTransportParams;
    private Boolean itsReversedKeyNameInfo;

    public EncryptionType getEncryptionType( ) throws APIException {
        get();
        return itsEncryptionType;
    }

    public void setEncryptionType( EncryptionType encryptionType ) throws APIException {
        preSet();
        itsEncryptionType = encryptionType;
        postSet();
    }

    public String getDataEncryptionAlgorithm( ) throws APIException {
        get();
        return itsDataEncryptionAlgorithm;
    }

    public void setDataEncryptionAlgorithm( String dataEncryptionAlgorithm ) throws APIException {
        preSet();
        itsDataEncryptionAlgorithm = dataEncryptionAlgorithm;
        postSet();
    }
    
    public Integer getKeyLength( ) throws APIException {
        get();
        return itsKeyLength;
    }

    public void setKeyLength( Integer keyLength ) throws APIException {
        preSet();
        itsKeyLength = keyLength;
        postSet();
    }

    public String getTransformAlgorithm( ) throws APIException {
        get();
        return itsTransformAlgorithm;
    }

    public void setTransformAlgorithm( String transformAlgorithm ) throws APIException {
        preSet();
        itsTransformAlgorithm = transformAlgorithm;
        postSet();
    }

    public String getKeyTransportAlgorithm( ) throws APIException {
        get();
        return itsKeyTransportAlgorithm;
    }

    public void setKeyTransportAlgorithm( String keyTransportAlgorithm ) throws APIException {
        preSet();
        itsKeyTransportAlgorithm = keyTransportAlgorithm;
        postSet();
    }
    
    public String getKeyTransportParams( ) throws APIException {
        get();
        return itsKeyTransportParams;
    }
    
    public void setKeyTransportParams( String keyTransportParams ) throws APIException {
        preSet();
        itsKeyTransportParams = keyTransportParams;
        postSet();
    }  
    
    public Boolean getReversedKeyNameInfo() throws APIException {
        get();
        return itsReversedKeyNameInfo;
    }

    public void setReversedKeyNameInfo(Boolean itsReversedKeyNameInfo) throws APIException {
        preSet();
        this.itsReversedKeyNameInfo = itsReversedKeyNameInfo;
        postSet();
    }

    /**
     * Gives callers a primitive answer for the reversed key name flag by passing the nullable
     * Boolean to the inherited booleanValue().
     */
    public boolean _flipKeyNameDN() throws APIException {
        return booleanValue(getReversedKeyNameInfo());
    }

     
    /**
     * Runs the base validation first, then throws on the first failed check instead of adding
     * entries to oErrors, so only one error is reported per call. The data encryption algorithm
     * and key transport algorithm are compared with equals, so both must be set before this runs.
     */
    @Override
    protected void subValidate( List<APIException> oErrors ) throws APIException {
        super.subValidate( oErrors );
        String dataEncAlgo = getDataEncryptionAlgorithm();
        
        // check for unknown data encryption algorithm 
        if( !( dataEncAlgo.equals( "AES" )
                || dataEncAlgo.equals( "3DES/XMLEnc" )
                || dataEncAlgo.equals( "3DES/PKCS5" ) ) ){
            throw new APIException( SecurityMessages.ENC_UNKNOWN_ENC_ALGORITHM, new Object[] {dataEncAlgo} );
        }

        // check data encryption algorithm and key length mismatch 
        int keyLength = getKeyLength();
        // Example: "AES" with 192 passes, while "AES" with 168 throws ENC_UNKNOWN_KEY_LENGTH with
        // the arguments "168" and "AES".
        if( dataEncAlgo.equals( "AES" ) ){
            if( ( keyLength != 128 ) && ( keyLength != 192 ) && ( keyLength != 256 ) ){
                throw new APIException( SecurityMessages.ENC_UNKNOWN_KEY_LENGTH, new Object[] {Integer.valueOf( keyLength ).toString(), dataEncAlgo} );
            }
        }
        else if( dataEncAlgo.startsWith( "3DES" ) ){
            // Both accepted 3DES names reach this branch through the prefix test, and each allows
            // only 168.
            if( keyLength != 168 ){
                throw new APIException( SecurityMessages.ENC_UNKNOWN_KEY_LENGTH, new Object[] {Integer.valueOf( keyLength ).toString(), dataEncAlgo} );
            }
        }

        // check for unknown key transport algorithm 
        String keyTransAlgo = getKeyTransportAlgorithm();
        if( !( keyTransAlgo.equals( "RSA-OAEP" ) 
                || keyTransAlgo.equals( "RSA-1_5" ) ) ){
            throw new APIException( SecurityMessages.ENC_UNKNOWN_ASYM_KW_ALGORITHM, new Object[] {keyTransAlgo} );
        }
        
         // check for unknown key transport params 
        if( keyTransAlgo.equals( "RSA-OAEP" ) ){
            String keyTransportParams = getKeyTransportParams();
            if (keyTransportParams != null) {
                if( !( keyTransportParams.equals( "SHA-1" ) 
                        || keyTransportParams.equals( "SHA-256" ) ) ){
                    throw new APIException( SecurityMessages.ENC_UNKNOWN_KEY_TRANSPORT_PARAMS, new Object[] {keyTransportParams} );
                }
            }                
        }
    }
}
