package com.ixderio.ws.rest.util;

import com.ixderio.ws.rest.wadl.IWadlConstants;

import org.w3c.dom.Element;

/**
 * Helpers shared by the REST support.
 */
public class CommonRestUtils
{
    /** True when the element is the root of a WADL document. */
    public static boolean isWadl(Element element)
    {
        if (element == null)
            return false;
        // Elements made without namespace support have no local name, so the node name is used
        // instead.
        String localName = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
        return IWadlConstants.WADL_APPLICATION.equals(localName)
            && IWadlConstants.WADL_NS.equals(element.getNamespaceURI());
    }
}
