// Plain stand-in for a principal of the sign-in product API in package com.tivoli.mts, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.tivoli.mts;

import java.net.URL;
import java.security.Permission;
import java.security.Principal;

public class PDPrincipal implements Principal
{
    private static final String NO_SERVER = "no authorization server behind this stand-in";

    public PDPrincipal(byte[] credentials, URL config)
    {
        throw new SecurityException(NO_SERVER);
    }

    public PDPrincipal(String user, char[] password, URL config)
    {
        throw new SecurityException(NO_SERVER);
    }

    public byte[] getPAC() { return new byte[0]; }

    public String getName() { return null; }

    public boolean implies(Permission permission) { return false; }
}
