package com.ixderio;

import java.io.Serializable;

/**
 * The user name and password with which a session signs in to a server's API.
 */
public class APICredential implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String itsUser;
    private final String itsPassword;

    public APICredential(String _user, String _password)
    {
        itsUser = _user;
        itsPassword = _password;
    }

    public String getUser()
    {
        return itsUser;
    }

    public String getPassword()
    {
        return itsPassword;
    }

    public String toString()
    {
        // Only the user name goes into the text; the password is left out.
        return "APICredential[" + itsUser + "]";
    }
}
