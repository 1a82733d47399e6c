/*
 * Wraps another Condition so that several reference objects can share one target. Evaluation and
 * expression text are forwarded to the child after get(), and full validation requires a non-blank
 * child.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.runtime.IExecutionCtx;

import java.util.Collection;
import java.util.List;

/**
 * ReferenceCondition
 * Is a condition that is only a reference, so this
 * object allows multiple to point at one condition
 */
public class ReferenceCondition extends Condition 
{
    /**
     * The single condition that doEval and expr forward to; it is set through setChild.
     */
    protected Condition itsChild;
    
    /**
     * Typed vector whose typedGet returns a ReferenceCondition without a cast.
     */
    public static class VectorOf extends TypedVector<ReferenceCondition>
    { 
        public VectorOf() {}
        public VectorOf(int size) { super(size); }
        public VectorOf(Collection<? extends ReferenceCondition> coll) { super(coll); }
        public ReferenceCondition typedGet(int i) { return get(i); } 
    }

    public Condition getChild() throws APIException
    {
        get();
        return itsChild;
    }

    public void setChild(Condition child) throws APIException
    {
        preSet();
        itsChild= child;
        postSet();
    }

    protected boolean doEval(IExecutionCtx ctx) throws APIException
    {
        get();
        // A null child would throw a NullPointerException here; subValidate reports a blank child
        // as an error.
        return itsChild.eval(ctx);
    }

    public String expr() throws APIException
    {
        get();
        return itsChild.expr();
    }
    
    protected void subValidate(List<APIException> errors) throws APIException 
    {
        super.subValidate(errors);
        Util.validateNotIsBlank(errors, this, "child",  itsChild, false); //$NON-NLS-1$
    }
 
}
