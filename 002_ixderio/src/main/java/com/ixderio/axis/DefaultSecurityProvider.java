package com.ixderio.axis;

import com.ixderio.APIAuthenticator;
import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.lg.APIAuthenticatorImpl;

import org.apache.axis.MessageContext;
import org.apache.axis.security.AuthenticatedUser;
import org.apache.axis.security.SecurityProvider;
import org.apache.axis.security.simple.SimpleAuthenticatedUser;

/**
 * Lets in the callers of the API whose user name and password (HTTP basic authentication) the
 * API authenticator accepts.
 */
public class DefaultSecurityProvider implements SecurityProvider
{
    private APIAuthenticator itsAuthenticator;

    /**
     * The authenticator is built on the first call and kept after that. The method is synchronized
     * so that concurrent calls build only one. If the constructor throws, the field stays null and
     * the next call tries again.
     */
    private synchronized APIAuthenticator authenticator() throws APIException
    {
        if (itsAuthenticator == null) {
            itsAuthenticator = new APIAuthenticatorImpl();
        }
        return itsAuthenticator;
    }

    /** The user of the call, or null when the call is refused. */
    public AuthenticatedUser authenticate(MessageContext context)
    {
        String user = context.getUsername();
        try {
            if (!authenticator().authenticateAPI(user, context.getPassword())) {
                return null;
            }
        }
        catch (APIException e) {
            Log.log(e);
            return null;
        }
        // A null user name that the authenticator accepted becomes the empty name, so the returned
        // user never has a null name.
        return new SimpleAuthenticatedUser(user == null ? "" : user);
    }

    public boolean userMatches(AuthenticatedUser user, String principal)
    {
        return user != null && principal != null && principal.equals(user.getName());
    }
}
