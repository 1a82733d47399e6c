/*
 * Implements IKeyServices with no services behind it: each of the four fetch methods returns null
 * and none throws, so callers must treat a null service as absent.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.TrustServiceLC;

public class NullKeyServices implements IKeyServices {
    public KeyServiceLC fetchEncryptionKeyService() throws APIException {
        return null;
    }

    public KeyServiceLC fetchKeyValidationService() throws APIException {
        return null;
    }

    public KeyServiceLC fetchSignatureKeyService() throws APIException {
        return null;
    }

    public TrustServiceLC fetchTrustService() throws APIException {
        return null;
    }

}
