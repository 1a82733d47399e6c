/*
 * Enum-style list of the supported WS-Trust versions. Each version ties a name to its namespace
 * (always under the "wst" alias), a classpath WSDL resource and a display name. Lookups by value
 * or by string are delegated to the shared Enum base class.
 */
package com.ixderio.security.wst;

import com.ixderio.db.Xmlns;
import com.ixderio.xml.IXmlns;

public class WsTrustVersion extends com.ixderio.Enum
{
    /**
     * Names passed to the base class, which fromValue and fromString work with.
     */
    public final static String _WSTrustFeb2005 = "WSTrustFeb2005";
    public final static String _WSTrust13 = "WSTrust13";

    /** The WS-Trust (Feb 2005) spec */
    public final static WsTrustVersion WSTrustFeb2005 = new WsTrustVersion(_WSTrustFeb2005, 
    		WstFeb2005Constants.INSTANCE.getNamespace().getUri(), 
    		"classpath://com.ixderio.security.wst/WS-TrustFeb2005.wsdl", 
    		"WS-Trust February 2005");
    public final static WsTrustVersion WSTrust13 = new WsTrustVersion(_WSTrust13, 
    		Wst13Constants.INSTANCE.getNamespace().getUri(), 
    		"classpath://com.ixderio.security.wst/ws-trust-1.3.wsdl", 
    		"WS-Trust 1.3");
    
    private IXmlns itsXmls;
    private String itsWsdlResourcePath;
    private String itsDisplayName;

    public IXmlns getXmlns()
    {
    	return itsXmls;
    }
    
    public String getWsdlResourcePath()
    {
    	return itsWsdlResourcePath;
    }

    public String getDisplayName()
    {
    	return itsDisplayName;
    }
    
    /**
     * The constructor is private, so the two static instances are the only versions.
     */
    private WsTrustVersion(String name, String namespaceUri, String resourcePath, String displayName)
    {
    	super(name);
    	itsXmls = new Xmlns(WstConstants.NAMESPACE_ALIAS, namespaceUri);
    	itsWsdlResourcePath = resourcePath;
    	itsDisplayName = displayName;
    }

    public static WsTrustVersion fromValue(String value)
    {
    	return (WsTrustVersion) fromValue(WsTrustVersion.class, value);
    }

    public static WsTrustVersion fromString(String string)
    {
    	return (WsTrustVersion) fromString(WsTrustVersion.class, string);
    }
}
