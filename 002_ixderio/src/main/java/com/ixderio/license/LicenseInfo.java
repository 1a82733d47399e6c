package com.ixderio.license;

import java.util.Date;

/**
 * What a valid licence grants, read from the bits of its key: its type (bits 51 to 54), the day
 * it expires on (bits 55 to 66, 0 for never: an evaluation licence expires) and whether it is an
 * enterprise licence (bit 67). Subclasses read the features of their product.
 */
public class LicenseInfo
{
    protected int itsLicenseType;
    protected boolean itsEnterpriseLicense;
    protected Date itsExpiryDate;

    public int getLicenseType()
    {
        return itsLicenseType;
    }

    public boolean getEnterpriseLicense()
    {
        return itsEnterpriseLicense;
    }

    /** An official licence does not expire. */
    public boolean getOfficialLicense()
    {
        // Official and evaluation depend only on whether an expiry date is set, so exactly one of
        // the two is true.
        return itsExpiryDate == null;
    }

    /** An evaluation licence expires. */
    public boolean isEvaluation()
    {
        return itsExpiryDate != null;
    }

    public Date getExpiryDate()
    {
        return itsExpiryDate;
    }

    public boolean isExpired()
    {
        // Compared with the current time on every call. A licence with no expiry date never reads
        // as expired.
        return itsExpiryDate != null && new Date().after(itsExpiryDate);
    }

    /**
     * Reads the fields of the licence from the bits of its key.
     * @return false when they are not those of a licence of a known type
     */
    public boolean decodeAndValidateLicenseProperties(boolean[] _bits)
    {
        // The type is read first. An unknown type returns false before the expiry and enterprise
        // fields are set, so they keep their earlier values.
        itsLicenseType = (int) LicenseUtil.readNumber(_bits, 51, 4);
        if (LicenseType.fromLicenseBitsValue(itsLicenseType) == null) {
            return false;
        }
        // Twelve bits hold day numbers 0 to 4095. Zero means no expiry, so day 0 can never be an
        // expiry day.
        long expiry = LicenseUtil.readNumber(_bits, 55, 12);
        itsExpiryDate = expiry > 0 ? LicenseUtil.intToDate(expiry, _bits) : null;
        itsEnterpriseLicense = LicenseUtil.readBoolean(_bits, 67);
        return true;
    }

    /** Whether another licence grants the same as this one. */
    public boolean licenseMatch(LicenseInfo _other)
    {
        // Expiry dates compare by exact instant, and two null dates count as equal.
        return _other != null && _other.itsLicenseType == itsLicenseType
            && _other.itsEnterpriseLicense == itsEnterpriseLicense
            && (itsExpiryDate == null ? _other.itsExpiryDate == null : itsExpiryDate.equals(_other.itsExpiryDate));
    }

    /** The features the licence grants, one a line. */
    public String licenseFeature()
    {
        // An unknown type prints as its number. The expiry date is not among the features listed.
        LicenseType type = LicenseType.fromLicenseBitsValue(itsLicenseType);
        return "Type: " + (type == null ? String.valueOf(itsLicenseType) : type.toString()) + "\n"
            + "Enterprise: " + (itsEnterpriseLicense ? "yes" : "no") + "\n";
    }
}
