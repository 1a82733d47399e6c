// Stand-in for AuthenticationHeader of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.schemas.user.v1), which no registry serves: the SOAP header that carries
// the authentication token, as a bean that the Axis bean serializer writes.
package com.mindreef.services.schemas.user.v1;

public class AuthenticationHeader implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsAuthToken;

    public String getAuthToken() { return itsAuthToken; }
    public void setAuthToken(String value) { itsAuthToken = value; }
}
