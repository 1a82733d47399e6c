/*
 * Enumeration of three emphasis states for a network icon, each holding a full name (kept by the
 * com.ixderio.Enum base class) and a one-letter compact value. fromValue and fromString look up
 * constants through the base class by class and value. fromCompactValue and toCompactValue convert
 * between a constant and its letter, so only the letter needs to be stored or transmitted and can
 * later be turned back into the constant. The constructor is protected, so the set of instances is
 * fixed by the static fields here and by any subclass.
 */
package com.ixderio.lg.server;

import com.ixderio.BaseUtil;


public class NetworkIconEmphasisType extends com.ixderio.Enum {

    public static final String _EMPHASIZED = "EMPHASIZED";
    public final static NetworkIconEmphasisType EMPHASIZED = new NetworkIconEmphasisType(_EMPHASIZED, "E");

    public static final String _PARENT_EMPHASIZED = "PARENT_EMPHASIZED";
    public final static NetworkIconEmphasisType PARENT_EMPHASIZED = new NetworkIconEmphasisType(_PARENT_EMPHASIZED, "P");

    public static final String _NONE = "NONE";
    public final static NetworkIconEmphasisType NONE = new NetworkIconEmphasisType(_NONE, "N");
    

    /**
     * One letter per constant ("E", "P", "N"); fromCompactValue depends on these letters being
     * distinct.
     */
    private String itsCompactValue;
    
    protected NetworkIconEmphasisType(String value, String compactValue) {
        super(value);
        itsCompactValue = compactValue;
    }
        
    public String getCompactValue() {
        return itsCompactValue;
    }
    
    public static NetworkIconEmphasisType fromValue(String aValue) {
		return (NetworkIconEmphasisType) fromValue(NetworkIconEmphasisType.class, aValue);
    }

    public static NetworkIconEmphasisType fromString(String aString) {
		return (NetworkIconEmphasisType) fromString(NetworkIconEmphasisType.class, aString);
    }
    
    /**
     * Empty input falls back to NONE rather than failing. Otherwise the constants registered for
     * this class are searched for an exact, case-sensitive letter match, so "P" gives
     * PARENT_EMPHASIZED, while "p" or "X" throws IllegalArgumentException.
     */
    public static NetworkIconEmphasisType fromCompactValue(String compactValue) {
        if (BaseUtil.length(compactValue) == 0)
            return NetworkIconEmphasisType.NONE;

        for (final NetworkIconEmphasisType icon : getValues(NetworkIconEmphasisType.class)) {
            if (icon.itsCompactValue.equals(compactValue))
                return icon;
        }

        throw new IllegalArgumentException("NetworkIconEmphasisType unrecognized compact value: '" + compactValue + "'");
    }

    /**
     * The argument must be non-null; a null emphasis throws NullPointerException when the field is
     * read.
     */
    public static String toCompactValue(NetworkIconEmphasisType anEmphasis) {
        return anEmphasis.itsCompactValue;
    }
}
