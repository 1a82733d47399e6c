package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.soapstation.security.digsig.KeyInfo;
import com.ixderio.util.B64Code;

import java.security.Key;

import org.w3c.dom.Element;

public class KeyIdentifier implements SecurityConstants
{
	/**
	 * Reads the first child as the value; an element with no child node throws a
	 * NullPointerException.
	 */
	public KeyIdentifier(WSSecurityProcessingContext wspctx,Element keyIdentifierElement)throws APIException
	{
		itsContext = wspctx;
		itsValueType = keyIdentifierElement.getAttribute("ValueType");
		itsEncodingType = keyIdentifierElement.getAttribute("EncodingType");
		itsValue = keyIdentifierElement.getFirstChild().getNodeValue();
		itsNamespaceURI = keyIdentifierElement.getNamespaceURI();
	}

	// Returns the decoded raw value
	public byte[] getDecodedValue()throws APIException
	{
		// Decoding follows EncodingType; a blank type means Base64 only under the 2002 namespace
		// or for encrypted-key references.
		if(isBase64Encoded() == true) {
			return SSTSecurityUtil.base64Decode(itsValue);
		} else if(itsEncodingType.endsWith("HexBinary")) {
			return SSTSecurityUtil.hexDecode(itsValue);
		} else if(BaseUtil.isBlank(itsEncodingType) == true) {
			// If the KeyIdentifier is being used to reference an encrypted key, then assume
			// it's Base64Binary encoded.  Otherwise, just assume it's just simple text.
			return identifiesAnEncryptedKey()? SSTSecurityUtil.base64Decode(itsValue):  itsValue.getBytes();
		}
		// Any non-blank EncodingType other than Base64Binary or HexBinary is rejected.
		throw new APIException(SecurityMessages.RT_WSSEC_HEADER_PROCESSING_ERROR,new Object[]{"Unknown KeyIdentifier Encoding Type (" + itsEncodingType + ")"});
	}
	private boolean isBase64Encoded()
	{
		if(BaseUtil.isBlank(itsEncodingType)) {
			// With no EncodingType, the 2002 namespace implies Base64.
			return "http://schemas.xmlsoap.org/ws/2002/07/secext".equals(itsNamespaceURI);
		}
		return itsEncodingType.endsWith("Base64Binary");
	}
	/**
	 * Resolves a key container by value type: SKI, SHA-1 thumbprint, encrypted-key SHA-1, or SAML
	 * 1.1 assertion ID. Unrecognized types, or no key found, give null.
	 */
	public IKeyContainer resolveKeyContainer(int usage)throws Exception
	{
		if(identifiesACertificateBySKI()) {
			return itsContext.getSecurityMaterialResolver().getKeyContainerFromKeyIdentifier(getValueAsBase64(),usage);
		} else if(identifiesACertificateByThumbprintSHA1()) {
			// Calling getValueAsBase64() (below) on the KeyIdentifier is expensive
			// since it does a base64 encode, but if the EncodingType isn't set,
			// then the caller should get better performance by just providing the
			// raw value (that the caller is just gonna base64 decode -
			// again)
			String	value = BaseUtil.isBlank(itsEncodingType) ? itsValue : getValueAsBase64(); 
			return itsContext.getSecurityMaterialResolver().getKeyContainerFromThumbprintSHA1(value,usage);
		} else {
			if(identifiesAnEncryptedKey()) {
				Key key = itsContext.getSecurityMaterialResolver().findEncryptedKeyBySHA1(getDecodedValue());
				return key == null ? null : new KeyContainer(key);
			}
			if(identifiesASaml11Assertion()) {
				// Looks up the assertion by the raw value as an ID; the cast fails if that token
				// is not a SAML token.
				SAMLToken token = (SAMLToken)itsContext.getSecurityMaterialResolver().lookupTokenById(itsValue);
				SAMLToken.KeyInfoInfo kii = token.getKeyInfoInfo();
				if(kii != null) {
					KeyInfo ki = kii.getKeyInfo();
					// The parsed KeyInfo is stored back on the token, so later lookups reuse it.
					if(ki == null) {
						ki = new KeyInfo(itsContext,kii.getKeyInfoElement());
						kii.setKeyInfo(ki);
					}
					Key key = ki.resolveKey(usage);
					return key == null ? null : new KeyContainer(key);
				}
			}
		}
		return null;
	}
	/**
	 * Avoids a decode-then-encode round trip when the value is already Base64.
	 */
	private	String	getValueAsBase64()throws APIException{
		if(isBase64Encoded() == true) {
			return itsValue;
		}
		return new String(B64Code.encode(getDecodedValue()));
	}

	// All of these are supposed to be Base64 encoded when they are used
	private boolean identifiesACertificateBySKI()
	{
		return itsValueType != null && (itsValueType.endsWith("X509v3") || itsValueType.endsWith("X509SubjectKeyIdentifier"));
	}

	private boolean identifiesACertificateByThumbprintSHA1()
	{
		return BaseUtil.equals(itsValueType,"http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#ThumbprintSHA1");
	}

	private boolean identifiesASaml11Assertion()
	{
		return BaseUtil.equals(itsValueType,"http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.0#SAMLAssertionID");
	}

	private boolean identifiesAnEncryptedKey()
	{
		return BaseUtil.equals(itsValueType,"http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#EncryptedKeySHA1");
	}
	private WSSecurityProcessingContext	itsContext;	
	private String itsValueType;
	private String itsEncodingType;
	private	String itsValue;
	private	String itsNamespaceURI;
}
