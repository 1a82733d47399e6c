/*
 * Remote task that returns the expression of a Condition.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.Condition;

public class ConditionTask extends RMIUnicastRemoteObject implements IConditionTask {
    @Override
    public String expression(Condition condition) throws APIException {
        // A blank condition is rejected with APIInvalidParamException naming the parameter;
        // otherwise condition.expr() is returned.
        if (Util.isBlank(condition))
            throw new APIInvalidParamException("condition", "<<blank>>");
        return condition.expr();
    }
}
