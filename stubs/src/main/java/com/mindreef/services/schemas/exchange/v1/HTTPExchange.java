// Stand-in for HTTPExchange of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.exchange.v1), which no registry serves: an HTTP request and its
// reply, as a bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.exchange.v1;

public class HTTPExchange implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private org.apache.axis.types.URI itsURI;
    private InputMessage itsInputMessage;
    private OutputMessage itsOutputMessage;

    public org.apache.axis.types.URI getURI() { return itsURI; }
    public void setURI(org.apache.axis.types.URI value) { itsURI = value; }
    public InputMessage getInputMessage() { return itsInputMessage; }
    public void setInputMessage(InputMessage value) { itsInputMessage = value; }
    public OutputMessage getOutputMessage() { return itsOutputMessage; }
    public void setOutputMessage(OutputMessage value) { itsOutputMessage = value; }
}
