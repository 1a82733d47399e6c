package com.ixderio.security.wsc;

import com.ixderio.APIException;

/**
 * Interface representing an algorithm for deriving new session keys.
 */
public interface IDerivationAlgorithm {
    /**
     * Returns length bytes of derived material, starting offset bytes into the derived stream.
     */
    public byte[] createKey(byte[] secret, byte[] seed, int offset, long length) throws APIException;
}
