package com.ixderio.license;

/**
 * What the text of a licence key says of its type.
 */
public abstract class AbstractLicenseTextParser
{
    /** Whether licences of that type are managed (handed out to the agents one by one). */
    public static boolean isManagedTypeLicense(int _licenseBitsValue)
    {
        // Compares raw bit values. A value that matches no LicenseType simply yields false.
        return _licenseBitsValue == LicenseType.OP_VIS_POINT.getLicenseBitsValue()
            || _licenseBitsValue == LicenseType.FLEX_POINT.getLicenseBitsValue();
    }
}
