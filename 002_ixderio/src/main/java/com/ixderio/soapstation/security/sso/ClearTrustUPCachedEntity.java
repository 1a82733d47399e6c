package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.security.plugin.ClientCallContext;
import com.ixderio.util.ICacheEvents;

import java.security.cert.X509Certificate;

/**
 * Cache callbacks to create and release ClearTrust related credentials.
 * 
 */

public class ClearTrustUPCachedEntity implements
	ICacheEvents<SSOCacheStructCtx, Object> {

    /**
     * Key to be used for retrieving the value from the cache
     * 
     * @return the context key
     */
    public Object getKey(SSOCacheStructCtx struct) {
        return (struct.itsCtxKey);
    }

    /**
     * Callback Service object
     */
    ClearTrustService itsService;

    /**
     * Constructor
     * 
     * @param aService
     */
    ClearTrustUPCachedEntity(ClearTrustService aService) {
        itsService = aService;
    }

    /**
     * Creates the cache value by a ClearTrust login or authenticate call
     */
    public Object createCacheItem(SSOCacheStructCtx ctxData) throws APIException {
        SSOCacheStructCtx.CtxKey key = ctxData.itsCtxKey;
        // The login resource name marks a login entry, which caches the SSO token; every other
        // resource caches the authentication info.
        if (key.itsResource.equals(ClearTrustService.CLEAR_TRUST_LOGIN_RESOURCE)) {
            return doLogin(key, ctxData.itsCert);
        } else {
            return doAuthenticate(key, ctxData.itsCert);
        }
    }

    /**
     * Invokes the ClearTrust login call. It can also be a certificate
     * credential or username/password credential. If a certificate credential
     * is found, then login call with certid is used. Else login call with user
     * identifier and password is used.
     * 
     * @param key
     * @return the SSO token
     * @throws APIException
     */
    private Object doLogin(SSOCacheStructCtx.CtxKey key, X509Certificate c)
    throws APIException {

        String ipaddr = key.itsClientIP;
        if (BaseUtil.isBlank(ipaddr)) {
            ipaddr = "*";
        }

        String loginResp;
        // A certificate takes precedence over username and password when both are present.
        if (BaseUtil.isBlank(c)) {
            loginResp = itsService.login(key.itsUserName, key.itsPassword,
                    ipaddr);
        } else {
            // The service rejects certificate login, so this throws and nothing is cached.
            loginResp = itsService.login(c, ipaddr);
        }

        if (Log.debugOn()) {
            // the SSO token itself is not logged
            Log
            .log(SecurityMessages.SSO_CREATE_CACHE_SSOTOKEN,
                    new Object[] { ClearTrustService.getName(),
                            "****" });
        }
        return loginResp;
    }

    /**
     * Invoke the underlying authenticate call for the login credentials
     * specified in the key and returns the result back. If a certificate
     * credential is found, then authentication call with certid is used. Else
     * authentication call with user identifier and password is used.
     * 
     * @param key
     * @return the ClearTrust authentication info
     * @throws APIException
     */
    private Object doAuthenticate(SSOCacheStructCtx.CtxKey key, X509Certificate c)
    throws APIException {

        String ipaddr = key.itsClientIP;
        if (BaseUtil.isBlank(ipaddr)) {
            ipaddr = "*";
        }

        // The resource, URI and operation in the key become the call context used later for
        // authorization.
        ClientCallContext accessContext = new ClientCallContext(null, null, key
                .itsResource, key.itsResourceUri, key.itsOperation);

        ClearTrustInfo ctInfo;
        if (BaseUtil.isBlank(c)) {
            ctInfo = itsService.authenticate(key.itsUserName, key
                    .itsPassword, ipaddr, accessContext);
        } else {
            ctInfo = itsService.authenticate(c, ipaddr, accessContext);
        }
        if (Log.debugOn()) {
            Log
            .log(SecurityMessages.SSO_CREATE_CACHE_IDENTITY,
                    new Object[] { ClearTrustService.getName(),
                            ctInfo.itsUserId });
        }
        return ctInfo;
    }

    /*
     * Release a cached item; only logs the release
     */
    public boolean releaseCacheItem(Object aval) {
        if (Log.debugOn()) {
            if (aval instanceof ClearTrustInfo) {
                // released an authenticated identity
                Log.log(SecurityMessages.SSO_RELEASE_CACHE_IDENTITY,
                        new Object[] { ClearTrustService.getName(),
                                ((ClearTrustInfo) aval).itsUserId });

            } else {
                // released an SSO token; the token itself is not logged
                Log.log(SecurityMessages.SSO_RELEASE_CACHE_SSOTOKEN,
                        new Object[] { ClearTrustService.getName(),
                                "****" });

            }
        }

        // Release always reports success; no ClearTrust session is closed here.
        return true;
    }

}
