// Stand-in for Logout of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.user.v1), which no registry serves: the request that ends a
// login, as a bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.user.v1;

public class Logout implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsAuthToken;

    public String getAuthToken() { return itsAuthToken; }
    public void setAuthToken(String value) { itsAuthToken = value; }
}
