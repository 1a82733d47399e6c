// Stand-in for CloseWorkspace of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request that closes a
// workspace, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class CloseWorkspace implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsWorkspaceGUID;
    private boolean itsCommitChanges;

    public String getWorkspaceGUID() { return itsWorkspaceGUID; }
    public void setWorkspaceGUID(String value) { itsWorkspaceGUID = value; }
    public boolean getCommitChanges() { return itsCommitChanges; }
    public void setCommitChanges(boolean value) { itsCommitChanges = value; }
}
