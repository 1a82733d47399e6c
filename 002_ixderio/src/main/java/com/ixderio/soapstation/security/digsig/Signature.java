/*
 * Parses an XML-DSig Signature element from an inbound WS-Security header and verifies it.
 * processSignature must run first: it reads SignedInfo, SignatureValue and KeyInfo, then passes
 * itself to SignatureService.verifySignature. Until then the guarded getters throw
 * IllegalStateException. The reference helpers derive, and cache, the same-document ids listed in
 * SignedInfo and the elements that carry them.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.NodeMap;
import com.ixderio.soapstation.security.wssec.WSSecurityInputHeader;
import com.ixderio.util.DomUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Signature  {
	public boolean isProcessed() {
		return isProcessed;
	}

	private WSSecurityInputHeader itsSecurityHeader;
	private Element itsSignatureElement;
	private SignedInfo itsSignedInfo;
	private KeyInfo itsKeyInfo;
	private String itsSignatureValue;
	private List<String> itsReferencesURI;
	private List<Element> itsReferencedeElements;
	private List<NodeMap> itsReferencedNodeMaps;
	private boolean isProcessed = false;
	
	public Element getSignatureElement() {
		return itsSignatureElement;
	}

	public SignedInfo getSignedInfo() {
		if( !isProcessed )
			throw new IllegalStateException("Signature not processed");
		return itsSignedInfo;
	}

	public KeyInfo getKeyInfo() {
		if( !isProcessed )
			throw new IllegalStateException("Signature not processed");			
		return itsKeyInfo;
	}

	public String getSignatureValue() {
		if( !isProcessed )
			throw new IllegalStateException("Signature not processed");			
		return itsSignatureValue;
	}

	public Signature(WSSecurityInputHeader securityHeader, Element signatureElement) throws APIException
	{	
		itsSecurityHeader = securityHeader;
		itsSignatureElement = signatureElement;
	}
	
	public void processSignature() throws APIException 
	{
		// The flag is set before parsing, so the guarded getters already work when verifySignature
		// receives this object. It stays true even if parsing then throws.
		isProcessed = true;
		Element childElement = DomUtil.getFirstChildElement(itsSignatureElement);
		// Every branch either moves to the next sibling or throws, so the loop ends. A child
		// outside the XML-DSig namespace, or with another local name, raises an InvalidSecurity
		// fault, and a repeated child replaces the earlier one.
		while( childElement != null )
		{		
			String localName = childElement.getLocalName();
			if( "http://www.w3.org/2000/09/xmldsig#".equals(childElement.getNamespaceURI()) )
			{
				if( localName.equals("SignedInfo") )
				{
					itsSignedInfo  = new SignedInfo(childElement);
					childElement = DomUtil.getNextElement(childElement);
				}								
				else if( localName.equals("SignatureValue") )
				{
					itsSignatureValue  = DomUtil.getContentValue(childElement);
					childElement = DomUtil.getNextElement(childElement);
				}
				else if( localName.equals("KeyInfo") )
				{
					itsKeyInfo  = new KeyInfo(itsSecurityHeader.getProcessingContext(), childElement);
					childElement = DomUtil.getNextElement(childElement);
				}
				else
				{	
					throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(itsSignatureElement,"InvalidSecurity",getSecurityNamespace()), SecurityMessages.DS_UNKNOWN_ELEMENT, new Object[] {localName});
				}
			}
			else
			{	
				throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(itsSignatureElement,"InvalidSecurity",getSecurityNamespace()), SecurityMessages.DS_UNKNOWN_ELEMENT, new Object[] {localName});
			}
		}
		
		// Only SignedInfo is required here; a missing SignatureValue or KeyInfo leaves that field
		// null.
		if( itsSignedInfo == null )
		{
			throw new APIException(SecurityMessages.EXPECTING_ELEMENT, new Object[] {"http://www.w3.org/2000/09/xmldsig#", "SignedInfo"});
		}

		try {
			SignatureService.verifySignature(this, itsSecurityHeader);
		} catch (APIException e) {
			throw e;
		} catch (Exception e) {
			throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(itsSignatureElement,"FailedCheck",getSecurityNamespace()), SecurityMessages.SECURITY_EX, e);
		}
	}
	
	/** 
	 * resolveURIReferences - Find the the elements referenced in the Reference Elements 
	 * of SignedInfo
	 * 
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List<NodeMap> resolveURIReferences()
	{	
		// The list is cached after the first call. The search takes the ids from getReferencesURI,
		// with the utility namespace and null as the namespaces for the Id attribute, starting
		// from the first child element of the header's document.
		if (itsReferencedNodeMaps != null)
			return itsReferencedNodeMaps;
		
		String namespace =  itsSecurityHeader.getNamespaces().getUtilityXmlns().getUri();
		String[] namspaces = new String[] {namespace, null};
	
		itsReferencedNodeMaps = SOAPUtil.findElements(
			getReferencesURI(), "Id", namspaces, DomUtil.getFirstChildElement(itsSecurityHeader.getDocument()));
		return itsReferencedNodeMaps;
	}

	public List<String> getReferencesURI() {

		// The cached list is returned before the processed check, so only the first call depends
		// on processSignature having run.
		if (itsReferencesURI != null)
			return itsReferencesURI;
		
		if( !isProcessed )
			throw new IllegalStateException("Signature not processed");
			
		itsReferencesURI = new ArrayList<String>();
		List itsReferences = getSignedInfo().getReferences();
		for( int i = 0; i < itsReferences.size(); i++ )
		{
			Reference reference = (Reference)itsReferences.get(i);
			String uri = reference.getReferenceURI();
			// only same-document references ("#id") are collected
			if( uri != null && uri.startsWith("#") )
			{
				// The leading '#' is dropped, so "#Body-1" yields "Body-1". A URI of "" or an
				// external URI adds nothing.
				itsReferencesURI.add(uri.substring(1));
			}
		}		
		
		return itsReferencesURI;		
	}

	public List<Element> getReferencedElements() 
	{
		if (itsReferencedeElements != null)
			return itsReferencedeElements;
		
		if( !isProcessed )
			throw new IllegalStateException("Signature not processed");	
		
		List resolvedURIReferences = resolveURIReferences();
		
		itsReferencedeElements  = new ArrayList<Element>();
		for( int i = 0; i < resolvedURIReferences.size(); i++ )
		{
			NodeMap mapping = (NodeMap) resolvedURIReferences.get(i);
			// Each NodeMap value is cast to Element, keeping the order that resolveURIReferences
			// returned.
			Element domElement = (Element)mapping.getValue();
			itsReferencedeElements.add(domElement); 
		}

		return itsReferencedeElements;		
	}

	private String getSecurityNamespace() {
		return itsSecurityHeader.getNamespaces().getSecurityXmlns().getUri();
	}

	/**
	 * node must be non-null; the check matches its local name and the XML-DSig namespace.
	 */
	public static boolean isNode(Node node)
	{
		return "Signature".equals(node.getLocalName()) 
				&& "http://www.w3.org/2000/09/xmldsig#".equals(node.getNamespaceURI());
	}
}
