// Stand-in for OpenWorkspace of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request that opens a
// workspace, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class OpenWorkspace implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsWorkspacePath;

    public String getWorkspacePath() { return itsWorkspacePath; }
    public void setWorkspacePath(String value) { itsWorkspacePath = value; }
}
