/*
 * Implements a scope expression that, once the provider/consumer role matches, returns the
 * dimension's "other" member if the context's checkpoint map has an entry for this expression's
 * checkpoint name, and null otherwise. The other member is found through
 * getDimension().fetchOtherDimMember() and cached in a transient field. Validation adds a check
 * that the checkpoint name is not blank.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.IDimScopeExprCtx;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Checkpoint expression.
 *
 * If the checkpoint is present, then evaluate to the "other" 
 * dimension member of the dimension. 
 */
public class DimScopeExprCheckpoint
    extends DimScopeExpr
{
    public static class VectorOf
        extends TypedVector<DimScopeExprCheckpoint>
    {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends DimScopeExprCheckpoint> cs) { super(cs); }
        public DimScopeExprCheckpoint typedGet(int inIndex) { return get(inIndex); }
    }

    public static final Object[] DEPENDENCIES =
    {
        DimScopeStateExpr.class
    };

    /**
     * Filled on the first successful eval; a null lookup result is not cached, so the lookup is
     * repeated on the next call.
     */
    private transient DimMember itsOtherDimMember;

    protected String itsCheckpointName;

    @Override
    public Object eval(IDimScopeExprCtx inContext)
        throws APIException
    {
        // Unlike the base eval, there is no explicit load() here; the checkpoint name is read
        // through its getter, which calls get().
        if ( !consumerMatches(inContext) )
            return null; //==> didn't match provider/consumer

        Map<String,?> checkpoints = inContext.getCheckpoints();
        if ( checkpoints == null )
            return null;

        // Only the presence of the key counts; the mapped value is ignored.
        if ( !checkpoints.containsKey(getCheckpointName()) )
            return null;

        return fetchOtherDimMember();
    }

    public String getCheckpointName()
        throws APIException
    {
        get();
        return itsCheckpointName;
    }
    public void setCheckpointName(String pVal)
        throws APIException
    {
        preSet();
        itsCheckpointName = pVal;
        postSet();
    }

    private DimMember fetchOtherDimMember()
        throws APIException
    {
        DimMember rMember = itsOtherDimMember;
        if ( rMember == null )
        {
            Dimension dim = getDimension();
            rMember = dim.fetchOtherDimMember();
            itsOtherDimMember = rMember;
        }
        return rMember;
    }

    //------------------------------------------------------------------------
    // BaseData

    @Override
    protected void subValidate(List<APIException> inErrors)
        throws APIException
    {
        super.subValidate(inErrors);

        // A blank checkpoint name is reported in inErrors after the base checks.
        Util.validateNotIsBlank
        (
            inErrors,
            this,
            "checkpointName",
            itsCheckpointName,
            false
        );
    }

    @Override
    protected void lightValidate(List<APIException> inErrors)
        throws APIException
    {
        // Adds no checks beyond the base class.
        super.lightValidate(inErrors);
    }
}
