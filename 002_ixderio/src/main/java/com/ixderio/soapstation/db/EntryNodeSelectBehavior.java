/*
 * Runs the request and reply steps for the access point of a service group, working through the
 * BusCtx held in the execution context. On a request it pushes the access point node's XML
 * processor, sets the thread's log level from the service group's debug flag, logs the request,
 * and asks the access point node for the next destination. WS-RM handling then decides whether to
 * go on to that destination or return at once. On a reply it intercepts CreateSequence responses
 * and prepares the reply message fields before taking the default destination.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.intermediary.runtime.ReplyMessage;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.wsrm.WsrmManager;
import com.ixderio.wsrm.WsrmUtil;

/**
 * The predefined behavior associated with the ServiceGroup class which is hooked up to the SoapEntryNode
 */
public class EntryNodeSelectBehavior extends NodeBehavior implements IPolicyFiltering {

    public static final String KEY_ID = "NodeBehavior.EntryNodeSelectBehavior";

    public boolean usesPayload()    { return true; }

    protected IDestination doHandleRequest(IExecutionCtx theExCtx) throws APIException {
        BusCtx busCtx = theExCtx.getInstanceOf(BusCtx.class);
        // Declared outside the try so the catch block can attach the error; it is still null there
        // if getReply itself threw.
        Reply reply = null;

        try {
            reply = busCtx.getReply();
            // The processor is pushed first so the later logging runs with it; the catch block
            // checks the stack in case this push never happened.
            busCtx.pushXmlProcessorLC(busCtx.getAccessPointNode().getXmlProcessor());

            SvcGroup svcGrp = busCtx.getServiceGroup();

            // The level is set on every request, and null is passed otherwise, so a debug level
            // set by an earlier request is not left in place.
            if (booleanValue(svcGrp.getDebugLogNodeMessages())) {
                Log.setThreadLogLevel(Log.DEBUG_EX);
            } else {
                Log.setThreadLogLevel(null);
            }

            busCtx.logIncomingRequest();

            // The AccessPointNode is taken directly from the bus context.
            IDestination nextDest = busCtx.getAccessPointNode().onIncomingRequest(busCtx);

            if (Log.debugOn()) {
                Log.debug(RuntimeMessages.CATALOG,
                new Object[] {
                    "Access Point ID: ", busCtx.getAccessPointNode().getUniqueKey(),
                    " Revision: ", busCtx.getServiceGroup().getRevisionNumber(),
                    " Operation: ", busCtx.getAccessPointOperation().getKeyName(),
                    " got called"
                });
            }

            // nextDest is always computed first; a false result from WS-RM handling drops it and
            // ends processing with DESTINATION_RETURN.
            if (WsrmManager.handleRequest(busCtx)) {
                return nextDest;
            } else {
                return IDestination.DESTINATION_RETURN;
            }
        } catch (Throwable catchable) {
            // If the failure came before the push above, the context's own processor is pushed so
            // the exception is logged with one.
            if (busCtx.peekXmlProcessorLC() == null)
                busCtx.pushXmlProcessorLC(busCtx.getXmlProcessorLC());
            if (reply != null)
                reply.setError(catchable);
            busCtx.logException(catchable);
            return IDestination.DESTINATION_RETURN;
        }
    }

    protected IDestination doHandleReply(IExecutionCtx theExCtx) throws APIException {
        BusCtx busCtx = theExCtx.getInstanceOf(BusCtx.class);
        SvcOperation accessPtOp = busCtx.getAccessPointOperation();
        
        // The operation can be null, and only a CreateSequence operation has its response
        // intercepted.
        if (accessPtOp != null && WsrmUtil.isCreateSequenceOperation(accessPtOp)) {
            // intercept the CreateSequenceResponse
            WsrmUtil.interceptCreateSequenceMessage(busCtx, busCtx.getReply().getMessage());
        }    
        // The message is read again after the interception; a reply with no message is passed on
        // untouched.
        ReplyMessage replyMessage = busCtx.getReply().getMessage();
        if (replyMessage != null)
            replyMessage.prepareMsgFields();

        return IDestination.DESTINATION_DEFAULT;
    }
}
