/*
 * Turns a qualified name into "prefix:localName" text for a DOM element, reusing a prefix already
 * in scope or else declaring a new one on the element.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.QName;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class WspSerializerUtil {

	/**
	 * Searches the element and then each ancestor, stopping at the first parent that is not an
	 * element, for an xmlns:p declaration whose value is the name's namespace; the nearest match
	 * wins. A default namespace declaration (xmlns="...") is never matched, because its prefix is
	 * not xmlns.
	 */
	public static String format(Element element, QName name) throws APIException {
		Element baseElement = element;
		for (;;) {
			NamedNodeMap attrs = baseElement.getAttributes();
			if (attrs != null && attrs.getLength() != 0) {
				for (int i = 0; i < attrs.getLength(); i++) {
					Node attr = attrs.item(i);
					if (BaseUtil.equals(attr.getNamespaceURI(), "http://www.w3.org/2000/xmlns/") && BaseUtil.equals(attr.getPrefix(), "xmlns")
						&& BaseUtil.equals(attr.getNodeValue(), name.getXmlNs()))
						return attr.getLocalName() + ":" + name.getLocalName();
				}
			}

			Node parent = baseElement.getParentNode();
			if (parent == null || Node.ELEMENT_NODE != parent.getNodeType())
				break;
			baseElement = (Element)parent;
		}

		String prefix;
		NamedNodeMap attrs = element.getAttributes();
		if (attrs == null || attrs.getLength() == 0)
			prefix = "_ns1";
		else {
			// Picks the first name from _ns1 upward that is not already declared as an xmlns
			// prefix on this element, so an existing xmlns:_ns1 declaration counts as a clash.
			int i = 1;
			prefix = "_ns" + i;
			while (attrs.getNamedItem("xmlns:" + prefix) != null) {
				i++;
				prefix = "_ns" + i;
			}
		}
		// Only the element itself gains the declaration. For example, with xmlns:_ns1 and
		// xmlns:_ns2 already present, the name is written as _ns3:localName.
		element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, name.getXmlNs());
		return prefix + ":" + name.getLocalName();
	}
}
