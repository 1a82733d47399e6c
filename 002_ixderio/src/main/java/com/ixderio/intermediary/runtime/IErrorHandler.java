package com.ixderio.intermediary.runtime;

import com.ixderio.message.IMessageWrapper;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

/** Helper invoked to format error messages */
public interface IErrorHandler {

    /**
     * Fill in the error message details
     */
    void setError(FaultCodeType code, String fault, String message, int status);

    /** Set the reply message when created early */
    void setReplyMsg(IMessageWrapper msg);
}
