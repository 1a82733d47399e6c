// Stand-in for UserInfo of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.user.v1), which no registry serves: a user of the server, as a
// bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.user.v1;

public class UserInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private Roles itsRoles;

    public Roles getRoles() { return itsRoles; }
    public void setRoles(Roles value) { itsRoles = value; }
}
