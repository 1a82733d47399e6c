/*
 * Defines the pluggable session handler that SSOCustomInterceptor drives. It receives either a
 * login context, whose setSessionData lets the handler hand back data for the reply, or a logout
 * context holding just the credentials and origin address.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.ICredential;

import java.util.List;
import java.util.Map;

public interface ISessionInterceptor
{
    public interface IProcessLoginRequestContext
    {
        public String getOriginAddress();

        public String getAccessPointID();

        public List<ICredential> getCredentials();

        public byte[] getMessageBytes();

        public Map<String, Object> getTransportHeaders();

        public void setSessionData(List<?> data);
    }

    public void processLoginRequest(IProcessLoginRequestContext requestContext) throws Exception;

    public interface IProcessLogoutRequestContext
    {
        public List<ICredential> getCredentials();

        public String getOriginAddress();
    }

    public void processLogoutRequest(IProcessLogoutRequestContext requestContext) throws Exception;

    public void destroy();
}
