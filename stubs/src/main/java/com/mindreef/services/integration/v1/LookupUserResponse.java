// Stand-in for LookupUserResponse of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the answer to LookupUser, as a
// bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class LookupUserResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private com.mindreef.services.schemas.user.v1.UserInfo itsUserInfo;

    public com.mindreef.services.schemas.user.v1.UserInfo getUserInfo() { return itsUserInfo; }
    public void setUserInfo(com.mindreef.services.schemas.user.v1.UserInfo value) { itsUserInfo = value; }
}
