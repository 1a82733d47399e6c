// Stand-in for LookupUser of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request for a user, as a
// bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class LookupUser implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsLoginName;

    public String getLoginName() { return itsLoginName; }
    public void setLoginName(String value) { itsLoginName = value; }
}
