package com.ixderio.soapstation.security.util;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * A random (version 4) globally unique identifier, for nonces and ids.
 */
public class GUID
{
    /**
     * Drawn once when the object is made, so rawGuid and toString give the same identifier.
     */
    private final UUID itsUuid = UUID.randomUUID();

    /** The 16 bytes of the identifier. */
    public byte[] rawGuid()
    {
        // Most significant bits first, in ByteBuffer's big-endian order: the byte order of the
        // string form.
        return ByteBuffer.allocate(16).putLong(itsUuid.getMostSignificantBits()).putLong(itsUuid.getLeastSignificantBits()).array();
    }

    public String toString()
    {
        return itsUuid.toString();
    }
}
