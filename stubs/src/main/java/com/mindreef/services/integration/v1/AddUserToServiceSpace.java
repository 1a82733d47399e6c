// Stand-in for AddUserToServiceSpace of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request that gives a user
// a role in a service space, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class AddUserToServiceSpace implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsServiceSpaceCode;
    private String itsLoginName;
    private com.mindreef.services.schemas.servicespace.v1.ServiceSpaceRole itsServiceSpaceRole;

    public String getServiceSpaceCode() { return itsServiceSpaceCode; }
    public void setServiceSpaceCode(String value) { itsServiceSpaceCode = value; }
    public String getLoginName() { return itsLoginName; }
    public void setLoginName(String value) { itsLoginName = value; }
    public com.mindreef.services.schemas.servicespace.v1.ServiceSpaceRole getServiceSpaceRole() { return itsServiceSpaceRole; }
    public void setServiceSpaceRole(com.mindreef.services.schemas.servicespace.v1.ServiceSpaceRole value) { itsServiceSpaceRole = value; }
}
