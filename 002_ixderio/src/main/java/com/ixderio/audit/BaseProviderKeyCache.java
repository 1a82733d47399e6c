package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.util.Cache;
import com.ixderio.util.ICacheEvents;

/**
 * Cache of the database keys of the audit providers (a provider row is looked up by its values,
 * and inserted when missing); the items check that their row still exists.
 */
public abstract class BaseProviderKeyCache extends Cache {

    protected BaseProviderKeyCache(ICacheEvents theEvents) {
        super(theEvents, 0);
    }

    /**
     * Returns the database key of the provider that the record describes.
     */
    public String getProviderKey(Object[] theRecord) throws APIException {
        // The record's values are the cache key; the cached value is the provider's database key.
        return (String) lookup(theRecord);
    }

    protected abstract class BaseProviderKeyCachedItem extends Cache.CachedItem {
        protected BaseProviderKeyCachedItem(Object theData) {
            super(BaseProviderKeyCache.this, theData);
        }

        /**
         * Each subclass checks that its provider row still exists.
         */
        public abstract boolean isValid() throws APIException;
    }
}
