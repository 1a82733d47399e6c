// Stand-in for InputMessage of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.exchange.v1), which no registry serves: the request of an
// exchange, as a bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.exchange.v1;

public class InputMessage implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private org.apache.axis.types.UnsignedLong itsTimeStamp;
    private Endpoint itsEndpoint;
    private HTTPMessage itsHTTPMessage;

    public org.apache.axis.types.UnsignedLong getTimeStamp() { return itsTimeStamp; }
    public void setTimeStamp(org.apache.axis.types.UnsignedLong value) { itsTimeStamp = value; }
    public Endpoint getEndpoint() { return itsEndpoint; }
    public void setEndpoint(Endpoint value) { itsEndpoint = value; }
    public HTTPMessage getHTTPMessage() { return itsHTTPMessage; }
    public void setHTTPMessage(HTTPMessage value) { itsHTTPMessage = value; }
}
