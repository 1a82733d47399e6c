/*
 * Wraps a base64 X509Certificate element from XML-DSig. The constructor decodes the text to bytes
 * straight away. getX509Certificate parses those bytes into an X509Certificate on its first call
 * and caches the result.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtilInternal;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.w3c.dom.Element;

public class DsigX509Certificate {
	private X509Certificate itsX509Certficate;
	private byte[] itsX509CertficateBytes;
	
	public DsigX509Certificate(Element certificateElement)
	{
		String encodedText = DomUtilInternal.getContentValue(certificateElement);		
		itsX509CertficateBytes = B64Code.decode(encodedText.toCharArray());		
	}
	
	public X509Certificate getX509Certificate() throws APIException {		
		// Certificate parse errors appear only on the first call, wrapped as an APIException.
		// Later calls return the cached certificate.
		if (itsX509Certficate == null) {
			try {
				CertificateFactory certificateFactory = CertificateFactory
						.getInstance("X.509");
				ByteArrayInputStream is = new ByteArrayInputStream(itsX509CertficateBytes);
				itsX509Certficate = (X509Certificate) certificateFactory
						.generateCertificate(is);
			} catch (CertificateException e) {
				throw new APIException(e, ApplicationMessages.CERTIFICATE_EX);
			}
		}
		
		return itsX509Certficate;
	}

	public static boolean isElement(Element element) {
		return element != null && "X509Certificate".equals(element.getLocalName()) 
				&& "http://www.w3.org/2000/09/xmldsig#".equals(element.getNamespaceURI());		
	}
}
