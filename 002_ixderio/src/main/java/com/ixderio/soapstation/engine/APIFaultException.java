package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.catalog.Message;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

/**
 * An exception that represents a SOAP fault.
 */
public class APIFaultException extends APIException {
    /**
     * The fault code type of the fault.
     */
    private FaultCodeType itsType;

    /**
     * Returns the fault code type of this fault.
     * @return FaultCodeType
     */
    public FaultCodeType getType() {
        return itsType;
    }

    /**
     * The value of the faultstring element of the SOAP fault. This is just the exception message.
     */
    public String getFaultString() {
        return this.getMessage();
    }

    /**
     * Contents of the detail element of the SOAP fault.
     */
    private String itsFaultDetails;

    /**
     * Returns the detail element of the SOAP fault that would be
     * generated from this exception.
     */
    public String getFaultDetails() {
        return itsFaultDetails;
    }

    /**
     * Fault details come from the nested exception's message, so they reflect the cause rather
     * than this fault's own text.
     */
    public APIFaultException(FaultCodeType itsType, Message message, Object[] params,
                             Throwable throwable) {
        super(throwable, message, params);
        this.itsType = itsType;
        itsFaultDetails = getNestedExceptionMessage();
    }

    public APIFaultException(FaultCodeType itsType, Message message,
                             Object[] params, Message detailMessage) {
        super(message, params);
        this.itsType = itsType;
        // Throws if detailMessage is null, because its text is read here.
        itsFaultDetails = detailMessage.text();
    }

    public APIFaultException(FaultCodeType itsType, Message message,
            Object[] atParameters, String itsFaultDetails) {
        super(message, atParameters);
        this.itsType = itsType;
        this.itsFaultDetails = itsFaultDetails;
    }

    public APIFaultException(FaultCodeType type, Message message, Throwable throwable) {
        // Passes null parameters, so the message is used without substitution.
        this(type, message, null, throwable);
    }

    /**
     * Leaves the fault details null; callers of getFaultDetails must allow for no detail element.
     */
    public APIFaultException(FaultCodeType type, Message message) {
        super(message);
        itsType = type;
    }

    public APIFaultException(FaultCodeType type, Message message, Object[] atParameters) {
        super(message, atParameters);
        itsType = type;
    }

}
