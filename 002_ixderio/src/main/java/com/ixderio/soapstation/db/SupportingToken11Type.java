/*
 * Defines a fixed set of four supporting-token kinds as com.ixderio.Enum instances, each built
 * from its string constant. fromValue and fromString look an instance up through the base class by
 * passing this class, then cast the result.
 */
package com.ixderio.soapstation.db;

public class SupportingToken11Type extends com.ixderio.Enum
{
	/*
	 *                                  CONSTANTS
	 *                                  =========
	*/
	public static final String _SupportingTokens = "SupportingTokens";
	public static final String _SignedSupportingTokens = "SignedSupportingTokens";
	public static final String _EndorsingSupportingTokens = "EndorsingSupportingTokens";
	public static final String _SignedEndorsingSupportingTokens = "SignedEndorsingSupportingTokens";
    /*
	 *                                  MEMBERS
	 *                                  =======
	 */
     public static final SupportingToken11Type SupportingTokens = new SupportingToken11Type(_SupportingTokens);
     public static final SupportingToken11Type SignedSupportingTokens = new SupportingToken11Type(_SignedSupportingTokens);
     public static final SupportingToken11Type EndorsingSupportingTokens = new SupportingToken11Type(_EndorsingSupportingTokens);
     public static final SupportingToken11Type SignedEndorsingSupportingTokens = new SupportingToken11Type(_SignedEndorsingSupportingTokens);

    /**
     * Hands the raw string to the base class unchanged; each constant's string equals its field
     * name.
     */
    protected SupportingToken11Type(String theVal) {
        super(theVal);
    }

    /**
     * The cast relies on the base lookup returning an instance of the class passed in.
     */
    public static SupportingToken11Type fromValue(String theVal) {
        return (SupportingToken11Type)fromValue(SupportingToken11Type.class, theVal);
    }

    public static SupportingToken11Type fromString(String theVal) {
        return (SupportingToken11Type)fromString(SupportingToken11Type.class, theVal);
    }
}
