/*
 * Fault exception whose fault code type is always FaultCodeType.CLIENT; each constructor passes
 * its message, parameters, cause or detail message unchanged to the matching APIFaultException
 * constructor.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.catalog.Message;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

public class APIClientException extends APIFaultException {

    public APIClientException(Message message, Object[] params, Throwable throwable) {
        super(FaultCodeType.CLIENT, message, params, throwable);
    }

    public APIClientException(Message message, Object... params) {
        super(FaultCodeType.CLIENT, message, params);
    }

    public APIClientException(Message message, Throwable t) {
        super(FaultCodeType.CLIENT, message, t);
    }

    public APIClientException(Message message) {
        super(FaultCodeType.CLIENT, message);
    }

    /**
     * The fault detail text comes from detailMessage rather than from a nested exception.
     */
    public APIClientException(Message message, Object[] params, Message detailMessage) {
        super(FaultCodeType.CLIENT, message, params, detailMessage);
    }
}
