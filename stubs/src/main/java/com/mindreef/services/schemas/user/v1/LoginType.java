// Stand-in for LoginType of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.user.v1), which no registry serves: the request that logs a user
// in, as a bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.user.v1;

public class LoginType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsUsername;
    private String itsPassword;

    public String getUsername() { return itsUsername; }
    public void setUsername(String value) { itsUsername = value; }
    public String getPassword() { return itsPassword; }
    public void setPassword(String value) { itsPassword = value; }
}
