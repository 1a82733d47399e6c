/*
 * Fixed set of algorithm-suite constants, each paired with a string value, with lookups from text
 * back to the shared instance.
 */
package com.ixderio.security.policy.model;

public class CryptographicAlgorithms extends com.ixderio.Enum
{
    // String values then Object values.
    public static final String _Basic256 = "Basic256";
    /**
     * The string forms are compile-time constants, so they can serve as switch labels or
     * annotation values.
     */
    public static final String _Basic192 = "Basic192";
    public static final String _Basic128 = "Basic128";
    public static final String _TripleDes = "TripleDes";
    public static final String _Basic256Rsa15 = "Basic256Rsa15";
    public static final String _Basic192Rsa15 = "Basic192Rsa15";
    public static final String _Basic128Rsa15 = "Basic128Rsa15";
    public static final String _TripleDesRsa15 = "TripleDesRsa15";

    /**
     * The private constructor means these eight are the only instances that can exist.
     */
    public static final CryptographicAlgorithms Basic256 = new CryptographicAlgorithms(_Basic256);
    public static final CryptographicAlgorithms Basic192 = new CryptographicAlgorithms(_Basic192);
    public static final CryptographicAlgorithms Basic128 = new CryptographicAlgorithms(_Basic128);
    public static final CryptographicAlgorithms TripleDes = new CryptographicAlgorithms(_TripleDes);
    public static final CryptographicAlgorithms Basic256Rsa15= new CryptographicAlgorithms(_Basic256Rsa15);
    public static final CryptographicAlgorithms Basic192Rsa15 = new CryptographicAlgorithms(_Basic192Rsa15);
    public static final CryptographicAlgorithms Basic128Rsa15= new CryptographicAlgorithms(_Basic128Rsa15);
    public static final CryptographicAlgorithms TripleDesRsa15 = new CryptographicAlgorithms(_TripleDesRsa15);

    private CryptographicAlgorithms(String value)
    {
        super(value);
    }

    /**
     * Both lookups delegate to com.ixderio.Enum, passing this class as the key, and cast the
     * result to this type.
     */
    public static CryptographicAlgorithms fromValue(String val)
    {
        // The two lookups differ only in which base-class lookup they call; whatever that lookup
        // returns for an unmatched string is passed back after the cast.
        return (CryptographicAlgorithms)fromValue(CryptographicAlgorithms.class, val);
    }

    public static CryptographicAlgorithms fromString(String string)
    {
        return (CryptographicAlgorithms)fromString(CryptographicAlgorithms.class, string);
    }
}
