package com.ixderio.soapstation.db;

/**
 * An enumerated type class for heartbeat type.
 * <br><br>
 */
public class HeartBeatType
extends com.ixderio.Enum
{
    // Enum Values  
    // 
    public static final String _NONE = "NONE";
    /**
     * These strings are the stored values; the enum objects are looked up by them.
     */
    public static final String _CONNECT = "CONNECT";
    public static final String _SERVICE = "SERVICE";

    // Enum Objects
    //
    public static final HeartBeatType NONE =
        new HeartBeatType(_NONE);
    public static final HeartBeatType CONNECT =
        new HeartBeatType(_CONNECT);
    public static final HeartBeatType SERVICE =
        new HeartBeatType(_SERVICE);
    
    /**
     * Constructor.
     *
     * @param s value of the enumeration object.
     */
    protected HeartBeatType(String s)
    {
        // Construction is protected so that only these constants and subclasses create values.
        super(s);
    }

    /**
     * Looks up the enum object for the given value.
     *
     * @param s value of the enum object.
     * @return the HeartBeatType object.
     */
     public static HeartBeatType fromValue(String s) {
        // This looks up one of the declared constants by its stored value.
        return (HeartBeatType)fromValue(HeartBeatType.class, s);
     }

    /**
     * Construct an enum object given a string representation
     * of the enum type.
     *
     * @param s string representation of the enum type.
     * @return the HeartBeatType object.
     */
    public static HeartBeatType fromString(String s)  {
        // This builds the constant from its string form, passing HeartBeatType as the enum type.
        return (HeartBeatType)fromString(HeartBeatType.class, s);
    }
}
