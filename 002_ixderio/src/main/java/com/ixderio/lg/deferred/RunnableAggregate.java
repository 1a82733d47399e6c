/*
 * Bundles several IBehavior objects into one serializable behavior whose run calls each child in
 * list order. A failing child does not stop the rest. The first Throwable creates an
 * APIMultiException, later ones are added to it, and it is thrown after the last child. For
 * example, with children A, B and C where A and C fail, B still runs and one exception carrying
 * both failures is thrown.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;
import com.ixderio.APIMultiException;
import com.ixderio.BaseUtil;

import java.util.ArrayList;

public class RunnableAggregate implements IBehavior
{
    // ----- Construction -----

    public RunnableAggregate()
    {
    }

    public RunnableAggregate(ArrayList pChildren)
    {
        // Keeps the caller's list itself rather than a copy, which is why DelayedExecutionContext
        // gives up its list after building an aggregate.
        itsChildren = pChildren;
    }


    // ----- Interface IBehavior -----

    public void run() throws APIException
    {
        APIMultiException e = null;
        int theSize = BaseUtil.size(itsChildren);
        for (int i = 0; i < theSize; i++)
        {
            try
            {
                IBehavior theChild = (IBehavior) itsChildren.get(i);
                theChild.run();
            }
            catch (Throwable exx)
            {
                if (e == null)
                {
                    e = new APIMultiException("Some pending actions failed.", exx);
                }
                else
                {
                    e.addException(exx);
                }
            }
        }

        if (e != null) throw e;
    }


    // ----- private data -----

    ArrayList itsChildren;
}
