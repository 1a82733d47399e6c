/*
 * Defines the sink that receives behaviors to be run now or later.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;

public interface IBehaviorContext
{
    public void addAction(IBehavior pAction) throws APIException;

}
