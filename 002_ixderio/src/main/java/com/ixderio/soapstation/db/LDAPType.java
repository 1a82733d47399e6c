/*
 * Enum-style type with three fixed directory service kinds, each held as a constant instance built
 * from its string name. Lookups go to the base Enum by value or by name and cast the result; both
 * lookups are declared to throw IllegalStateException.
 */
package com.ixderio.soapstation.db;

public class LDAPType extends com.ixderio.Enum
{
    public static final String _DS_ACTIVEDIRECTORY = "DS_ACTIVEDIRECTORY";
    public static final String _DS_IPLANET = "DS_IPLANET";
    public static final String _DS_GENERIC_V3 = "DS_GENERIC_V3";
    public static final LDAPType DS_ACTIVEDIRECTORY = new LDAPType(_DS_ACTIVEDIRECTORY);
    public static final LDAPType DS_IPLANET = new LDAPType(_DS_IPLANET);
    public static final LDAPType DS_GENERIC_V3 = new LDAPType(_DS_GENERIC_V3);

    protected LDAPType(String name)
    {
        super(name);
    }

    public static LDAPType fromValue(String value) throws IllegalStateException
    {
        return (LDAPType)fromValue(LDAPType.class,value);
    }

    public static LDAPType fromString(String name) throws IllegalStateException
    {
        return (LDAPType)fromString(LDAPType.class, name);
    }
}
