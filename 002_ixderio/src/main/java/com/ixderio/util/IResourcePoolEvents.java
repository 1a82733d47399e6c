package com.ixderio.util;

import com.ixderio.APIException;

/**
 * What a {@link ResourcePool} asks of its owner: a new resource, and news of its state.
 */
public interface IResourcePoolEvents<R extends Resource>
{
    /** Makes a new resource of the pool. */
    R create() throws APIException;

    /** Every resource of the pool is back in it. */
    void allResourcesAreUnused();

    /** The pool holds no resource any more (all were closed). */
    void allResourcesAreClosed();
}
