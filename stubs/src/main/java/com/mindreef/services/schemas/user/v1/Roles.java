// Stand-in for Roles of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.user.v1), which no registry serves: the roles of a user, as a
// bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.user.v1;

public class Roles implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private Role[] itsRole;

    public Role[] getRole() { return itsRole; }
    public void setRole(Role[] value) { itsRole = value; }
    public Role getRole(int i) { return itsRole[i]; }
    public void setRole(int i, Role value) { itsRole[i] = value; }
}
