package com.ixderio.util;

/**
 * Functions on texts.
 */
public final class StringFunc
{
    private StringFunc()
    {
    }

    /** The text with the characters that XML reserves written as entities. */
    public static String xmlEscape(String _s)
    {
        // Same rules as Util.xmlEscape: null gives null.
        return Util.xmlEscape(_s);
    }
}
