package com.ixderio.util;

import com.ixderio.APIException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * The pools of sockets to the hosts the server sends requests to, by host, port, SSL identity and
 * proxy.
 */
public class SocketCache
{
    private static final SocketCache itsDefault = new SocketCache();

    private final Map<String, SocketPool> itsPools = new HashMap<String, SocketPool>();

    public static SocketCache getDefault()
    {
        return itsDefault;
    }

    /** A socket resource to the host (plain TCP). */
    public SocketResource get(String _host, int _port, int _connectTimeout) throws IOException
    {
        // With no factory the identity is not part of the key, so the pool is keyed by host and
        // port, such as "db:5432".
        return get("tcp:" + _host + ":" + _port, null, _host, _port, _connectTimeout, null);
    }

    /**
     * A socket resource to the host over SSL, made by the factory; <code>_identity</code> (the key
     * of a client certificate, or null) keeps apart the sockets of different identities.
     */
    public SocketResource get(String _identity, SSLSocketFactory _factory, String _host, int _port,
                              int _connectTimeout, ProxyInfo _proxy) throws IOException
    {
        // For example, identity "c1", host "h", port 443 and no proxy give "ssl:c1:h:443"; a proxy
        // adds " via px:3128".
        String key = (_factory == null ? "" : "ssl:" + _identity + ":") + _host + ":" + _port
            + (_proxy == null ? "" : " via " + _proxy.key());
        SocketPool pool;
        // Only the lookup is locked; acquire, which may connect, runs outside the lock.
        synchronized (itsPools) {
            pool = itsPools.get(key);
            if (pool == null) {
                pool = new SocketPool(_factory, _host, _port, _connectTimeout, _proxy);
                itsPools.put(key, pool);
            }
        }
        try {
            return pool.acquire();
        }
        catch (APIException e) {
            // Callers see only IOException.
            throw new IOException(e.getMessage(), e);
        }
    }
}
