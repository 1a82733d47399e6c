/*
 * Holds four string settings for WS-Security digital signatures: signature algorithm,
 * canonicalization algorithm, transform algorithm and signature type. Each getter calls the
 * inherited get() before reading its field, and each setter brackets its assignment with the
 * inherited preSet() and postSet() hooks, so reads and writes go through the same BaseData
 * protocol as the other configuration classes.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

/**
 * Digital signature settings for WS-Security.
 */
public class WSSDSigConfig extends BaseData {

    /**
     * No value is checked or defaulted here, so any of these strings may be null until set.
     */
    private String itsDigitalSignatureAlgorithm;
    private String itsCanonizationAlgorithm;
    private String itsTransformAlgorithm;
    private String itsSignatureType;

    public String getDigitalSignatureAlgorithm( ) throws APIException {
        get();
        return itsDigitalSignatureAlgorithm;
    }

    public void setDigitalSignatureAlgorithm( String digitalSignatureAlgorithm ) throws APIException {
        // Keep the assignment between preSet() and postSet(); moving it outside would bypass the
        // base class bookkeeping around each change.
        preSet();
        itsDigitalSignatureAlgorithm = digitalSignatureAlgorithm;
        postSet();
    }

    public String getCanonizationAlgorithm( ) throws APIException {
        get();
        return itsCanonizationAlgorithm;
    }

    public void setCanonizationAlgorithm( String itsCanonizationAlgorithm ) throws APIException {
        preSet();
        this.itsCanonizationAlgorithm = itsCanonizationAlgorithm;
        postSet();
    }

    public String getTransformAlgorithm( ) throws APIException {
        get();
        return itsTransformAlgorithm;
    }

    public void setTransformAlgorithm( String itsTransformAlgorithm ) throws APIException {
        preSet();
        this.itsTransformAlgorithm = itsTransformAlgorithm;
        postSet();
    }
    
    public String getSignatureType( ) throws APIException {
        get();
        return itsSignatureType;
    }

    public void setSignatureType( String itsSignatureType ) throws APIException {
        preSet();
        this.itsSignatureType = itsSignatureType;
        postSet();
    }
}
