/*
 * Adds nothing to DimScopeExpr beyond its own typed list and a DEPENDENCIES entry naming the
 * message-field subclass.
 */
package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;

import java.util.Collection;

public class DimScopeExprSC
    extends DimScopeExpr
{
    public static class VectorOf
        extends TypedVector<DimScopeExprSC>
    {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends DimScopeExprSC> cs) { super(cs); }
        public DimScopeExprSC typedGet(int inIndex) { return get(inIndex); }
    }

    /**
     * Declared as Class[], while the sibling classes use Object[].
     */
    public static final Class[] DEPENDENCIES =
    {
        DimScopeMsgField.class
    };
}
