/*
 * Defines the four licence types as named constants, each paired with the number that a licence
 * key stores in its type bits. The type can be looked up from that number, or by its name through
 * the shared Enum lookups. The constants are created when the class loads, so any lookup sees all
 * four.
 */
package com.ixderio.license;

import com.ixderio.Enum;

/**
 * The types of licence, by the value their key holds in its type bits.
 */
public class LicenseType extends Enum
{
    private static final long serialVersionUID = 1L;

    public static final String _ANALYZER = "ANALYZER";
    public static final String _INTERMEDIARY = "INTERMEDIARY";
    public static final String _OP_VIS_POINT = "OP_VIS_POINT";
    public static final String _FLEX_POINT = "FLEX_POINT";

    public static final LicenseType ANALYZER = new LicenseType(_ANALYZER, 1);
    public static final LicenseType INTERMEDIARY = new LicenseType(_INTERMEDIARY, 2);
    public static final LicenseType OP_VIS_POINT = new LicenseType(_OP_VIS_POINT, 3);
    public static final LicenseType FLEX_POINT = new LicenseType(_FLEX_POINT, 4);

    /**
     * The number this type has in a key's type bits. It runs from 1 to 4 across the four
     * constants.
     */
    private final int itsBitsValue;

    protected LicenseType(String _value, int _bitsValue)
    {
        super(_value);
        itsBitsValue = _bitsValue;
    }

    public int getLicenseBitsValue()
    {
        return itsBitsValue;
    }

    /** The type of the value of a key's type bits, or null for none. */
    public static LicenseType fromLicenseBitsValue(int _bits)
    {
        // Checks each type in turn, so the number 3 gives OP_VIS_POINT, and 0 or 5 matches no type
        // and gives null.
        for (LicenseType t : getValues(LicenseType.class)) {
            if (t.itsBitsValue == _bits) {
                return t;
            }
        }
        return null;
    }

    public static LicenseType fromValue(String _value)
    {
        return (LicenseType) fromValue(LicenseType.class, _value);
    }

    public static LicenseType fromString(String _value)
    {
        return (LicenseType) fromString(LicenseType.class, _value);
    }
}
