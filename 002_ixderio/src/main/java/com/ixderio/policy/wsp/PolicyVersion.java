package com.ixderio.policy.wsp;

import com.ixderio.db.Xmlns;
import com.ixderio.xml.IXmlns;

import java.util.Collection;
import java.util.Iterator;

/**
 * Supported versions of the WS-Policy specification.
 *
 */
public class PolicyVersion extends com.ixderio.Enum {

  /**
   * Id of the WS-Policy 2002/12 version
   */
  public static final String _Policy200212 = "Policy200212";
  /**
   * Id of the WS-Policy 2004/09 version
   */
  public static final String _Policy200409 = "Policy200409";
  /**
   * Id of the WS-Policy 2006/07 version
   */
  public static final String _Policy200607 = "Policy200607";

  /**
   * Namespace URI for WS-Policy
   */
  public static final String NS_200212 = "http://schemas.xmlsoap.org/ws/2002/12/policy";
  /**
   * Namespace URI for WS-Policy
   */
  public static final String NS_200409 = "http://schemas.xmlsoap.org/ws/2004/09/policy";
  /**
   * Namespace URI for WS-Policy
   */
  public static final String NS_200607 = "http://www.w3.org/2006/07/ws-policy";

  /**
   * Wsu Namespace URI
   */
  private static final String WSU_2004_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
  /**
   * WSU 2002/07 Namespace URI
   */
  private static final String WSU_200207_NS = "http://schemas.xmlsoap.org/ws/2002/07/utility";

  /**
   * PolicyVersion for WS-Policy obsolete version 2002/12
   */
  public static final PolicyVersion Policy200212 = new PolicyVersion( _Policy200212, NS_200212, new Xmlns( "wsu", WSU_200207_NS ) );
  /**
   * PolicyVersion for WS-Policy version 2004/09
   */
  public static final PolicyVersion Policy200409 = new PolicyVersion( _Policy200409, NS_200409, new Xmlns( "wsu", WSU_2004_NS ) );
  /**
   * PolicyVersion for WS-Policy version 2006/07
   */
  public static final PolicyVersion Policy200607 = new PolicyVersion( _Policy200607, NS_200607, new Xmlns( "wsu", WSU_2004_NS ) );

  /**
   * WSP namespace
   */
  private IXmlns itsXmlns;
  /**
   * WSU namespace
   */
  private IXmlns itsWsuXmlns;

  public IXmlns getXmlns() {
    return itsXmlns;
  }

  public IXmlns getWsuXmlns() {
    return itsWsuXmlns;
  }

  /**
   * Returns default version.
   *
   * @return default version.
   */
  public static PolicyVersion getDefault() {
    // WS-Policy 2004/09 is the default version.
    return Policy200409;
  }

  // ctor
  protected PolicyVersion( String id, String uri, IXmlns wsuUri ) {
    super( id );
    // The policy namespace always uses the "wsp" prefix, whatever the version.
    itsXmlns = new Xmlns( "wsp", uri );
    itsWsuXmlns = wsuUri;
  }

  /**
   * Returns the PolicyVersion associated with this enum.
   *
   * @param value enum
   * @return PolicyVersion.
   */
  public static PolicyVersion fromValue( java.lang.String value ) {
    return (PolicyVersion) fromValue( PolicyVersion.class, value );
  }

  /**
   * Returns the PolicyVersion associated with this String.
   *
   * @param id String representation
   * @return PolicyVersion.
   */
  public static PolicyVersion fromString( java.lang.String id ) {
    return (PolicyVersion) fromString( PolicyVersion.class, id );
  }

  /**
   * Linear search over all declared versions, matching on the exact namespace URI string.
   */
  public static PolicyVersion fromNamespaceURI( String uri ) {
    Iterator<PolicyVersion> iter = ( (Collection<PolicyVersion>) (Collection) getValues( PolicyVersion.class ) ).iterator();
    PolicyVersion pv;
    while ( iter.hasNext() ) {
      pv = iter.next();
      if ( pv.getXmlns().getUri().equals( uri ) )
        return pv;
    }

    // An unknown or null URI throws rather than returning null; call isValidNamespaceURI first to
    // avoid the exception.
    throw new IllegalArgumentException( "uri=" + uri );
  }

  public static boolean isValidNamespaceURI( String uri ) {
    // Must list the same namespaces as the version constants above; a new version must be added
    // both here and there.
    return NS_200607.equals( uri ) || NS_200409.equals( uri ) || NS_200212.equals( uri );
  }

}
