/*
 * Models a WS-Trust BinarySecret. It either parses a received element into a type and decoded
 * bytes, or is filled by setters and written out base64-encoded. WsTrustProcessor uses it for
 * generated nonces and for client entropy.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

public class WstBinarySecret extends WstElementBase
{
	private String itsType;
	private byte [] itsBytes;
	
	public void setType(String type)
	{
		itsType = type;
	}
	
	public String getType()
	{
		return itsType;
	}
	
	public void setBytes(byte[] bytes)
	{
		itsBytes = bytes;
	}
	
	public byte[] getBytes()
	{
		return itsBytes;
	}

	/**
	 * Matches on the suffix only, so a nonce type from either WS-Trust namespace counts.
	 */
	public boolean isNonce()
	{
		return itsType.endsWith("/Nonce");
	}
	
	public WstBinarySecret(IXmlns xmlns) 
	throws APIException
	{
		super(xmlns);
	}
	
	protected WstBinarySecret(Element element)
		throws APIException
	{
		super(element);
		
		// DOM returns an empty string for a missing attribute, and the type then defaults to the
		// element namespace plus /SymmetricKey.
		itsType = element.getAttribute("Type");
		if (itsType == null || itsType.length()==0)
		{
			itsType = element.getNamespaceURI() + "/SymmetricKey";
		} 
		// Only a Nonce type is decoded. Any other type, including that default, raises
		// IllegalArgumentException naming the prefixed element and the type.
		if (itsType.equals(element.getNamespaceURI() + "/Nonce"))
		{
			itsBytes = SSTSecurityUtil.base64Decode(DomUtilInternal.getContentValue(element));
		} 
		else 
		{
			// Assert: Only Nonce type is supported for now.
			throw new IllegalArgumentException(element.getPrefix() + ':' + element.getLocalName() + '/'
					+ "@" + "Type" + '=' + itsType);
		}
	}
	
	public void serialize(Element xmlElement) 
	throws APIException
	{
		Element binarySecretElement = createElement("BinarySecret", xmlElement);
		// Set optional attributes.
		if (itsType != null)
		{
			binarySecretElement.setAttribute("Type", itsType);
		}

		// Set optional content.
		if (itsBytes != null)
		{
			// The bytes become base64 text content. A null type or null bytes leave out the
			// attribute or the content.
			String content = new String(B64Code.encode(itsBytes));
			binarySecretElement.appendChild(xmlElement.getOwnerDocument().createTextNode(content));
		}
	}
}
