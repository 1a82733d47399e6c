/*
 * Parses a SignedInfo element by looking only at children in its own namespace and skipping all
 * others. Reference children become Reference objects in document order and SignatureMethod is
 * parsed into a SignatureMethod. CanonicalizationMethod is allowed but ignored, and any other
 * same-namespace child throws DS_UNKNOWN_ELEMENT.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.util.DomUtilInternal;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SignedInfo {

	private Node itsSignedInfoNode;
	private SignatureMethod itsSignatureMethod;
	private List<Reference> itsReferences;
	
	public SignedInfo(Node signedInfoElement) throws APIException {
		itsSignedInfoNode = signedInfoElement;
		
		itsReferences = new ArrayList<Reference>();
		for (Element el = DomUtilInternal.getFirstChildElement(itsSignedInfoNode); el != null; 
				el = DomUtilInternal.getNextElement(el)) {
			if (!BaseUtil.equals(signedInfoElement.getNamespaceURI(), el.getNamespaceURI())) continue;
			String lname = el.getLocalName();
			if ("Reference".equals(lname)) {
				itsReferences.add(new Reference(el));
			}
			else if ("CanonicalizationMethod".equals(lname)) {
				//accepted, but not used here
			}
			else if ("SignatureMethod".equals(lname)) {
				itsSignatureMethod = new SignatureMethod(el);
			}
			else {
				throw new APIException(SecurityMessages.DS_UNKNOWN_ELEMENT, new Object[] { el.getLocalName() });
			}
		}
		
		// A repeated SignatureMethod overwrites the earlier one, while none at all throws
		// EXPECTING_ELEMENT, so a constructed SignedInfo always has a non-null signature method.
		if (itsSignatureMethod == null) {
			throw new APIException(SecurityMessages.EXPECTING_ELEMENT, 
					new Object[] { "http://www.w3.org/2000/09/xmldsig#", "SignatureMethod" });
		}
	}
	
	public SignatureMethod getSignatureMethod() {
		return itsSignatureMethod;
	}
	
	/**
	 * The returned list is the live internal one in document order; an element with no Reference
	 * children gives an empty list.
	 */
	public List<Reference> getReferences() {
		return itsReferences;
	}
}
