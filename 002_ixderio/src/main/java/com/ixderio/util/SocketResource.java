package com.ixderio.util;

import java.io.IOException;
import java.net.Socket;

/**
 * A socket of a {@link SocketPool}, kept open between requests to the same host: it is dropped
 * once it has been unused for longer than its keep-alive time, or once it is invalidated.
 */
public class SocketResource extends Resource
{
    private Socket itsSocket;
    private long itsKeepAliveMs = -1;
    private long itsReleaseTime;

    public SocketResource(SocketPool _pool)
    {
        super(_pool);
    }

    public SocketPool getPool()
    {
        return (SocketPool) super.getPool();
    }

    /** The socket (null before getValidSocket). */
    public synchronized Socket getSocket()
    {
        return itsSocket;
    }

    /**
     * The socket, opened again when it was closed by the other side or its keep-alive time is
     * over.
     */
    public synchronized Socket getValidSocket() throws IOException
    {
        // Expired only when a keep-alive time is known and the socket has been released at least
        // once; for example, with a keep-alive of 5 s, a release 6000 ms ago counts as expired.
        boolean expired = itsKeepAliveMs >= 0 && itsReleaseTime > 0
            && System.currentTimeMillis() - itsReleaseTime > itsKeepAliveMs;
        if (itsSocket == null || itsSocket.isClosed() || !itsSocket.isConnected() || itsSocket.isInputShutdown()
            || itsSocket.isOutputShutdown() || expired) {
            closeSocket();
            itsSocket = getPool().createSocket();
            // A new socket has no keep-alive time until setTimeout is called again for it.
            itsKeepAliveMs = -1;
        }
        return itsSocket;
    }

    /** How long (seconds, as a Keep-Alive header gives it) the other side keeps the socket open. */
    public synchronized void setTimeout(long _seconds)
    {
        // A negative value means no known limit; 15 seconds gives 15000 ms.
        itsKeepAliveMs = _seconds < 0 ? -1 : _seconds * 1000L;
    }

    public void release()
    {
        // The release time is stored before the pool takes the resource back, so the next
        // getValidSocket already sees it.
        synchronized (this) {
            itsReleaseTime = System.currentTimeMillis();
        }
        super.release();
    }

    protected synchronized void close()
    {
        closeSocket();
    }

    private void closeSocket()
    {
        if (itsSocket != null) {
            try {
                itsSocket.close();
            }
            catch (IOException e) {
                // closed anyway
            }
            itsSocket = null;
        }
    }
}
