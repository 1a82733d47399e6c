/*
 * Holds the result of authenticating one security token: the token, the authenticator that handled
 * it, and any authorization tokens added afterwards.
 */
package com.ixderio.soapstation.security;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.proxy.BaseSecurityPluginProxy;

import java.util.ArrayList;
import java.util.List;

public class SecurityTokenInfo {

    private IAuthenticator itsAuthenticator;
    private IAuthenticationToken itsAuthenticationToken;
    /**
     * Created on the first addAuthorizationToken, so it stays null until then and
     * getAuthorizationTokens may return null.
     */
    private List<Object> itsAuthorizationTokens;

    public SecurityTokenInfo(IAuthenticationToken authorizationToken, IAuthenticator authenticator) {
        itsAuthenticationToken = authorizationToken;
        itsAuthenticator = authenticator;
    }

    public IAuthenticationToken getAuthenticationToken() {
        return itsAuthenticationToken;
    }

    public IAuthenticator getAuthenticator() {
        return itsAuthenticator;
    }

    public List<Object> getAuthorizationTokens() {
        return itsAuthorizationTokens;
    }

    /**
     * Duplicates are kept, in insertion order.
     */
    public void addAuthorizationToken(Object authorizationToken) {
        if (itsAuthorizationTokens == null) {
            itsAuthorizationTokens = new ArrayList<Object>();
        }
        itsAuthorizationTokens.add(authorizationToken);
    }

    /**
     * For a proxied authenticator it prints the wrapped implementation rather than the proxy, and
     * it omits the authorization token part when there are none.
     */
    public String toString() {
        StringBuilder buf = new StringBuilder(64);
        buf.append("[AuthenticatedTokenInfo:");
        buf.append(" authenticationToken=").append(itsAuthenticationToken);
        buf.append(" authenticator=");
        if (itsAuthenticator instanceof BaseSecurityPluginProxy) {
            buf.append(((BaseSecurityPluginProxy) itsAuthenticator).getImpl());
        } else {
            buf.append(itsAuthenticator);
        }
        if (itsAuthorizationTokens != null && !itsAuthorizationTokens.isEmpty()) {
          buf.append(" authorizationTokens=[").append(BaseUtil.concatWithDelimiter(itsAuthorizationTokens, ",")).append(']');
        }
        buf.append(']');
        return buf.toString();
    }
}
