/*
 * Pools the sockets to one host and port. The pool's create event only builds an empty
 * SocketResource, and the socket is opened later through createSocket. The socket is plain TCP
 * when no SSL factory is given. Otherwise it is SSL, either direct or tunnelled through an HTTP
 * proxy with CONNECT. The ResourcePool cleaner closes sockets idle for longer than a minute.
 */
package com.ixderio.util;

import com.ixderio.APIException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

import javax.net.ssl.SSLSocketFactory;

/**
 * The sockets to one host and port (through one SSL socket factory and proxy, if any), reused
 * from one request to the next.
 */
public class SocketPool extends ResourcePool<SocketResource>
{
    private static final long kIdleTimeMs = 60 * 1000L;

    private final SSLSocketFactory itsFactory;
    private final String itsHost;
    private final int itsPort;
    private final int itsConnectTimeout;
    private final ProxyInfo itsProxy;

    public SocketPool(SSLSocketFactory _factory, String _host, int _port, int _connectTimeout, ProxyInfo _proxy)
    {
        // The events are passed as null and set just below, because the handler refers to this
        // pool.
        super(null, kIdleTimeMs);
        itsFactory = _factory;
        itsHost = _host;
        itsPort = _port;
        itsConnectTimeout = _connectTimeout;
        itsProxy = _proxy;
        setEventHandler(new IResourcePoolEvents<SocketResource>() {
            public SocketResource create() throws APIException
            {
                return new SocketResource(SocketPool.this);
            }

            public void allResourcesAreUnused()
            {
            }

            public void allResourcesAreClosed()
            {
            }
        });
    }

    /** A new socket to the host of the pool. */
    Socket createSocket() throws IOException
    {
        if (itsFactory == null) {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(itsHost, itsPort), itsConnectTimeout);
            return s;
        }
        // Pooled SSL sockets get a read timeout of 0, so none is set on them.
        return createSocket(itsFactory, itsHost, itsPort, itsConnectTimeout, 0, itsProxy);
    }

    /**
     * A new SSL socket to the host, tunnelled through the proxy (HTTP CONNECT) when one is given.
     */
    public static Socket createSocket(SSLSocketFactory _factory, String _host, int _port, int _connectTimeout,
                                      int _soTimeout, ProxyInfo _proxy) throws IOException
    {
        if (_proxy == null) {
            Socket s = _factory.createSocket();
            s.connect(new InetSocketAddress(_host, _port), _connectTimeout);
            if (_soTimeout > 0) {
                s.setSoTimeout(_soTimeout);
            }
            return s;
        }
        // With a proxy, a plain socket connects to the proxy first, and both timeouts apply to
        // that socket.
        Socket tunnel = new Socket();
        tunnel.connect(new InetSocketAddress(_proxy.getHost(), _proxy.getPort()), _connectTimeout);
        if (_soTimeout > 0) {
            tunnel.setSoTimeout(_soTimeout);
        }
        Charset latin1 = Charset.forName("ISO-8859-1");
        StringBuilder req = new StringBuilder(128);
        // For example, "CONNECT host:443 HTTP/1.0" followed by an empty line.
        req.append("CONNECT ").append(_host).append(':').append(_port).append(" HTTP/1.0\r\n");
        if (_proxy.getUser() != null) {
            // A missing password is sent as an empty one, as in "user:".
            String auth = _proxy.getUser() + ":" + (_proxy.getPassword() == null ? "" : _proxy.getPassword());
            req.append("Proxy-Authorization: Basic ").append(B64Code.encode(auth)).append("\r\n");
        }
        req.append("\r\n");
        OutputStream out = tunnel.getOutputStream();
        out.write(req.toString().getBytes(latin1));
        out.flush();
        InputStream in = tunnel.getInputStream();
        StringBuilder head = new StringBuilder();
        // Reads one byte at a time until an empty line, so that no byte after the proxy's reply is
        // taken from the stream the SSL layer reads next. '\r' leaves the count of consecutive
        // line ends unchanged and any other character resets it, so "\r\n\r\n" ends the loop, and
        // so does the end of the stream.
        int newlines = 0;
        for (int c; newlines < 2 && (c = in.read()) >= 0;) {
            if (c == '\n') {
                newlines++;
            }
            else if (c != '\r') {
                newlines = 0;
            }
            head.append((char) c);
        }
        // Only the status line is checked. "HTTP/1.1 200 Connection established" gives "200" as
        // its second word, and any other reply closes the tunnel and throws.
        String status = head.toString().split("\r?\n", 2)[0];
        String[] parts = status.split(" ");
        if (parts.length < 2 || !parts[1].equals("200")) {
            tunnel.close();
            throw new IOException("The proxy " + _proxy.key() + " refused the tunnel to " + _host + ":" + _port + ": " + status);
        }
        // The SSL socket is layered over the tunnel with autoClose set, so closing it also closes
        // the tunnel.
        return _factory.createSocket(tunnel, _host, _port, true);
    }
}
