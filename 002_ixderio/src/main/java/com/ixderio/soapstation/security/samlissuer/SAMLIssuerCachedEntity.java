/*
 * Gives the cache its keys and builds missing entries by calling SAMLIssuerService. A context
 * without a token is a login: a new token is issued for the key's credential and becomes the
 * cached value. A context with a token is an authentication: the token is checked against the
 * key's resource, and the key itself is cached to record success. Releasing an entry only logs.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.security.wssec.SAMLToken;
import com.ixderio.util.ICacheEvents;

import java.util.ArrayList;
import java.util.List;

public class SAMLIssuerCachedEntity implements ICacheEvents<SAMLCacheStructCtx, Object>
{
    SAMLIssuerService itsService;

    SAMLIssuerCachedEntity(SAMLIssuerService aService)
    {
        itsService = aService;
    }

    public Object getKey(SAMLCacheStructCtx aCtx)
    {
        return aCtx.itsCtxKey;
    }

    public Object createCacheItem(SAMLCacheStructCtx aCtx)
    throws APIException
    {
        SAMLCacheStructCtx theCtx = aCtx;
        SAMLCacheStructCtx.CtxKey theKey = theCtx.itsCtxKey;
        // Only the context's token selects the path; the key's token ID or credential is not
        // consulted for this choice.
        if (BaseUtil.isBlank(theCtx.itsToken))
        {
            return doLogin(theKey);
        }
        else
        {
            return doAuthenticate(theKey, theCtx.itsToken);
        }
    }

    private Object doLogin(SAMLCacheStructCtx.CtxKey aKey)
    throws APIException
    {
        List theCreds = new ArrayList(); 
        theCreds.add(aKey.itsCred);
        SAMLToken rv = new SAMLToken(itsService.createToken(theCreds, aKey.itsOriginAddress, null));
        if (Log.debugOn())
            Log.log(SecurityMessages.SSO_CREATE_CACHE_SSOTOKEN, new Object[] { itsService.getName(), rv.getID() });
        return rv;               
    }

    private Object doAuthenticate(SAMLCacheStructCtx.CtxKey aKey, SAMLToken aSSOToken)
    throws APIException
    {
        // If the service throws, the exception leaves createCacheItem and no value is returned for
        // caching.
        itsService.authenticate(aSSOToken, aKey.itsResource); 
        if (Log.debugOn())
            Log.log(SecurityMessages.SSO_CREATE_CACHE_IDENTITY, new Object[] { itsService.getName(), aKey.itsTokenID,
                    aKey.itsResource });
        return aKey;               
    }

    public boolean releaseCacheItem(Object aVal)
    {
        if (Log.debugOn())
        {
            if (aVal instanceof SAMLCacheStructCtx.CtxKey)
                Log.log(SecurityMessages.SSO_RELEASE_CACHE_IDENTITY, new Object[] { itsService.getName(),
                        ((SAMLCacheStructCtx.CtxKey) aVal).itsTokenID, ((SAMLCacheStructCtx.CtxKey) aVal).itsResource });
            else if (aVal instanceof SAMLToken)
            {
                Log.log(SecurityMessages.SSO_RELEASE_CACHE_SSOTOKEN, new Object[] { itsService.getName(), ((SAMLToken) aVal).getID() });
            }            
        }
        // Always reports success; apart from debug logging nothing is done with the released
        // value.
        return true;
    }
}
