/*
 * Value object naming an LDAP server by host and port, with equality, hashing and toString all
 * based on those two fields.
 */
package com.ixderio.soapstation.security.directoryservice;

/**
 * Holds an LDAP server location (host and port).
 */
public class LDAPServerInfo
{
  private String itsHost;
  private int itsPort;

  public String getHost()
  {
    return itsHost;
  }

  public void setHost(String host)
  {
    itsHost = host;
  }

  public int getPort()
  {
    return itsPort;
  }

  public void setPort(int port)
  {
    itsPort = port;
  }
  
  public LDAPServerInfo(String host, int port)
  {
    super();
    itsHost = host;
    itsPort = port;
  }

  /**
   * Hosts are compared with itsHost.equals, so a null host throws NullPointerException here and in
   * hashCode.
   */
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof LDAPServerInfo))
      return false;
    
    LDAPServerInfo otherObj = (LDAPServerInfo)obj;
    return
    (
      (itsHost.equals(otherObj.itsHost)) &&
      (itsPort == otherObj.itsPort)
     );
  } 

  /**
   * Changing host or port through the setters changes this hash, which matters while the object is
   * held as a map or set key.
   */
  public int hashCode()
  {
    return itsHost.hashCode() + itsPort;
  } 

  public String toString()
  {
    // For host ldap1 and port 389 this yields "LDAPServerInfo: ldap1:389".
    StringBuffer b = new StringBuffer("LDAPServerInfo: ");
    b.append(itsHost);
    b.append(':');
    b.append(itsPort);
    return b.toString();
  }

}
