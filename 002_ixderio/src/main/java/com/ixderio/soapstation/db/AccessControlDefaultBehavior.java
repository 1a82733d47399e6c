/*
 * Decides a request from its access control node's grant-by-default setting. A granted request
 * goes on to the default destination. A refused one gets a client fault carrying the node's fault
 * message and returns.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

public class AccessControlDefaultBehavior extends NodeBehavior {

    @Override
    protected IDestination doHandleRequest(IExecutionCtx ctx) throws APIException {
        BusCtx busCtx = ctx.getInstanceOf(BusCtx.class);
        get();
        // The cast expects the bus context's current service node to be an AccessControlNode; any
        // other node type throws ClassCastException.
        AccessControlNode node = (AccessControlNode) busCtx.getCurrentServiceNode();

        IDestination retDest;
        if (BaseData.booleanValue(node.getGrantAccessByDefault())) {
            retDest = IDestination.DESTINATION_DEFAULT;
        } else {
            // The fault is written only when a reply exists, but the failure reason and return
            // destination are set either way.
            if (busCtx.getReply() != null) {
                busCtx.getReply().setError(FaultCodeType.CLIENT, node.getFaultMessage());
            }
            busCtx.setFailureReason("Access Denied");
            retDest = IDestination.DESTINATION_RETURN;
        }
        return retDest;
    }
}
