/*
 * Serves the SecurityContract-typed interface by delegating create, update, remove and get to the
 * static helpers of SecurityContract2Task, so both tasks share one save and delete path, audit
 * messages included. The two list methods instead query the manager with a template of the
 * concrete access point or application contract class and fill typed vectors directly.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.soapstation.db.AccessPointSecurityContract;
import com.ixderio.soapstation.db.ApplicationSecurityContract;
import com.ixderio.soapstation.db.SecurityContract;
import com.ixderio.util.Shared;

public class SecurityContractTask extends RMIUnicastRemoteObject implements ISecurityContractTask
{

	@Override
	public String createContract(SecurityContract sc) throws APIException
	{
		return SecurityContract2Task.doCreateContract(sc);
	}

	@Override
	public void updateContract(SecurityContract sc) throws APIException
	{
		SecurityContract2Task.doUpdateContract(sc);
	}

	@Override
	public void removeContract(String contractID) throws APIException
	{
		SecurityContract2Task.doDeleteContract(contractID);
	}

	@Override
	public SecurityContract getContract(String contractID) throws APIException
	{
		// The cast throws ClassCastException when the key names a contract that is not a
		// SecurityContract; a null result passes through.
		return (SecurityContract) SecurityContract2Task.doGetContract(contractID);
	}

	/**
	 * Returns a list of all access point Security Contracts
	 * 
	 * @return
	 * @throws APIException
	 */
	@Override
	public AccessPointSecurityContract.VectorOf getAccessPointContracts() throws APIException
	{
		AccessPointSecurityContract.VectorOf results = new AccessPointSecurityContract.VectorOf();
		// No instanceof filter is applied here; which contracts match depends on the manager's
		// find for this template.
		Shared.designConfigMgr().find(new AccessPointSecurityContract(), results);

		return results;
	}

	/**
	 * Returns a list of all Application Security Contracts
	 * 
	 * @throws APIException
	 * 
	 */
	@Override
	public ApplicationSecurityContract.VectorOf getApplicationContracts() throws APIException
	{
		ApplicationSecurityContract.VectorOf results = new ApplicationSecurityContract.VectorOf();
		Shared.designConfigMgr().find(new ApplicationSecurityContract(), results);
		return results;
	}

}
