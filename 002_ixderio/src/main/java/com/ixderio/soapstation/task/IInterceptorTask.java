/*
 * Converts between a Rubric and an IRuleTask.InterceptorRuleDef in both directions, and renders a
 * Rubric's interceptor condition as a String.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.Rubric;

public interface IInterceptorTask extends ITask {

    public IRuleTask.InterceptorRuleDef decomposeRubric(Rubric i_rubric) throws APIException;

    public Rubric composeNewRubric(IRuleTask.InterceptorRuleDef i_irDef) throws APIException;

    public String describeInterceptorCondition(Rubric i_rubric) throws APIException;

}
