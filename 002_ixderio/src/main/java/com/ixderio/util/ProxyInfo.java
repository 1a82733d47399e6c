package com.ixderio.util;

/**
 * An HTTP proxy to tunnel connections through: its host and port, and the user and password to
 * sign in to it (none when not set).
 */
public class ProxyInfo
{
    private final String itsHost;
    private final int itsPort;
    private String itsUser;
    private String itsPassword;

    public ProxyInfo(String _host, int _port)
    {
        itsHost = _host;
        itsPort = _port;
    }

    public void setUserPassword(String _user, String _password)
    {
        itsUser = _user;
        itsPassword = _password;
    }

    public String getHost() { return itsHost; }
    public int getPort() { return itsPort; }
    public String getUser() { return itsUser; }
    public String getPassword() { return itsPassword; }

    /** Proxies are the same when their host, port and user are. */
    public String key()
    {
        // The password is not part of the key. For example, host "px", port 3128 and user "bob"
        // give "px:3128@bob", and SocketCache keys its pools with it.
        return itsHost + ":" + itsPort + (itsUser == null ? "" : "@" + itsUser);
    }
}
