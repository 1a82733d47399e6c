/*
 * Enumeration-style constants for the WS-SecurityPolicy versions. Each constant carries an
 * "sp"-prefixed namespace and default WS-SecureConversation and WS-Trust constant sets.
 * SecurityPolicy11 pairs with the WSC 1.0 and February 2005 WS-Trust sets, SecurityPolicy12 with
 * the WSC 1.3 and WS-Trust 1.3 sets. Unknown, Rest and SecurityPolicy10 have no default sets.
 */
package com.ixderio.security.policy.model;

import com.ixderio.db.Xmlns;
import com.ixderio.security.wsc.Wsc10Constants;
import com.ixderio.security.wsc.Wsc13Constants;
import com.ixderio.security.wsc.WscConstants;
import com.ixderio.security.wst.Wst13Constants;
import com.ixderio.security.wst.WstConstants;
import com.ixderio.security.wst.WstFeb2005Constants;
import com.ixderio.xml.IXmlns;

public class SecurityPolicyVersion extends com.ixderio.Enum
{
    private static final String SP10_NS = "http://schemas.xmlsoap.org/ws/2002/12/secext";

    public static final String _SecurityPolicyUnknown = "SecurityPolicyUnknown";
    public static final String _SecurityPolicyRest = "SecurityPolicyRest";
    public static final String _SecurityPolicy10 = "SecurityPolicy10";
    public static final String _SecurityPolicy11 = "SecurityPolicy11";
    public static final String _SecurityPolicy12 = "SecurityPolicy12";

    /**
     * Unknown and Rest have a null namespace URI and null default constant sets, so callers of the
     * getters must expect null.
     */
    public static final SecurityPolicyVersion SecurityPolicyUnknown = new SecurityPolicyVersion(_SecurityPolicyUnknown, null, null, null);
    public static final SecurityPolicyVersion SecurityPolicyRest = new SecurityPolicyVersion(_SecurityPolicyRest, null, null, null);
    public static final SecurityPolicyVersion SecurityPolicy10 = new SecurityPolicyVersion(_SecurityPolicy10, "http://schemas.xmlsoap.org/ws/2002/12/secext", null, null);
    public static final SecurityPolicyVersion SecurityPolicy11 = new SecurityPolicyVersion(_SecurityPolicy11, "http://schemas.xmlsoap.org/ws/2005/07/securitypolicy", Wsc10Constants.INSTANCE, WstFeb2005Constants.INSTANCE);
    public static final SecurityPolicyVersion SecurityPolicy12 = new SecurityPolicyVersion(_SecurityPolicy12, "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702", Wsc13Constants.INSTANCE, Wst13Constants.INSTANCE);

    private IXmlns itsNamespace;
    private WscConstants itsWscConstants;
    private WstConstants itsWstConstants;
  
    public IXmlns getNamespace()
    {
        return itsNamespace;
    }

    public WscConstants getDefaultWscConstants()
    {
        return itsWscConstants;
    }

    public WstConstants getDefaultWstConstants()
    {
        return itsWstConstants;
    }

    /**
     * New code gets SecurityPolicy12 unless it asks for a version explicitly.
     */
    public static SecurityPolicyVersion getDefault()
    {
        return SecurityPolicy12;
    }

    /**
     * An Xmlns object is built even when the namespace URI is null, so getNamespace never returns
     * null itself.
     */
    private SecurityPolicyVersion(String name, String sequrityPolicyNS, WscConstants wscConstants, WstConstants wstConstants)
    {
        super(name);
        itsNamespace = new Xmlns("sp", sequrityPolicyNS);
        itsWscConstants = wscConstants;
        itsWstConstants = wstConstants;
    }

    /**
     * Both lookups delegate to the base Enum by class and cast the result to this type.
     */
    public static SecurityPolicyVersion fromValue(String value)
    {
        return (SecurityPolicyVersion)fromValue(SecurityPolicyVersion.class, value);
    }

    public static SecurityPolicyVersion fromString(String value)
    {
        return (SecurityPolicyVersion)fromString(SecurityPolicyVersion.class, value);
    }

    /**
     * Accepts exactly the namespace URIs of SecurityPolicy12, SecurityPolicy11 and
     * SecurityPolicy10, in that order; a null argument matches none and gives false.
     */
    public static boolean isValidNamespaceURI(String nsUri)
    {
        return "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702".equals(nsUri)
                || "http://schemas.xmlsoap.org/ws/2005/07/securitypolicy".equals(nsUri)
                || SP10_NS.equals(nsUri);
    }
}
