/*
 * Extends ISecurityContract with accessors for a binding type, authentication schemas, credential
 * collectors and authenticators, and a map from each authenticator to its list of authorizers. It
 * also adds five boolean switches, each read through a method that can throw APIException.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.SecurityBindingType;

import java.util.List;
import java.util.Map;

public interface IAccessPointSecurityContract extends ISecurityContract {

	SecurityBindingType bindingType() throws APIException;

	List<AuthenticationSchema> fetchAuthenticationSchemas() throws APIException;

	List<ICredentialCollector> fetchCredentialCollectors() throws APIException;
	
	List<IAuthenticator> fetchAuthenticators() throws APIException;
	
	Map<IAuthenticator,List<IAuthorizer>> fetchAuthorizersMap() throws APIException;

	boolean useAllAuthenticators() throws APIException;

	boolean validateRequestsAgainstSchema() throws APIException;

	boolean requiresIxderioRoles() throws APIException;

	boolean requiresUserCredentials() throws APIException;

	boolean noPoliciesInWsdl() throws APIException;

}
