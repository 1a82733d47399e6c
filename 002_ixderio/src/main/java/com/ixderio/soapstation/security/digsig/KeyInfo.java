/*
 * Models an XML-DSig KeyInfo element and turns it into a key. The element constructor records
 * which kind of key reference each child carries and rejects kinds it does not support.
 * resolveKeyContainer asks the matching helper for a key container, and resolveKey takes the
 * public or secret key from it. The four-argument resolveKey is the library resolver entry point
 * and delegates to the same path. encode writes back only a token reference or a key value, for
 * example one given through setKeyValue after the default constructor.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.enc.EncryptedKey;
import com.ixderio.soapstation.security.wssec.SecurityTokenReference;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.misc.GeneralKeyResolver;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLException;
import com.baltimore.xml.misc.XMLStruct;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class KeyInfo extends GeneralKeyResolver {

	private WSSecurityProcessingContext itsContext;
	private SecurityTokenReference itsSecurityTokenReference;
	private String itsKeyName;
	private KeyValue itsKeyValue;
	private X509IssuerSerial itsX509IssuerSerial;
	private DsigX509Certificate itsX509Certificate;
	private EncryptedKey itsEncryptedKey;

	/**
	 * Kept only for getElement; null for instances made by the default constructor.
	 */
	private Element itsElement;

	public KeyInfo() {
	}

	public KeyInfo(WSSecurityProcessingContext context, Element keyInfoElement) throws APIException {
		itsContext = context;
		itsElement = keyInfoElement;

		// Each child fills one field, and a repeated child of the same kind replaces the earlier
		// value. Any child not matched below throws, so RetrievalMethod, PGPData, SPKIData or an
		// unknown child rejects the whole KeyInfo.
		for (Element element = DomUtil.getFirstChildElement(keyInfoElement); element != null; element = DomUtil
				.getNextElement(element)) {
			String localName = element.getLocalName();
			if (localName.equals("SecurityTokenReference")) {
				itsSecurityTokenReference = new SecurityTokenReference(context, element);
			} else if (localName.equals("KeyName")) {
				// The key name is the value of the first child node of KeyName.
				itsKeyName = element.getFirstChild().getNodeValue();
			} else if (localName.equals("X509Data")) {
				// Only the first child element of X509Data is examined, so further children such
				// as a second certificate are ignored.
				Element x509DataElement = DomUtil.getFirstChildElement(element);
				localName = x509DataElement.getLocalName();
				if (X509IssuerSerial.isElement(x509DataElement)) {
					itsX509IssuerSerial = new X509IssuerSerial(itsContext.getSecurityMaterialResolver(),
							x509DataElement);
				} else if (DsigX509Certificate.isElement(x509DataElement)) {
					itsX509Certificate = new DsigX509Certificate(x509DataElement);
				} else {
					throw new APIException(SecurityMessages.RT_WSSEC_HEADER_PROCESSING_ERROR, new Object[] { "Unknown X509Data element: " + localName });
				}
			} else if (KeyValue.isElement(element)) {
				itsKeyValue = new KeyValue(element);
			} else if (localName.equals("RetrievalMethod")) {
				throw new APIException(SecurityMessages.UNEXPECTED_ELEMENT, new Object[] { element.getNamespaceURI(), localName });
			} else if (localName.equals("PGPData")) {
				throw new APIException(SecurityMessages.UNEXPECTED_ELEMENT, new Object[] { element.getNamespaceURI(), localName });
			} else if (localName.equals("SPKIData")) {
				throw new APIException(SecurityMessages.UNEXPECTED_ELEMENT, new Object[] { element.getNamespaceURI(), localName });
			} else if (EncryptedKey.isNode(element)) {
				itsEncryptedKey = new EncryptedKey(itsContext, element);
			} else {
				throw new APIException(SecurityMessages.DS_UNKNOWN_ELEMENT, new Object[] { localName });
			}
		}
	}

	public void encode(Node domParent) throws APIException {
		Document document = domParent.getOwnerDocument();

		Element childElement = document.createElementNS(
				"http://www.w3.org/2000/09/xmldsig#", "dsig:KeyInfo");
		domParent.appendChild(childElement);
		DomUtilInternal.declareNS(childElement);

		// Only a token reference or a key value can be written, and the other kinds throw
		// IllegalStateException. The checks run in the same order as in resolveKeyContainer, so a
		// set key name makes encoding fail even if a key value is also set. With no field set, an
		// empty KeyInfo element is left in place.
		if (itsKeyName != null) {
			throw new java.lang.IllegalStateException("itsKeyName != null");
		} else if (itsSecurityTokenReference != null) {
			itsSecurityTokenReference.encode(childElement, null);
		} else if (itsX509IssuerSerial != null) {
			throw new java.lang.IllegalStateException("itsX509IssuerSerial != null");
		} else if (itsEncryptedKey != null) {
			throw new java.lang.IllegalStateException("itsEncryptedKey != null");
		} else if (itsKeyValue != null) {
			itsKeyValue.encode(childElement, null);
		} else if (itsX509Certificate != null) {
			throw new java.lang.IllegalStateException("itsX509Certificate != null");
		}
	}

	public Element getElement() {
		return itsElement;
	}

	public void setKeyValue(KeyValue keyValue) {
		itsKeyValue = keyValue;
	}

	public Key resolveKey(XMLDSIGKeyInfo keyInfo, XMLStruct xmlStruct, int usage,
			XMLContext context) throws IOException, GeneralSecurityException,
			SAXException, XMLException {
		try {
			// Any exception from resolution, checked or unchecked, is passed to
			// SSTSecurityUtil.createGenerateSecurityException and the result is thrown.
			return resolveKey(usage);
		} catch (Exception e) {
			throw SSTSecurityUtil.createGenerateSecurityException(e);
		}
	}

	public Key resolveKey(int usage) throws Exception {
		IKeyContainer keyContainer = resolveKeyContainer(usage);
		if (keyContainer == null)
			return null;
		
		// For usage 1, containers of type CERTIFICATE or CERTIFICATE_KEYPAIR go through the
		// resolver's verifyKey before the key is returned. Other usages and other container types
		// skip this step.
		if (usage == 1) {
			if (keyContainer.getType() == IKeyContainer.CERTIFICATE || 
				keyContainer.getType() == IKeyContainer.CERTIFICATE_KEYPAIR) {
				itsContext.getSecurityMaterialResolver().verifyKey(keyContainer, usage);
			}
		}

		// A public key is preferred, and only a container without one falls back to getSecretKey.
		if (keyContainer.hasPublicKey()) {
			return keyContainer.getPublicKey();
		} else {
			return keyContainer.getSecretKey();
		}
	}

	public IKeyContainer resolveKeyContainer(int usage) throws Exception {
		IKeyContainer keyContainer = null;
		// When several kinds are present, the first set field in this order wins: key name, token
		// reference, issuer-serial, encrypted key, key value, certificate. With none set the
		// method returns null, and resolveKey then returns a null key.
		if (itsKeyName != null) {
			keyContainer = itsContext
					.getSecurityMaterialResolver()
					.getKeyContainerFromKeyName(itsKeyName, usage);
		} else if (itsSecurityTokenReference != null) {
			keyContainer = itsSecurityTokenReference
					.resolveKeyContainer(usage);
		} else if (itsX509IssuerSerial != null) {
			keyContainer = itsX509IssuerSerial
					.resolveKeyContainer(usage);
		} else if (itsEncryptedKey != null) {
			// The encrypted key, key value and certificate paths build a container from material
			// carried in the message itself, not through the security material resolver.
			keyContainer = new KeyContainer(itsEncryptedKey.getDecodedKey());
		} else if (itsKeyValue != null) {
			keyContainer = new KeyContainer(itsKeyValue.resolveKey());
		} else if (itsX509Certificate != null) {
			keyContainer = new KeyContainer(itsX509Certificate
					.getX509Certificate());
		}
		return keyContainer;
	}

	/**
	 * Matches on namespace and local name, and returns false for null.
	 */
	public static boolean isNode(Element element) {

		return element != null
				&& "http://www.w3.org/2000/09/xmldsig#".equals(element
						.getNamespaceURI())
				&& "KeyInfo".equals(element
						.getLocalName());
	}
}
