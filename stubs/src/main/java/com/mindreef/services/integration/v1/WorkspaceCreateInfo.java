// Stand-in for WorkspaceCreateInfo of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request that creates a
// workspace, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class WorkspaceCreateInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsWorkspacePath;
    private boolean itsOverwrite;

    public String getWorkspacePath() { return itsWorkspacePath; }
    public void setWorkspacePath(String value) { itsWorkspacePath = value; }
    public boolean getOverwrite() { return itsOverwrite; }
    public void setOverwrite(boolean value) { itsOverwrite = value; }
}
