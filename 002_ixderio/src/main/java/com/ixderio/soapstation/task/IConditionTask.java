/*
 * Declares a single call that turns a Condition into a String expression.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.Condition;

public interface IConditionTask extends ITask {

    public String expression(Condition i_cond) throws APIException;

}
