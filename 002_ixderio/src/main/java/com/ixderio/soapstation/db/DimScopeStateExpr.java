package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.lg.agent.IDimScopeExprCtx;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Checkpoint expression that, once the parent checkpoint matches, refines the result to a
 * dimension member keyed by a newly seen checkpoint.
 */
public class DimScopeStateExpr
    extends DimScopeExprCheckpoint
{
    public static class VectorOf
        extends TypedVector<DimScopeStateExpr>
    {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends DimScopeStateExpr> cs) { super(cs); }
        public DimScopeStateExpr typedGet(int inIndex) { return get(inIndex); }
    }

    private transient RuntimeInfo itsRuntimeInfo;

    @Override
    public Object eval(IDimScopeExprCtx inContext)
        throws APIException
    {
        // 1) PARENT: evaluate
        // 1a) Failure - Abort
        // 1b) Success - DimMember
        //
        // 2) CHILD: Anything newly marked?
        // 2a) None - Done
        // 2b) Some - Evaluate each
        // 2c) None match - Success with parent DimMember
        // 2d) Some match - Success with child DimMember

        Object result = super.eval(inContext);
        if ( result == null )
            return null; // Fail because didn't match parent.

        String[] newCheckpoints = inContext.getNewCheckpoints();
        if ( BaseUtil.size(newCheckpoints) == 0 )
            return result; // Fine. There are no children.

        // Look in the child dimension. If found, return it.
        // Else, return the parent.

        RuntimeInfo info = fetchRuntimeInfo();
        // The first new checkpoint with a mapped member wins, so the order of getNewCheckpoints
        // decides ties.
        for ( String childCheckpoint : newCheckpoints )
        {
            DimMember dm = info.lookupDimMember(childCheckpoint);
            if ( dm != null )
                return dm;
        }

        return result;
    }

    private RuntimeInfo fetchRuntimeInfo()
        throws APIException
    {
        // The lookup cache is meant to be built only inside the runtime configuration manager.
        assert inRuntimeConfigMgr();

        RuntimeInfo rInfo = itsRuntimeInfo;
        if ( rInfo == null )
        {
            rInfo = new RuntimeInfo(this);
            itsRuntimeInfo = rInfo;
        }
        return rInfo;
    }

    //------------------------------------------------------------------------
    // RuntimeInfo

    private static class RuntimeInfo
    {
        // key = "bcid"
        // val = DimMember
        private final Map<String,DimMember> itsDimMemberCache;

        RuntimeInfo
        (
            DimScopeStateExpr expr
        )
            throws APIException
        {
            // Loads all fields before the dimension members are read.
            expr.load();

            Dimension dim = expr.getDimension();

            DimMember.VectorOf dimMems = dim.getMembers();
            int count = BaseUtil.size(dimMems);

            // Sized to the member count, so the map is allocated once even when some members are
            // skipped.
            Map<String,DimMember> cache = new HashMap<String,DimMember>(count);
            itsDimMemberCache = cache;

            Iterator iter = BaseUtil.iterator(dimMems);
            while ( iter.hasNext() )
            {
                DimMember dimMember = (DimMember)iter.next();

                // The "other" member is left out so it is reached only as the parent's fallback.
                if ( dimMember.fetchIsOther() )
                    continue; // skip the "other" member

                if ( dimMember.getRange() == null )
                    continue; // weird

                // The range's first value is used as the checkpoint key; on duplicate keys the
                // later member replaces the earlier one.
                String bcID = (String)dimMember.getRange().getVal1();
                cache.put(bcID,dimMember);
            }
        }

        public DimMember lookupDimMember
        (
            String inBCID
        )
        {
            return itsDimMemberCache.get(inBCID);
        }
    }
}
