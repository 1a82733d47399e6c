// Stand-in for DeleteExchanges of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request that deletes
// exchanges of a workspace, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class DeleteExchanges implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsWorkspacePath;
    private Criteria itsCriteria;

    public String getWorkspacePath() { return itsWorkspacePath; }
    public void setWorkspacePath(String value) { itsWorkspacePath = value; }
    public Criteria getCriteria() { return itsCriteria; }
    public void setCriteria(Criteria value) { itsCriteria = value; }
}
