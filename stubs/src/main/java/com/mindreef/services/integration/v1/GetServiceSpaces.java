// Stand-in for GetServiceSpaces of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request for all service
// spaces, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class GetServiceSpaces implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

}
