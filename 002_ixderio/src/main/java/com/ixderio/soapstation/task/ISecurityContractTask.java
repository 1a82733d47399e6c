package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.AccessPointSecurityContract;
import com.ixderio.soapstation.db.ApplicationSecurityContract;
import com.ixderio.soapstation.db.SecurityContract;

/**
 * Public interface for security contract stuff.
 */
public interface ISecurityContractTask extends ITask {
    /**
     * Create the contract given.
     */
    public String createContract( SecurityContract contract ) throws APIException;
    /**
     * Update a contract's information.
     */
    public void updateContract( SecurityContract contract ) throws APIException;
    /**
     * delete the contract with this ID
     */
    public void removeContract( String contractID ) throws APIException;
    /**
     * Fetch a security contract
     */
    public SecurityContract getContract( String id ) throws APIException;

    /**
     * Search for all access point contracts
     *
     * @deprecated Use {@link ISecurityContract2Task#getAccessPointContracts2(ISecurityContract2Task.AccessPointSecurityContractFilter)}
     *
     */
    @Deprecated
    public AccessPointSecurityContract.VectorOf getAccessPointContracts() throws APIException;
    /**
     * Query for all application security contracts
     */
    public ApplicationSecurityContract.VectorOf getApplicationContracts() throws APIException;
}
