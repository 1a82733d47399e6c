package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.soapstation.monitoring.AuditProviderRecord;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.util.Cache;
import com.ixderio.util.HashKeyList;
import com.ixderio.util.ICacheEvents;

public class ProviderKeyCache extends BaseProviderKeyCache {

    public ProviderKeyCache() {
        super(new CacheEvents());
    }

    protected Cache.CachedItem createCachedItem(Object theData) {
        return new ProviderKeyCachedItem(theData);
    }

    private static class CacheEvents implements ICacheEvents {
        public Object getKey(Object theData) throws APIException {
            Object[]obj = (Object[])theData;
            return new HashKeyList(AuditProviderRecord.getKeyValues(obj));
        }

        /**
         * Called whenever cache cannot find the item and therefore expects it to be created.
         * @param theData    what is to be created (associated with getKey() comment).
         */
        public Object createCacheItem(Object theData)
                throws APIException {
            Object[]obj = (Object[])theData;
            AuditProviderRecord.SqlSelectPKStatement theStm = new AuditProviderRecord.SqlSelectPKStatement(obj);
            // The lookup runs through update() on the "Audit.DBConfig" pool, unlike isValid()
            // which uses query().
            SqlConnectionPool.update("Audit.DBConfig", theStm);
            String retval = theStm.getResult();  // may be null
            if (null == retval) {
                // No row exists for these key values, so a generated UID becomes the key, stored
                // into obj[0] before insert.
                retval = AuditRecordBuilderV8.generateUID();  // use a generated UID as the ID of the key used for the records to the provider.
                // Slot 0 of the data array carries the key id used by the insert statement.
                obj[0] = retval;
                // insert the row
                AuditProviderRecord.SqlInsertProviderStatement theInsertStm = new AuditProviderRecord.SqlInsertProviderStatement(obj);
                SqlConnectionPool.update("Audit.DBConfig", theInsertStm);
            }
            return retval;
        }

        /**
         * Called whenever the cached item is released.
         * @param theDataKey     the key of the cache item (associated with getKey() comment).  NOTE: NOT createCacheItem
         *
         * @return true if COULD release OK, false if cannot yet (some cached item is still using it)
         */
        public boolean releaseCacheItem(Object theDataKey) {
            // Release always succeeds, so items are never kept back by this handler.
            return true;
        }
    }

    protected class ProviderKeyCachedItem extends BaseProviderKeyCache.BaseProviderKeyCachedItem
    {
        protected ProviderKeyCachedItem(Object theData) {
            super(theData);
        }

        /**
         * @return   true if this cache item can still be accessed.
         */
        public boolean isValid() throws APIException {
            String itemKey = (String)itsData;
            // A blank key id is invalid without any database round trip.
            if (BaseUtil.isBlank(itemKey))
                return false;
            // be pessimistic .. check if valid, e.g. the underlying DB entry is still there.
            // NOTE: do NOT cache the result and put restriction on it, since any background DB cleansing activity may
            //       delete it as need be leaving this OPTIMIZATION cache not in agreement, i.e. invalid.
            // OPTIMIZE: to improve this, write a stored proc (or equivalent) which deals with the insert return of an 'existing' key.
            AuditProviderRecord.SqlSelectPKStatement theStm = new AuditProviderRecord.SqlSelectPKStatement(itemKey);
            // The row is looked up again on every check, because it may have been deleted since it
            // was cached.
            SqlConnectionPool.query("Audit.DBConfig", theStm);
            return (theStm.getResult() != null);
        }
    }
}
