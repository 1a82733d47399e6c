/*
 * Exposes the SSL socket factory supplied by SSTCertificateService under the standard
 * javax.net.ssl.SSLSocketFactory type, so code that names a socket factory class can use it. Every
 * method delegates to that wrapped factory. If obtaining it fails, the constructor only logs, and
 * every method then returns null instead of a socket or cipher list.
 */
package com.ixderio.net.ssl;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.security.SSTCertificateService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class SSLSocketFactory extends javax.net.ssl.SSLSocketFactory {
    private javax.net.ssl.SSLSocketFactory itsSslSocketFactory;
    
    public SSLSocketFactory() {
        try {
            // A failure here leaves the field null, which is the state each method below tests.
            itsSslSocketFactory = SSTCertificateService.getSSLSocketFactory(null);
        } catch (APIException ex) {
            Log.log(ApplicationMessages.EXCEPTION, ex);
        }
    }
    
    /**
     * Each call builds a new instance, so the certificate service is asked for a factory every
     * time.
     */
    public static SocketFactory getDefault() {
        return new SSLSocketFactory();
    }
    
    /**
     * Layers an SSL socket over the already connected socket s; autoClose is passed through and
     * decides whether closing the SSL socket also closes s.
     */
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        if (itsSslSocketFactory != null)
            return itsSslSocketFactory.createSocket(s, host, port, autoClose);
        else
            return null;
    }

    public String[] getDefaultCipherSuites() {
        if (itsSslSocketFactory != null)
            return itsSslSocketFactory.getDefaultCipherSuites();
        else
            return null;
    }

    public String[] getSupportedCipherSuites() {
        if (itsSslSocketFactory != null)
            return itsSslSocketFactory.getSupportedCipherSuites();
        else
            return null;
    }

    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        if (itsSslSocketFactory != null)
            return itsSslSocketFactory.createSocket(host, port);
        else
            return null;
    }

    public Socket createSocket(InetAddress host, int port) throws IOException {
        if (itsSslSocketFactory != null)
            return itsSslSocketFactory.createSocket(host, port);
        else
            return null;
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        if (itsSslSocketFactory != null)
            return itsSslSocketFactory.createSocket(host, port, localHost, localPort);
        else
            return null;
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        if (itsSslSocketFactory != null)
            return itsSslSocketFactory.createSocket(address, port, localAddress, localPort);
        else
            return null;
     }
}
