/*
 * Reads the Algorithm attribute of a signature-method element and the numeric text of its first
 * same-namespace HMACOutputLength child, keeping both for the getters; the length stays null when
 * no such child exists.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;

public class SignatureMethod {

	private String itsAlgorithm;
	private Integer itsHMACOutputLength;
	
	public SignatureMethod(Element smElement) {
		itsAlgorithm = DomUtilInternal.getAttribute(smElement, "Algorithm");
		
		for (Element el = DomUtilInternal.getFirstChildElement(smElement); el != null; 
				el = DomUtilInternal.getNextElement(el)) {
			if ("HMACOutputLength".equals(el.getLocalName()) && el.getNamespaceURI().equals(smElement.getNamespaceURI())) {
				// Non-numeric text makes the Integer constructor throw NumberFormatException.
				itsHMACOutputLength = new Integer(DomUtilInternal.getContentValue(el));
				break;
			}
		}
	}
	
	public String getAlgorithm() {
		return itsAlgorithm;
	}
	
	public Integer getHMACOutputLength() {
		return itsHMACOutputLength;
	}
}
