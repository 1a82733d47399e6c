/*
 * Wraps one SSLSocketFactory for the whole process and hands it out through a shared instance
 * returned by getDefault. init builds that factory from an optional certificate entry looked up in
 * the runtime configuration. Every socket-creation and cipher-suite method passes straight through
 * to the static factory, so init must run before any socket is requested. The instances themselves
 * hold no state.
 */
package com.ixderio.soapstation.security.directoryservice;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.util.Shared;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory for LDAP connections. All sockets are created by an
 * SSLSocketFactory built from the configured certificate entry.
 */
public class LDAPSecuredSocketFactory extends SSLSocketFactory
{
  /**
   * Delegate shared by every instance. It stays null until init succeeds, and once it is non-null,
   * later init calls return at once.
   */
  protected static SSLSocketFactory factory = null;

  protected static LDAPSecuredSocketFactory default_factory = null;

  /**
   * A blank alias leaves certEntry null, so SSTCertificateService receives null. An alias not
   * found in the runtime configuration is rejected with APIInvalidParamException before any static
   * field changes.
   */
  public static void init (String certificateAlias)
    throws APIException
  {
    if (factory != null)
    {
      return;
    }
    
    CertificateEntry certEntry = null;
    if (!BaseUtil.isBlank(certificateAlias))
    {
      BaseData certData = Shared.runtimeConfigMgr().findByKey(certificateAlias);
      if (certData == null)
      {
        throw new APIInvalidParamException("certificateAlias", certificateAlias);
      }
      // The entry found for the alias must be a CertificateEntry; any other BaseData type fails
      // here with ClassCastException.
      certEntry = (CertificateEntry)certData;
    }
    
    synchronized (LDAPSecuredSocketFactory.class)
    {
      factory = SSTCertificateService.getSSLSocketFactory(certEntry);
      // Replaces any instance getDefault may already have created. Because instances hold no
      // state, callers keeping an older instance still reach the new factory.
      default_factory = new LDAPSecuredSocketFactory();    
    }
  }

  /**
   * Lazily creates the shared instance under the class lock. It does not build the SSL factory, so
   * sockets work only after init has set it.
   */
  public static SocketFactory getDefault() 
  {
    synchronized (LDAPSecuredSocketFactory.class)
    {
      if (default_factory == null)
      {
        default_factory = new LDAPSecuredSocketFactory();
      }
    }
    return default_factory;
  }
  
  /**
   * Each createSocket overload passes its arguments unchanged to the static factory.
   */
  public Socket createSocket(String host, int port) throws IOException, UnknownHostException
  {
    return factory.createSocket(host, port);
  }

  public Socket createSocket(InetAddress address, int port) throws IOException, UnknownHostException
  {
    return factory.createSocket(address, port);
  }

  public Socket createSocket(InetAddress address, int port, InetAddress localAddr,
                             int localPort) throws IOException, UnknownHostException
  {
    return factory.createSocket(address, port, localAddr, localPort);
  }
  
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
    throws IOException, UnknownHostException
  {
    return factory.createSocket(host, port, localHost, localPort);
  }

  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
      UnknownHostException
  {
    return factory.createSocket(socket, host, port, autoClose);
  }

  public String[] getDefaultCipherSuites()
  {
    return factory.getDefaultCipherSuites();
  }

  public String[] getSupportedCipherSuites()
  {
    return factory.getSupportedCipherSuites();
  }
}
