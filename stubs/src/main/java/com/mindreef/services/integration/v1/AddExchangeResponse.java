// Stand-in for AddExchangeResponse of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the answer to AddExchange, as
// a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class AddExchangeResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private WorkspaceInfo itsWorkspaceInfo;
    private ExchangeInfo itsExchangeInfo;

    public WorkspaceInfo getWorkspaceInfo() { return itsWorkspaceInfo; }
    public void setWorkspaceInfo(WorkspaceInfo value) { itsWorkspaceInfo = value; }
    public ExchangeInfo getExchangeInfo() { return itsExchangeInfo; }
    public void setExchangeInfo(ExchangeInfo value) { itsExchangeInfo = value; }
}
