/*
 * Formats a random UUID as 32 lowercase hexadecimal digits, both 64-bit halves zero-padded,
 * without dashes.
 */
package com.ixderio.util;

import java.util.UUID;

/**
 * Makes unique ids: 32 hexadecimal digits.
 */
public class UIDGenerator
{
    public String generate()
    {
        UUID u = UUID.randomUUID();
        return String.format("%016x%016x", u.getMostSignificantBits(), u.getLeastSignificantBits());
    }
}
