package com.ixderio;

import java.security.SecureRandom;

/**
 * Cryptographic helpers of the server.
 */
public class BaseCryptor
{
    protected BaseCryptor()
    {
    }

    /** A strong random generator, seeded by the platform. */
    public static SecureRandom createSecureRandom()
    {
        // A new instance on each call; a caller needing many values can keep one.
        return new SecureRandom();
    }
}
