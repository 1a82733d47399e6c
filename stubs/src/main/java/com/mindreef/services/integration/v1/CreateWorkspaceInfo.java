// Stand-in for CreateWorkspaceInfo of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: what a workspace is created
// from, and for whom, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class CreateWorkspaceInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private WorkspaceCreateInfo itsWorkspaceInfo;
    private com.mindreef.services.schemas.user.v1.LoginType itsAsUser;

    public WorkspaceCreateInfo getWorkspaceInfo() { return itsWorkspaceInfo; }
    public void setWorkspaceInfo(WorkspaceCreateInfo value) { itsWorkspaceInfo = value; }
    public com.mindreef.services.schemas.user.v1.LoginType getAsUser() { return itsAsUser; }
    public void setAsUser(com.mindreef.services.schemas.user.v1.LoginType value) { itsAsUser = value; }
}
