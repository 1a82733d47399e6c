/*
 * Adjusts how XML Encryption key-transport methods are decoded so that RSA-OAEP with MGF1 works
 * without an explicit digest. For that algorithm, an EncryptionMethod element with no child
 * elements gets a SHA-1 DigestMethod child before the inherited decoding runs. getInstance returns
 * this subclass for the OAEP URI and hands every other URI to the base factory.
 */
package com.ixderio.security.keytools.enc;

import com.ixderio.BaseUtil;
import com.baltimore.xml.enc.XMLENCEncryptionMethod;
import com.baltimore.xml.enc.encryption.keytransport.XMLENCBasicKeyTransport;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class EncBasicKeyTransport extends XMLENCBasicKeyTransport {

	@Override
	public void decode(Element anElement, ChildIterator aChildIterator,	XMLDecodeContext aContext) throws IOException,	SAXException, GeneralSecurityException,	XMLException {
		// RSA-OAEP without child elements: add the default SHA-1 DigestMethod
		if (BaseUtil.equals(anElement
				.getAttribute("Algorithm"),
				"http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p")
				&& !aChildIterator.hasNextElement()) {
			// Only reached when the OAEP element has no child elements, so the appended
			// DigestMethod is its only element child.
			Document theDocument = anElement.getOwnerDocument();
			Element anEl = theDocument.createElementNS(
					"http://www.w3.org/2000/09/xmldsig#",
					"DigestMethod");
			anEl.setAttribute("Algorithm",
					"http://www.w3.org/2000/09/xmldsig#sha1");
			anElement.appendChild(anEl);
			// The iterator passed in was built before the append, so a fresh one is made;
			// otherwise super.decode would not see the new DigestMethod.
			aChildIterator = new ChildIterator(anElement);
		}
		super.decode(anElement, aChildIterator, aContext);
	}
	
	public static XMLENCEncryptionMethod getInstance(String aURI, Element anElement) {
			// A null URI falls through to the base factory.
			if (aURI != null && aURI.equals("http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p"))
				return new EncBasicKeyTransport();
			return XMLENCBasicKeyTransport.getInstance(aURI, anElement);
	}

}
