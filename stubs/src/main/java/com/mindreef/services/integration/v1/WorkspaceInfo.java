// Stand-in for WorkspaceInfo of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: a workspace of the server, as
// a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class WorkspaceInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsWorkspaceGUID;
    private String itsWorkspacePath;
    private String itsURL;

    public String getWorkspaceGUID() { return itsWorkspaceGUID; }
    public void setWorkspaceGUID(String value) { itsWorkspaceGUID = value; }
    public String getWorkspacePath() { return itsWorkspacePath; }
    public void setWorkspacePath(String value) { itsWorkspacePath = value; }
    public String getURL() { return itsURL; }
    public void setURL(String value) { itsURL = value; }
}
