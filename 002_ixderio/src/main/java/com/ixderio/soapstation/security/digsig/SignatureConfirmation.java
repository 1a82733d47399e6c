/*
 * Reads and writes WS-Security 1.1 SignatureConfirmation elements, whose Value attribute carries a
 * base64 signature value.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SignatureConfirmation {
	
	private byte[] itsSignatureValue;
	
	public byte[] getSignatureValue() {
		return itsSignatureValue;
	}

	public SignatureConfirmation(Element element) throws APIException
	{
		String attrValue = DomUtilInternal.getAttribute(element,"Value");
		// There are three outcomes. A null from getAttribute leaves the value null, an empty
		// string gives a zero-length array, and anything else is base64-decoded.
		if( attrValue != null )
		{
			if( attrValue.length() == 0 )
			{
				itsSignatureValue = new byte[0];
			}
			else
			{
				char[] chars = attrValue.toCharArray();
				itsSignatureValue = B64Code.decode(chars);
			}
		}
	}

	public static boolean isNode(Node node)
	{
		return "SignatureConfirmation" 
				.equals(node.getLocalName())
				&& "http://docs.oasis-open.org/wss/oasis-wss-wssecurity-secext-1.1.xsd".equals(node.getNamespaceURI());
	}
	
	/**
	 * Inserts a new element before insertBefore under domParent and returns it. A null value
	 * leaves out the Value attribute, and any other string is written exactly as given, with no
	 * encoding.
	 */
	public static Element encode(String encodeSignatureValue, Node domParent, Node insertBefore) throws APIException
	{
		Document document = domParent.getOwnerDocument();		
		Element signatureConfElement = document.createElementNS(
				"http://docs.oasis-open.org/wss/oasis-wss-wssecurity-secext-1.1.xsd", "wsse1:SignatureConfirmation"); 	
		domParent.insertBefore(signatureConfElement,insertBefore);
		DomUtilInternal.declareNS(signatureConfElement);
		if (encodeSignatureValue != null)
			signatureConfElement.setAttribute("Value", encodeSignatureValue);
		return signatureConfElement;
	}
}
