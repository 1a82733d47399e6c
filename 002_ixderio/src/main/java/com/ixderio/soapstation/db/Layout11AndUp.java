/*
 * Enum-style set of four layout modes, one strict and three lax variants, each a constant instance
 * named by its string. The private constructor keeps these four as the only instances; fromValue
 * and fromString look one up through the base Enum and cast it.
 */
package com.ixderio.soapstation.db;

public class Layout11AndUp extends com.ixderio.Enum
{
    public static final String _Strict = "Strict";
    public static final String _Lax = "Lax";
    public static final String _LaxTimestampFirst = "LaxTimestampFirst";
    public static final String _LaxTimestampLast = "LaxTimestampLast";
    public static final Layout11AndUp Strict = new Layout11AndUp(_Strict);
    public static final Layout11AndUp Lax = new Layout11AndUp(_Lax);
    public static final Layout11AndUp LaxTimestampFirst = new Layout11AndUp(_LaxTimestampFirst);
    public static final Layout11AndUp LaxTimestampLast = new Layout11AndUp(_LaxTimestampLast);

    private Layout11AndUp(String name)
    {
        super(name);
    }

    public static Layout11AndUp fromValue(String value)
    {
        return (Layout11AndUp)fromValue(Layout11AndUp.class,value);
    }

    public static Layout11AndUp fromString(String name)
    {
        return (Layout11AndUp)fromString(Layout11AndUp.class, name);
    }
}
