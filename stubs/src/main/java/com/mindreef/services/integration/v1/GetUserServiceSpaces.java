// Stand-in for GetUserServiceSpaces of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request for the service
// spaces of a user, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class GetUserServiceSpaces implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsLoginName;

    public String getLoginName() { return itsLoginName; }
    public void setLoginName(String value) { itsLoginName = value; }
}
