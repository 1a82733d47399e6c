/*
 * Models the WS-Trust ComputedKey element, whose text content is the URI of the key computation
 * method, such as the PSHA1 URI set by WsTrustProcessor.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

public class WstComputedKey extends WstElementBase
{
	private String itsURI;
	
	public String getURI()
	{
		return itsURI;
	}
	
	public void setURI(String uri)
	{
		itsURI = uri;
	}
	
	public WstComputedKey(IXmlns xmlns) 
	{
		super(xmlns);
	}

	protected WstComputedKey(Element elem) 
	throws APIException
	{
		super(elem);
		itsURI = DomUtilInternal.getContentValue(elem);
	}

	public void serialize(Element xmlElement) 
	throws APIException
	{
		// Both null and an empty URI are rejected with IllegalStateException.
		if (itsURI == null || itsURI.length() == 0)
		{
			throw new IllegalStateException("itsURI == null");
		}
		
		serialize("ComputedKey", itsURI, xmlElement);
	}
}
