/*
 * Caches SAML results keyed by SAMLCacheStructCtx.CtxKey, building entries through
 * SAMLIssuerCachedEntity with a time-to-live timeout in milliseconds.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.wssec.SAMLToken;
import com.ixderio.util.Cache;

public class SAMLIssuerCacheImpl extends Cache<SAMLCacheStructCtx, Object>

{
    public SAMLIssuerCacheImpl(SAMLIssuerService service, int timeout)
    {
        super(new SAMLIssuerCachedEntity(service), timeout);
        setTimeoutType(TimeoutType.TIME_TO_LIVE);
    }
    
    /**
     * Both methods do the same lookup, and the value's type depends on whether the context holds a
     * token, so callers must pick the method that matches the context they built.
     */
    public SAMLToken createToken(SAMLCacheStructCtx aCtx)
    throws APIException
    {        
        Object t = lookup(aCtx);
        return (SAMLToken) t;
    }
    
    public SAMLCacheStructCtx.CtxKey authenticate(SAMLCacheStructCtx aCtx)
    throws APIException
    {
        Object t = lookup(aCtx);
        return (SAMLCacheStructCtx.CtxKey) t;
    }
    
}
