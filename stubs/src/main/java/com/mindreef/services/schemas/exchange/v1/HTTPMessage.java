// Stand-in for HTTPMessage of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.exchange.v1), which no registry serves: an HTTP message, headers
// and body, as a bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.exchange.v1;

public class HTTPMessage implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private byte[] itsMessageBody;

    public byte[] getMessageBody() { return itsMessageBody; }
    public void setMessageBody(byte[] value) { itsMessageBody = value; }
    public byte getMessageBody(int i) { return itsMessageBody[i]; }
    public void setMessageBody(int i, byte value) { itsMessageBody[i] = value; }
}
