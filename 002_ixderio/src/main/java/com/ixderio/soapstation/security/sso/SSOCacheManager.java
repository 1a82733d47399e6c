/*
 * Keeps a process-wide cache of reference-counted shared resources, one per named SSO deployment
 * manifest. Callers reach the single instance through instance(), whose constructor registers a
 * callback so that a change to or deletion of a manifest evicts and releases its entry. stop()
 * releases every entry and discards the instance, so the next instance() call builds a fresh,
 * empty manager. getSharedResource either hands out an existing entry with one more reference or
 * builds a resource through the caller's factory. The list is guarded by locking on itself, while
 * the instance field is guarded by the class lock.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.soapstation.db.SSODeploymentManifest;
import com.ixderio.soapstation.task.SSODeploymentTask;
import com.ixderio.util.IRefCounted;

import java.util.ArrayList;
import java.util.List;

public class SSOCacheManager
{
    /**
     * Lookups scan this list linearly by manifest name, while evictions match by manifest key ID.
     * A name gets a new entry only after a scan under the same lock finds none.
     */
    private List<SSOCacheEntry> itsSSOCache = new ArrayList<SSOCacheEntry>();
    private static SSOCacheManager itsInstance;

    private static class SSOCacheEntry
    {
        public String ssoDeploymentManifestKeyId;
        public String ssoDeploymentManifestName;
        public IRefCounted sharedResource;
    }

    private class SSODeploymentManifestCallback implements ICallback
    {
        /**
         * A change to a manifest evicts its entry, so the next getSharedResource call for that
         * name builds a new resource through its factory.
         */
        public void isChanged(Object object) throws APIException
        {
            SSOCacheManager.instance().removeByKeyID(((BaseData) object).getKeyID());
        }

        /**
         * Creation of a manifest leaves the cache as it is.
         */
        public void isNew(Object object) throws APIException
        {
        }

        public void isDeleted(String keyID, Class<? extends BaseData> bdClass) throws APIException
        {
            SSOCacheManager.instance().removeByKeyID(keyID);
        }
    }

    /**
     * Runs only from instance() while the instance field is null. Each construction registers its
     * own callback with the default dispatcher for SSODeploymentManifest events.
     */
    private SSOCacheManager() throws APIException
    {
        CallbackDispatcher.getDefault().register(SSODeploymentManifest.class, new SSODeploymentManifestCallback());
    }

    public static synchronized SSOCacheManager instance()
                throws APIException
    {
        if (itsInstance == null)
        {
            itsInstance = new SSOCacheManager();
        }
        return itsInstance;
    }

    public static synchronized void stop()
    {

        if (itsInstance != null)
        {
            itsInstance.clear();
            itsInstance = null;
        }
    }

    public interface ICacheEntryFactory<T extends IRefCounted>
    {
        T create() throws APIException;
    }

    /**
     * The cast to T is unchecked, so a given deployment name must always be requested with the
     * same resource type, or the caller fails with ClassCastException when it uses the result.
     */
    @SuppressWarnings({"unchecked"})
	public <T extends IRefCounted> T getSharedResource(String ssoDeploymentName, ICacheEntryFactory<T> factory)
                throws APIException
    {
        synchronized (itsSSOCache)
        {
            int size = itsSSOCache.size();
            for (int i = 0; i < size; i++)
            {
                SSOCacheEntry cacheEntry = itsSSOCache.get(i);
                if (ssoDeploymentName.equals(cacheEntry.ssoDeploymentManifestName))
                {
                   // On a hit, the cached resource is acquired once more before being returned, so
                   // each hit adds one reference for the caller.
                   IRefCounted resource = cacheEntry.sharedResource;
                   resource.acquire();
                   return (T) resource;
                }
            }
            // On a miss, factory.create() runs while the list lock is held, before the manifest is
            // looked up.
            IRefCounted newSharedResource = factory.create();
            SSODeploymentManifest m = new SSODeploymentTask().getDeploymentManifest(ssoDeploymentName);
            // With no manifest of that name, the new resource is returned uncached, and no extra
            // acquire is made for a cache entry.
            if (m == null)
            {
                return (T) newSharedResource;
            }
            SSOCacheEntry newCacheEntry = new SSOCacheEntry();
            newCacheEntry.ssoDeploymentManifestName = ssoDeploymentName;
            newCacheEntry.ssoDeploymentManifestKeyId = m.getKeyID();
            newCacheEntry.sharedResource = newSharedResource;
            // The cache takes its own reference here. Eviction or clear() gives that reference
            // back through release(); the reference the caller holds is whatever create()
            // returned.
            newCacheEntry.sharedResource.acquire();
            itsSSOCache.add(newCacheEntry);
            return (T) newSharedResource;
        }
    }

    /**
     * Releases the cache's reference and removes the first entry whose key ID matches; no match
     * leaves the list unchanged.
     */
    private void removeByKeyID(String ssoDeploymentManifestKeyId)
    {
        synchronized (itsSSOCache)
        {
            int size = itsSSOCache.size();
            for (int i = 0; i < size; i++)
            {
                SSOCacheEntry cacheEntry = itsSSOCache.get(i);
                if (ssoDeploymentManifestKeyId.equals(cacheEntry.ssoDeploymentManifestKeyId))
                {
                   cacheEntry.sharedResource.release();
                   // Breaking right after remove(i) keeps the loop from indexing past the list,
                   // because size was read before the removal.
                   itsSSOCache.remove(i);
                   break;
                }
            }
        }
    }

    /**
     * Releases the reference the cache took on every entry, then empties the list.
     */
    private void clear()
    {
        synchronized (itsSSOCache)
        {
            int size = itsSSOCache.size();
            for (int i = 0; i < size; i++)
            {
                SSOCacheEntry se = itsSSOCache.get(i);
                se.sharedResource.release();
 	        }
	    itsSSOCache.clear();
        }
    }
}
