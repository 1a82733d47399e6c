package com.ixderio.lg.interceptor;

import java.security.SecureRandom;

/**
 * Random (version 4) identifiers for interactions, message and sequence IDs.
 */
public class UUID {

    private static final SecureRandom itsRandom = new SecureRandom();

    /**
     * Returns 16 fresh random bytes, with the version 4 and variant bits set.
     */
    public static byte[] createBytes() {
        byte[] aBytes = new byte[16];
        itsRandom.nextBytes(aBytes);
        // The high nibble becomes 4 (the version), e.g. 0xA7 becomes 0x47.
        aBytes[6] = (byte) ((aBytes[6] & 0x0f) | 0x40);
        // The top two bits become 10 (the variant), e.g. 0xFF becomes 0xBF.
        aBytes[8] = (byte) ((aBytes[8] & 0x3f) | 0x80);
        return aBytes;
    }

    /**
     * Returns a fresh identifier in the usual text form, e.g. "1b4e28ba-2fa1-41d2-883f-0016d3cca427".
     */
    public static String create() {
        byte[] aBytes = createBytes();
        long aHigh = 0;
        long aLow = 0;
        for (int i = 0; i < 8; i++) {
            // Big-endian, with bytes 0-7 high and 8-15 low. The & 0xff stops negative bytes from
            // sign-extending.
            aHigh = (aHigh << 8) | (aBytes[i] & 0xff);
            aLow = (aLow << 8) | (aBytes[i + 8] & 0xff);
        }
        // Fully qualified because this class's own name hides java.util.UUID.
        return new java.util.UUID(aHigh, aLow).toString();
    }
}
