/*
 * Decides which WS-Security token elements this plugin handles and turns each one into a token
 * object. canDecodeToken accepts UsernameToken and BinarySecurityToken in a namespace
 * SSTSecurityUtil supports, and SAML 1.0 or 2.0 Assertion elements. decodeToken then picks the
 * token class by local name, and splits binary tokens into certificate tokens or generic binary
 * tokens by their ValueType. One shared instance is created in the static initializer and returned
 * by getInstance, and the plugin lifecycle methods do nothing.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.plugin.IWSSecurityTokenDecoder;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

import org.w3c.dom.Element;

public class DefaultWSSecurityTokenDecoder implements IWSSecurityTokenDecoder
{
	private static DefaultWSSecurityTokenDecoder itsInstance;
	
	public static DefaultWSSecurityTokenDecoder getInstance()
	{
		return itsInstance;
	}

	public void canDecodeToken(ICanDecodeTokenContext ctx)
	{
		Element el = ctx.getTokenElement();
		String namespace = el.getNamespaceURI();
		String localname = el.getLocalName();
		if((localname.equals("UsernameToken") || localname.equals("BinarySecurityToken")) && SSTSecurityUtil.isSupportedNamespace(namespace)) {
			ctx.setResult(true);
		} else if(localname.equals("Assertion") && ("urn:oasis:names:tc:SAML:1.0:assertion".equals(namespace) || "urn:oasis:names:tc:SAML:2.0:assertion".equals(namespace))) {
			ctx.setResult(true);
		} else {
			ctx.setResult(false);
		}
	}
	/**
	 * This method MUST properly set a ITokenReference to the context.
	 */
	public void decodeToken(IDecodeTokenContext ctx)throws Exception
	{
		Element el = ctx.getTokenElement();
		// The namespace is not checked again here, so this relies on canDecodeToken having
		// accepted the element first. A local name outside the three handled cases sets no token.
		String localname = el.getLocalName();
		if(localname.equals("UsernameToken")) {
			ctx.setToken(new WSSECUsernameToken(el));
		} else if(localname.equals("BinarySecurityToken")) {
			if(isCertificateTokenType(el.getNamespaceURI(),el.getAttribute("ValueType"))) {
				ctx.setToken(new WSSECCertificateToken(el));
			} else {
				ctx.setToken(new WSSECBinaryToken(el));
			}
		} else if(localname.equals("Assertion")) {
			ctx.setToken(new SAMLToken(el));
		}
	}
	static {
		itsInstance = new DefaultWSSecurityTokenDecoder();
	}

	private boolean isCertificateTokenType(String namespace,String tokentype)
	{
		if(tokentype != null) {
			tokentype = tokentype.trim();
			// Any ValueType ending in X509v3 counts as a certificate in every namespace. PKCS7 and
			// X509PKIPathv1 count only under the OASIS 1.0 secext namespace, so a PKCS7 token in
			// an older namespace becomes a plain WSSECBinaryToken.
			if(tokentype.endsWith("X509v3")) {
				return true;
			} else if("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(namespace)) {
				if(tokentype.endsWith("PKCS7")) {
					return true;
				} else if(tokentype.endsWith("X509PKIPathv1")) {
					return true;
				}
			}
		}
		return false;
	}

	public void init(IInit.IInitContext ctx)throws Exception
	{
	}

	public void destroy(IInit.IDestroyContext ctx)throws Exception
	{
	}

	public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx)throws Exception
	{
	}
}
