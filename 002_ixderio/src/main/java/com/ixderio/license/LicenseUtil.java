package com.ixderio.license;

import com.ixderio.APIException;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Reading licence keys. A key stands for an array of bits, in which the licence's fields are
 * numbers and flags at fixed positions. The text format of the keys of this product is not part
 * of this build: no key text is taken for a valid key, so no licence is ever found.
 */
public final class LicenseUtil
{
    /** A licence key that cannot be read. */
    public static class InvalidLicenseException extends Exception
    {
        private static final long serialVersionUID = 1L;

        public InvalidLicenseException(String _text)
        {
            super(_text);
        }
    }

    /**
     * What is known of a version of the licences: its description and the product versions it
     * covers. No version is known here.
     */
    public static class LicenseVersionIdInfo
    {
        public final String itsDescription;
        private final String itsMinProductVersion;

        LicenseVersionIdInfo(String _description, String _minProductVersion)
        {
            itsDescription = _description;
            itsMinProductVersion = _minProductVersion;
        }

        /** The version of that id, or null when it is not known. */
        public static LicenseVersionIdInfo getVersionIdInfo(String _versionId)
        {
            // Always null, so no version id is ever known.
            return null;
        }

        public boolean productVersionIsCompatible(String _productVersion)
        {
            // Compatible when the product version is equal to or later than the minimum.
            return com.ixderio.ProductInfo.compareLogicalProductVersions(_productVersion, itsMinProductVersion) >= 0;
        }
    }

    private LicenseUtil()
    {
    }

    /** The key without the spaces and dashes that separate its groups, in upper case. */
    public static String reformatLicenseKey(String _key)
    {
        if (_key == null) {
            return null;
        }
        // Removes every whitespace and dash anywhere in the key, not only between groups, then
        // upper-cases in the default locale. For example, "ab12 - cd34" becomes "AB12CD34".
        return _key.replaceAll("[\\s-]", "").toUpperCase();
    }

    /**
     * The bits of a key.
     * @throws InvalidLicenseException always: no key format is known to this build
     */
    public static boolean[] parseLicenseKey(String _key) throws InvalidLicenseException, APIException
    {
        throw new InvalidLicenseException("Unrecognized licence key");
    }

    /** The flag at the position. */
    public static boolean readBoolean(boolean[] _bits, int _position)
    {
        // A null array, or any position off the array, reads as false. Reading past a short key
        // therefore gives zeros rather than an exception.
        return _bits != null && _position >= 0 && _position < _bits.length && _bits[_position];
    }

    /** The number written (most significant bit first) in <code>_length</code> bits from the position. */
    public static long readNumber(boolean[] _bits, int _position, int _length)
    {
        long n = 0;
        for (int i = 0; i < _length; i++) {
            // For example, bits 1, 0, 1 from the position give 5. A length above 64 would shift
            // the first bits out.
            n = (n << 1) | (readBoolean(_bits, _position + i) ? 1 : 0);
        }
        return n;
    }

    /** The version id of a licence: its type and the version number of its key (bits 90 to 97). */
    public static String computeLicenseVersionId(LicenseType _type, boolean[] _bits)
    {
        // For example, FLEX_POINT with version bits holding 3 gives "4.3". A null type gives "0."
        // followed by the version.
        return (_type == null ? "0" : String.valueOf(_type.getLicenseBitsValue())) + "." + readNumber(_bits, 90, 8);
    }

    /** The date of a day number of a key (days since 2000-01-01, UTC). */
    public static Date intToDate(long _days, String _versionId)
    {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() drops the current time of day, so the result falls at midnight UTC.
        c.clear();
        c.set(2000, Calendar.JANUARY, 1);
        // Day n is n days after January 1. add rolls over months and years, so day 31 gives
        // February 1.
        c.add(Calendar.DAY_OF_MONTH, (int) _days);
        return c.getTime();
    }

    public static Date intToDate(long _days, boolean[] _bits)
    {
        return intToDate(_days, (String) null);
    }
}
