/*
 * Extends the base resolve context with data gathered while a security header is processed:
 * signature elements tagged by token type, signature confirmation elements and token references.
 * Each is supplied through a setter before resolvers ask for it. get answers SIGNATURE_CONF_ELS
 * and TOKEN_REFS here and hands every other value type to the base class, and validating always
 * reports false.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.security.plugin.TokenType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

public class MessagePartResolverResolveContext extends BaseMessagePartResolverResolveContext
{
	private List<TokenTypeAndNode>	itsSignatureTokenTypeAndNodes;
	private List<Element> itsSignatureConfirmationElements;
	private boolean itsReturnSignatureConfirmations;
	private List<ITokenReference> itsTokenRefs;

	public void setSignatureConfirmationElements(List<Element> signatureConfirmationElements)
	{
		itsSignatureConfirmationElements = signatureConfirmationElements;
	}
	public void setReturnSignatureConfirmations(boolean returnSignatureConfirmations)
	{
		itsReturnSignatureConfirmations = returnSignatureConfirmations;
	}
	public void setSignatureTokenTypeAndNodes(List<TokenTypeAndNode> ttans)
	{
		itsSignatureTokenTypeAndNodes = ttans;
	}
	public void setTokenRefs(List<ITokenReference> tr)
	{
		itsTokenRefs = tr;
	}

	public MessagePartResolverResolveContext(Element secHdr,INamespaces nsmgr)
	{
		super(secHdr,nsmgr);
	}
	public boolean validating()
	{
		return false;
	}
	public List<Element> getSignatureElements(TokenType filter)
	{
	    List<Element> al = new ArrayList<Element>();
	    int c = BaseUtil.size(itsSignatureTokenTypeAndNodes);
	    for(int i = 0; i < c; i++) {
			TokenTypeAndNode ttan = itsSignatureTokenTypeAndNodes.get(i);
			// A null filter keeps every element, and otherwise only entries whose token type is
			// the same enum constant are kept.
			if(filter == null || ttan.getTokenType() == filter) {
			    Element el = (Element)ttan.getNode();
			    al.add(el);
			}
		}
		return al;
	}
	@Override
	public Object get(ValueType vt)throws APIException
	{
		if(vt == ValueType.SIGNATURE_CONF_ELS) {
			// Confirmations are returned only after setReturnSignatureConfirmations(true).
			// Otherwise this returns the immutable empty list, even when elements were set.
			return itsReturnSignatureConfirmations ? itsSignatureConfirmationElements : Collections.EMPTY_LIST;
		}
		if(vt == ValueType.TOKEN_REFS) {
			// This is null if setTokenRefs was never called.
			return itsTokenRefs;
		}
		return super.get(vt);
	}
}
