// Stand-in for AddContractResponse of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the answer to AddContract, as
// a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class AddContractResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private ContractInfo itsContractInfo;

    public ContractInfo getContractInfo() { return itsContractInfo; }
    public void setContractInfo(ContractInfo value) { itsContractInfo = value; }
}
