/*
 * Condition that always evaluates true and renders as ALWAYS. Validation adds NEGATED_ALWAYS when
 * the negation flag is set.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.runtime.IExecutionCtx;

import java.util.List;

public class AlwaysCondition extends Condition
{
    public AlwaysCondition()
    {
    }

    public static final String ALWAYSCONDITIONKEY = "Condition:Always";

    protected boolean doEval(IExecutionCtx execCtx) throws APIException
    {
        return true;
    }

    public String expr() throws APIException
    {
        return "ALWAYS";
    }

    /**
     * Does not call super.subValidate; the negation flag is the only thing checked here.
     */
    public void subValidate(List<APIException> errs) throws APIException
    {
        if (booleanValue(getIsNegated()))
            errs.add(new APIException(IntegrityMessages.NEGATED_ALWAYS));
    }

}
