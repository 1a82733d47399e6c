// Stand-in for ContractInfo of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: a contract of a workspace, as
// a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class ContractInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String itsContractGUID;

    public String getContractGUID() { return itsContractGUID; }
    public void setContractGUID(String value) { itsContractGUID = value; }
}
