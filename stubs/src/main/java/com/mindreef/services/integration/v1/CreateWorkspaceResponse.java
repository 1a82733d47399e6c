// Stand-in for CreateWorkspaceResponse of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the answer to the creation of
// a workspace, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class CreateWorkspaceResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private WorkspaceInfo itsWorkspaceInfo;

    public WorkspaceInfo getWorkspaceInfo() { return itsWorkspaceInfo; }
    public void setWorkspaceInfo(WorkspaceInfo value) { itsWorkspaceInfo = value; }
}
