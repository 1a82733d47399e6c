/*
 * Enumerates three deletion modes, FAIL, UNPUBLISH and FORCE_UNPUBLISH, on the shared Enum base;
 * each constant pairs a public string with the singleton created from it.
 */
package com.ixderio.soapstation.task;

/**
 * Type that indicates what should happen in case of error during deletion.
 */
public class UDDIDeletionType extends com.ixderio.Enum
{
   /* Protected definitions */

    protected UDDIDeletionType( String value )
    {
        super( value );
    }

    /* Standard definitions */

    public static final String _FAIL = "FAIL";
    public static final String _UNPUBLISH = "UNPUBLISH";
    public static final String _FORCE_UNPUBLISH = "FORCE_UNPUBLISH";

    public static final UDDIDeletionType FAIL = new UDDIDeletionType(_FAIL);
    public static final UDDIDeletionType UNPUBLISH = new UDDIDeletionType(_UNPUBLISH);
    public static final UDDIDeletionType FORCE_UNPUBLISH = new UDDIDeletionType(_FORCE_UNPUBLISH);

    /**
     * Both lookups pass this class to the base Enum methods and cast the result to this type.
     */
    public static UDDIDeletionType
    fromValue( String str )
    {
        return (UDDIDeletionType) fromValue(UDDIDeletionType.class,
                                            str);
    }

    public static UDDIDeletionType
    fromString( String str )
    {
        return (UDDIDeletionType) fromString(UDDIDeletionType.class,
                                             str);
    }
}
