/*
 * Declares create, update, delete and retrieve calls for SSTPolicy objects; delete and retrieve
 * name a policy by policyID, while update takes the whole object.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.SSTPolicy;

public interface IPolicyTask extends ITask {

    // Policy

    public String createPolicy(SSTPolicy policy) throws APIException;

    public void updatePolicy(SSTPolicy policy) throws APIException;

    public void deletePolicy(String policyID) throws APIException;

    public SSTPolicy retrievePolicy(String policyID) throws APIException;
}
