/*
 * Holds the target of a WS-Trust CancelTarget, either as a raw element taken from a received
 * message or as a SecurityTokenReference. cancelRequest in WsTrustProcessor reads the element and
 * checks that it is an STR.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.wssec.SecurityTokenReference;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WstCancelTarget extends WstElementBase
{
	/**
	 * In RequestSecurityToken request, the element is expected to be a 
	 * SecurityTokenReference but it can be any element
	 */
	private Element itsElement;
	
	private SecurityTokenReference itsSTR;

	public Element getElement()
	{
		return itsElement;
	}

	public void setElement(Element element)
	{
		itsElement = element;
	}

	public SecurityTokenReference getSTR()
	{
		return itsSTR;
	}

	public void setSTR(SecurityTokenReference str)
	{
		itsSTR = str;
	}

	public WstCancelTarget(IXmlns xmlns)
	{
		super(xmlns);
	}

	public WstCancelTarget(Element elem) 
	throws APIException
	{
		super(elem);
		// Only the first element child is kept, and any further children are dropped.
		itsElement = DomUtilInternal.getFirstChildElement(elem);
	}

	public void serialize(Element xmlElement) 
	throws APIException
	{
		Element cancelTargetElement = createElement("CancelTarget", xmlElement);
		if (itsElement != null)
		{
			// The element may belong to another document, so it is deep-imported before being
			// appended. A raw element takes priority over the STR, and having neither is an
			// IllegalStateException.
			Node importedElement = cancelTargetElement.getOwnerDocument().importNode(itsElement, true);
			cancelTargetElement.appendChild(importedElement);
		}
		else if (itsSTR != null)
		{
			itsSTR.encode(cancelTargetElement, null);
		}
		else
		{
			throw new IllegalStateException("itsElement and itsSTR are null");
		}
	}
}
