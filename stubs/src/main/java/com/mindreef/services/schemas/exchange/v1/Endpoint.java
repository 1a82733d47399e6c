// Stand-in for Endpoint of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.exchange.v1), which no registry serves: one end of an exchange,
// as a bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.exchange.v1;

public class Endpoint implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsHostName;

    public String getHostName() { return itsHostName; }
    public void setHostName(String value) { itsHostName = value; }
}
