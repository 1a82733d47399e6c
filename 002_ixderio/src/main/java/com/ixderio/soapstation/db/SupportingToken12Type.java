/*
 * Defines a fixed set of eight supporting-token kinds as com.ixderio.Enum instances: the four
 * names of SupportingToken11Type plus four encrypted variants. Each instance wraps its string
 * constant, and fromValue and fromString delegate to the base-class lookup with this class,
 * casting the result.
 */
package com.ixderio.soapstation.db;

public class SupportingToken12Type extends com.ixderio.Enum
{
    /*
	 *                                  CONSTANTS
	 *                                  =========
	*/
    public static final String _SupportingTokens = "SupportingTokens";
    public static final String _SignedSupportingTokens = "SignedSupportingTokens";
    public static final String _EndorsingSupportingTokens = "EndorsingSupportingTokens";
    public static final String _SignedEndorsingSupportingTokens = "SignedEndorsingSupportingTokens";
    /**
     * This constant and the three after it are the encrypted variants that SupportingToken11Type
     * does not define.
     */
    public static final String _SignedEncryptedSupportingTokens = "SignedEncryptedSupportingTokens";
    public static final String _EncryptedSupportingTokens = "EncryptedSupportingTokens";
    public static final String _EndorsingEncryptedSupportingTokens = "EndorsingEncryptedSupportingTokens";
    public static final String _SignedEndorsingEncryptedSupportingTokens = "SignedEndorsingEncryptedSupportingTokens";
    /*
     *                                  MEMBERS
     *                                  =======
     */
    public static final SupportingToken12Type SupportingTokens = new SupportingToken12Type(_SupportingTokens);
    public static final SupportingToken12Type SignedSupportingTokens = new SupportingToken12Type(_SignedSupportingTokens);
    public static final SupportingToken12Type EndorsingSupportingTokens = new SupportingToken12Type(_EndorsingSupportingTokens);
    public static final SupportingToken12Type SignedEndorsingSupportingTokens = new SupportingToken12Type(_SignedEndorsingSupportingTokens);
    public static final SupportingToken12Type SignedEncryptedSupportingTokens = new SupportingToken12Type(_SignedEncryptedSupportingTokens);
    public static final SupportingToken12Type EncryptedSupportingTokens = new SupportingToken12Type(_EncryptedSupportingTokens);
    public static final SupportingToken12Type EndorsingEncryptedSupportingTokens = new SupportingToken12Type(_EndorsingEncryptedSupportingTokens);
    public static final SupportingToken12Type SignedEndorsingEncryptedSupportingTokens = new SupportingToken12Type(_SignedEndorsingEncryptedSupportingTokens);

    /**
     * Hands the raw string to the base class unchanged; each constant's string equals its field
     * name.
     */
    protected SupportingToken12Type(String theVal) {
        super(theVal);
    }

    /**
     * Declared final, so a subclass cannot hide it with its own static fromValue; fromString has
     * no such restriction.
     */
    public static final SupportingToken12Type fromValue(String theVal)
    {
        return (SupportingToken12Type)fromValue(SupportingToken12Type.class, theVal);
    }

    public static SupportingToken12Type fromString(String theVal) {
        return (SupportingToken12Type)fromString(SupportingToken12Type.class, theVal);
    }
}
