/*
 * Serves as the base scope expression: eval returns its stored string value only when the
 * context's provider/consumer role matches the consumer flag, and returns null otherwise. The
 * scope group's members are copied once into a transient array that matchesAnyScope and match both
 * scan. Subclasses override eval and reuse consumerMatches and getDimension. Fields follow the
 * usual pattern of get() before a read and preSet/postSet around a write.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.lg.agent.IDimScopeExprCtx;

import java.util.Collection;

public class DimScopeExpr
    extends BaseData
{
    public static class VectorOf
        extends TypedVector<DimScopeExpr>
    {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends DimScopeExpr> cs) { super(cs); }
        public DimScopeExpr typedGet(int inIndex) { return get(inIndex); }
    }

    /**
     * Names the two subclasses declared in this package.
     */
    public static final Object[] DEPENDENCIES =
    {
        DimScopeExprSC.class,
        DimScopeExprCheckpoint.class
    };

    protected IDObjectGroup itsScope;
    protected String        itsValue;
    protected Boolean       itIsConsumer;

    /**
     * Null until fetchRuntimeScopes first runs; after that it holds a non-null array, possibly
     * empty.
     */
    private transient IDObject[] itsRuntimeScopes;

    protected Dimension itsDimension;

    //------------------------------------------------------------------------
    // FieldInfo

    static final FieldInfo itsScopeInfo =
        new FieldInfo
        (
            8,
            FieldInfo.kDeleteCascade
        );
    static final FieldInfo itsDimensionInfo =
        new FieldInfo
        (
            "itsScopeData"
        );

    //------------------------------------------------------------------------

    public Object eval(IDimScopeExprCtx inContext)
        throws APIException
    {
        // itsValue is returned by direct field access, so the record is loaded first.
        load(); //eager

        if ( !consumerMatches(inContext) )
            return null; //==> didn't match provider/consumer

        return itsValue; // ==> returning the value, not the dimension member (nor an index)
    }

    protected boolean consumerMatches
    (
        IDimScopeExprCtx inContext
    )
        throws APIException
    {
        // Example: a consumer flag of TRUE matches only a context whose isProvider() is false;
        // FALSE matches only provider contexts.
        return ( booleanValue(getIsConsumer()) == !inContext.isProvider() );
    }

    /**
     * True if any cached scope satisfies IDObject.isAnyMatch; an empty scope group yields false.
     */
    public boolean matchesAnyScope()
        throws APIException
    {
        IDObject[] scopes = fetchRuntimeScopes();

        for ( IDObject scope : scopes )
            if ( IDObject.isAnyMatch(scope) )
                return true;

        return false;
    }

    /**
     * Returns true at the first scope the target matches, passing false as the second argument to
     * matches; with no scopes it returns false.
     */
    public boolean match(IDObjectTarget inTarget)
        throws APIException
    {
        IDObject[] scopes = fetchRuntimeScopes();
        for ( IDObject scope : scopes )
            if ( inTarget.matches(scope,false) )
                return true;

        return false;
    }

    /**
     * Builds the array from the scope group's members on the first call and reuses it afterwards.
     * For example, a group with three members yields a three-element array.
     */
    private IDObject[] fetchRuntimeScopes()
        throws APIException
    {
        IDObject[] rScopes = itsRuntimeScopes;
        if ( rScopes == null )
        {
            int count;
            IDObjectGroup scope = getScope();
            if ( BaseUtil.isBlank(scope) )
            {
                count = 0;
            }
            else
            {
                IDObject.VectorOf children = scope.getMembers();
                count = BaseUtil.size(children);
                if ( count > 0 )
                    rScopes = children.toArray(new IDObject[count]);
            }
            // A blank group or an empty member list yields a zero-length array instead of null, so
            // callers loop without null checks and the non-null result is cached too.
            if ( count == 0 )
                rScopes = new IDObject[0];

            itsRuntimeScopes = rScopes;
        }

        return rScopes;
    }

    //------------------------------------------------------------------------
    // Data

    public Dimension getDimension()
        throws APIException
    {
        get();
        return itsDimension;
    }
    public void setDimension(Dimension pVal)
        throws APIException
    {
        preSet();
        itsDimension = pVal;
        postSet();
    }

    public IDObjectGroup getScope()
        throws APIException
    {
        get();
        return itsScope;
    }
    public void setScope(IDObjectGroup pVal)
        throws APIException
    {
        preSet();
        itsScope = pVal;
        postSet();
    }

    public String getValue()
        throws APIException
    {
        get();
        return itsValue;
    }
    public void setValue(String pVal)
        throws APIException
    {
        preSet();
        itsValue = pVal;
        postSet();
    }

    public Boolean getIsConsumer()
        throws APIException
    {
        get();
        return itIsConsumer;
    }
    public void setIsConsumer(Boolean pVal)
        throws APIException
    {
        preSet();
        itIsConsumer = pVal;
        postSet();
    }
}
