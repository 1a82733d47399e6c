/*
 * Supplies the namespace and URI values of the February 2005 WS-Trust schema through one shared
 * instance. Code holding a WstConstants can ask it for request types, key types and action URIs
 * without checking which version it parsed. Each getter returns a fixed string, so the values
 * never change after class load.
 */
package com.ixderio.security.wst;

import com.ixderio.db.Xmlns;
import com.ixderio.xml.IXmlns;

/**
 * Encapsulates the WS-Trust February 2005 values.
 */
public class WstFeb2005Constants extends WstConstants {
  /**
   * This is the only instance because the constructor is private, so comparing by identity can
   * tell versions apart.
   */
  public static final WstFeb2005Constants INSTANCE = new WstFeb2005Constants();

  private static final String NAMESPACE_URI = "http://schemas.xmlsoap.org/ws/2005/02/trust";
  /**
   * Pairs the wst prefix with this version's namespace URI.
   */
  public static final IXmlns NAMESPACE = new Xmlns("wst", NAMESPACE_URI);

  private static final String BINARY_SECRET_NONCE = "http://schemas.xmlsoap.org/ws/2005/02/trust/Nonce";
  private static final String ISSUE_REQUEST_TYPE = "http://schemas.xmlsoap.org/ws/2005/02/trust/Issue";
  private static final String CANCEL_TYPE = "http://schemas.xmlsoap.org/ws/2005/02/trust/Cancel";
  /**
   * Unlike most values here this action URI is public, so it can be read without going through an
   * instance.
   */
  public static final String CANCEL_WSA_ACTION = "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/Cancel";
  private static final String PUBLIC_KEY_TYPE = "http://schemas.xmlsoap.org/ws/2005/02/trust/PublicKey";
  private static final String ISSUE_WSA_ACTION = "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/Issue";
  private static final String SYMMETRIC_KEY_TYPE = "http://schemas.xmlsoap.org/ws/2005/02/trust/SymmetricKey";

  public String getName() {
    return "WS-Trust 1.0";
  }

  public IXmlns getNamespace() {
    return NAMESPACE;
  }

  public String getBinarySecretNonce() {
    return BINARY_SECRET_NONCE;
  }

  public String getCancelType() {
    return CANCEL_TYPE;
  }

  public String getIssueRequestType() {
    return ISSUE_REQUEST_TYPE;
  }

  public String getPublicKeyType() {
    return PUBLIC_KEY_TYPE;
  }

  public String getSymmetricKeyType() {
    return SYMMETRIC_KEY_TYPE;
  }

  public String getCancelAction() {
    return CANCEL_WSA_ACTION;
  }

  public String getIssueAction() {
    return ISSUE_WSA_ACTION;
  }

  /**
   * Private so that INSTANCE stays the only object of this class.
   */
  private WstFeb2005Constants() {
  }
}
