package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.IWSSecurityTokenDecoder;

import org.w3c.dom.Element;

/**
 * Carries a token element to a decoder asked whether it can decode it and holds the decoder's
 * answer, which stays false until setResult is called.
 */
public
class CanDecodeTokenContextImpl
	implements IWSSecurityTokenDecoder.ICanDecodeTokenContext
{
	private boolean							itsResult;
	private Element							itsTokenElement;
	
	public
	CanDecodeTokenContextImpl(Element node)
	{
		itsTokenElement = node;
	}
	
	public boolean
	getResult()
	{
		return itsResult;
	}

	public Element
	getTokenElement()
	{
		return itsTokenElement;
	}

	public void
	setResult(boolean b)
	{
		itsResult = b;
	}
}
