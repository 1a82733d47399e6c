package com.ixderio.soapstation.security.xkms;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.Cache;

/**
 * It creates a cache object which caches the result for specific crypto items for a period, before refreshing it by another call to the XKMS server. The caching interval is defined in the @code{XKMSConfig}. Because this cache implements the IKeyService interface, it can be added to the certificate service chains.
 * 
 */

public class XKMSCachedServiceImpl extends Cache implements IKeyService {
    /**
     * Wraps an XKMS service so validation and subject-name lookups hit the server at most once per
     * cache period for each identity.
     */
    protected XKMSKeyService itsKeyService;

    /**
     * @param service
     *            -- the XKMS service proxy
     * @param period
     *            -- period in milliseconds that the item would still cache
     */
    public XKMSCachedServiceImpl(XKMSKeyService service, int period) {
        // period is in milliseconds; XKMSServiceProvider converts the configured minutes.
        super(new XKMSCachedEntity(service), period);
        this.itsKeyService = service;
    }

    public void init(IInit.IInitContext context) throws Exception {
        this.itsKeyService.init(context);
    }

    public void destroy(IInit.IDestroyContext context) throws Exception {
        this.itsKeyService.destroy(context);
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception {
        context.setKey(SSTSecurityUtil.computeKeyID(this.getClass()));
    }

    /**
     * Validates the key container using the cached validation result.
     */
    public void validateKey(IKeyService.IValidateKeyContext context) throws APIException {
        String validateResult;

        // lookup builds the entry through XKMSCachedEntity.createCacheItem on a miss, so this may
        // call the server.
        validateResult = (String) this.lookup(context.getKeyContainer());

        // The expected marker uses the same key derivation as the cache entry, so only a cached
        // success matches.
        String expected = XKMSKeyService.VALID_STATUS + "@"
                + new XKMSCachedEntity(this.itsKeyService).getKey(context.getKeyContainer());

        if (!expected.equals(validateResult)) {
            throw new APIException(SecurityMessages.RT_KEY_VALIDATION_FAILED, new Object[] { validateResult });
        }
    }

    /**
     * This method is not used in this implementiaton
     */
    public void retrieveKey(IKeyService.IRetrieveKeyContext context) throws Exception {
        throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "XKMS does not support "
                + "key retrieval using key name" });
    }

    /**
     * Looks up the key container cached for the given subject name.
     */
    public void retrieveKeyBySubjectName(IKeyService.IRetrieveKeyBySubjectNameContext context) throws Exception {
        Object retrieveResult;

        try {
            // A subject-name entry is a key container only if retrieval succeeded; failures were
            // cached as plain strings.
            retrieveResult = this.lookup(context.getName());
        }
        catch (Exception ex) {
            throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { ex.toString() });
        }

        // Any non-container result, including a cached failure, is reported as a retrieval
        // failure.
        if (retrieveResult instanceof KeyContainer) {
            context.setKeyContainer((KeyContainer) retrieveResult);
            return;
        }
        throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "Unable to retrive key from XKMS server" });
    }

    /**
     * This method is not used in this implementiaton
     */
    public void retrieveKeyById(IKeyService.IRetrieveKeyByIdContext context) throws Exception {
        throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "XKMS does not support "
                + "key retrieval using key identifier" });
    }

    /**
     * This method is not used in this implementiaton
     */
    public void retrieveKeyByIssuer(IKeyService.IRetrieveKeyByIssuerContext context) throws APIException {
        throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "XKMS does not support "
                + "key retrieval using issuer name and serial" });

    }

    /**
     * This method is not used in this implementiaton
     */
    public void retrieveKeyByThumbprintSHA1(IKeyService.IRetrieveKeyByThumbprintSHA1Context context) throws Exception {
        throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[] { "XKMS does not support "
                + "key retrieval by thumbprint SHA1" });
    }
}
