package com.ixderio.soapstation.db;

import com.ixderio.Enum;

/**
 * The Mapping described by a given Affiliate2Affiliate Access Point.
 */
public class CertificateMappingType extends Enum
{
    /** map user info from certificate UserID field */
    public static final String _UID_FIELD_MAPPING = "UID_FIELD_MAPPING";
    /** map user info from certificate Common name field */
    public static final String _CN_FIELD_MAPPING = "CN_FIELD_MAPPING";
    /** map user info from certificate Serial number field */
    public static final String _SN_FIELD_MAPPING = "SN_FIELD_MAPPING";
    /** map user info from certificate Organizational Unit field */
    public static final String _OU_FIELD_MAPPING = "OU_FIELD_MAPPING";
    /** map user info from certificate Organization field */
    public static final String _O_FIELD_MAPPING = "O_FIELD_MAPPING";
    /** map user info from certificate Subject  field */
    public static final String _SUBJECT_MAPPING = "SUBJECT_MAPPING";
    /** map user info from certificate EMAIL field */
    public static final String _EMAIL_FIELD_MAPPING = "EMAIL_FIELD_MAPPING";

    public static final CertificateMappingType UID_FIELD_MAPPING = 
        new CertificateMappingType(_UID_FIELD_MAPPING);

    public static final CertificateMappingType CN_FIELD_MAPPING = 
        new CertificateMappingType(_CN_FIELD_MAPPING);

    public static final CertificateMappingType SN_FIELD_MAPPING = 
        new CertificateMappingType(_SN_FIELD_MAPPING);

    public static final CertificateMappingType OU_FIELD_MAPPING = 
        new CertificateMappingType(_OU_FIELD_MAPPING);

    public static final CertificateMappingType O_FIELD_MAPPING = 
        new CertificateMappingType(_O_FIELD_MAPPING);

    public static final CertificateMappingType SUBJECT_MAPPING = 
        new CertificateMappingType(_SUBJECT_MAPPING);

    public static final CertificateMappingType EMAIL_FIELD_MAPPING = 
        new CertificateMappingType(_EMAIL_FIELD_MAPPING);

    /**
     * Protected so the only instances are the fixed constants here and in subclasses.
     */
    protected CertificateMappingType(String value)
    {
       super(value);
    }

    /**
     * Finds the constant whose stored value matches; declares IllegalStateException for a failed
     * lookup.
     */
    public static CertificateMappingType fromValue(String value)
        throws IllegalStateException
    {
        return (CertificateMappingType)Enum.fromValue(CertificateMappingType.class, value);
    }

    public static CertificateMappingType fromString(String value)
        throws IllegalStateException
    {
        return (CertificateMappingType)Enum.fromString(CertificateMappingType.class, value);
    }
}
