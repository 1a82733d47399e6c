/*
 * Holds a list of RequestSecurityTokenResponse objects and writes them inside a single
 * RequestSecurityTokenResponseCollection element. When parsing, each matching child in the
 * collection's own namespace becomes a WstRequestSecurityTokenResponse, in document order.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Response collection for WS-Trust.
 *
 * <pre>
 * &lt;xs:element name="RequestSecurityTokenResponseCollection"&gt;
 *   &lt;xs:complexType&gt;
 *     &lt;xs:sequence&gt;
 *       &lt;xs:element ref="wst:RequestSecurityTokenResponse"
 *                   maxOccurs="unbounded" minOccurs="1"/&gt;
 *       &lt;xs:any namespace="##other" processContents="lax"
 *               minOccurs="0" maxOccurs="unbounded"/&gt;
 *     &lt;/xs:sequence&gt;
 *   &lt;/xs:complexType&gt;
 * &lt;/xs:element&gt;
 * </pre>
 */

public class WstRequestSecurityTokenResponseCollection extends WstElementBase{

	/**
	 * Stays null when parsing finds no response or when the object is built from a namespace, so
	 * callers of the getter must allow for null.
	 */
	private List<WstRequestSecurityTokenResponse> itsRequestSecurityTokenResponses;
	
	public WstRequestSecurityTokenResponseCollection(IXmlns xmlns) {
		super(xmlns);

	}

	protected WstRequestSecurityTokenResponseCollection (Element el) throws APIException{
		super(el);
		 Element child = DomUtil.getFirstChildElement(el);
		    String wstUri = itsXmlns.getUri();
		    while (child != null) {
		      // Children from other namespaces, and wst children with other names, are skipped.
		      if (wstUri.equals(child.getNamespaceURI())) {
		        String compName = child.getLocalName();
				if ("RequestSecurityTokenResponse".equals(compName)) {
					// Created on the first response found, so an element with none leaves the list
					// null rather than empty.
					if(itsRequestSecurityTokenResponses == null){
						itsRequestSecurityTokenResponses = new ArrayList<WstRequestSecurityTokenResponse>();
					}
					itsRequestSecurityTokenResponses.add(new WstRequestSecurityTokenResponse(child));
				}
		      }
		      child = DomUtil.getNextElement(child);
		    }
		    
	}
	
	public List<WstRequestSecurityTokenResponse> getRequestSecurityTokenResponses() {
		return itsRequestSecurityTokenResponses;
	}

	public void setRequestSecurityTokenResponses(
			List<WstRequestSecurityTokenResponse> requestSecurityTokenResponses) {
			itsRequestSecurityTokenResponses=requestSecurityTokenResponses;
	}

	public void serialize(Element parent) throws APIException {
		 Element el = createElement("RequestSecurityTokenResponseCollection", parent);
		 // A null list writes an empty collection element; otherwise the list's order is kept in
		 // the output.
		 if(itsRequestSecurityTokenResponses!=null){
			 for(WstRequestSecurityTokenResponse wstResponse:itsRequestSecurityTokenResponses ){
				 wstResponse.serialize(el);
			 }
		 }		 
	}

}
