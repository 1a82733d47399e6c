/*
 * Holds the key service that calls are forwarded to, chosen once in init: a caching wrapper if the
 * configured interval is positive, otherwise the XKMS service itself.
 */
package com.ixderio.soapstation.security.xkms;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.db.XKMSConfig;

public class XKMSServiceProvider {
    protected IKeyService    itsKeyService;

    public void init(XKMSKeyService service) throws APIException {
        int cacheInterval = BaseData.intValue(((XKMSConfig) service.getXKMSConfig()).getCacheInterval());

        // the cache interval is configured in minutes
        if (cacheInterval > 0) {
            // Minutes to milliseconds: 5 becomes 300000; zero or negative leaves calls uncached.
            this.itsKeyService = new XKMSCachedServiceImpl(service, cacheInterval * 60000);
        } else {
            this.itsKeyService = service;
        }
    }

    /**
     * init must run first, or itsKeyService is still null.
     */
    public void validateKey(IKeyService.IValidateKeyContext context) throws Exception {
        this.itsKeyService.validateKey(context);
    }

    public void retrieveKey(IKeyService.IRetrieveKeyContext context) throws Exception {
        this.itsKeyService.retrieveKey(context);
    }
}
