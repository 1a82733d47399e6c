/*
 * Parses a distinguished name once with LdapName and answers each attribute lookup from its list
 * of RDNs. Each getter returns the value of the first RDN of that type in written order, or null
 * when there is none.
 */
package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;

import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * The parts of a distinguished name (RFC 2253): common name, organizational unit, organization,
 * locality, state and country; the first of each, null when there is none.
 */
public class X500Name
{
    private final List<Rdn> itsRdns;

    public X500Name(String _dn) throws APIException
    {
        try {
            itsRdns = new LdapName(_dn).getRdns();
        }
        catch (InvalidNameException e) {
            // A malformed name surfaces as an APIException carrying the parser's message.
            throw new APIException(e, ApplicationMessages.EXCEPTION, new Object[] { e.getMessage() });
        }
    }

    private String get(String _type)
    {
        // LdapName keeps RDNs rightmost first, so walking from the end finds the leftmost match:
        // for "CN=a,OU=x,OU=y" getOrganizationalUnit gives "x".
        for (int i = itsRdns.size() - 1; i >= 0; i--) {
            Rdn rdn = itsRdns.get(i);
            if (rdn.getType().equalsIgnoreCase(_type)) {
                return String.valueOf(rdn.getValue());
            }
        }
        return null;
    }

    public String getCommonName() { return get("CN"); }
    public String getOrganizationalUnit() { return get("OU"); }
    public String getOrganization() { return get("O"); }
    public String getLocality() { return get("L"); }
    public String getState() { return get("ST"); }
    public String getCountry() { return get("C"); }
}
