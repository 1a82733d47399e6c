package com.ixderio.security.wsc;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * P_SHA-1 key derivation.
 */
public class Psha1 implements IDerivationAlgorithm {

    public Psha1() {
    }

    /**
     * Creates a (possibly sized) derived key based on the specified P_SHA1 parameters.
     * <p/>
     * Example:
     * <p/>
     * <derivedKeyToken xmlns="http://schemas.xmlsoap.org/ws/2005/02/sc"> <nonce>FHU5 ... dw6Q</nonce> </derivedKeyToken>
     */
    public byte[] createKey(byte[] secret, byte[] seed, int offset, long length) throws APIException {
        byte[] key;

        // The sum must fit an int because compute() sizes its buffer with it.
        if (offset < 0 || length < 0 || offset + length > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Offset=" + offset + ", Length=" + length);
        }

        // Compute the key, take offset and length into account.
        byte[] keyBytes = compute(secret, seed, offset + (int) length);
        if (offset == 0) {
            key = keyBytes;
        } else {
            key = new byte[(int) length];
            for (int i = 0; i < key.length; i++) {
                key[i] = keyBytes[i + offset];
            }
        }

        return key;
    }

    /**
     * Computes an initial array of pseudorandom bytes by hashing the seed with the secret, then hashing the resulting hash with the seed
     */

    public static byte[] compute(byte[] secret, byte[] seed, int length) throws APIException {
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA1");
            // A null or empty secret makes SecretKeySpec throw IllegalArgumentException, which is
            // not caught here.
            mac.init(new SecretKeySpec(secret, "HMACSHA1"));
        } catch (NoSuchAlgorithmException e) {
            throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
        } catch (InvalidKeyException e) {
            throw new APIException(e, ApplicationMessages.INVALID_KEY_EX);
        }

        byte[] result = new byte[length];
        int resultPos = 0;

        // The first A value is the HMAC of the seed. Each round yields one 20-byte HMAC-SHA1 block
        // of the A value plus the seed. For a length of 32, two rounds copy 20 and then 12 bytes.
        // A length of 0 returns an empty array.
        byte[] last = seed;
        while (length > 0) {
            mac.reset();
            last = mac.doFinal(last);

            mac.reset();
            mac.update(last);
            mac.update(seed);
            byte[] next = mac.doFinal();

            int numberOfBytesToCopy = Math.min(length, next.length);
            System.arraycopy(next, 0, result, resultPos, numberOfBytesToCopy);
            resultPos += numberOfBytesToCopy;
            length -= numberOfBytesToCopy;
        }

        return result;
    }
}
