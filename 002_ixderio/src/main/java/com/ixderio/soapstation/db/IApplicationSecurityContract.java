/*
 * Extends ISecurityContract with a policy version, three boolean switches and a list of configured
 * token provisioners, each read through a method that can throw APIException.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.security.policy.model.SecurityPolicyVersion;

import java.util.List;

public interface IApplicationSecurityContract extends ISecurityContract {

	SecurityPolicyVersion version() throws APIException;

	boolean validateReplyAgainstSchema() throws APIException;

	boolean continueOnMissingCredentials() throws APIException;

	boolean validateCredentialsLevel() throws APIException;

	List<TokenProvisionerLC> configuredTokenProvisioners() throws APIException;
	
}
