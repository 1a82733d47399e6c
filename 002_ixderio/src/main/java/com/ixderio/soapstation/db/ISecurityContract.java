/*
 * The common security contract: a policy version, the message policy for a given direction and
 * operation, a validity check, a save-preparation step returning a boolean, lookups of an instance
 * by class, and debug options.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicyVersion;

public interface ISecurityContract {

	SecurityPolicyVersion version() throws APIException;

	PoliciesBinder fetchMessagePolicy(MessageDirectionAndType aMessageDirection, SvcOperation aSvcOperation) throws APIException;
	
	boolean fetchIsValid() throws APIException;

	boolean prepareForSave() throws APIException;

	<T> T findInstanceOf(Class<T> aClazz) throws APIException;
	
	<T> T getInstanceOf(Class<T> aClazz) throws APIException;

    SecurityDebugOptions debugOptions() throws APIException;
	
}
