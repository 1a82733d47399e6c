/*
 * Condition that holds when the name of the operation being run is among a configured list of
 * names, with the result flipped when the condition is negated. doEval takes the name from an
 * analyzer call context when one is present, and otherwise from the bus context. It then tests
 * membership in a HashSet built lazily from the list. expr renders the list, or the display names
 * when given, as a comma-separated string that is cached. Both caches are transient and cleared by
 * the setters.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Trace;
import com.ixderio.VectorOfString;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.HashSet;
import java.util.List;

public class OperationsCondition extends Condition {
    protected static final String EMPTYDESTSTACK = "Empty destination stack";

    private VectorOfString itsOps;
    private VectorOfString itsDisplayOpNames;
    /**
     * Transient caches are not serialized; each is rebuilt on first use after a load or after a
     * setter clears it.
     */
    transient private HashSet<String> itsOpsSet;
    transient private String itsExprStr;

    public VectorOfString getOps() throws APIException {
        get();
        return itsOps;
    }

    public void setOps(VectorOfString ops) throws APIException {
        preSet();
        itsOps = ops;
        postSet();
        // Both the expression cache and the operation set are cleared, so they are rebuilt from the new operations.
        itsOpsSet = null;
        itsExprStr = null;  // clear the cached expression string
    }

    public VectorOfString getDisplayOpNames() throws APIException {
        get();
        return itsDisplayOpNames;
    }

    public void setDisplayOpNames(VectorOfString opNames) throws APIException {
        preSet();
        itsDisplayOpNames = opNames;
        postSet();
        // Only the expression text is cleared here, because the operation set depends on itsOps
        // alone.
        itsExprStr = null;  // clear the cached expression string
    }

    @Override
    protected boolean doEval(IExecutionCtx ctx) throws APIException {
        Trace t;
        boolean result = false;    // assume false
        get();

        t = Trace.get();
        // With no operations configured the match stays false, so a negated empty condition
        // evaluates to true.
        if (BaseUtil.isBlank(itsOps)) {
            if (t != null)
                t.println("Empty condition");
        }
        else {
            String opName;
            IAnalyzerCallInstancePolicyCtx cc;

            // The analyzer call context takes precedence; its mangled operation name is used
            // instead of the bus context's name.
            cc = ctx.findInstanceOf(IAnalyzerCallInstancePolicyCtx.class);
            if (cc == null)
                opName = ctx.getInstanceOf(BusCtx.class).getOpName();
            else
                opName = cc.getAccessPointOperation().fetchMangledName();
            // A blank operation name leaves the result false without building the set.
            if (!BaseUtil.isBlank(opName)) {
                // Matching is exact string equality, and duplicate entries in itsOps collapse to
                // one.
                if (itsOpsSet == null)
                    itsOpsSet = new HashSet<>(itsOps);
                result = itsOpsSet.contains(opName);
            }
            // The trace line is written before negation, so it also appears when a negated
            // condition ends up true.
            if (!result && t != null)
                t.print(opName, " not found in [", expr(), "]");
        }
        result = booleanValue(getIsNegated()) ? !result : result;
        return result;
    }

    @Override
    public String expr() throws APIException {
        if (itsExprStr == null) {
            List<String> names;

            // This empty result is not cached, so the check runs again on each call while the list
            // is blank.
            if (BaseUtil.isBlank(getOps()))
                return "";
            // Display names are used whenever they are non-blank. For ["a", "b"] the text becomes
            // "a, b".
            names = BaseUtil.isBlank(getDisplayOpNames()) ? getOps() : getDisplayOpNames();
            StringBuilder exprName = new StringBuilder();
            for (String name : names)
                if (exprName.length() > 0) {
                    exprName.append(", ");
                    exprName.append(name);
                }
                else
                    exprName.append(name);
            itsExprStr = exprName.toString();
        }
        return itsExprStr;
    }
}
