/*
 * Parses a media type string into a lower-cased type and subtype, dropping any parameters after a
 * semicolon, and compares two such values so that a "*" on either side matches any part.
 */
package com.ixderio;

/**
 * A media type ("type/subtype", parameters ignored) that may hold wildcards ("*&#47;*", "text/*").
 */
public class MediaType
{
    private final String itsType;
    private final String itsSubtype;

    public MediaType(String _mediaType)
    {
        String mt = _mediaType == null ? "*/*" : _mediaType;
        int semi = mt.indexOf(';');
        if (semi >= 0) {
            mt = mt.substring(0, semi);
        }
        mt = mt.trim().toLowerCase();
        int slash = mt.indexOf('/');
        itsType = slash < 0 ? (mt.length() == 0 ? "*" : mt) : mt.substring(0, slash).trim();
        itsSubtype = slash < 0 ? "*" : mt.substring(slash + 1).trim();
    }

    public String getType()
    {
        return itsType;
    }

    public String getSubtype()
    {
        return itsSubtype;
    }

    /** Whether the two types can be the same, wildcards matching anything. */
    public boolean matches(MediaType _other)
    {
        if (_other == null) {
            return false;
        }
        return part(itsType, _other.itsType) && part(itsSubtype, _other.itsSubtype);
    }

    private static boolean part(String _a, String _b)
    {
        return "*".equals(_a) || "*".equals(_b) || _a.equals(_b);
    }

    public String toString()
    {
        return itsType + "/" + itsSubtype;
    }
}
