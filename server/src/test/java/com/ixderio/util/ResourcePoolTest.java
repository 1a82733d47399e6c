/*
 * Uses a resource subclass that only records whether close was called, and a pool whose create
 * event makes a new resource bound to that pool. The test acquires one resource, terminates the
 * pool while it is out, and then releases it. It checks that the resource was closed, not put
 * among the idle resources, and not handed out by the next acquire.
 */
package com.ixderio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The pool of the pooled sockets, parsers and transformers: what it drops is closed and not handed
 * out again.
 */
public class ResourcePoolTest
{
    private static class Counted extends Resource
    {
        boolean closed;

        Counted(ResourcePool<Counted> _pool)
        {
            super(_pool);
        }

        /**
         * Only records the call, so the test can see whether the pool closed this resource.
         */
        protected void close()
        {
            closed = true;
        }
    }

    private static ResourcePool<Counted> pool()
    {
        final ResourcePool<Counted> pool = new ResourcePool<Counted>(null, 0);
        // The events are set after construction because create needs a reference to the pool
        // itself.
        pool.setEventHandler(new IResourcePoolEvents<Counted>() {
            public Counted create()
            {
                return new Counted(pool);
            }

            public void allResourcesAreUnused()
            {
            }

            public void allResourcesAreClosed()
            {
            }
        });
        return pool;
    }

    @Test
    public void aResourceInUseWhenThePoolIsTerminatedIsClosedWhenGivenBack() throws Exception
    {
        ResourcePool<Counted> pool = pool();
        Counted inUse = pool.acquire();
        pool.terminate();
        // The resource is given back only after terminate, which is the case under test.
        inUse.release();
        assertTrue(inUse.closed);
        assertEquals(0, pool.getIdleCount());
        // The next acquire must create a fresh resource rather than hand back the closed one.
        assertNotSame(inUse, pool.acquire());
    }
}
