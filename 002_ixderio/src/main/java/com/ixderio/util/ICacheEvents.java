package com.ixderio.util;

import com.ixderio.APIException;

/**
 * What a {@link Cache} asks of its owner: the key of a context, the item of a context (on a miss)
 * and whether the item of a key may be let go.
 */
public interface ICacheEvents<C, R>
{
    /** The key under which the item of the context is kept. */
    Object getKey(C theContext) throws APIException;

    /** Creates the item of a context that the cache does not hold. */
    R createCacheItem(C theContext) throws APIException;

    /**
     * An item is dropped from the cache (it expired, or the cache ends).
     * @return false when it cannot be let go yet (something still uses it): it stays cached
     */
    boolean releaseCacheItem(R theItem);
}
