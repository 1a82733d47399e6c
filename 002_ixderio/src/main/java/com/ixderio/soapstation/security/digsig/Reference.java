package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.util.DomUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Reference {
	private Node itsReferenceNode;
	private List<String> itsTransforms;
	private String itsReferenceURI;
	
	public Reference(Node referenceNode) throws APIException
	{
		itsReferenceNode = referenceNode;
		itsTransforms = new ArrayList<String>();
		processReference();
	}
	
	private void processReference() throws APIException
	{
		// 4.2 Reference Generation
		// 4. These URI-References MUST be present as an attribute of the
		//    ds:Reference element within ds:Reference/@URI except for the list of
		//    URI-References contained within the ds:Object "manifest" type (see
		//    section 5.1).
		itsReferenceURI = ((Element)itsReferenceNode).getAttribute("URI"); 		
		
		// 4. A ds:Transform element may include, as a child element, a parameter
		//    appropriate for the algorithm. (A parameter is similar to a method
		//    call with parameters in that an algorithm accepts input and type
		//    parameters in order to control its output.)
		
		Element childNode = DomUtil.getFirstChildElement(itsReferenceNode);
		while( childNode != null )
		{
			// Any child other than DigestMethod, DigestValue or Transforms causes an
			// unknown-element error, so an unexpected child rejects the whole Reference.
			if( childNode.getLocalName().equals("DigestMethod") )
			{
				// 4. The required ds:DigestMethod element is used to identify the
				//    digest algorithm to be applied to the signed object. If the
				//    result of the transform is an octet stream, the digest
				//    algorithm is applied directly; if the result is an XML node set,
				//    it is converted to an octet stream for digest calculation as
				//    described in the Canonical XML specification [CANON].
			}
			else if( childNode.getLocalName().equals("DigestValue") )
			{
				// 4. The ds:DigestValue element contains the base64 encoded [MIME]
				//    value of the digest.
			}
			else if( childNode.getLocalName().equals("Transforms") )
			{
				// 4.2 Reference Generation 
				
				// 6. The optional ds:Transforms element contains, in an ordered list,
				//    transforms that describe how the signing application derived
				//    the digested content from the resource (though not its URI)*
				//    that is ultimately obtained. The ordered list transform
				//    description provides a chain of data transformation steps;
				//    the output of the final ds:Transform (after potential
				//    substitution) is input into the DigestMethod.
				
				Element transformChildNode = DomUtil.getFirstChildElement(childNode);
				while( transformChildNode != null)
				{
					Element transformElement = transformChildNode;					
					// Only the Algorithm URIs are recorded, in document order. Transform
					// parameters are not kept.
					itsTransforms.add(transformElement.getAttribute("Algorithm"));
					transformChildNode = DomUtil.getNextElement(transformChildNode);
				}
			}
			else
				throw new APIException(SecurityMessages.DS_UNKNOWN_ELEMENT, new Object[] {childNode.getLocalName()});
			
			childNode = DomUtil.getNextElement(childNode);
		}
	}
	
	public String getReferenceURI()
	{
		return itsReferenceURI;
	}
}
