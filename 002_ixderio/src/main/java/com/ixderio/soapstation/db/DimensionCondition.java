/*
 * Evaluates whether the current execution context matches a configured set of dimensions or
 * dimension members, with "all of" or "any of" semantics and optional negation. At runtime doEval
 * takes a RuntimeInfo snapshot of the loaded configuration, builds it on first use and keeps it in
 * a transient field, then hands it to the static doEval. The static doEval checks dimensions
 * first, and dimension members are consulted only when no dimensions are configured. expr()
 * renders the same condition as readable text and uses the same precedence. The getters and
 * setters wrap each field in the base class's get, preSet and postSet calls.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.List;

public class DimensionCondition
    extends Condition
{
    /**
     * When this list is non-empty it takes precedence over itsDimMembers, both in evaluation and
     * in expr().
     */
    protected Dimension.VectorOf itsDimensions;
    protected DimMember.VectorOf itsDimMembers;
    /**
     * Chooses between "all of" and "any of" matching for whichever list is in effect.
     */
    protected Boolean itMustMatchAll;

    // Used at runtime. see fetchRuntimeInfo
    private transient RuntimeInfo itsRuntimeInfo;


    /**
     * Negation is applied after the inner evaluation. For example, a condition with neither list
     * configured evaluates to false, and becomes true when negated.
     */
    protected boolean doEval( IExecutionCtx ctx )
        throws APIException
    {
        // The snapshot is built once on first use and reused on every later evaluation.
        RuntimeInfo info = fetchRuntimeInfo();

        boolean result = doEval( ctx, info );

        if ( info.getIsNegated() )
        {
            result = !result;
        }
        return result;
    }


    /**
     * Reads only the snapshot and the context. A dimension counts as matched when the analyzer
     * policy context returns a non-null matching member for it.
     */
    private static boolean doEval( IExecutionCtx ctx, RuntimeInfo aRtInfo )
        throws APIException
    {
        IAnalyzerPolicyCtx apCtx = ctx.getInstanceOf( IAnalyzerPolicyCtx.class );
        int i, len;
        boolean mustMatchAll = aRtInfo.getMustMatchAll();

        Dimension[] dims = aRtInfo.getDimensions();

        len = dims.length;
        // Any configured dimension sends evaluation down this branch, so dimension members are
        // never checked when dimensions exist.
        if ( len > 0 )
        {
            // Dimension specified. Simply see if the dims match
            if ( mustMatchAll )
            {
                // In "all" mode the first dimension without a matching member fails the whole
                // check. Reaching the end of the loop means every dimension matched.
                for ( i = 0; i < len; i++ )
                {
                    if (apCtx.fetchMatchingDimMember( dims[i] ) == null )
                    {
                        return false;
                    }
                }

                return true;
            }

            // at least one should match
            for ( i = 0; i < len; i++ )
            {
                // lookup dim in the ctx
                if ( apCtx.fetchMatchingDimMember( dims[i] ) != null )
                {
                    return true;
                }
            }

            return false;
        }


        // must be specified DimMembers
        DimMember[] dimMbrs = aRtInfo.getDimMembers();
        // The snapshot arrays are built by convertToArray, which returns empty arrays rather than
        // null, so length is read without a null check.
        len = dimMbrs.length;

        if ( len > 0 )
        {
            // Determine if the current message is a request or a reply.
            // We'll need this because if it's a reply we'll know that
            // any PopulatedOnResponse dims are worth checking; if it's
            // a request then any such dims should be skipped (they can't
            // possibly have a value).
            boolean reqMsg = ( ctx.getInstanceOf( ICommonCtx.class ).getMessage().getType() == IMessage.MSG_TYPE_REQUEST );

            // In "all" mode, a member whose dimension is populated on response makes a request
            // fail immediately, because the whole set can then never match.
            if ( mustMatchAll )
            {
                for ( i = 0; i < len; i++ )
                {
                    DimMember mbr = dimMbrs[i];
                    
                    // If the msg type and dimension populatedOnResponse don't
                    // match then we can't possibly match the DimMbr.
                    if ( reqMsg && mbr.getDimension().fetchIsPopulatedOnResponse() )
                    {
                        return false;
                    }

                    if ( !apCtx.matchesDimMember( mbr ) )
                    {
                        return false;
                    }
                }

                return true;
            }

            // at least one should match
            for ( i = 0; i < len; i++ )
            {
                // In "any" mode such members are skipped rather than failing. If every member is
                // skipped or unmatched, the method returns false.
                DimMember mbr = dimMbrs[i];
                
                // If the msg type and dimension populatedOnResponse don't
                // match then we can't possibly match the DimMbr. Go to the
                // next one.
                if ( reqMsg && mbr.getDimension().fetchIsPopulatedOnResponse() )
                {
                    continue;
                }

                // this one matches
                if ( apCtx.matchesDimMember( mbr ) )
                {
                    return true;
                }
            }

            return false;
        }

        // neither dimensions nor dim members configured
        return false;
    }


    /**
     * Builds its text from the loaded fields, not from the runtime snapshot. Example output: "NOT
     * Dimension MATCHES ANY OF Region, Product".
     */
    public String expr()
        throws APIException
    {
        load();
        StringBuffer sb = new StringBuffer();

        if ( booleanValue( getIsNegated() ) )
        {
            sb.append( "NOT " );
        }

        if ( !Util.isBlank( itsDimensions ) )
        {
            _buildExpr( sb, "Dimension", itsDimensions );
        }
        else if ( !Util.isBlank( itsDimMembers ) )
        {
            _buildExpr( sb, "DimMembers", itsDimMembers );
        }

        return sb.toString();
    }


    /**
     * Each element is cast to BaseData, so both lists must hold BaseData instances. A member
     * renders as, for example, "Gold in Tier".
     */
    protected void _buildExpr( StringBuffer sb, String aName, List aList )
        throws APIException
    {
        sb.append( aName );
        sb.append( " MATCHES " );

        if ( booleanValue( itMustMatchAll ) )
        {
            sb.append( "ALL OF" );
        }
        else
        {
            sb.append( "ANY OF" );
        }
        sb.append( " " );

        // Names are separated by ", " with no separator before the first name.
        for ( int i = 0; i < aList.size(); i++ )
        {
            BaseData bd = (BaseData) aList.get( i );

            if ( i > 0 )
            {
                sb.append( ", " );
            }

            sb.append( bd.getKeyName() );

            // Qualify a DimMember with its parent dimension so that two
            // DimMembers with the same name in different dimensions can
            // be told apart.
            if ( bd instanceof DimMember )
            {
                sb.append( " in " ).append(
                    ( (DimMember) bd ).getDimension().getKeyName() );
            }
        }
    }


    public Dimension.VectorOf getDimensions()
        throws APIException
    {
        get();
        return itsDimensions;
    }


    public void setDimensions( Dimension.VectorOf aValue )
        throws APIException
    {
        preSet();
        itsDimensions = aValue;
        postSet();
    }


    public DimMember.VectorOf getDimMembers()
        throws APIException
    {
        get();
        return itsDimMembers;
    }


    public void setDimMembers( DimMember.VectorOf aValue )
        throws APIException
    {
        preSet();
        itsDimMembers = aValue;
        postSet();
    }


    public Boolean getMustMatchAll()
        throws APIException
    {
        get();
        return itMustMatchAll;
    }


    public void setMustMatchAll( Boolean aValue )
        throws APIException
    {
        preSet();
        itMustMatchAll = aValue;
        postSet();
    }


    static final FieldInfo itsDimensionsInfo = new FieldInfo( 128,
        FieldInfo.kDeleteSelfAbort );
    static final FieldInfo itsDimMembersInfo = new FieldInfo( 129,
        FieldInfo.kDeleteSelfAbort );


    /**
     * The assertion requires a runtime config manager context, and it is checked only when
     * assertions are enabled.
     */
    protected RuntimeInfo fetchRuntimeInfo()
        throws APIException
    {
        assert( inRuntimeConfigMgr() );

        RuntimeInfo result = itsRuntimeInfo;
        if ( result == null )
        {
            result = new RuntimeInfo( this );
            itsRuntimeInfo = result;
        }
        return result;
    }


    /**
     * Immutable view of the condition that holds plain arrays and primitive flags, so evaluation
     * needs no further load or get calls.
     */
    protected static class RuntimeInfo
    {
        private Dimension[] itsDimensions;
        private DimMember[] itsDimMembers;
        private boolean itMustMatchAll;
        private boolean itIsNegated;

        RuntimeInfo( DimensionCondition aCond )
            throws APIException
        {
            // Loads the condition before its fields are read through the getters.
            aCond.load();

            itsDimensions = convertToArray( aCond.getDimensions() );
            itsDimMembers = convertToArray( aCond.getDimMembers() );
            itMustMatchAll = BaseData.booleanValue( aCond.getMustMatchAll() );
            itIsNegated = BaseData.booleanValue( aCond.getIsNegated() );
        }


        public final Dimension[] getDimensions()
        {
            return itsDimensions;
        }

        public final DimMember[] getDimMembers()
        {
            return itsDimMembers;
        }

        public final boolean getMustMatchAll()
        {
            return itMustMatchAll;
        }

        public final boolean getIsNegated()
        {
            return itIsNegated;
        }
    }


    /**
     * A list whose size BaseUtil reports as zero becomes a new empty array. Otherwise the list is
     * copied into an array of exactly its size.
     */
    private static Dimension[] convertToArray( Dimension.VectorOf aList )
    {
        int size = BaseUtil.size( aList );
        if ( size == 0 )
        {
            return new Dimension[0];
        }

        return aList.toArray( new Dimension[size] );
    }


    private static DimMember[] convertToArray( DimMember.VectorOf aList )
    {
        int size = BaseUtil.size( aList );
        if ( size == 0 )
        {
            return new DimMember[0];
        }

        return aList.toArray( new DimMember[size] );
    }
}
