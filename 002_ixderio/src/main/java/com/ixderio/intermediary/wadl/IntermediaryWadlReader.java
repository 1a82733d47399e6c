/*
 * Turns the error cases reported by WadlReader into APIException instances built from WadlMessages
 * catalog entries, so WADL parse failures come out as the same exception type as the rest of the
 * API. Each message locates the offending node with an XPath expression built from its DOM
 * element.
 */
package com.ixderio.intermediary.wadl;

import com.ixderio.APIException;
import com.ixderio.catalog.WadlMessages;
import com.ixderio.ws.rest.wadl.WadlReader;
import com.ibm.wsdl.util.xml.XPathUtils;

import org.w3c.dom.Element;

public class IntermediaryWadlReader extends WadlReader
{
    @Override
    protected Exception createExpectingElementException(String elementName, String parentName, Element node)
    {
        return new APIException(WadlMessages.EXPECTING_ELEMENT, new Object[] { elementName, "application",
                XPathUtils.getXPathExprFromNode(node) });
    }

    @Override
    protected Exception createExpectingAttributeException(String attrName, Element node)
    {
        return new APIException(WadlMessages.EXPECTING_ATTRIBUTE, new Object[] { "name",
                XPathUtils.getXPathExprFromNode(node) });
    }

    @Override
    protected Exception createInvalidAttributeValueException(String attrName, String attrValue, Element node)
    {
        // Both the attribute name and its rejected value are passed, followed by the node's XPath.
        return new APIException(WadlMessages.INVALID_ATTRIBUTE_VALUE, new Object[] { attrName, attrValue,
                XPathUtils.getXPathExprFromNode(node) });
    }
}
