/*
 * Collects actions instead of running them, and getAction hands them back as one behavior: null
 * when none were added, the single action itself when there is one, or a RunnableAggregate over
 * the whole list.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;

import java.util.ArrayList;

public class DelayedExecutionContext implements IBehaviorContext
{
    // ----- Interface IBehaviorContext -----

    public void addAction(IBehavior pAction) throws APIException
    {
        itsActions.add(pAction);
    }


    // ----- product access -----

    public IBehavior getAction()
    {
        if (itsActions.size() == 0) return null;
        if (itsActions.size() == 1)
        {
            IBehavior theResult = (IBehavior) itsActions.get(0);
            itsActions.clear();
            return theResult;
        }

        RunnableAggregate theResult = new RunnableAggregate(itsActions);
        // The aggregate keeps the old list itself, so a fresh list is needed to keep later
        // additions out of the returned behavior.
        itsActions = new ArrayList();
        return theResult;
    }


    // ----- private data -----

    ArrayList itsActions = new ArrayList();


}
