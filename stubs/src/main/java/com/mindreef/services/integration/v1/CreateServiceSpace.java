// Stand-in for CreateServiceSpace of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request that creates a
// service space, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class CreateServiceSpace implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsServiceSpaceName;
    private String itsServiceSpaceCode;

    public String getServiceSpaceName() { return itsServiceSpaceName; }
    public void setServiceSpaceName(String value) { itsServiceSpaceName = value; }
    public String getServiceSpaceCode() { return itsServiceSpaceCode; }
    public void setServiceSpaceCode(String value) { itsServiceSpaceCode = value; }
}
