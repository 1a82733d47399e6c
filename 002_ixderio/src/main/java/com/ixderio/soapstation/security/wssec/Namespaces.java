/*
 * Holds the SOAP, WS-Security, WS-Utility and WS-SecureConversation namespace bindings used for
 * security headers. The no-argument constructor sets only the secure conversation namespace and
 * leaves the rest to the setters. The other constructor picks the wsse URI from a
 * SecurityNamespaceType, fixes SOAP 1.1 as the SOAP namespace, and derives the matching wsu URI.
 * initWSUtilityFromWSSecurityNamespaceURI reads the security namespace, so that namespace must be
 * set before it is called.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.wsc.Wsc13Constants;
import com.ixderio.soapstation.db.SecurityNamespaceType;
import com.ixderio.ws.SoapVersion;
import com.ixderio.xml.IXmlns;

/**
 * 
 * An instance of the class represents the various XML namespaces used in an XML
 * signature.
 */

public class Namespaces implements INamespaces
{
	private IXmlns itsSoapXmlns;
	private IXmlns itsSecurityXmlns;
	private IXmlns itsUtilityXmlns;
	private IXmlns itsWscXmlns;
	
	public IXmlns getSoapXmlns()
	{
		return itsSoapXmlns;
	}
	public void setSoapXmlns(IXmlns xmlns)
	{
		itsSoapXmlns = xmlns;
	}
	public IXmlns getSecurityXmlns()
	{
		return itsSecurityXmlns;
	}
	public void setSecurityXmlns(IXmlns xmlns)
	{
		itsSecurityXmlns = xmlns;
	}
	public IXmlns getUtilityXmlns()
	{
		return itsUtilityXmlns;
	}
	public void setUtilityXmlns(IXmlns xmlns)
	{
		itsUtilityXmlns = xmlns;
	}
	public IXmlns getWscXmlns()
	{
		return itsWscXmlns;
	}
	public void setWscXmlns(IXmlns wsc)
	{
		itsWscXmlns = wsc;
	}

	public Namespaces()
	{
		itsWscXmlns = Wsc13Constants.NAMESPACE;
	}	
	public Namespaces(SecurityNamespaceType securityNamespaceType)
	{
		if(securityNamespaceType == SecurityNamespaceType.OASIS_JAN_2004) {
			setSecurityXmlns(new com.ixderio.db.Xmlns("wsse","http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd"));
		}
		else if(securityNamespaceType == SecurityNamespaceType.WSS_JUN_2003) {
			setSecurityXmlns(new com.ixderio.db.Xmlns("wsse","http://schemas.xmlsoap.org/ws/2003/06/secext"));
		}
		else if(securityNamespaceType == SecurityNamespaceType.WSS_JUL_2002 || securityNamespaceType == null) {
			setSecurityXmlns(new com.ixderio.db.Xmlns("wsse","http://schemas.xmlsoap.org/ws/2002/07/secext"));
		}
		else {
			throw new IllegalArgumentException("securityNamespaceType=" + securityNamespaceType);		
		}
		setSoapXmlns(new com.ixderio.db.Xmlns("s",SoapVersion.SOAP11.getNamespaceURI()));
		// This must follow setSecurityXmlns, because the utility URI is chosen from the security
		// URI set just above.
		initWSUtilityFromWSSecurityNamespaceURI();
		itsWscXmlns = Wsc13Constants.NAMESPACE;
	}
	public void initWSUtilityFromWSSecurityNamespaceURI()
	{
		// Each older draft secext URI is paired with the utility URI of the same draft. Any other
		// URI, including one set through setSecurityXmlns, gets the OASIS 2004 utility URI.
		if("http://schemas.xmlsoap.org/ws/2002/07/secext".equals(getSecurityXmlns().getUri())) {
			setUtilityXmlns(new com.ixderio.db.Xmlns("wsu","http://schemas.xmlsoap.org/ws/2002/07/utility"));
		}
		else if("http://schemas.xmlsoap.org/ws/2003/06/secext".equals(getSecurityXmlns().getUri())) {
			setUtilityXmlns(new com.ixderio.db.Xmlns("wsu","http://schemas.xmlsoap.org/ws/2003/06/utility"));
		}
		else {// Assume this is correct for the OASIS namespace
			setUtilityXmlns(new com.ixderio.db.Xmlns("wsu","http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd"));
		}
	}
}
