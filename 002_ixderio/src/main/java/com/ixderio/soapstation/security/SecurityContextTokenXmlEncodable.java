/*
 * Wraps a security context token so it can be written into a security header, either as the token
 * element itself or as a security token reference to it. The reference style is fixed when the
 * object is built. It points either at the XML id taken from the table supplied at encoding time,
 * or at the token's own identifier and type.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.wsc.SecurityContextToken;
import com.ixderio.security.wsc.WscConstants;
import com.ixderio.soapstation.security.wssec.SecurityTokenReferenceUtil;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SecurityContextTokenXmlEncodable implements IXmlEncodable {
	private SecurityContextToken itsSCT;
	private boolean itsReferenceById;
	
	public SecurityContextTokenXmlEncodable(SecurityContextToken sct,boolean referenceById) {
		itsSCT = new SecurityContextToken(sct);
		itsReferenceById = referenceById;
	}
	
	public Element encodeReference(Map<String,Object> xmlIdTable, Node idInsertionPoint, Node idmapInsertionPoint)
														throws Exception {
		Element wsse = SecurityTokenReferenceUtil.createSTR(idInsertionPoint,idmapInsertionPoint,
				SecurityConstants.WSSE_10_XMLNS);
		if(itsReferenceById) {
			// The table is expected to hold an xml_id entry; a value of sct-1 gives the URI
			// #sct-1, and no token type is passed.
			SecurityTokenReferenceUtil.createReference("#"+xmlIdTable.get("xml_id"),null,SecurityConstants.WSSE_10_XMLNS,wsse);
		}
		else {
			// The token type comes from the constants matching the token's namespace URI, so this
			// reference carries both the identifier and that type.
			WscConstants wsc = WscConstants.fromNamespaceURI(itsSCT.getXmlns().getUri());
			SecurityTokenReferenceUtil.createReference(itsSCT.getIdentifier(),wsc.getTokenType(),SecurityConstants.WSSE_10_XMLNS,wsse);
		}
		return wsse;
	}

	/**
	 * The namespace argument is not used; the element is built only from the held token and the
	 * target document.
	 */
	public Element generateXmlElement(Document xmlDoc, INamespaces wsseDefaultNs)throws Exception{
		return itsSCT.asXmlElement(xmlDoc);
	}

}
