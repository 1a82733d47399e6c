/*
 * Represents a license record whose enterprise flag, license type and expiration date are decoded
 * from the bits of its license text and kept as separate fields. populateLicenseFields, reached
 * from convertFromLicense, fills those fields and the key ID from the text. subValidate later
 * decodes the same bits again and reports any field that disagrees with them. Both paths go
 * through the private parseLicenseKey, which turns syntax failures into INVALID_KEY_SYNTAX errors.
 * The license version ID comes from the license type plus the bits and is cached in a transient
 * field, so the type must be set before that ID is first computed.
 */
package com.ixderio.license.management;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.LicenseMessages;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.lg.db.ProvisionStatus;
import com.ixderio.license.AbstractLicenseTextParser;
import com.ixderio.license.BaseLicense;
import com.ixderio.license.License;
import com.ixderio.license.LicenseType;
import com.ixderio.license.LicenseUtil;
import com.ixderio.license.LicenseUtil.LicenseVersionIdInfo;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ManagedLicense extends BaseLicense {

    /**
     * Prepended to the fragment from BaseLicense.computeKeyIDFragment to form every key ID
     * computeKeyID returns, and passed as an argument in the key ID mismatch error.
     */
    private static final String PREFIX_KEYID    = "ManagedLicense.";

    /**
     * populateLicenseFields only ever sets this to TRUE; when the enterprise bit is clear it stays
     * null, and subValidate then checks it with validateIsFalse.
     */
    private Boolean itsEnterpriseLicense;
    private Date itsExpirationDate;
    private LicenseType itsLicenseType;

    /**
     * Cache for computeLicenseVersionId; being transient it is left out of Java serialization and
     * is rebuilt from the license text on first use afterwards.
     */
    private transient String itsLicenseVersionId;


    /**
     * Typed list of managed licenses; typedGet returns the same element as get.
     */
    public static class VectorOf extends TypedVector.Unsorted<ManagedLicense> {
        public VectorOf() {}
        public VectorOf( int theInitialCapacity ) { super(theInitialCapacity); }
        public VectorOf(Collection<? extends ManagedLicense> c) { super(c); }

        public ManagedLicense typedGet(int theIndex ) { return get( theIndex ); }
    }


    public ManagedLicense() {
        super();
        _setIsPublished( true );
    }



    public Boolean getEnterpriseLicense() throws APIException { get(); return itsEnterpriseLicense; }
    public boolean _getEnterpriseLicense() throws APIException { return booleanValue( getEnterpriseLicense() ); }
    public void setEnterpriseLicense( Boolean theValue ) throws APIException { preSet(); itsEnterpriseLicense = theValue; postSet(); }

    public Date getExpirationDate()               throws APIException { get(); return itsExpirationDate; }
    public void setExpirationDate( Date theValue )            throws APIException { preSet(); itsExpirationDate = theValue; postSet(); }

    /**
     * Expired only when the current time is strictly after the expiration date, and a license with
     * no date never expires; for example, a date of noon checked at 12:00:01 gives a compare
     * result above zero, so true.
     */
    public boolean computeIsExpired() throws APIException {
        if ( getExpirationDate() != null ) {
            Date myNow = new Date();
            return BaseUtil.compare( myNow, getExpirationDate() ) > 0;
        }
        return false;
    }


    public LicenseType getLicenseType()        throws APIException { get(); return itsLicenseType; }
    public void setLicenseType( LicenseType theValue ) throws APIException { preSet(); itsLicenseType = theValue; postSet(); }


    public String computeLicenseVersionId() throws APIException {
        // Computed lazily and cached
        if ( itsLicenseVersionId == null ) {
            // Reads itsLicenseType directly rather than through the getter, so the type must
            // already be set; the ID is computed once and then returned from the cache until
            // populateLicenseFields replaces it.
            boolean[] myValues = parseLicenseKey( _getClearLicense() );
            itsLicenseVersionId = LicenseUtil.computeLicenseVersionId( itsLicenseType, myValues );
        }
        return itsLicenseVersionId;
    }


    public String computeLicenseVersionDescription() throws APIException {
        LicenseVersionIdInfo myVersionIdInfo = LicenseVersionIdInfo.getVersionIdInfo( computeLicenseVersionId() );
        // A version ID with no registered LicenseVersionIdInfo gives an empty description instead
        // of an error.
        if ( myVersionIdInfo == null ) {
            return "";  // Unknown version
        }
        return myVersionIdInfo.itsDescription;
    }


    public boolean productVersionIsCompatible( String theProductVersion ) throws APIException {
        LicenseVersionIdInfo myVersionIdInfo = LicenseVersionIdInfo.getVersionIdInfo( computeLicenseVersionId() );
        // An unknown version ID counts as incompatible with every product version.
        if ( myVersionIdInfo == null ) {
            return false;  // Unknown version
        }
        return myVersionIdInfo.productVersionIsCompatible( theProductVersion );
    }


    public static String computeKeyID( String theLicense ) throws APIException {
        // The fragment is taken from the text returned by reformatLicenseKey, and the result
        // always starts with the "ManagedLicense." prefix.
        theLicense = LicenseUtil.reformatLicenseKey( theLicense );
        return PREFIX_KEYID + BaseLicense.computeKeyIDFragment( theLicense );
    }


    public boolean availableForUse( boolean theIncludeEnterprise ) throws APIException {
        if ( ! theIncludeEnterprise && _getEnterpriseLicense() ) return true;
        // From here a license is usable only when it is not expired and fetchUniRefEntries finds
        // no ProvisionStatus entries for it.
        if ( computeIsExpired() )         return false;
        return BaseUtil.isBlank( fetchUniRefEntries( ProvisionStatus.class ) );
    }


    public void populateKeyID() throws APIException {
        // Needs the license text to be set already, and overwrites any key ID stored before.
        setKeyID( computeKeyID( _getClearLicense() ) );
    }



    @Override
    protected void subValidate( List<APIException> theErrors ) throws APIException {
        super.subValidate( theErrors );
        String myLicense = _getClearLicense();
        String myComputedKeyID;
        if ( myLicense != null ) {
            myComputedKeyID = computeKeyID( myLicense );
        }
        else {
            // A missing license text gives an empty computed ID, which the comparison below then
            // treats as a mismatch.
            myComputedKeyID = "";
        }
        if ( itsKeyName != null && !myComputedKeyID.equals( itsKeyID ) ) {
            theErrors.add( new APIException( IntegrityMessages.MANAGEDLICENSE_KEYID,
                                             new Object[] { myComputedKeyID, itsKeyID, PREFIX_KEYID } ) );
        }

        boolean[] myValues;
        // Decodes the bits a second time so each stored field is checked against the text: bit 67
        // for the enterprise flag, the 12-bit number at bit 55 for the expiration date and the
        // 4-bit number at bit 51 for the license type.
        myValues = parseLicenseKey( myLicense );

        // A set bit requires the enterprise field to be true; a clear bit requires it to be false.
        if ( LicenseUtil.readBoolean( myValues, 67 ) ) {
            Util.validateIsTrue( theErrors, this, "enterprise", itsEnterpriseLicense );
        }
        else {
            Util.validateIsFalse( theErrors, this, "enterprise", itsEnterpriseLicense );
        }

        Date myExpirationDate;
        long myExpirationNum = LicenseUtil.readNumber( myValues, 55, 12 );
        // Zero means the text carries no expiration, so the stored date must be blank; any
        // positive value is turned into a date with the version ID and must equal the stored date.
        if ( myExpirationNum > 0 ) {
            myExpirationDate = LicenseUtil.intToDate( myExpirationNum, computeLicenseVersionId() );
            Util.validateOneOf( theErrors, this, "expirationDate", itsExpirationDate, false, new Object[] { myExpirationDate } );
        }
        else {
            Util.validateIsBlank( theErrors, this, "expirationDate", itsExpirationDate );
        }

        LicenseType mySelectedType;
        mySelectedType = LicenseType.fromLicenseBitsValue( (int)LicenseUtil.readNumber( myValues, 51, 4 ) );
        // The type must both match the decoded bits and be one of the two managed types accepted
        // by the next check.
        Util.validateOneOf( theErrors, this, "licenseType", itsLicenseType, false, new Object[] { mySelectedType } );
        Util.validateOneOf( theErrors, this, "licenseType", itsLicenseType, false, new Object[] {
            LicenseType.FLEX_POINT, LicenseType.OP_VIS_POINT
        } );
    }



    /**
     * Convert license text to its bit values, only if it's a validly formatted key.
     */
    private boolean[] parseLicenseKey( String theLicense ) throws APIException {
        // InvalidLicenseException and any non-API exception become an INVALID_KEY_SYNTAX
        // APIException carrying the raw text; the APIException catch comes before the generic one
        // so those errors pass through unwrapped.
        try {
            return LicenseUtil.parseLicenseKey( theLicense );
        }
        catch ( LicenseUtil.InvalidLicenseException e ) {
            throw new APIException( LicenseMessages.INVALID_KEY_SYNTAX, new Object[] { theLicense } );
        }
        catch ( APIException e ) {  // Other APIExceptions are rethrown unchanged
            throw e;
        }
        catch ( Exception e ) {
            // Generic exceptions: explicitly tell user what happened
            throw new APIException( LicenseMessages.INVALID_KEY_SYNTAX, new Object[] { theLicense } );
        }
    }



    /*
     * Factory: convertFromLicense: Return a new Managed License TO from specified License TO.
     * <p>
     * Since Managed License holds additional properties, they are populated from the license text.
     */
    public static ManagedLicense convertFromLicense( License theLicense )
                    throws APIException {
        ManagedLicense myManagedLicense = new ManagedLicense(); // Fill this with stuff to return.
        // Only the license text is copied from the source; every other field is decoded from it.
        myManagedLicense.setLicense( theLicense.getLicense() );
        myManagedLicense.populateLicenseFields();
        return myManagedLicense;
    }



    /**
     * Populate the enterprise, licenseType, expirationDate and keyID fields based on the contained license text field.
     */
    public void populateLicenseFields()
                    throws APIException {
        String myLicenseKey = _getClearLicense();
        boolean[] myLicenseValues = parseLicenseKey( myLicenseKey );
        int myLicenseBitsValue = (int)LicenseUtil.readNumber( myLicenseValues, 51, 4 );
        // Rejects texts whose type bits do not denote a managed license type, before any field is
        // changed.
        if ( !AbstractLicenseTextParser.isManagedTypeLicense( myLicenseBitsValue ) ) {
            throw new APIException( LicenseMessages.INVALID_LICENSE_TYPE, new Object[] { myLicenseKey } );
        }
        // Set to TRUE if the flag is true, otherwise leave it unset
        if ( LicenseUtil.readBoolean( myLicenseValues, 67 ) ) {
            setEnterpriseLicense( Boolean.TRUE );
        }
        // The type has to be set before the version ID is computed, because that computation reads
        // itsLicenseType.
        setLicenseType( LicenseType.fromLicenseBitsValue( myLicenseBitsValue ) );
        // Assigning the cache here replaces any ID left from earlier text, so
        // computeLicenseVersionId below returns this fresh value.
        itsLicenseVersionId = LicenseUtil.computeLicenseVersionId( itsLicenseType, myLicenseValues );
        long myExpirationNum = LicenseUtil.readNumber( myLicenseValues, 55, 12 );
        if ( myExpirationNum > 0 ) {
            setExpirationDate( LicenseUtil.intToDate( myExpirationNum, computeLicenseVersionId() ) );
        }
        // The key ID is computed last, from the same clear license text.
        populateKeyID();
    }


    /**
     * Convert ManagedLicense to license
     */
    public License convertToLicense() throws APIException {
        // Only the license text is carried over; the License computes its own key ID and the
        // decoded fields are dropped.
        License myLicense = new License();
        myLicense.setLicense( getLicense() );
        myLicense.populateKeyID();
        return myLicense;
    }

    @Override
    public void finishConversion(ConfigReader theReader, Map<String, Object> theContext) throws APIException {
        // Runs only for records that already have an expiration date; the date is recomputed with
        // the bit-array form of intToDate and written back only when it differs, and a zero number
        // in the bits keeps the stored date.
        if ( getExpirationDate() == null ) {
            return;
        }
        // Recompute the expiration date from the license bits
        boolean[] myLicenseValues = parseLicenseKey( _getClearLicense() );
        long myExpirationNum = LicenseUtil.readNumber( myLicenseValues, 55, 12 );
        if ( myExpirationNum > 0 ) {
            Date myExpirationDate = LicenseUtil.intToDate( myExpirationNum, myLicenseValues );
            if ( !BaseUtil.equals( myExpirationDate, itsExpirationDate ) ) { // update only if changed
                setExpirationDate( myExpirationDate );
            }
        }
    }
}
