package com.ixderio.util;

/**
 * A distinguished name, read and written in the form of RFC 2253.
 */
public class X500Principal
{
    /**
     * Equality and hash code both come from the wrapped platform principal, which keeps them
     * consistent.
     */
    private final javax.security.auth.x500.X500Principal itsPrincipal;

    /** @throws IllegalArgumentException when the text is not a distinguished name */
    public X500Principal(String _dn)
    {
        // Throws IllegalArgumentException on text that is not a distinguished name.
        itsPrincipal = new javax.security.auth.x500.X500Principal(_dn);
    }

    /** The name in the form of RFC 2253. */
    public String getName()
    {
        return itsPrincipal.getName(javax.security.auth.x500.X500Principal.RFC2253);
    }

    public boolean equals(Object _other)
    {
        // False for null and for any other class, including the platform's own principal.
        return _other instanceof X500Principal && itsPrincipal.equals(((X500Principal) _other).itsPrincipal);
    }

    public int hashCode()
    {
        return itsPrincipal.hashCode();
    }

    public String toString()
    {
        return getName();
    }
}
