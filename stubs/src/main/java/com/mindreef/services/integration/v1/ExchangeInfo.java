// Stand-in for ExchangeInfo of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: an exchange recorded in a
// workspace, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class ExchangeInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsExchangeGUID;
    private String itsURL;

    public String getExchangeGUID() { return itsExchangeGUID; }
    public void setExchangeGUID(String value) { itsExchangeGUID = value; }
    public String getURL() { return itsURL; }
    public void setURL(String value) { itsURL = value; }
}
