package com.ixderio.soapstation.engine;

import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.util.ProxyInfo;
import com.ixderio.util.SocketPool;

import java.net.Socket;
import java.util.Hashtable;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.axis.components.net.BooleanHolder;
import org.apache.axis.components.net.DefaultSocketFactory;
import org.apache.axis.components.net.TransportClientProperties;
import org.apache.axis.components.net.TransportClientPropertiesFactory;
import org.apache.axis.utils.Messages;

/**
 * Axis socket factory that, inside the intermediary runtime, opens SSL sockets carrying a client
 * certificate.
 */
public class SSTAxisSocketFactory
    extends DefaultSocketFactory
{
    /*
     * Client certificate to be used for the connection.
     */
    private static CertificateEntry itsClassClientCertificate;


    /**
     * Static method that can be used to set the client certificate with which a new
     * connection will be securely made.
     *
     * @param certificate
     */
    public static void setClientCertificate (CertificateEntry certificate)
    {
        itsClassClientCertificate = certificate;
    }

    public SSTAxisSocketFactory(Hashtable<?, ?> hashtable)
    {
        super(hashtable);
    }

    /*
     * Return a new socket with the host and port needed.  1) If this is
     * an Ixderio Intermediary (Runtime), then an SSL socket is created with
     * the client certificate and the handshake is started; 2) otherwise
     * the work is passed through to the parent class.
     *
     * @param host
     * @param port
     * @param otherHeaders
     * @param useFullURL
     * @return Socket from the correct instance
     * @exception Exception on all things
     */
    @Override
    public Socket create (String      host,
                          int         port,
                          StringBuffer otherHeaders,
                          BooleanHolder useFullURL)
        throws Exception
    {
        if (!ProductInfo.isIxderioIntermediary()) {
            return super.create(host, port, otherHeaders, useFullURL);
        }

        // SSL socket factory for the client certificate
        SSLSocketFactory factory =
            SSTCertificateService.getSSLSocketFactory(itsClassClientCertificate);

        // -1 means the URL gave no port, so the HTTPS default is used.
        if (port == -1)
          port = 443;

        TransportClientProperties tcp =
            TransportClientPropertiesFactory.create("https");

        Socket sslsocket = null;
        boolean hostInNonProxyList = isHostInNonProxyList(host, tcp.getNonProxyHosts());

        // A blank proxy host or a host on the non-proxy list means a direct connection.
        if (BaseUtil.isBlank(tcp.getProxyHost()) || hostInNonProxyList) {
            // direct
            sslsocket = factory.createSocket(host, port);
        }
        else {
            // 80 is used when the proxy port is empty or negative; a non-numeric value throws
            // NumberFormatException.
            int proxyPort = 80;

            if (tcp.getProxyPort().length() != 0)
              proxyPort = Integer.parseInt(tcp.getProxyPort());

            if (proxyPort < 0)
              proxyPort = 80;

            ProxyInfo proxyInfo = new ProxyInfo(host, port);

            // Proxy credentials are set only when both user and password are non-empty.
            if ((tcp.getProxyUser().length() != 0) && (
                 tcp.getProxyPassword().length() != 0)) {
                proxyInfo.setUserPassword(tcp.getProxyUser(),
                                          tcp.getProxyPassword());
            }

            // The SSL socket is tunnelled through the proxy to host:port; the zero arguments are
            // passed as given.
            sslsocket = SocketPool.createSocket(factory, host, port, 0, 0, proxyInfo);
        }

        // Start the SSL handshake
        (( SSLSocket ) sslsocket).startHandshake();

        if(log.isDebugEnabled())
            log.debug(Messages.getMessage("createdSSL00"));

        return sslsocket;
    }
}
