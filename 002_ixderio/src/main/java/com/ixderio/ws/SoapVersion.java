/*
 * Defines the known SOAP envelope versions as fixed instances of the library's Enum type, each
 * paired with its envelope namespace URI. Callers look up a version by its value string, by its
 * string form, or by the namespace URI found in a message. Namespaces that are not recognized map
 * to UNKNOWN.
 */
package com.ixderio.ws;

public class SoapVersion
  extends com.ixderio.Enum
{
  public static final String    _UNKNOWN        = "UNKNOWN";
  public static final String    _SOAP11         = "SOAP11";
  public static final String    _SOAP12         = "SOAP12";

  private static final String   SOAP11_URI      = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String   SOAP12_URI      = "http://www.w3.org/2003/05/soap-envelope";

  /**
   * UNKNOWN carries an empty namespace URI and is only the fallback result of fromNamespaceURI,
   * never a match.
   */
  public static final SoapVersion   UNKNOWN     = new SoapVersion(_UNKNOWN, "");
  public static final SoapVersion   SOAP11      = new SoapVersion(_SOAP11, SOAP11_URI);
  public static final SoapVersion   SOAP12      = new SoapVersion(_SOAP12, SOAP12_URI);

  private String                itsNamespaceURI;

  public String getNamespaceURI()
  {
    return itsNamespaceURI;
  }
  
  protected SoapVersion(String value, String namespaceURI)
  {
    super(value);
    itsNamespaceURI = namespaceURI;
  }

  public static SoapVersion fromValue(String value)
  {
    return (SoapVersion) com.ixderio.Enum.fromValue(SoapVersion.class, value);
  }

  public static SoapVersion fromString(String string)
  {
    return (SoapVersion) com.ixderio.Enum.fromString(SoapVersion.class, string);
  }
  
  /**
   * SOAP 1.1 is the version used when no other is chosen.
   */
  public static SoapVersion getDefault()
  {
    return SOAP11;
  }
  
  /**
   * Matching is exact string equality. A null or unmatched URI yields UNKNOWN, because
   * equals(null) is false.
   */
  public static SoapVersion fromNamespaceURI(String namespaceURI)
  {
    if (SOAP11.itsNamespaceURI.equals(namespaceURI)) return SOAP11;
    else if (SOAP12.itsNamespaceURI.equals(namespaceURI)) return SOAP12;
    else return UNKNOWN;
  }

  /**
   * Checks only the two real envelope URIs, so UNKNOWN's empty URI never counts as SOAP.
   */
  public static boolean isSoapNamespaceURI(String namespaceURI)
  {
    return (SOAP12_URI.equals(namespaceURI) || 
            SOAP11_URI.equals(namespaceURI));
  }   
}
