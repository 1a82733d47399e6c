package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.IToken;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.soapstation.security.digsig.X509IssuerSerial;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * WS-Security SecurityTokenReference.
 * 
 * The main purpose of the SecurityTokenReference is to provide an extensible
 * mechanism for referencing security tokens.
 */
public class SecurityTokenReference implements IToken {

	private WSSecurityProcessingContext itsContext;
	private KeyIdentifier itsKeyIdentifier;
	private Reference itsReference;

	private X509IssuerSerial itsX509IssuerSerial;

	private IXmlns itsXmlns;
	private String itsID;

	/**
	 * @return true iff there is a URI-based reference.
	 */
	public boolean isReference() {
		return itsReference != null;
	}

	/**
	 * @return the URI-based reference. isReference() must be true.
	 */
	public com.ixderio.soapstation.security.wssec.Reference getReference() {
		return itsReference;
	}

	/**
	 * @return true iff there is a KeyIdentifier reference.
	 */
	public boolean isKeyIdentifier() {
		return itsKeyIdentifier != null;
	}

	/**
	 * @return the key identifier. isKeyIdentifier() must be true.
	 */
	public KeyIdentifier getKeyIdentifier() {
		return itsKeyIdentifier;
	}

	/**
	 * @return true iff there is an X509IssuerSerial reference.
	 */
	public boolean isX509IssuerSerial() {
		return itsX509IssuerSerial != null;
	}

	/**
	 * @return the X509IssuerSerial reference. isX509IssuerSerial() must be
	 *         true.
	 */
	public X509IssuerSerial getX509IssuerSerial() {
		return itsX509IssuerSerial;
	}

	/**
	 * @return the id attribute corresponding to the
	 *         SecurityTokenReference element. If the element has no id
	 *         attribute specified, return null.
	 */
	public String getID() {
		return itsID;
	}

	public ITokenDescription getTokenDescription() {
		return TokenDescription.NULL;
	}

	/**
	 * Constructor to be used when encoding a request.
	 */
	public SecurityTokenReference(IXmlns aXmlns, Reference aReference) {
		itsXmlns = aXmlns;
		itsReference = aReference;
	}

	/**
	 * Constructor to be used when decoding a request.
	 */
	public SecurityTokenReference(WSSecurityProcessingContext aContext, Node wstrNode) throws APIException {
		this(aContext, wstrNode, null);
	}

	/**
	 * The ID is supplied by the caller rather than read from wstrNode, so getID returns null
	 * unless it is passed here.
	 */
	public SecurityTokenReference(WSSecurityProcessingContext aContext, Node wstrNode, String aID) throws APIException {
		itsContext = aContext;
		itsID = aID;
		process(wstrNode);
	}

	private void process(Node wstrNode) throws APIException {
		// Only the first child element is examined; any later siblings are ignored, and an STR
		// with no child element makes n null and fails on getLocalName.
		Element n = DomUtil.getFirstChildElement(wstrNode);
		String type = n.getLocalName();
		// Exactly one of the three reference fields is set by a successful parse; any unrecognized
		// child aborts with an APIException.
		if (type.equals("KeyIdentifier")) {
			itsKeyIdentifier = new KeyIdentifier(itsContext, n);
		} else if (type.equals("Reference")) {
			itsReference = new Reference(itsContext.getSecurityMaterialResolver(), n);
		} else if (type.equals("X509IssuerSerial")) {
			itsX509IssuerSerial = new X509IssuerSerial(itsContext.getSecurityMaterialResolver(), n);
		} else if (type.equals("X509Data")) {
			// X509Data is unwrapped one level and must start with X509IssuerSerial, so the result
			// is the same as a bare X509IssuerSerial child.
			Element x509IssuerSerial = DomUtil.getFirstChildElement(n);
			String name = x509IssuerSerial.getLocalName();
			if (!name.equals("X509IssuerSerial")) {
				throw new APIException(	SecurityMessages.RT_WSSEC_HEADER_PROCESSING_ERROR,
										new Object[] { "Unknown X509Data element: " + name });
			}
			itsX509IssuerSerial = new X509IssuerSerial(itsContext.getSecurityMaterialResolver(), x509IssuerSerial);
		} else {
			throw new APIException(	SecurityMessages.RT_WSSEC_HEADER_PROCESSING_ERROR,
									new Object[] { "Unknown SecurityTokenReference element: " + type });
		}
	}

	/**
	 * @see IKeyContainer
	 */
	public IKeyContainer resolveKeyContainer(int aDirection) throws Exception {

		IKeyContainer kc = null;
		// Checked in the same order as process sets them; returns null when none is set, which can
		// happen for an instance built with a null Reference.
		if (isReference()) {
			kc = getReference().resolveKeyContainer();
		} else if (isKeyIdentifier()) {
			kc = getKeyIdentifier().resolveKeyContainer(aDirection);
		} else if (isX509IssuerSerial()) {
			kc = getX509IssuerSerial().resolveKeyContainer(aDirection);
		}
		return kc;
	}

	/**
	 * Add SecurityTokenReference element.
	 * 
	 * Use Reference element to hold results. Only Reference is now supported.
	 */
	public void encode(Node aParent, Node aInsertBefore) throws APIException {

		// The STR element is inserted before the check below, so a missing Reference leaves an
		// empty STR in the parent when the IllegalStateException is thrown.
		Element strEl = SecurityTokenReferenceUtil.createSTR(aParent, aInsertBefore, itsXmlns);
		if (itsReference != null) {
			itsReference.encode(strEl, null);
		} else {
			throw new IllegalStateException();
		}
	}

	public static boolean isNode(Node node) {
		// Matches only the OASIS 1.0 secext namespace; a null namespace URI with a matching local
		// name throws NullPointerException.
		return "SecurityTokenReference".equals(node.getLocalName()) && node.getNamespaceURI().equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
	}
}
