/*
 * Evaluates the node's rubrics in list order and uses the first destination one returns. If that
 * destination is the return destination, it also flags a security fault on the bus context.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

public class AccessControlBehavior extends NodeBehavior {

    @Override
    protected IDestination doHandleRequest(IExecutionCtx ctx) throws APIException {
        IDestination dest = null;
        load();

        if (!Util.isBlank(itsRubrics)) {
            for (int ii = 0; ii < itsRubrics.size(); ii++) {
                Rubric rubric = itsRubrics.get(ii);
                dest = rubric.evalRequest(ctx);
                // The first non-null result wins; with no rubrics, or none answering, dest stays
                // null and null is returned.
                if(dest!=null) break;
            }
        }

        if (IDestination.DESTINATION_RETURN == dest) {
            BusCtx busCtx=ctx.getInstanceOf(BusCtx.class);
            busCtx.setHasSecurityFault(true);
        }

        return(dest);
    }

}
