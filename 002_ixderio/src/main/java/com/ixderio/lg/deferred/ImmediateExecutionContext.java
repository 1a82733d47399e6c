/*
 * Runs each added behavior at once on the caller's thread, so any exception from run propagates
 * out of addAction; THE_INSTANCE is a shared instance.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;

public class ImmediateExecutionContext implements IBehaviorContext
{
    // ----- Public constant -----

    public static final ImmediateExecutionContext THE_INSTANCE = new ImmediateExecutionContext();


    // ----- public interface -----

    public void addAction(IBehavior pAction) throws APIException
    {
        pAction.run();
    }

}
