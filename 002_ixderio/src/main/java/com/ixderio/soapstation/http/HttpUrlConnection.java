package com.ixderio.soapstation.http;

import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.HttpMessages;
import com.ixderio.io.AdaptativeOutput;
import com.ixderio.io.IOUtil;
import com.ixderio.io.SnoopInputStream;
import com.ixderio.io.SnoopOutputStream;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.util.ProxyInfo;
import com.ixderio.util.SocketCache;
import com.ixderio.util.SocketResource;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * <p>
 * HttpUrlConnection working on top of a socket cache.
 * This class supports:
 * <ul>
 * <li>
 * the use of snoop logs.
 * </li>
 * </ul>
 * </p>.
 */
public class HttpUrlConnection
        extends com.ixderio.net.HttpUrlConnection
        implements CommonSettings {

    /**
     * The name of the proxy host in the request properties.
     */
    public static final String PROXY_HOST = "proxyHost";

    /**
     * The name of the proxy port in the request properties.
     */
    public static final String PROXY_PORT = "proxyPort";

    /**
     * The name of the user name for the proxy port
     */
    public static final String PROXY_USER = "proxyUser";

    /**
     * The name of the password for the proxy port
     */
    public static final String PROXY_PWD = "proxyPassword";

    /** An empty input stream. */
    private static final InputStream NULL_INPUT_STREAM
            = new ByteArrayInputStream(new byte[0]);

    /**
     * This client certificate selects the SSL identity and is also part of the cache key for SSL
     * sockets.
     */
    private CertificateEntry itsCertificate;

    private Map<String, Object> itsHeaders;
    private InputStream itsInputStream;
    private OutputStream itsPrivateOutputStream;
    private OutputStream itsPublicOutputStream;
    private InputStream itsHttpBodyInputStream;
    private SocketResource itsSocketResource;
    private ArrayList<String> itsOutHeaders;
    private List<String> itsOutHeadersValues;
    private boolean itsHeadersAreSent;
    /**
     * The proxy host and port count only together. Both are cleared on disconnect.
     */
    private String itsProxyHost;
    private int itsProxyPort;
    /**
     * This starts as true and becomes false only after a reply header read allows reuse.
     */
    private boolean itsMustCloseConnection;
    /**
     * This holds bytes read ahead while parsing headers. The section from the offset to the count
     * has not been consumed yet.
     */
    private byte[] itsUnreadBytes;
    private int itsUnreadBytesOffset;
    private int itsUnreadBytesCount;
    /** Indicate if the snoops will be used. */
    boolean itSnoops;
    /** Indicate if the in and out snoops must be merged. */
    boolean itGroupsInOut;
    /** Indicate if the SocketCache is used or not. */
    private boolean itUsesCaches;

    /**
     * The socket connect timeout.
     */
    private int itsConnectTimeout = 0;

    /**
     * The input timeout for InputStream of this URL is set to this socket
     * option.
     */
    private int itsSoTimeout = 0;

    /**
     * The previous timeout for the Socket SO_TIMEOUT.
     */
    private int itsPrevSoTimeout = 0;

    /**
     * Indicate if we must use a chunked transfer type.
     */
    private boolean itsTransferChunked;

    /**
     * The HttpChunkedOutputStream is used if the transfer is chunked.
     */
    private HttpChunkedOutputStream itsChunkedOutputStream;
    /**
     * Set timeout for <code>connect</code> attempt.
     *
     * @param theTimeout time in ms
     */
    @Override
    public void setConnectTimeout(final int theTimeout) {
        itsConnectTimeout = theTimeout;
    }

    /**
     * Set the SO_TIMEOUT option (0 if no timeout).
     *
     * @param theTimeout The timeout in milliseconds.
     */
    public void setSoTimeout(final int theTimeout) {
        itsSoTimeout = theTimeout;
    }

    /**
     * Set the requirement to use snoops.
     *
     * @param theSnoop The representing the requirement to use snoops.
     */
    public void setSnoops(final boolean theSnoop) {
        itSnoops = theSnoop;
    }

    /**
     * Set the requirement to group in and out snoops.
     *
     * @param theGroupInOut The representing the requirement to use group
     * the in and out snoops.
     */
    public void setGroupsInOut(final boolean theGroupInOut) {
        itGroupsInOut = theGroupInOut;
    }

    /**
     * Set the proxy's host name and port number.
     *
     * @param theProxyHost The proxy's host name.
     * @param theProxyPort The proxy's port number.
     */
    public void setProxy(final String theProxyHost, final int theProxyPort) {
        itsProxyHost = theProxyHost;
        itsProxyPort = theProxyPort;
    }

    /**
     * Get the socket resource used by this connection.
     *
     * @return The socket resource, null if not connected.
     */
    public SocketResource getSocketResource() {
        return itsSocketResource;
    }

    /**
     * Create a <code>HttpUrlConnection</code> for the
     * specified <code>URL</code>. Use default socket connect timeout.
     *
     * @param theUrl The <code>URL</code>.
     *
     * @exception IOException I/O error occurs.
     */
    public HttpUrlConnection(final URL theUrl)
            throws IOException {
        super(theUrl);
        init(theUrl, 0, 0);
    }

    /**
     * Create a <code>HttpUrlConnection</code> for the
     * specified <code>URL</code>.
     *
     * @param theUrl The <code>URL</code>.
     * @param theConnectTimeout The time-out for socket connection.
     * If the socket is not connected in the time specified, then
     * an <code>InterruptedIOException</code> will be thrown. The
     * time-out is set in milliseconds. A timeout of <tt>0</tt> is
     * interpreted as an infinite timeout.
     * @param theSoTimeout        Each operation after the socket connection
     * will block a maximum of timeout milliseconds.  If the timeout
     * expires, a java.io.InterruptedIOException is raised. The Socket
     * is still valid. The option must be enabled prior to entering the
     * blocking operation to have effect.
     *
     * @exception IOException I/O error occurs.
     */
    public HttpUrlConnection(final URL theUrl,
                             final int theConnectTimeout,
                             final int theSoTimeout)
            throws IOException {
        super(theUrl);
        init(theUrl, theConnectTimeout, theSoTimeout);
    }

    /**
     * Initialize this <code>HttpUrlConnection</code> instance.
     *
     * @param theUrl The <code>URL</code> of the <code>HttpUrlConnection</code>.
     * @param theConnectTimeout The connect time-out.
     * @param theSoTimeout The SO_TIMEOUT of the socket.
     */
    protected void init(final URL theUrl,
                        final int theConnectTimeout,
                        final int theSoTimeout)
            throws IOException {

        // The socket is assumed not reusable until a reply proves otherwise, so a failure before
        // the headers are read invalidates it.
        itsMustCloseConnection = true;
        itsHeaders = new HashMap<String, Object>();
        // The global setting only gives the starting value. setUseCaches can change it for this
        // instance, though disconnect still checks the global setting.
        itUsesCaches = !DO_NOT_REUSE_CONNECTIONS.isTrue();

        itsConnectTimeout = theConnectTimeout;
        itsSoTimeout = theSoTimeout;

        itSnoops = CommonSettings.SNOOP_HTTP.isTrue();
        // Grouping is the default, and split logging must be asked for.
        itGroupsInOut = !CommonSettings.SNOOP_HTTP_SPLIT_IN_OUT.isTrue();
    }

    /**
     * Set the use of cache.
     *
     * @param theFlag if true, use caches, false, don't use caches.
     */
    @Override
    public void setUseCaches(final boolean theFlag) {
        itUsesCaches = theFlag;
    }

    /**
     * Indicate if the cache is used or not.
     *
     * @return true if the cache is used, false if not.
     */
    public boolean getUsesCaches() {
        return itUsesCaches;
    }

    /**
     * Set the client certificate used to authenticate SSL connections.
     *
     * @param theCertificate The client certificate.
     */
    public void setCertificate(final CertificateEntry theCertificate) {
        itsCertificate = theCertificate;
    }

    /**
     * Connect to the provided URl. Does nothing if already connected.
     *
     * @exception IOException Connection cannot be created.
     */
    /*
     *  Here we are using a socket cache instead of
     *  trying to create a new socket.
     */
    @Override
    public void connect()
            throws IOException {
        // A repeated connect keeps the current socket and its settings.
        if (connected) {
            return;
        }

        try {
            boolean aSSL = url.getProtocol().equalsIgnoreCase("https");
            String aHost;
            int aPort;
            // Plain HTTP through a proxy opens the socket to the proxy itself. HTTPS keeps the
            // target host and port here and passes the proxy to the socket cache instead, so the
            // tunnel can be set up.
            if (itsProxyHost != null && itsProxyPort != 0) {
                if (aSSL) {
                    aHost = url.getHost();
                    aPort = url.getPort();
                    // A URL without an explicit port reports -1, so the scheme default is used:
                    // 443 for https and 80 for http.
                    if (aPort == -1) {
                        aPort = 443;
                    }
                } else {
                    aHost = itsProxyHost;
                    aPort = itsProxyPort;
                }
            } else {
                aHost = url.getHost();
                aPort = url.getPort();
                if (aPort == -1) {
                    aPort = aSSL ? 443 : 80;
                }
            }
            SocketCache aCache = SocketCache.getDefault();
            if (aSSL) {
                //   With SSL, the proxy is handed over to the socket cache.
                ProxyInfo aProxyInfo = null;
                if (itsProxyHost != null && itsProxyPort != 0) {
                    aProxyInfo = new ProxyInfo(itsProxyHost, itsProxyPort);
                    // Proxy credentials are read from the request headers map by the names
                    // PROXY_USER and PROXY_PWD. Both must be present for them to be applied.
                    String aUser = (String) itsHeaders.get(PROXY_USER);
                    String aPwd = (String) itsHeaders.get(PROXY_PWD);
                    if (aUser != null && aPwd != null) {
                        aProxyInfo.setUserPassword(aUser, aPwd);
                    }
                }
                // Without a client certificate, the socket factory depends on the running product.
                // With one, the certificate's key ID is passed to the cache along with its
                // factory, so cached sockets for different identities are kept apart.
                if (BaseUtil.isBlank(itsCertificate)) {
                    // If this process is not an Intermediary, the default
                    // SSL socket factory is used.
                    SSLSocketFactory aSSLSF;
                    if (ProductInfo.isIxderioIntermediary()) {
                        aSSLSF = SSTCertificateService.getSSLSocketFactory(null);
                    } else {
                        aSSLSF = (SSLSocketFactory)
                                SSLSocketFactory.getDefault();
                    }
                    itsSocketResource = aCache.get(null, aSSLSF, aHost,
                            aPort, itsConnectTimeout, aProxyInfo);
                } else {
                    //Use client X509Certificate Authentication
                    if (!ProductInfo.isIxderioIntermediary()) {
                        throw new IllegalStateException("Authenticating with" +
                                " a client certificate is only supported in" +
                                " Ixderio Intermediary");
                    }
                    SSLSocketFactory aSSLSF =
                            SSTCertificateService.getSSLSocketFactory
                                    (itsCertificate);
                    itsSocketResource = aCache.get(itsCertificate.getKeyID(),
                            aSSLSF, aHost, aPort, itsConnectTimeout, aProxyInfo);
                }
            } else {
                itsSocketResource = aCache.get(aHost, aPort,
                        itsConnectTimeout);
            }

            // If the Socket is coming from the cache, the SO timeout
            // must be adjusted to the one that is requested for this signal.
            Socket aSocket = itsSocketResource.getValidSocket();
            itsPrevSoTimeout = aSocket.getSoTimeout();
            aSocket.setSoTimeout(itsSoTimeout);
        } catch (IOException anIOE) {
            // Pass thru the original IOException
            throw anIOE;
        } catch (Exception anException) {
            throw IOUtil.throwIOException(anException);
        }
        // This is set only after a socket was obtained and configured. A failed connect leaves the
        // connection unconnected, so connect can be retried.
        connected = true;
    }

    /**
     * Disconnect this url connection.
     *
     * The socket is given back to the cache when it can be reused,
     * otherwise it is invalidated.
     */
    @Override
    public void disconnect() {
        // A second call finds no socket and does nothing, so disconnect can be called more than
        // once.
        if (itsSocketResource != null) {
            dumpSnoop();

            // Unread data left in the body prevents the reuse of the socket.
            if (!itsMustCloseConnection) {
                // A body stream that can still report data means the reply was not fully consumed.
                // Reusing the socket would hand those leftover bytes to the next request.
                try {
                    if (itsHttpBodyInputStream != null
                            && itsHttpBodyInputStream.available() != -1) {
                        Log.debug(HttpMessages.CATALOG, new Object[]{
                                "Data still available in the stream of ",
                                url, ": closing the connection"});
                        itsMustCloseConnection = true;
                    }
                } catch (IOException anErr) {
                    itsMustCloseConnection = true;
                }
            }

            // If we must close the Socket, then invalidate the socket.
            // If not restore the previous timeout and give the socket
            // back to the cache.
            if (itsMustCloseConnection
                    || CommonSettings.DO_NOT_REUSE_CONNECTIONS.isTrue()
                    || !itUsesCaches) {
                itsSocketResource.invalidate();
            } else {
                // The saved timeout is restored before release so the next user of the cached
                // socket starts from its earlier setting. A failure here is only logged, and the
                // socket is still released.
                try {
                    itsSocketResource.getSocket()
                            .setSoTimeout(itsPrevSoTimeout);
                } catch (IOException anIOE) {
                    Log.debug(HttpMessages.CATALOG, new Object[]{anIOE});
                }
                itsSocketResource.release();
            }
            // All streams and proxy settings are cleared so that a later connect on this instance
            // gets a fresh socket and new stream wrappers. Custom request headers in itsHeaders
            // are kept.
            itsSocketResource = null;

            // Let the suppet class know that we have left the
            // connected state.
            connected = false;
            itsHttpBodyInputStream = null;
            itsPrivateOutputStream = null;
            itsPublicOutputStream = null;
            itsChunkedOutputStream = null;
            itsInputStream = null;
            itsProxyHost = null;
            itsProxyPort = 0;
            itsTransferChunked = false;
            itsHeadersAreSent = false;
        }
    }

    /**
     * Dump the snoops into the Log file.
     */
    void dumpSnoop() {
        // now dump the data if snooping is enabled.
        if (!itSnoops) {
            return;
        }
        if (itGroupsInOut) {
            StringBuilder aBld = new StringBuilder(128);
            logOutputStream(aBld);
            if (aBld.length() != 0) {
                aBld.append('\n');         // newline if both out and in exist
            }
            logInputStream(aBld);
            if (aBld.length() != 0) {
                Log.forceDebug(HttpMessages.CATALOG,
                        new Object[]{"Snooping data when communicating " +
                                "with " + url + " over socket "
                                + itsSocketResource.getSocket() + ".\n"
                                + aBld});
            }
        } else {
            logOutputStream(null);
            logInputStream(null);
        }
    }

    /**
     * Open a stream that you can read the content from.
     * This fetches the header automatically.
     *
     * @exception IOException I/O error occurs.
     */
    @Override
    public InputStream getInputStream()
            throws IOException {

        try {
            connect();

            sendHeaders();

            // In split mode the sent data is logged now, before blocking on the reply. In grouped
            // mode it waits for disconnect so the request and reply appear in one log entry.
            if (!itGroupsInOut) {
                // This only works if we are not going to wait on the reading of
                // the reply. We do not know how long we might have to wait so
                // only do this if requested.
                // In that case, we must do that now and wait that the message is
                // sent.
                logOutputStream(null);
            }

            // The headers are parsed and the body stream is built only once. Later calls return
            // the same stream.
            if (itsHttpBodyInputStream == null) {
                // A chunked request body must be terminated before the reply can be read.
                // Otherwise the server would still be waiting for the last chunk.
                if (itsChunkedOutputStream != null) {
                    itsChunkedOutputStream.finishSending();
                }
                // Force the reading of the headers.
                readHeaders();

                // Handle empty responses which must always have no body
                // (204 No Content, 205 Reset Content, 304 Not Modified).
                if (responseCode == 204
                        || responseCode == 205
                        || responseCode
                        == 304) {
                    itsHttpBodyInputStream = NULL_INPUT_STREAM;
                } else {
                    InputStream aIn = inputStream();
                    // Bytes already pulled into the line buffer past the header block belong to
                    // the body. They are placed ahead of the socket stream, and it applies only
                    // when the offset has not reached the count.
                    if (itsUnreadBytes != null
                            && itsUnreadBytesOffset < itsUnreadBytesCount) {
                        ByteArrayInputStream aBuf = new
                                ByteArrayInputStream(itsUnreadBytes,
                                itsUnreadBytesOffset,
                                itsUnreadBytesCount - itsUnreadBytesOffset);
                        aIn = new SequenceInputStream(aBuf, aIn);
                    }

                    String aValue = getHeaderField("Transfer-Encoding");
                    if (aValue != null
                            && aValue.toLowerCase().indexOf("chunked") >= 0) {
                        itsHttpBodyInputStream =
                                new HttpChunkingInputStream(this, aIn);
                    } else {
                        itsHttpBodyInputStream =
                                new HttpBodyInputStream(this, aIn);
                    }
                }
            }

            return itsHttpBodyInputStream;
        } catch (Exception anException) {
            throw IOUtil.throwIOException(anException);
        }
    }

    /**
     * Get an output stream allowing to write to.
     *
     * @return The output stream allowing to write to.
     *
     * @exception IOException If the output stream cannot be created.
     */
    @Override
    public OutputStream getOutputStream()
            throws IOException {
        // The public stream is created once. Headers are written first, and only then the body
        // stream, which is chunked when sendHeaders chose chunking.
        if (itsPublicOutputStream == null) {
            connect();
            sendHeaders();
            if (itsTransferChunked) {
                // Chunks are written into the private stream, so the snoop and error-catching
                // layers see the encoded chunk bytes.
                itsChunkedOutputStream = new HttpChunkedOutputStream
                        (getPrivateOutputStream(), 2048);
                itsPublicOutputStream = itsChunkedOutputStream;
            } else {
                itsPublicOutputStream = getPrivateOutputStream();
            }
        }
        return itsPublicOutputStream;
    }

    /**
     * Get an output stream allowing to write to this stream.
     *
     * @return The output stream.
     *
     * @exception IOException IO Error.
     */
    private OutputStream getPrivateOutputStream()
            throws IOException {

        if (itsPrivateOutputStream == null) {
            OutputStream anOD;

            // Layers from the inside out: buffered socket stream, optional snoop, optional error
            // catcher, then KeepOutputStream. The outer layer's close only flushes, so a caller
            // closing the body leaves the socket open.
            anOD = new BufferedOutputStream(
                    itsSocketResource.getSocket().getOutputStream(),
                    BUFFER_SIZE._getValue());

            if (itSnoops) {
                // add a SNOOP layer if requested.
                anOD = new SnoopOutputStream(anOD, new AdaptativeOutput());
            }

            // The error catcher closes the connection on any write failure other than a timeout,
            // so a broken socket never goes back to the cache.
            if (!DO_NOT_INVALIDATE_SOCKET_ON_ERROR.isTrue()) {
                anOD = new CatchErrorOutputStream(anOD);
            }

            // catch when the connection must be closed.
            itsPrivateOutputStream = new KeepOutputStream(anOD);
        }
        return itsPrivateOutputStream;
    }

    /**
     * Get the input stream allowing to read from.
     *
     * @return The input stream allowing to read from.
     *
     * @exception IOException If the input stream cannot be allocated.
     */
    private InputStream inputStream()
            throws IOException {
        // The input side uses the same layering as the output side. Its toString reaches the snoop
        // layer when snooping is on, which is what logInputStream prints.
        if (itsInputStream == null) {
            itsInputStream = itsSocketResource.getSocket().getInputStream();

            if (itSnoops) {
                itsInputStream = new SnoopInputStream(itsInputStream,
                        AdaptativeOutput.class);
            }

            if (!DO_NOT_INVALIDATE_SOCKET_ON_ERROR.isTrue()) {
                itsInputStream = new CatchErrorInputStream(itsInputStream);
            }

            itsInputStream = new KeepInputStream(itsInputStream);
        }
        return itsInputStream;
    }

    /**
     * The cached string buffer.
     */
    private final static ThreadLocal<StringBuilder> itsCachedStringBuilder
            = new ThreadLocal<StringBuilder>() {
            @Override
            protected StringBuilder initialValue() {
                return new StringBuilder(512);
            }
        };

    /**
     * Send the headers to the target URL.
     */
    protected void sendHeaders()
            throws IOException {
        // Headers go out once per connection. Later calls from getInputStream or getOutputStream
        // do nothing.
        if (itsHeadersAreSent) {
            return;
        }

        // Always add a User-Agent string if not already set.
        boolean anHttp10 = USE_HTTP10.isTrue();

        // Default headers are only added when absent, so values set by the caller win.
        setIfNotSet("User-Agent", ProductInfo.getDisplayProductName());

        // The private stream is fetched before the request line is built. It requires the socket,
        // so connect must already have run.
        OutputStream anOD = getPrivateOutputStream();

        StringBuilder aBld = itsCachedStringBuilder.get();

        if (url.getPort() <= 0) {
            setIfNotSet("Host", url.getHost());
        } else {
            aBld.setLength(0);
            aBld.append(url.getHost()).append(':').append(url.getPort());
            setIfNotSet("Host", aBld.toString());
        }

        aBld.setLength(0);

        if (doOutput) {
            // HTTP/1.0 has no chunking, so a body needs an explicit Content-Length. Under HTTP/1.1
            // a missing length is accepted only when the caller asked for chunked transfer.
            boolean aSpecifiedContentLength
                    = itsHeaders.get("Content-Length") != null;

            if (anHttp10) {
                if (!aSpecifiedContentLength) {
                    throw new IllegalStateException("The content-length for"
                            + " POST must be specified with HTTP/1.0");
                }
            } else if (!aSpecifiedContentLength) {
                // No content-length specified: we must use chunk
                String aValue = (String) itsHeaders.get("Transfer-Encoding");
                if (aValue != null
                        && aValue.toLowerCase().indexOf("chunked") >= 0) {
                    itsTransferChunked = true;
                } else {
                    throw new IllegalStateException("The Transfer-Encoding" +
                            " must be chunked for POST when the content length" +
                            " is not specified");
                }
            }
            // When output is enabled, the default GET method is sent as POST, since a body is
            // being written. Any other method is sent as set.
            if ("GET".equals(method)) {
                aBld.append("POST ");
            } else {
                aBld.append(method).append(' ');
            }
        } else {
            // Under HTTP/1.0 a bodiless request asks for keep-alive explicitly, because 1.0 closes
            // by default.
            if (anHttp10) {
                setIfNotSet("Connection", "Keep-Alive");
            }
            aBld.append(method).append(' ');
        }

        String aFile;
        // Through a proxy, plain HTTP needs the absolute URL in the request line. Otherwise only
        // the path and query are sent, and an empty path becomes "/".
        if (itsProxyHost != null && itsProxyPort != 0) {
            aFile = url.toExternalForm();
        } else {
            aFile = url.getFile();
        }
        if (aFile == null) {
            aFile = "/";
        } else {
            aFile = aFile.trim();
            if (aFile.length() == 0) {
                aFile = "/";
            }
        }
        aBld.append(aFile);

        if (anHttp10) {
            aBld.append(" HTTP/1.0\r\n");
        } else {
            aBld.append(" HTTP/1.1\r\n");
        }

        for (Map.Entry<String, Object> anEntry : itsHeaders.entrySet()) {
            String aKey = anEntry.getKey();
            Object aValue = anEntry.getValue();
            if (aKey != null && aValue != null
                    && !PROXY_USER.equals(aKey) && !PROXY_PWD.equals(aKey)) {
                // A header added more than once is held as a collection and is written as one line
                // per value, in insertion order.
                if (aValue instanceof Collection) {
                    for (Object aValueEntry : (Collection<?>) aValue) {
                        aBld.append(aKey).append(": ").append(aValueEntry)
                                .append("\r\n");
                    }
                } else {
                    aBld.append(aKey).append(": ").append(aValue).append("\r\n");
                }
            }
        }
        aBld.append("\r\n");

        // The header block is encoded with the platform default charset.
        anOD.write(aBld.toString().getBytes());

        // With a body, the flush is left to the body writer, so the headers and the first data can
        // share one packet. Without a body, the request must be flushed now, or the server would
        // never see it.
        if (!doOutput) {
            anOD.flush();      // must flush because no data will be sent.
        }

        itsHeadersAreSent = true;
    }

    /**
     * Read a line into the <code>StringBuilder</code>.
     *
     * @return true if the line read is not empty
     *
     * @exception IOException Problem while reading.
     */
    private boolean readLine(final InputStream theIn,
                             final StringBuilder theBuffer)
            throws IOException {
        theBuffer.setLength(0);
        try {
            while (true) {
                // The shared buffer itsUnreadBytes is refilled only once it is fully consumed.
                // Bytes left over after the header block stay in it, and getInputStream replays
                // them in front of the socket stream so the body loses no data.
                if (itsUnreadBytesOffset == itsUnreadBytesCount) {
                    int aSize = theIn.available();

                    // Read an available block at a time
                    // but don't overflow since
                    // line lengths can be unbounded.
                    if (aSize > 0 && aSize <= itsUnreadBytes.length) {
                        itsUnreadBytesCount
                                = theIn.read(itsUnreadBytes, 0, aSize);
                    } else {
                        itsUnreadBytesCount = theIn.read(itsUnreadBytes);
                    }

                    // A zero or negative count means the peer closed the connection inside the
                    // header block. That is reported as EOF instead of yielding a partial line.
                    if (itsUnreadBytesCount <= 0) {
                        throw new EOFException
                                (HttpMessages.UNEXPECTED_EOD_IN_REPLY.text());
                    }
                    itsUnreadBytesOffset = 0;
                }

                // Process the next Character
                char aRd = (char) itsUnreadBytes[itsUnreadBytesOffset++];

                // Handle CRLF
                if (aRd == '\r') {
                    // if at end of read bytes, read some more
                    if (itsUnreadBytesOffset == itsUnreadBytesCount) {
                        int aSize = theIn.available();

                        if (aSize > 0 && aSize <= itsUnreadBytes.length) {
                            itsUnreadBytesCount
                                    = theIn.read(itsUnreadBytes, 0, aSize);
                        } else {
                            itsUnreadBytesCount = theIn.read(itsUnreadBytes);
                        }
                        if (itsUnreadBytesCount <= 0) {
                            throw new EOFException
                                    (HttpMessages.UNEXPECTED_EOD_IN_REPLY.text());
                        }
                        itsUnreadBytesOffset = 0;
                    }

                    // Expect the next char to be \n; a lone \r is dropped
                    aRd = (char) itsUnreadBytes[itsUnreadBytesOffset++];
                    // A CR followed by a byte other than LF drops both the CR and that byte. That
                    // byte is not appended to the line either.
                    if (aRd == '\n') {
                        break;
                    }
                    // Process normal \n
                } else if (aRd == '\n') {
                    break;
                }
                // Process character
                theBuffer.append(aRd);
            }
        } catch (InterruptedIOException anErr) {
            // we do not know what we could have in the body since we have
            // only read the header. Close the connection in that case.
            itsMustCloseConnection = true;
            throw anErr;
        }
        // A false result means an empty line, which is the blank separator that ends the header
        // block.
        return theBuffer.length() != 0;
    }

    /**
     * Read the headers and build the response code.
     */
    protected void readHeaders()
            throws IOException {
        InputStream anIS = inputStream();

        // The header lists are rebuilt on every call. Index 0 holds a null key with the status
        // line as its value, so header lookups start at 1.
        itsOutHeaders = new ArrayList<String>(16);
        itsOutHeadersValues = new ArrayList<String>(16);
        itsUnreadBytes = new byte[128];
        itsUnreadBytesCount = 0;
        itsUnreadBytesOffset = 0;

        boolean aFirstReadDone = false;
        int aSpacePos = 0;
        int aSpace2Pos;
        String aCode;
        StringBuilder aStringBuffer = itsCachedStringBuilder.get();

        while (true) {
            // An empty first line or one without a space after a non-empty version is rejected as
            // a malformed status line.
            if (!readLine(anIS, aStringBuffer)) {
                throw new IOException(
                        HttpMessages.HTTP_STATUS_ERROR_IN_REPLY.text());
            }

            aCode = aStringBuffer.toString();

            aSpacePos = aCode.indexOf(' ');
            if (aSpacePos <= 0) {
                throw new IOException(
                        HttpMessages.HTTP_STATUS_ERROR_IN_REPLY.text());
            }

            // Check the version of the first status line
            if (!aFirstReadDone) {
                aFirstReadDone = true;
                char aV = aCode.charAt(aSpacePos - 1);

                // The last digit of the version sets the close flag
                // (x.0 means the connection must be closed)
                if (!Character.isDigit(aV)) {
                    throw new IOException(
                            HttpMessages.HTTP_STATUS_ERROR_IN_REPLY.text());
                }

                // Only the first status line decides this, so a 100-continue sent as 1.0 or 1.1 is
                // not re-checked later. The digit before the first space is the minor version:
                // "HTTP/1.0 200 OK" gives 0 and marks the socket for closing, and "HTTP/1.1 200
                // OK" gives 1 and leaves it reusable unless a later header says otherwise.
                itsMustCloseConnection = Character.digit(aV, 10) == 0;
            }

            // Get the response code.
            aSpacePos++;
            aSpace2Pos = aCode.indexOf(' ', aSpacePos);

            // A status line with no reason phrase, such as "HTTP/1.1 200", still parses. A
            // non-numeric code throws NumberFormatException.
            if (aSpace2Pos == -1) {
                responseCode
                        = Integer.parseInt(aCode.substring(aSpacePos));
            } else {
                responseCode = Integer.parseInt
                        (aCode.substring(aSpacePos, aSpace2Pos));
            }

            // Treat HTTP-Continue (100) specially since we are specifically
            // only ever interested in the final answer. So read the next
            // status line.
            if (responseCode != 100) {
                break;
            }
            // Try again until we get the real status code
            while (readLine(anIS, aStringBuffer)) ;
        }

        // Some responses may exist with no additional
        // reponse string so we must handle this exception properly.

        if (aSpace2Pos == -1) {
            // A missing reason phrase gives an empty message, not null.
            responseMessage = "";
        } else {
            responseMessage = aCode.substring(aSpace2Pos + 1);
        }

        // Ensure index 0 contains the staru-line.
        itsOutHeaders.add(null);
        itsOutHeadersValues.add(aCode);

        // Construct the header lists
        while (readLine(anIS, aStringBuffer)) {
            String aLine = aStringBuffer.toString();

            int aColPos = aLine.indexOf(':');
            // A line without a colon ends header parsing, as the blank line does. Any further
            // lines are left unread in the stream.
            if (aColPos == -1) {
                break;
            }

            String aField = aLine.substring(0, aColPos).trim();
            String aValue = aLine.substring(aColPos + 1).trim();
            itsOutHeaders.add(aField);
            itsOutHeadersValues.add(aValue);

            // if the connection must be closed.
            if (aField.equalsIgnoreCase("Connection")) {
                itsMustCloseConnection
                        = !aValue.equalsIgnoreCase("keep-alive");
            }
        }

        // the Content-Length header is required from a server or
        // must be sent from a client only if the Transfer-Encoding is
        // not used: we must close the connection if it is not the case.
        String aTE = getHeaderField("Transfer-Encoding");
        // A chunked reply carries its own framing, so any Content-Length header is removed from
        // the parsed list to keep callers from trusting it.
        if (aTE != null && aTE.toLowerCase().indexOf("chunked") >= 0) {
            // With chunking, do not give a particular content-length
            removeHeaderField("Content-Length");
        } else {
            // Without chunking and without a length, the body can only end when the peer closes.
            // The socket therefore cannot be reused.
            if (getContentLength() == -1) {
                // Without a length, the body ends with the connection.
                itsMustCloseConnection = true;
            }
        }

        // Now adjust the timeout according the the Keep-Alive header when the
        // connection does not have to be closed.
        if (!itsMustCloseConnection) {
            // Keep-Alive parameters are looked for in a lower-cased copy of the header value, so
            // "Timeout=5" and "timeout=5" are both found.
            String aKL = getHeaderField("keep-alive");
            if (aKL != null) {
                aKL = aKL.toLowerCase();

                // Adjust the maximum time and max count for requests on this
                // connection

                String aVal = findValue(aKL, "timeout=");
                if (aVal != null) {
                    // A value that is not a number throws NumberFormatException out of
                    // readHeaders.
                    long aLVal = Long.valueOf(aVal.trim()).longValue();

                    // Close the connection if the keep-alive timeout is 2
                    // seconds or less, otherwise keep a 2 seconds margin.
                    if (aLVal <= 2) {
                        itsMustCloseConnection = true;
                    } else {
                        itsSocketResource.setTimeout(aLVal - 2);
                    }
                }

                // max is the number of requests that can still be sent on
                // this connection: close it if it is 0 or negative.
                aVal = findValue(aKL, "max=");
                if (aVal != null) {
                    int aIVal = Integer.valueOf(aVal.trim()).intValue();

                    // With "max=0" the server accepts no more requests on this socket, so it is
                    // flagged for closing.
                    if (aIVal <= 0) {
                        itsMustCloseConnection = true;
                    }
                }
            }
        }
    }

    // Locate a given key=value pair in the comma-separated list. It is much
    // cheaper
    // to search on the lower case version
    static String findValue(String theList, String theKey) {
        // The search is a plain substring match, so a key that also appears inside another
        // parameter's name matches at its first occurrence. The caller passes lower-case text and
        // keys.
        int aPos = theList.indexOf(theKey);
        if (aPos < 0) {
            return null;
        }

        int aStart = aPos + theKey.length();

        // When the key ends the string, or is directly followed by a comma, there is no value and
        // null is returned. For example, "timeout=5, max=100" with "max=" gives " 100", which the
        // callers trim.
        if (aStart == theList.length()) {
            return null;
        }

        // The value ends at the next comma, if any
        int anEnd = theList.indexOf(',', aStart);
        if (aStart == anEnd) {
            return null;
        } else if (anEnd < 0) {
            return theList.substring(aStart);
        } else {
            return theList.substring(aStart, anEnd);
        }
    }

    /**
     * Log the content of the output stream if any.
     *
     * @param theBff When null, the log is dumped immediately.
     * Otherwise the data on the outputstream is sent to the StringBuilder.
     */
    /* package */ void logOutputStream(final StringBuilder theBff) {
        if (itSnoops && itsPrivateOutputStream != null) {
            // check if private output exist because this might be used.
            String aBuffer = itsPrivateOutputStream.toString();

            if (aBuffer.length() > 0) {
                if (theBff == null) {
                    Log.forceDebug(HttpMessages.CATALOG,
                            new Object[]{"Data sent to URL ", url,
                                    " by 0x", Integer.valueOf(hashCode()),
                                    "\n",
                                    aBuffer});
                } else {
                    theBff.append("Data sent:\n" +
                            "{start}\n").append(aBuffer).append("{end}");
                }
            }
        }
    }

    /**
     * Log the content of the input stream if any.
     *
     * @param theBff When null, the log is dumped immediately.
     * Otherwise the data on the inputstream is sent to the StringBuilder.
     */
    /* package */ void logInputStream(final StringBuilder theBff) {
        if (itSnoops && itsInputStream != null) {
            String aBuffer = itsInputStream.toString();

            if (aBuffer.length() > 0) {
                if (theBff == null) {
                    Log.forceDebug(HttpMessages.CATALOG,
                            new Object[]{"Data received from URL ",
                                    url, " by 0x",
                                    Integer.valueOf(hashCode()), "\n",
                                    aBuffer});
                } else {
                    theBff.append("Data received\n" +
                            "{start}\n").append(aBuffer).append("{end}");
                }
            }
        }
    }

    /**
     * Set he header if not already specified.
     *
     * @param theKey The name of the header to set if not done
     * @param theValue The value of the header.
     */
    protected void setIfNotSet(final String theKey,
                               final String theValue) {
        if (itsHeaders.get(theKey) == null) {
            itsHeaders.put(theKey, theValue);
        }
    }

    /**
     * Adds a general request property specified by a key-value pair.
     * This request property is used only for this connection. This method
     * can only be called before the connection is established.
     * <br><br>
     * If a header by the same name already exists, the new value is added
     * to its values. A null value removes the header.
     *
     * @param theKey key of the header field.
     * @param theValue value of the header field.
     *
     * @exception IllegalAccessError A property cannot be added after
     * connection.
     * @exception IllegalArgumentException The <code>proxyPort</code> attribute
     * is specified and not an integer or 0.
     */
    @Override
    public void addRequestProperty(final String theKey,
                                   final String theValue) {
        // Request headers and proxy settings are frozen once connected, because sendHeaders may
        // already have written them.
        if (connected) {
            throw new IllegalAccessError("Already connected");
        }

        if (theKey == null) {
            return;
        }

        // A null value removes the header, including all of its collected values.
        if (theValue == null) {
            itsHeaders.remove(theKey);
        } else if (theKey.equalsIgnoreCase(PROXY_HOST)) {
            itsProxyHost = theValue;
        } else if (theKey.equalsIgnoreCase(PROXY_PORT)) {
            itsProxyPort = Integer.parseInt(theValue);
            if (itsProxyPort == 0) {
                throw new IllegalArgumentException(PROXY_PORT);
            }
        } else {
            // A repeated key turns the stored value into a list holding every value. For example,
            // adding "a" then "b" for Accept leaves ["a","b"], and sendHeaders writes two Accept
            // lines.
            Object aProv = itsHeaders.put(theKey, theValue);
            if (aProv != null) {
                if (aProv instanceof Collection) {
                    Collection<Object> aVals = (Collection<Object>) aProv;
                    aVals.add(theValue);
                    itsHeaders.put(theKey, aVals);
                } else {
                    Collection<Object> aVals = new ArrayList<Object>();
                    aVals.add(aProv);
                    aVals.add(theValue);
                    itsHeaders.put(theKey, aVals);
                }
            }
        }
    }

    /**
     * Sets the general request property. If a property with the key already
     * exists, overwrite its value with the new value.
     *
     * @param theKey key of the header field.
     * @param theValue value of the header field.
     *
     * @exception IllegalAccessError A property cannot be added after
     * connection.
     * @exception IllegalArgumentException The <code>proxyPort</code> attribute
     * is specified and not an integer or 0.
     */
    @Override
    public void setRequestProperty(final String theKey,
                                   final String theValue) {
        if (connected) {
            throw new IllegalAccessError("Already connected");
        }

        if (theKey == null) {
            return;
        }

        if (theValue == null) {
            itsHeaders.remove(theKey);
        } else if (theKey.equalsIgnoreCase(PROXY_HOST)) {
            itsProxyHost = theValue;
        } else if (theKey.equalsIgnoreCase(PROXY_PORT)) {
            itsProxyPort = Integer.parseInt(theValue);
            if (itsProxyPort == 0) {
                throw new IllegalArgumentException(PROXY_PORT);
            }
        } else {
            // Unlike addRequestProperty, this replaces any earlier value or list.
            itsHeaders.put(theKey, theValue);
        }
    }

    /**
     * Returns the value of the named header field.
     *
     * @param theKey of a header field.
     *
     * @return The value of named header field or null if not found
     */
    @Override
    public String getHeaderField(final String theKey) {
        if (itsOutHeaders != null) {
            int aSize = itsOutHeaders.size();
            // The search starts at 1 to skip the status line. For a repeated header, the first
            // occurrence is returned.
            for (int i = 1; i < aSize; i++) {
                String aKey = itsOutHeaders.get(i);
                if (aKey != null && aKey.equalsIgnoreCase(theKey)) {
                    return itsOutHeadersValues.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Remove the field of the header.
     *
     * @param theKey The name of the key to be removed.
     */
    private void removeHeaderField(final String theKey) {
        if (itsOutHeaders != null) {
            int aSize = itsOutHeaders.size();
            for (int i = 1; i < aSize; i++) {
                String aKey = itsOutHeaders.get(i);
                if (aKey != null && aKey.equalsIgnoreCase(theKey)) {
                    // Only the first match is removed, and the two lists are updated together so
                    // keys and values stay aligned.
                    itsOutHeaders.remove(i);
                    itsOutHeadersValues.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the key of the <code>n</code>th header field. If no more
     * key is found, returns null. The index starts from 1. The key for
     * index 0 is null.
     *
     * @param theIdx index to a header list.
     *
     * @return The key of the <code>n</code>th header field.
     */
    @Override
    public String getHeaderFieldKey(final int theIdx) {
        if (itsOutHeaders == null) {
            return null;
        }
        // Index 0 returns null as the key of the status line, and indexes past the end return
        // null, not an exception.
        if (theIdx < 0) {
            throw new IllegalArgumentException
                    ("Invalid header field key index " + theIdx);
        }
        if (theIdx < itsOutHeaders.size()) {
            return itsOutHeaders.get(theIdx);
        } else {
            return null;
        }
    }

    /**
     * Returns the value of the <code>n</code>th header field. If no more
     * key is found, returns null. The index starts from 1.
     *
     * @param theIdx index to a header list.
     *
     * @return The value of the <code>n</code>th header field.
     *
     * @exception IllegalArgumentException The index is less than 0.
     */
    @Override
    public String getHeaderField(final int theIdx) {
        if (itsOutHeadersValues == null) {
            return null;
        }
        if (theIdx < 0) {
            throw new IllegalArgumentException
                    ("Invalid header field index " + theIdx);
        }
        if (theIdx < itsOutHeadersValues.size()) {
            return itsOutHeadersValues.get(theIdx);
        } else {
            return null;
        }
    }

    /**
     * Returns a Map of the header fields.
     *
     * @return The Map of the header fields.
     */
    @Override
    public Map<String, List<String>> getHeaderFields() {
        Map<String, List<String>> aMap
                = new Hashtable<String, List<String>>();
        if (itsOutHeaders == null) {
            return aMap;
        }
        // Keys are matched exactly, so names that differ only in case end up as separate entries.
        // The status line, with its null key, is left out.
        for (int i = 0; i < itsOutHeaders.size(); i++) {
            String aKey = itsOutHeaders.get(i);
            if (aKey != null) {
                List<String> aLst = aMap.get(aKey);
                if (aLst == null) {
                    aLst = Collections.singletonList
                            (itsOutHeadersValues.get(i));
                    aMap.put(aKey, aLst);
                } else {
                    // A singleton list cannot grow: copy it before adding
                    // another value.
                    if (aLst.size() == 1) {
                        aLst = new ArrayList<String>(aLst);
                        aMap.put(aKey, aLst);
                    }
                    aLst.add(itsOutHeadersValues.get(i));
                }
            }
        }
        return aMap;
    }

    /**
     * Get the list of HTTP headers.
     *
     * @return The list of HTTP headers.
     */
    public Map<String, Object> getHeaders() {
        // The live map is returned, so changes to it affect the headers that will be sent.
        return itsHeaders;
    }

    /**
     * Indicate if this connection uses a proxy.
     *
     * @return true if it uses a proxy, false if not.
     */
    @Override
    public boolean usingProxy() {
        // A proxy counts only when both a host and a non-zero port are set. disconnect clears
        // both.
        return (itsProxyHost != null && itsProxyPort != 0);
    }

    /**
     * Close the HTTP connection. This contrasts with the disconnect method
     * that keep it open. Disconnect will in fact close the connection if
     * it must be closed: i.e. you should always call disconnect.
     */
    public void closeConnection() {
        // The close flag is set before disconnect so the socket is invalidated instead of being
        // returned to the cache, whatever the reply headers said.
        itsMustCloseConnection = true;
        disconnect();
    }

    /**
     * This implementation invalidate the connection if an exception is caught.
     */
    class CatchErrorInputStream
            extends InputStream {

        /** The input stream to be wrapper. */
        InputStream itsInputStream;

        /**
         * Create the instance.
         *
         * @param theIS The input stream to decorate.
         */
        CatchErrorInputStream(final InputStream theIS) {
            itsInputStream = theIS;
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @return byte read.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public int read()
                throws IOException {
            // The flag starts as true so that runtime exceptions and errors also trigger closing.
            // Only a normal return or a timeout clears it.
            boolean anErr = true;
            try {
                int aReturnValue = itsInputStream.read();
                anErr = false;
                return aReturnValue;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @param theB The buffer to fill.
         *
         * @return number of byte read.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public int read(final byte[] theB)
                throws IOException {
            boolean anErr = true;
            try {
                int aReturnValue = itsInputStream.read(theB);
                anErr = false;
                return aReturnValue;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @param theB The buffer to fill.
         * @param theOff The initial offset to use to start to write data
         * into the array.
         * @param theLen The number of bytes to write into the array.
         *
         * @return number of byte read.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public int read(final byte[] theB,
                        final int theOff,
                        final int theLen)
                throws IOException {
            boolean anErr = true;
            try {
                int aReturnValue = itsInputStream.read(theB, theOff, theLen);
                anErr = false;
                return aReturnValue;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @param theN The number of bytes to be skipped.
         *
         * @return actual number of byte skipped.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public long skip(final long theN)
                throws IOException {
            boolean anErr = true;
            try {
                long aReturnValue = itsInputStream.skip(theN);
                anErr = false;
                return aReturnValue;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @return number of bytes that can be read without blocking.
         *
         * @exception IOException IO error or possibly InterruptedIOException.
         */
        @Override
        public int available()
                throws IOException {
            boolean anErr = true;
            try {
                int aReturnValue = itsInputStream.available();
                anErr = false;
                return aReturnValue;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public void close()
                throws IOException {
            boolean anErr = true;
            try {
                itsInputStream.close();
                anErr = false;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @param theReadLimit Number of bytes which are to be buffered;
         * '0' selects automatic selection.
         */
        @Override
        public void mark(final int theReadLimit) {
            // Even an unchecked failure from mark closes the connection, through the same flag.
            boolean anErr = true;
            try {
                itsInputStream.mark(theReadLimit);
                anErr = false;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public void reset()
                throws IOException {
            boolean anErr = true;
            try {
                itsInputStream.reset();
                anErr = false;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue a read and invalidate the connection on error.
         *
         * @return true if this is supported by the decorated InputStream,
         * false if not.
         */
        @Override
        public boolean markSupported() {
            boolean anErr = true;
            try {
                boolean aReturnValue = itsInputStream.markSupported();
                anErr = false;
                return aReturnValue;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Invalidate the connection on error.
         */
        void handleExceptionThrown() {
            // close the connection: any error other than a timeout makes
            // the socket unusable.
            closeConnection();
        }

        /**
         * Get the content of the snoop in a String format.
         *
         * @return The contet of the snoop in a String format.
         */
        @Override
        public String toString() {
            return itsInputStream.toString();
        }
    }

    /**
     * This implementation invalidate the connection if an exception is caught.
     */
    class CatchErrorOutputStream
            extends OutputStream {

        /** The decorated output stream. */
        OutputStream itsOutputStream;

        /**
         * Create the instance.
         *
         * @param theO The stream to be decorated.
         */
        CatchErrorOutputStream(final OutputStream theO) {
            itsOutputStream = theO;
        }

        /**
         * Continue the writing on the decorated stream and invalide the
         * connection if an IOception is thrown.
         *
         * @exception IOException The block cannot be written.
         */
        @Override
        public void write(final int theB)
                throws IOException {
            boolean anErr = true;

            try {
                itsOutputStream.write(theB);
                anErr = false;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue the writing on the decorated stream and invalide the
         * connection if an IOception is thrown.
         *
         * @exception IOException The block cannot be written.
         */
        @Override
        public void write(final byte[] theB)
                throws IOException {

            boolean anErr = true;

            try {
                itsOutputStream.write(theB);
                anErr = false;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue the writing on the decorated stream and invalide the
         * connection if an IOception is thrown.
         *
         * @param theB The array to be wrote.
         * @param theOff The beginning of the writing region in the array.
         * @param theLen The number of bytes to be wrote.
         *
         * @exception IOException The block cannot be written.
         */
        @Override
        public void write(final byte[] theB,
                          final int theOff,
                          final int theLen)
                throws IOException {

            boolean anErr = true;

            try {
                itsOutputStream.write(theB, theOff, theLen);
                anErr = false;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue the writing on the decorated stream and invalide the
         * connection if an IOception is thrown.
         *
         * @exception IOException The block cannot be flushed.
         */
        @Override
        public void flush()
                throws IOException {

            boolean anErr = true;

            try {
                itsOutputStream.flush();
                anErr = false;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * Continue the writing on the decorated stream and invalide the
         * connection if an IOception is thrown.
         *
         * @exception IOException The block cannot be closed.
         */
        @Override
        public void close()
                throws IOException {

            boolean anErr = true;

            try {
                itsOutputStream.close();
                anErr = false;
            } catch (InterruptedIOException anIOE) {
                anErr = false;
                throw anIOE;
            } finally {
                if (anErr) {
                    handleExceptionThrown();
                }
            }
        }

        /**
         * This invalidates the whole connection, so the socket is not returned to the cache after
         * a broken write.
         */
        void handleExceptionThrown() {
            // close the connection: any error other than a timeout makes
            // the socket unusable.
            closeConnection();
        }

        /**
         * Get the content of the snoop in a String format.
         *
         * @return The contet of the snoop in a String format.
         */
        @Override
        public String toString() {
            return itsOutputStream.toString();
        }
    }

    /**
     * This implementation keeps the connection alive unless it must be closed.
     */
    class KeepInputStream
            extends InputStream {

        /** The input stream to be wrapper. */
        InputStream itsInputStream;

        /**
         * Create the instance.
         *
         * @param theIn The input stream to decorate.
         */
        KeepInputStream(final InputStream theIn) {
            itsInputStream = theIn;
        }

        /**
         * Continue the reading from the decorated stream.
         *
         * @return byte read.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public int read()
                throws IOException {
            return itsInputStream.read();
        }

        /**
         * Continue the reading from the decorated stream.
         *
         * @param theB The buffer to fill.
         *
         * @return number of byte read.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public int read(final byte[] theB)
                throws IOException {
            return itsInputStream.read(theB);
        }

        /**
         * Continue the reading from the decorated stream.
         *
         * @param theB The buffer into which the data is read.
         * @param theOff The start offset of the data.
         * @param theLen The maximum number of bytes to read.
         *
         * @return number of byte read.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public int read(final byte[] theB, final int theOff, final int theLen)
                throws IOException {
            return itsInputStream.read(theB, theOff, theLen);
        }

        /**
         * Continue the reading from the decorated stream.
         *
         * @param theN The number of bytes to be skipped.
         *
         * @return actual number of byte skipped.
         *
         * @exception IOException Problem while skipping.
         */
        @Override
        public long skip(final long theN)
                throws IOException {
            return itsInputStream.skip(theN);
        }

        /**
         * Continue the reading from the decorated stream.
         *
         * @return number of bytes that can be read without blocking.
         *
         * @exception IOException IO error or possibly InterruptedIOException.
         */
        @Override
        public int available()
                throws IOException {
            return itsInputStream.available();
        }

        /**
         * Close if required.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public void close()
                throws IOException {
            // The same three conditions as in disconnect decide whether the socket stream is
            // really closed.
            if (itsMustCloseConnection
                    || DO_NOT_REUSE_CONNECTIONS.isTrue() || !itUsesCaches) {
                itsInputStream.close();
            }
        }

        /**
         * Continue the reading from the decorated stream.
         *
         * @param theReadLimit Number of bytes which are to be buffered;
         * '0' selects automatic selection.
         */
        @Override
        public void mark(final int theReadLimit) {
            itsInputStream.mark(theReadLimit);
        }

        /**
         * Continue the reading from the decorated stream.
         *
         * @exception IOException Problem while reading.
         */
        @Override
        public void reset()
                throws IOException {
            itsInputStream.reset();
        }

        /**
         * Continue the reading from the decorated stream.
         *
         * @return true if this is supported by the decorated InputStream,
         * false if not.
         */
        @Override
        public boolean markSupported() {
            return itsInputStream.markSupported();
        }

        /**
         * Get the content of the snoop in a String format.
         *
         * @return The contet of the snoop in a String format.
         */
        @Override
        public String toString() {
            return itsInputStream.toString();
        }
    }

    /**
     * This implementation keeps the connection alive unless it must be closed.
     */
    class KeepOutputStream
            extends OutputStream {

        /** The decorated output stream. */
        OutputStream itsOutputStream;
        /** Indicate if the OutputStream is closed. */
        boolean itIsClosed;

        /**
         * Create the instance.
         *
         * @param theO The stream to be decorated.
         */
        KeepOutputStream(final OutputStream theO) {
            itsOutputStream = theO;
        }

        /**
         * Continue the writing on the decorated stream.
         *
         * @exception IOException The block cannot be written.
         */
        @Override
        public void write(final int theB)
                throws IOException {
            checkIfClosed();
            itsOutputStream.write(theB);
        }

        /**
         * Continue the writing on the decorated stream.
         *
         * @exception IOException The block cannot be written.
         */
        @Override
        public void write(final byte[] theB)
                throws IOException {
            checkIfClosed();
            itsOutputStream.write(theB);
        }

        /**
         * Continue the writing on the decorated stream.
         *
         * @param theB The array to be wrote.
         * @param theOff The beginning of the writing region in the array.
         * @param theLen The number of bytes to be wrote.
         *
         * @exception IOException The block cannot be written.
         */
        @Override
        public void write(final byte[] theB,
                          final int theOff,
                          final int theLen)
                throws IOException {
            checkIfClosed();
            itsOutputStream.write(theB, theOff, theLen);
        }

        /**
         * Continue the writing on the decorated stream.
         *
         * @exception IOException The block cannot be flushed.
         */
        @Override
        public void flush()
                throws IOException {
            checkIfClosed();
            itsOutputStream.flush();
        }

        /**
         * Keep the decorated stream open. Just flush it.
         *
         * @exception IOException The block cannot be flushed.
         */
        @Override
        public void close()
                throws IOException {
            // Close only flushes and blocks further writes, keeping the socket open for the reply
            // and for reuse.
            itIsClosed = true;
            itsOutputStream.flush();
        }

        /**
         * Get the content of the snoop in a String format.
         *
         * @return The contet of the snoop in a String format.
         */
        @Override
        public String toString() {
            return itsOutputStream.toString();
        }

        private void checkIfClosed()
                throws IOException {
            // A write after close fails even though the socket is still open.
            if (itIsClosed) {
                throw new IOException("OutputStream is closed.");
            }
        }
    }
}
