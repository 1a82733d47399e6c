/*
 * Abstract base for conditions that evaluate to true or false against an execution context.
 * Subclasses supply expr, a text form, and doEval, the test itself. Callers go through the final
 * eval, which wraps doEval in trace output when tracing is active. The negation flag uses the same
 * get()/preSet()/postSet() accessor pattern as other BaseData types.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.util.Util;

import java.util.Collection;

/**
 * The abstract root class for all conditions.
 */
@SuppressWarnings("serial")
public abstract class Condition extends BaseData
{
    public static class VectorOf extends TypedVector<Condition>
    {
        public VectorOf() {}
        public VectorOf(int size) { super(size);}
        public VectorOf(Collection<? extends Condition> col) { super(col); }
        public Condition typedGet(int i)
        {
            return this.get(i);
        }
    }

    /**
     * Holds class literals for 24 condition classes in one array.
     */
    public static final Object DEPENDENCIES[] = {
        AccessPointsCondition.class,
        AlwaysCondition.class,
        AndCondition.class,
        ConsumerCondition.class,
        DimensionCondition.class,
        JavaCustomCondition.class,
        LogicalCondition.class,
        MitigationCondition.class,
        MsgFieldCondition.class,
        MsgTypeCondition.class,
        NeverCondition.class,
        OperationsCondition.class,
        ReferenceCondition.class,
        ReusableCondition.class,
        RolesCondition.class,
        SoapCustomCondition.class,
        StatCondition.class,
        TimeRangeCondition.class,
        URLCondition.class,
        UserIdentityCondition.class,
        XPATHCondition.class,
        LoggerNameCondition.class,
        LogLevelCondition.class,
        LogMessageCondition.class,
    };
    
    public static final String ALWAYSMSG =  "ALWAYS";
    public static final String NEVERMSG =   "NEVER";
    public static final String NOTMSG    = "NOT";
    public static final String ANDMSG    = "AND";
    public static final String ORMSG     = "OR";
    public static final String EXCEPTMSG = "EXCEPT IF";
    public static final String ANYMSG    = "ANY OF";
    public static final String ALLMSG    = "ALL OF";

    /**
     * A Boolean, so it can be null as well as true or false.
     */
    protected Boolean itIsNegated;

    public Boolean getIsNegated() throws APIException
    {
        get();
        return itIsNegated;
    }

    public void setIsNegated(Boolean value) throws APIException
    {
        preSet();
        itIsNegated = value;
        postSet();
    }

    public abstract String expr() throws APIException;

    public final boolean eval(IExecutionCtx ctx)
        throws APIException
    {
        // Fetched once, so the tracer that indents is the same one that unindents.
        Trace tc = Trace.get(); // fetch once
        try {
			// With tracing on, the output is the class name and keyID, then an opening brace, the
			// nested trace of doEval indented one level, a closing brace, and then "--> returned
			// true" or "--> returned false".
			if (tc != null) {
				tc.println(new Object[] {this.getClass().getName(), " keyID=", itsKeyID});
				tc.println(new Object[] {"{"});
				tc.indent();
			}
			boolean match = doEval(ctx);
			if (tc != null) {
				tc.unindent();
				tc.println(new Object[] {"}"});
				tc.println(new Object[] {"--> returned ", match ? Boolean.TRUE : Boolean.FALSE});
			}
			return match;
        } catch (APIException e) {
           // On an APIException the indent is undone and the message traced before the exception
           // is rethrown, so the trace stays aligned for the caller; no closing brace is printed
           // on this path.
           if (tc != null) {
              tc.unindent();
              tc.println(new Object[] {"--> threw ", Util.getMessage(e)});
           }
           throw e;
        }
    }

    protected abstract boolean doEval(IExecutionCtx ctx)
        throws APIException;
}
