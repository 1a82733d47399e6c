// Stand-in for AddContract of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request that adds a
// contract (WSDL) to a workspace, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class AddContract implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsContractURL;
    private String itsContractName;
    private String itsWorkspaceGUID;

    public String getContractURL() { return itsContractURL; }
    public void setContractURL(String value) { itsContractURL = value; }
    public String getContractName() { return itsContractName; }
    public void setContractName(String value) { itsContractName = value; }
    public String getWorkspaceGUID() { return itsWorkspaceGUID; }
    public void setWorkspaceGUID(String value) { itsWorkspaceGUID = value; }
}
