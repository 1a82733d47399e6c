/*
 * Base for the per-version WS-Trust constant sets, exposing each version's URIs behind one
 * interface. It also maps a namespace URI to the matching singleton, and only the 1.3 and Feb 2005
 * namespaces are recognized.
 */
package com.ixderio.security.wst;

import com.ixderio.xml.IXmlns;

public abstract class WstConstants
{
	public static final String NAMESPACE_ALIAS = "wst";

	public abstract String getName();
	
	public abstract IXmlns getNamespace();
	
	public abstract String getBinarySecretNonce();

	public abstract String getIssueRequestType();

	public abstract String getCancelType();

	public abstract String getSymmetricKeyType();

	public abstract String getPublicKeyType();
	
	public abstract String getIssueAction();
	
	public abstract String getCancelAction();
	
	/**
	 * True only for the two known WS-Trust namespace URIs, and false for null.
	 */
	public static boolean isValueNamespaceURI(String namespaceURI)
	{
		return (Wst13Constants.INSTANCE.getNamespace().getUri().equals(namespaceURI) || WstFeb2005Constants.INSTANCE.getNamespace().getUri().equals(namespaceURI));
	}

	public static WstConstants fromNamespaceURI(String namespaceURI)
	{
		if (Wst13Constants.INSTANCE.getNamespace().getUri().equals(namespaceURI))
			return Wst13Constants.INSTANCE;
		if (WstFeb2005Constants.INSTANCE.getNamespace().getUri().equals(namespaceURI))
			return WstFeb2005Constants.INSTANCE;
			
		// Any other namespace, null included, gives an IllegalArgumentException rather than a null
		// result.
		throw new IllegalArgumentException("namespaceURI=" + namespaceURI);
	}
}
