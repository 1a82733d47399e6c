package com.ixderio.security.plugin;

import com.ixderio.xml.IXmlns;

/**
 * The namespaces of the WS-Security, utility, SOAP and WS-SecureConversation versions in use.
 */
public interface INamespaces
{
    IXmlns getSecurityXmlns();

    IXmlns getSoapXmlns();

    IXmlns getUtilityXmlns();

    IXmlns getWscXmlns();
}
