/*
 * Loader configuration for message filter plug-ins; beyond JavaPluginLC it adds only the typed
 * vector below.
 */
package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;

import java.util.Collection;

public class MsgFilterPluginLC
    extends
    		JavaPluginLC
{
    public static class VectorOf
        extends TypedVector<MsgFilterPluginLC>
    {
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf() { }
        public VectorOf(Collection<? extends MsgFilterPluginLC> c) { super(c); }
        public MsgFilterPluginLC typedGet(int index) { return get(index); }
    }
}
