package com.ixderio.util;

import com.ixderio.NVPair;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

/**
 * Feeding values into message digests, so that equal values give equal digests and a value is
 * told apart from the next one (each is followed by a separator; null has its own mark).
 */
public final class DigestUtils
{
    private DigestUtils()
    {
    }

    public static MessageDigest newMD5()
    {
        try {
            // The checked exception becomes unchecked so that callers need no catch.
            return MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    /** Adds a value: bytes as they are, a text in UTF-8, a list element by element, a pair its parts. */
    public static void update(MessageDigest _digest, Object _value) throws UnsupportedEncodingException
    {
        // Null feeds byte 0 before the separator, so it still counts as a value.
        if (_value == null) {
            _digest.update((byte) 0);
        }
        else if (_value instanceof byte[]) {
            _digest.update((byte[]) _value);
        }
        else if (_value instanceof Collection) {
            // Each element gets its own separator and the list gets one more after it, so [a],[b]
            // feeds a,1,1,b,1,1 while [a,b] feeds a,1,b,1,1.
            for (Object o : (Collection<?>) _value) {
                update(_digest, o);
            }
        }
        else if (_value instanceof NVPair) {
            update(_digest, ((NVPair) _value).getName());
            update(_digest, ((NVPair) _value).getValue());
        }
        else {
            _digest.update(_value.toString().getBytes("UTF-8"));
        }
        // This separator follows every value, so ["ab","c"] and ["a","bc"] feed different bytes.
        _digest.update((byte) 1);
    }
}
