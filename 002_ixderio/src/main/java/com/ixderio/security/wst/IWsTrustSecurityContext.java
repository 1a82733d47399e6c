package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.security.misc.ISecurityMaterialResolver;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.policy.PoliciesBinder;

import java.util.List;

/**
 * What the STS knows about an incoming WS-Trust request: the RST credentials, the token that
 * secured it, and the policies and resolver used to check it.
 */
public interface IWsTrustSecurityContext {
   /*
    * Credentials specified in the RST.
    */
   List<ICredential> getCredentials();

   /*
    * Authenticated token used to sign/encrypt request.
    */
   IAuthenticationToken getAuthenticationToken();

   /*
    * Client policies used for authentication of the request (which is received
    * by the STS Service) (non-null).
    */
   PoliciesBinder getRequestPolicies() throws APIException;

   /*
    * A mapping function to be used in resolving data labels independent of the 
    * method used to secure the message.
    */
   ISecurityMaterialResolver getSecurityMaterialResolver();
}
