package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.IAuthorizationToken;
import com.ixderio.security.plugin.IRole;

import java.util.HashMap;
import java.util.Map;

/**
 * The authorization token of a single sign-on product that allowed a call: it carries no role and,
 * unless a product's token adds them, no attributes.
 */
public class SSOAuthorizationToken implements IAuthorizationToken
{
    /**
     * A new empty map on each call, so a caller's changes to it are not kept.
     */
    public Map<Object, Object> getAttributes()
    {
        return new HashMap<Object, Object>();
    }

    /**
     * No role: callers must accept null.
     */
    public IRole getRole()
    {
        return null;
    }
}
