/*
 * Supplies the cache callbacks for XKMS results. On a miss, createCacheItem calls the wrapped key
 * service and stores the outcome under the identity from getKey. releaseCacheItem only logs the
 * released identity. Validation outcomes are stored as "status-or-message@key" strings, and
 * subject-name lookups store a key container or, on failure, the bare name.
 */
package com.ixderio.soapstation.security.xkms;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.plugin.KeyServiceRetrieveKeyBySubjectNameContext;
import com.ixderio.soapstation.security.plugin.KeyServiceValidateKeyContext;
import com.ixderio.util.ICacheEvents;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

public class XKMSCachedEntity implements ICacheEvents {
    XKMSKeyService itsKeyService;

    XKMSCachedEntity(XKMSKeyService service) {
        this.itsKeyService = service;
    }

    /**
     * Get the cache item identity < Issuer,SerialNumber,SHA-256 fingerprint>. The input could be either the string of cryptographic identity or the key container
     * @param item the identity string or the key container
     * @return the cache key
     */
    public Object getKey(Object item) {
        // Only the first certificate identifies a container, so containers sharing it share one
        // entry.
        if (item instanceof KeyContainer) {
            X509Certificate x509 = (X509Certificate) (((KeyContainer) item).getCertificate()[0]);
            return certificateKey(x509);
        }
        else if (item instanceof String) {
            return (String) item;
        }

        return item;
    }

    public Object createCacheItem(Object arg) throws APIException {
        // Computed before the try, so the finally log and each returned string carry the same key.
        String key = (String) getKey(arg);

        try {
            if (arg instanceof KeyContainer) {
                KeyServiceValidateKeyContext validateKeyContext = new KeyServiceValidateKeyContext((IKeyContainer) arg);

                this.itsKeyService.validateKey(validateKeyContext);
                // Reached only if validateKey did not throw; the literal matches VALID_STATUS,
                // which is the prefix the cached service expects.
                return "Valid@" + key;
            }
            else {
                KeyServiceRetrieveKeyBySubjectNameContext retrieveKeyContext = new KeyServiceRetrieveKeyBySubjectNameContext((String) arg);

                this.itsKeyService.retrieveKeyBySubjectName(retrieveKeyContext);

                return retrieveKeyContext.getKeyContainer();
            }
        }
        catch (Exception ex) {
            // A failure is returned as the cached value instead of being thrown, with the
            // exception message before the '@', so it never equals "Valid@key".
            if (arg instanceof KeyContainer) {
                return BaseUtil.getMessage(ex) + "@" + key;
            }

            // The name itself is returned, and retrieveKeyBySubjectName rejects it because it is
            // not a KeyContainer.
            return key;
        }
        finally {
            Log.log(SecurityMessages.XKMS_CREATE_CACHE_IDENTITY, new Object[] { this.itsKeyService.getProviderName(), key });
        }
    }

    public boolean releaseCacheItem(Object cacheObject) {
        String cryptoId = "";

        try {
            if (cacheObject instanceof String) {
                String objects = (String) cacheObject;
                // Everything after the first '@' is the identity, e.g. "Valid@I@7@ab" gives
                // "I@7@ab".
                int offset = objects.indexOf("@");

                // in case the cacheObject is a fault exception
                if (offset == -1) {
                    cryptoId = objects;
                }
                else {
                    cryptoId = objects.substring(offset + 1);
                }
            }
            else if (cacheObject instanceof KeyContainer) {
                X509Certificate x509 = (X509Certificate) (((KeyContainer) cacheObject).getCertificate()[0]);

                cryptoId = certificateKey(x509);
            }
        }
        catch (Exception ex) {
            // An error leaves cryptoId as far as it got, and the release is still logged and
            // reported done.
            ;
        }

        Log.log(SecurityMessages.XKMS_RELEASE_CACHE_IDENTITY, new Object[] { this.itsKeyService.getProviderName(), cryptoId });
        return true;
    }

    private static String certificateKey(X509Certificate x509) {
        // The issuer DN text and the decimal serial, then the hex SHA-256 of the encoded
        // certificate; BigInteger drops leading zero digits.
        String id = x509.getIssuerDN() + "@" + x509.getSerialNumber();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(x509.getEncoded());
            return id + "@" + new BigInteger(1, digest).toString(16);
        }
        catch (GeneralSecurityException ex) {
            // Encoding and algorithm failures become unchecked, so getKey declares no exception.
            throw new IllegalStateException(ex);
        }
    }
}
