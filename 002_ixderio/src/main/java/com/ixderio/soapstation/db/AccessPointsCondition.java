/*
 * Condition that holds true when the bus context's current access point equals one of a configured
 * list of access-point nodes, and flips that outcome when the negation flag is set. The getter and
 * setter wrap the list in the base class's get and preSet/postSet calls. doEval reads the list
 * through the getter before it uses the field directly, and expr renders the list as
 * comma-separated key names.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.Collection;

public class AccessPointsCondition extends Condition
{

    public static class VectorOf extends TypedVector<AccessPointsCondition>
    {
        public VectorOf()
        {
        }

        public VectorOf(int capacity)
        {
            super(capacity);
        }

        public VectorOf(Collection<? extends AccessPointsCondition> c)
        {
            super(c);
        }

        public AccessPointsCondition typedGet(int i)
        {
            return get(i);
        }
    }

    /**
     * Nodes to match against. If this is blank, doEval returns false and expr returns an empty
     * string.
     */
    protected AccessPointNode.VectorOf itsAccessPoints = null;

    protected static final String NULLNODEMSG = "Null node in Destination stack at index:";
    protected static final String NULLSVCNODETYPE = "Null Node type - Node name and ID";
    protected static final String NOACCESSPOINT = "No access point in destination stack";

    protected static final String EMPTYAPLIST = "";

    public AccessPointsCondition()
    {
    }

    public AccessPointNode.VectorOf getAccessPoints() throws APIException
    {
        get();

        return itsAccessPoints;
    }

    public void setAccessPoints( AccessPointNode.VectorOf ai ) throws APIException
    {
        preSet();

        itsAccessPoints = ai;

        postSet();
    }

    /**
     * Blank configuration and a null current access point both return false before negation is
     * applied, so a negated condition is also false in those cases.
     */
    protected boolean doEval(IExecutionCtx execCtx) throws APIException
    {
        if ( Util.isBlank( getAccessPoints() ) )
            return false;

        BusCtx busCtx = execCtx.getInstanceOf( BusCtx.class );

        AccessPointNode accessPoint = busCtx.getAccessPointNode();
        // the value returned by getAccessPointNode could be null.
        if ( accessPoint == null )
            return false;

        boolean result = false;
        // Linear scan using AccessPointNode.equals, which stops at the first match. For a list {A,
        // B} and current node B, result is true, and false when negated.
        for ( int i = 0; i < itsAccessPoints.size(); i++ )
        {
            if ( accessPoint.equals( itsAccessPoints.typedGet( i ) ) )
            {
                result = true;
                break;
            }
        }

        return ( booleanValue( getIsNegated() ) ? !result : result );
    }

    public String expr() throws APIException
    {
        get();

        if ( Util.isBlank( itsAccessPoints ) )
            return EMPTYAPLIST;

        // list access point names
        StringBuffer answer = new StringBuffer( EMPTYAPLIST );

        for ( int i = 0; i < itsAccessPoints.size(); i++ )
        {
            // The separator goes before every name except the first, so {A, B, C} renders as "A,
            // B, C".
            if ( i > 0 )
                answer.append( ", " );
            AccessPointNode apNode = itsAccessPoints.elementAt( i );
            answer.append( apNode.getKeyName() );
        }

        return answer.toString();
    }

}
