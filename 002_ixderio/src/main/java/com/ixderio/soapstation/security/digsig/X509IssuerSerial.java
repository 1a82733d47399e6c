/*
 * Holds the issuer name and serial number text read from an X509IssuerSerial element and uses the
 * resolver supplied at construction to look up a key container by that pair.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.misc.ISecurityMaterialResolver;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class X509IssuerSerial {
	
	private String itsIssuer;
	private String itsSerial;
	
	private ISecurityMaterialResolver itsSecurityMaterialResolver;
	
	public String getIssuerName() {
		return itsIssuer;
	}
	
	public String getIssuerSerial() {
		return itsSerial;
	}
	
	public X509IssuerSerial(ISecurityMaterialResolver smr, Node x509Node) throws APIException {
		itsSecurityMaterialResolver = smr;
		
		decode((Element) x509Node);
	}
	
	/**
	 * Children are matched by local name only, in any namespace, and any name other than the two
	 * expected ones throws DS_UNKNOWN_ELEMENT. Each value is the first child node's value, a
	 * repeated child overwrites the earlier value, and a missing one stays null.
	 */
	public void decode(Element x509Node) throws APIException {
		for (Element e = DomUtilInternal.getFirstChildElement(x509Node); e != null; e = DomUtilInternal.getNextElement(e)) {
			if (e.getLocalName().equals("X509IssuerName")) {
				itsIssuer = e.getFirstChild().getNodeValue();
			}
			else if (e.getLocalName().equals("X509SerialNumber")) {
				itsSerial = e.getFirstChild().getNodeValue();
			}
			else {
				throw new APIException(SecurityMessages.DS_UNKNOWN_ELEMENT, new Object[] { e.getLocalName() });
			}
		}
	}
	
	/**
	 * The intent value is passed through unchanged to the resolver along with the decoded issuer
	 * and serial.
	 */
	public IKeyContainer resolveKeyContainer(int intent) throws APIException {
		return itsSecurityMaterialResolver.getKeyContainerFromIssuer(
				getIssuerName(), getIssuerSerial(), intent);
	}

	/**
	 * Unlike decode, this check also requires the XMLDSIG namespace; null input gives false.
	 */
	public static boolean isElement(Element element) {
		return (element != null && "X509IssuerSerial".equals(element.getLocalName())
				&& "http://www.w3.org/2000/09/xmldsig#".equals(element.getNamespaceURI()));
	}

}
