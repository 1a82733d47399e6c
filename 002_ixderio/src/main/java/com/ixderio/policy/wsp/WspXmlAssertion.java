/*
 * Wraps a parsed DOM element as a policy expression that it keeps unchanged. Its name and
 * namespace are read from the element, and serializing appends an imported deep copy.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WspXmlAssertion implements IWspExpression, IWspSerializable {

	private Element itsElement;

	public WspXmlAssertion(Element element) {
		itsElement = element;
	}

	public String getName() {
		return itsElement.getLocalName();
	}
	
	public String getNamespaceURI() {
		return itsElement.getNamespaceURI();
	}
	
	/**
	 * importNode copies the whole subtree into the target document, so the wrapped element is
	 * never moved and each call appends another copy.
	 */
	public void serialize(ISerializeContext context, Node serializationContext) throws APIException {
		Node node = context.getDocument().importNode(itsElement, true);
		serializationContext.appendChild(node);
	}
}
