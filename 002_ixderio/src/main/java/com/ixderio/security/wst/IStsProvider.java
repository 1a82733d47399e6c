/*
 * Defines the plug-in contract for a token service that issues and cancels tokens, with each call
 * receiving a context object. The issue context exposes the requested token type, the RST,
 * credentials, the authenticated caller, the session key, the public key KeyInfo element, the
 * algorithm suite and the service certificate, along with the response RSTR, and lets the provider
 * set the token expiry. The cancel context exposes only the token being cancelled and the RSTR.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.policy.model.AlgorithmSuite;

import java.util.List;

import org.w3c.dom.Element;

public interface IStsProvider {
    boolean issue(IIssueContext context) throws APIException;
    
    boolean cancel(ICancelContext context) throws APIException;

    interface ICancelContext {
        Object getSecurityToken();
        WstRequestSecurityTokenResponse getRSTR();
    }

    interface IIssueContext {
        String getTokenType();
        WstRequestSecurityToken getRST();
        List<ICredential> getCredentials();
        IAuthenticationToken getAuthenticationToken();
        byte[] getSessionKey();
        Element getPublicKeyKeyInfoElement();
        AlgorithmSuite getAlgorithmSuite();
        IKeyContainer getServiceCertificate();
        void setTokenExpirationTime(long expirationTime);

        WstRequestSecurityTokenResponse getRSTR();
    }
}
