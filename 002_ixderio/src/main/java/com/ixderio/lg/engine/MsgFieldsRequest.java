/*
 * Wraps another message field source so that each lookup runs with the execution context forced to
 * the request message type. Each lookup gets the IMsgFieldRequestCtx from the execution context,
 * forces the request type, delegates to the child and clears the forcing in a finally block, so it
 * is undone even when the child throws. Instances are built only through wrap, which takes over
 * the caller's reference to the wrapped source.
 */
package com.ixderio.lg.engine;

import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.runtime.IMsgFieldRequestCtx;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.RefCounted;
import com.ixderio.xml.IXmlInfoset;

/**
 * Wrapper that makes sure that the msg-type returned is that of the
 * *request* message, not send/recv
 *
 */
public class MsgFieldsRequest extends RefCounted implements IMsgFieldsInternal {
    protected IMsgFieldsInternal itsChild;

    /**
     * Private so wrap is the only way in. It takes its own reference on a child that must not be
     * null.
     */
    private MsgFieldsRequest(IMsgFieldsInternal child) {
        itsChild = child;
        itsChild.acquire();
    }

    @Override
	public synchronized IXpathResult getValue(IExecutionCtx executionCtx, String xpathStr) throws Exception
    {
        // getInstanceOf throws when the execution context cannot supply an IMsgFieldRequestCtx, so
        // this wrapper only works with contexts that do.
        IMsgFieldRequestCtx msgFieldRequestCtx = executionCtx.getInstanceOf(IMsgFieldRequestCtx.class);
        msgFieldRequestCtx.forceRequestMsgType();
        try {
            return itsChild.getValue(executionCtx, xpathStr);
        }
        finally {
            msgFieldRequestCtx.clearForcedRequestMsgType();
        }
    }

    @Override
	public synchronized String getValueAsString(IExecutionCtx executionCtx, String xpathStr) throws Exception {
        IMsgFieldRequestCtx msgFieldRequestCtx = executionCtx.getInstanceOf(IMsgFieldRequestCtx.class);
        msgFieldRequestCtx.forceRequestMsgType();
        try {
            return itsChild.getValueAsString(executionCtx, xpathStr);
        }
        finally {
            msgFieldRequestCtx.clearForcedRequestMsgType();
        }
    }

    @Override
	public IXmlInfoset getXmlInfoset() {
        return itsChild.getXmlInfoset();
    }

    @Override
	protected void terminate() {
        // The child is released and dropped before superclass cleanup, and later lookups on a
        // terminated wrapper would find no child.
        itsChild.release();
        itsChild = null;
        super.terminate();
    }

    /**
     * A null source gives null. An existing wrapper is returned unchanged, with no reference
     * change and no double wrapping. Otherwise the count goes from 1 to 2 when the wrapper
     * acquires the source, then back to 1 after the release here. The caller's reference now
     * belongs to the wrapper, and the caller owns the wrapper instead.
     */
    public static IMsgFieldsInternal wrap(IMsgFieldsInternal msgFields) {
        if(msgFields == null) {
            return null;
        }
        if(msgFields instanceof MsgFieldsRequest) {
            return msgFields;
        }
        MsgFieldsRequest wrapper = new MsgFieldsRequest(msgFields);
        msgFields.release();
        return wrapper;
    }

    @Override
	public String toString() {
        StringBuilder buff = new StringBuilder(128);
        buff.append("MsgFieldsRequest {\n\t").append(itsChild).append("}");
        return buff.toString();
    }

}
