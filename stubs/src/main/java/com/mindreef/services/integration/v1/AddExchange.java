// Stand-in for AddExchange of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the request that records an
// HTTP exchange in a workspace, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class AddExchange implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsWorkspaceGUID;
    private String itsContractGUID;
    private String itsContractURL;
    private String itsExchangeGUID;
    private CreateWorkspaceInfo itsCreateWorkspaceInfo;
    private com.mindreef.services.schemas.exchange.v1.HTTPExchange itsHTTPExchange;

    public String getWorkspaceGUID() { return itsWorkspaceGUID; }
    public void setWorkspaceGUID(String value) { itsWorkspaceGUID = value; }
    public String getContractGUID() { return itsContractGUID; }
    public void setContractGUID(String value) { itsContractGUID = value; }
    public String getContractURL() { return itsContractURL; }
    public void setContractURL(String value) { itsContractURL = value; }
    public String getExchangeGUID() { return itsExchangeGUID; }
    public void setExchangeGUID(String value) { itsExchangeGUID = value; }
    public CreateWorkspaceInfo getCreateWorkspaceInfo() { return itsCreateWorkspaceInfo; }
    public void setCreateWorkspaceInfo(CreateWorkspaceInfo value) { itsCreateWorkspaceInfo = value; }
    public com.mindreef.services.schemas.exchange.v1.HTTPExchange getHTTPExchange() { return itsHTTPExchange; }
    public void setHTTPExchange(com.mindreef.services.schemas.exchange.v1.HTTPExchange value) { itsHTTPExchange = value; }
}
