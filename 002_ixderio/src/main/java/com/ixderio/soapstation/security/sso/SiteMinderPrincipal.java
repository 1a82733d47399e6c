/*
 * Represents a SiteMinder-authenticated user, pairing its authentication info with an optional
 * LDAP user and exposing their attributes as one merged map that is built on first request and
 * cached.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.soapstation.security.LdapUserImpl;

import java.util.HashMap;
import java.util.Map;

public class SiteMinderPrincipal extends BaseSSOPrincipal
{
    public static final String SITE_MINDER_PRINCIPAL_TYPE = SiteMinderPrincipal.class.getName();
    private final SiteMinderAuthenticationInfo itsAuthenticationInfo;
    private Map<Object, Object> itsAttributes;

    public SiteMinderPrincipal(String name, LdapUserImpl user,
                               SiteMinderAuthenticationInfo authInfo) throws APIException
    {
        super(name, user);
        itsAuthenticationInfo = authInfo;
    }

    public String toString()
    {
        String s = itsAuthenticationInfo.toString();
        if ( getLdapUser() != null) s += "\nLDAP Identity = " + getLdapUser();
        return s;
    }

    public SiteMinderAuthenticationInfo getAuthenticationInfo()
    {
        return itsAuthenticationInfo;
    }

    @SuppressWarnings("unchecked")
    public Map<Object, Object> getAttributes()
    {
        // The map is built once, so later changes to either source are not seen, and every caller
        // gets the same mutable map.
        if(itsAttributes != null)
        {
            return itsAttributes;
        }

        Map<Object, Object> attrs =  new HashMap<Object, Object> ();
        //First load LDAPAttributes
        if(getLdapUser() != null)
        {
            Map map = getLdapUser().getAttributes();
            if(!BaseUtil.isBlank(map))
            {
                attrs.putAll(map);
            }
        }
        // Authentication attributes go in after the LDAP ones, so a duplicate key takes the
        // SiteMinder value: LDAP mail=a plus auth mail=b gives mail=b.
        Map map = itsAuthenticationInfo.getAuthenticationAttributes();
        if(!BaseUtil.isBlank(map))
        {
            attrs.putAll(map);
        }
        itsAttributes = attrs;
        return attrs;
    }
}
