// Stand-in for GetServiceSpacesResponse of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the answer to
// GetServiceSpaces, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class GetServiceSpacesResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private com.mindreef.services.schemas.servicespace.v1.ServiceSpaceInfo[] itsServiceSpaceInfo;

    public com.mindreef.services.schemas.servicespace.v1.ServiceSpaceInfo[] getServiceSpaceInfo() { return itsServiceSpaceInfo; }
    public void setServiceSpaceInfo(com.mindreef.services.schemas.servicespace.v1.ServiceSpaceInfo[] value) { itsServiceSpaceInfo = value; }
    public com.mindreef.services.schemas.servicespace.v1.ServiceSpaceInfo getServiceSpaceInfo(int i) { return itsServiceSpaceInfo[i]; }
    public void setServiceSpaceInfo(int i, com.mindreef.services.schemas.servicespace.v1.ServiceSpaceInfo value) { itsServiceSpaceInfo[i] = value; }
}
