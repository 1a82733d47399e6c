// Plain stand-in for a user session of the sign-in product API in package com.oblix.access, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.oblix.access;

import java.util.Hashtable;
import java.util.Map;

public class ObUserSession
{
    public ObUserSession(String token) throws ObAccessException
    {
        throw new ObAccessException("no access server behind this stand-in");
    }

    public ObUserSession(ObResourceRequest request, Hashtable credentials, String authLevel) throws ObAccessException
    {
        throw new ObAccessException("no access server behind this stand-in");
    }

    public int getStatus() { return 0; }

    public String getUserIdentity() { return null; }

    public String getSessionToken() { return null; }

    public String getLocation() { return null; }

    public int getStartTime() { return 0; }

    public int getLastUseTime() { return 0; }

    public String getErrorMessage() { return "no access server behind this stand-in"; }

    public void logoff() {}

    public boolean isAuthorized(ObResourceRequest request) throws ObAccessException { return false; }

    public String[] getActionTypes() throws ObAccessException { return new String[0]; }

    public Map getActions(String actionType) throws ObAccessException { return new Hashtable(); }
}
