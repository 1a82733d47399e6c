package com.ixderio.license.management;

import com.ixderio.Enum;

/**
 * Status values ranked by weight, where a higher weight means a worse status; constructing is
 * protected, so only the constants below exist.
 */
public class LicenseStatusType extends Enum {
    public static final String _OK                   = "OK";
    public static final String _ERROR_EXPIRED        = "ERROR_EXPIRED";
    public static final String _ERROR_INVALID        = "ERROR_INVALID";
    public static final String _ERROR_NONE           = "ERROR_NONE";

    public static final LicenseStatusType OK                = new LicenseStatusType( _OK, 0, "License OK" );
    public static final LicenseStatusType ERROR_EXPIRED     = new LicenseStatusType( _ERROR_EXPIRED, 2, "Expired License" );
    public static final LicenseStatusType ERROR_INVALID     = new LicenseStatusType( _ERROR_INVALID, 3, "Invalid License" );
    public static final LicenseStatusType ERROR_NONE        = new LicenseStatusType( _ERROR_NONE, 4, "Missing License" );

    /**
     * Weight given to a null status; it sits between OK (0) and every error (2 to 4), so null is
     * treated as worse than OK but better than any error.
     */
    public static final int WEIGHT_NULL     = 1;

    private int itsWeight;
    private String itsDescription;


    /**
     * Constructor to allow creation of standard values only.
     */
    protected LicenseStatusType( String theName, int theWeight, String theDescription ) {
        super( theName );
        itsWeight = theWeight;
        itsDescription = theDescription;
    }


    /**
     * Provide the weight of this license status.
     */
    public int getWeight() {
        return itsWeight;
    }


    /**
     * Provide the description.
     */
    public String getDescription() {
        return itsDescription;
    }


    /**
     * Returns an type by lookup in a map of its defined values
     */
    public static final LicenseStatusType fromValue( String theValue )
                    throws IllegalStateException {
        return (LicenseStatusType)Enum.fromValue( LicenseStatusType.class, theValue );
    }


    /**
     * Returns an type by lookup in a map of its defined names
     */
    public static final LicenseStatusType fromString( String theName )
                    throws IllegalStateException {
        return (LicenseStatusType)Enum.fromString( LicenseStatusType.class, theName );
    }


    /**
     * Evaluate a pair of statuses and pick the one with worse weight.
     */
    public static LicenseStatusType fetchWorstStatus( LicenseStatusType theStatusA,
                                              LicenseStatusType theStatusB ) {
        int myAWeight = ( theStatusA == null ) ? WEIGHT_NULL : theStatusA.getWeight();
        int myBWeight = ( theStatusB == null ) ? WEIGHT_NULL : theStatusB.getWeight();

        // Ties go to B: with equal weights, B is returned. For example, (OK, null) gives null
        // because 1 > 0, and (ERROR_EXPIRED, ERROR_INVALID) gives ERROR_INVALID because 3 > 2.
        if ( myAWeight > myBWeight ) {
            return theStatusA;
        }
        else {
            return theStatusB;
        }
    }
}
