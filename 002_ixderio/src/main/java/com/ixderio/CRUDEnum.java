/*
 * Defines the four kinds of change as fixed CRUDEnum constants. Each is built from its string,
 * which the Enum base registers for this class, so that fromValue and fromString turn a stored
 * string back into that same instance.
 */
package com.ixderio;

/**
 * The kind of a change to an object: create, read, update or delete.
 */
public class CRUDEnum extends Enum
{
    private static final long serialVersionUID = 1L;

    public static final String _CREATE = "CREATE";
    public static final String _READ = "READ";
    public static final String _UPDATE = "UPDATE";
    public static final String _DELETE = "DELETE";

    public static final CRUDEnum CREATE = new CRUDEnum(_CREATE);
    public static final CRUDEnum READ = new CRUDEnum(_READ);
    public static final CRUDEnum UPDATE = new CRUDEnum(_UPDATE);
    public static final CRUDEnum DELETE = new CRUDEnum(_DELETE);

    protected CRUDEnum(String _value)
    {
        super(_value);
    }

    public static CRUDEnum fromValue(String _value)
    {
        return (CRUDEnum) fromValue(CRUDEnum.class, _value);
    }

    public static CRUDEnum fromString(String _value)
    {
        // Unlike fromValue, this trims the value and ignores case, so "update " still gives
        // UPDATE. It throws IllegalStateException only when no constant matches at all.
        return (CRUDEnum) fromString(CRUDEnum.class, _value);
    }
}
