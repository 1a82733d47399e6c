/*
 * Picks one rubric per request in rotating order and returns the destination that rubric evaluates
 * to, throwing an internal error when that result is blank. The position is one synchronized
 * counter shared by all callers of this behavior; it starts at a random value, then steps by one
 * and wraps. Replies get no destination, and validation requires an action on every rubric.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.Util;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.List;
import java.util.Random;

public class RoundRobinBehavior extends NodeBehavior
{
    /**
     * Holds NOROUNDROBINDESTSELECTED until the first pick, which makes that pick random;
     * transient, so Java serialization does not keep it.
     */
    protected transient int itsRouteIndex = NOROUNDROBINDESTSELECTED;

    public static int NOROUNDROBINDESTSELECTED = -1;
    public static String NULLROUNDROBINDEST = "RoundRobinBehavior: null destination";

    protected synchronized int _getNextRouteIndex(final int theMaxRouteID)
    {
        if (itsRouteIndex != NOROUNDROBINDESTSELECTED)
        {
            itsRouteIndex++;
            // With theMaxRouteID 3, the step after index 2 gives 3, which resets to 0.
            if (itsRouteIndex >= theMaxRouteID)
            {
                itsRouteIndex = 0;
            }
        }
        else
        {
            final Random aRandom = new Random();
            // The remainder keeps the sign of nextInt, so -7 % 3 gives -1, flipped to 1; the
            // result stays in 0 to theMaxRouteID - 1.
            itsRouteIndex = aRandom.nextInt() % theMaxRouteID;
            if (itsRouteIndex < 0)
                itsRouteIndex = -itsRouteIndex;
        }

        return itsRouteIndex;
    }

    @Override
    protected IDestination doHandleRequest(final IExecutionCtx ctx)
        throws APIException
    {
        final Rubric[] aRubrics = fetchRuntimeInfo().getRubrics();
		final int aMaxIndex = aRubrics.length;

		final Rubric aSelectedRubric;
        // A lone rubric is used without touching the shared counter.
        if (aMaxIndex == 1)
			aSelectedRubric = aRubrics[0];
        else
			aSelectedRubric = aRubrics[_getNextRouteIndex(aMaxIndex)];

        final IDestination aDest = aSelectedRubric.evalRequest(ctx);
		if (BaseUtil.isBlank(aDest))
			throw new InternalErrorException(NULLROUNDROBINDEST);
		return aDest;
    }

    @Override
    protected IDestination doHandleReply(final IExecutionCtx ctx)
        throws APIException
    {
        return null;
    }

    @Override
    public void subValidate(final List<APIException> theExceptionList) throws APIException
    {
		get();
    	
    	// With no rubrics, the per-rubric checks are skipped.
    	if (Util.validateNotIsBlank(theExceptionList, this, "rubrics", itsRubrics, false) == false)
    		return;

        for (int i = 0; i < itsRubrics.size(); i++)
        {
            final Rubric aRubric = itsRubrics.elementAt(i);
            final Destination aDest = aRubric.getAction();
            if (BaseUtil.isBlank(aDest))
            {
				// The field path carries the rubric index, for example rubrics[2].action.
				theExceptionList.add(new APIFieldValidateException(this, "rubrics[" + i + "].action", IntegrityMessages.DESTINATION_IS_NULL));
            }
        }
    }

}
