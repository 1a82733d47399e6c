package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.util.DomUtilInternal;

import java.security.Key;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * KeyValue - 'Optional element that contains a single public key that may be
 * useful in validating the signature. Structured types for raw DSA and RSA key
 * values are defined in below. Consuming applications MAY define and use their
 * own KeyValue elements. KeyValue types may reference higher level key
 * encapsulating standards (such as DTSG [7]) that specify key parameters.'
 **/
public class KeyValue{
	public KeyValue() {}
	
	public void setRSAKeyValue(DsigRSAKeyValue rsaKeyValue) {
		itsRSAKeyValue = rsaKeyValue;
	}

	private DsigRSAKeyValue itsRSAKeyValue;
	
	/**
	 * Only an RSAKeyValue child is accepted. An empty KeyValue or any other key type throws.
	 */
	public KeyValue(Element element) throws APIException
	{
		Element keyElement = DomUtilInternal.getFirstChildElement(element);
		if (keyElement == null) {
			throw new APIException(SecurityMessages.EXPECTING_CHILD_ELEMENT, new Object[] {element.getNamespaceURI(), element.getLocalName()});
		}
		if (DsigRSAKeyValue.isElement(keyElement)) {
			itsRSAKeyValue = new DsigRSAKeyValue(keyElement);
		} else {
			throw new APIException(SecurityMessages.UNEXPECTED_ELEMENT, new Object[] {keyElement.getNamespaceURI(), keyElement.getLocalName() }); 
		} 
	}
	
	public void encode(Node domParent, Node insertBefore) 
	{
		Document document = domParent.getOwnerDocument();		
		Element keyValueElement = 
			document.createElementNS("http://www.w3.org/2000/09/xmldsig#" ,"dsig:KeyValue");
		domParent.insertBefore(keyValueElement, insertBefore);
		DomUtilInternal.declareNS(keyValueElement);
		if( itsRSAKeyValue != null )
			itsRSAKeyValue.encode(keyValueElement, null);
	}

	/**
	 * Throws IllegalStateException when no RSA value has been set, for example after the
	 * no-argument constructor without setRSAKeyValue.
	 */
	public Key resolveKey() throws APIException
	{
		if( itsRSAKeyValue != null )
			return itsRSAKeyValue.getKey();		
		else 
			throw new IllegalStateException();
	}	
	
	public static boolean isElement(Element element)
	{
		return element != null 
				&& "KeyValue".equals(element.getLocalName()) 
				&& "http://www.w3.org/2000/09/xmldsig#".equals(element.getNamespaceURI());		
	}
}
