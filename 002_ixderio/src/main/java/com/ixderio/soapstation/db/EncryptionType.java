/*
 * Defines the encryption types ELEMENT and ELEMENT_CONTENT as enum-style constants, with typed
 * wrappers over the base Enum's lookup by value and by text.
 */
package com.ixderio.soapstation.db;

public class EncryptionType
    extends com.ixderio.Enum
{
    /**
     * String forms of the two constants, each equal to the value its instance is created with.
     */
    public static final String _ELEMENT = "ELEMENT";
    public static final String _ELEMENT_CONTENT = "ELEMENT_CONTENT";

    public static final EncryptionType ELEMENT = new EncryptionType( "ELEMENT" );
    public static final EncryptionType ELEMENT_CONTENT = new EncryptionType(
        "ELEMENT_CONTENT" );


    /**
     * Protected, so new values are created only here, in subclasses or in the package.
     */
    protected EncryptionType( String aValue )
    {
        super( aValue );
    }


    public static EncryptionType fromValue( String aValue )
        throws IllegalStateException
    {
        return (EncryptionType) fromValue( EncryptionType.class, aValue );
    }


    public static EncryptionType fromString( String aText )
        throws IllegalStateException
    {
        return (EncryptionType) fromString( EncryptionType.class, aText );
    }
}
