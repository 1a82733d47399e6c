/*
 * Holds an RSA public key as a modulus and exponent pair that can be read from, or written as, an
 * XML-DSig RSAKeyValue element. One constructor takes a live key. The other parses the base64
 * Modulus and Exponent children of the element. encode writes the pair back under a parent node,
 * and getKey turns the pair into a usable Key.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtilInternal;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * RSAKeyValue - 'Object with elements "Modulus" and "Exponent"
 * containg the respective keys converted to a bit string and then
 * base64 encoded
 **/
public class DsigRSAKeyValue {
	private BigInteger itsModulus;
	private BigInteger itsExponent;
	/**
	 * The key constructor sets this at once. The element constructor leaves it null, and getKey
	 * fills it on its first call and caches it.
	 */
	private Key itsKey;
	
	public DsigRSAKeyValue(RSAPublicKey keyValue) {
		itsModulus = keyValue.getModulus();
		itsExponent = keyValue.getPublicExponent();
		itsKey = keyValue;
	}
	
	public DsigRSAKeyValue(Element element) throws APIException
	{
		Element keyElement = element;
		// Modulus must come first, because Exponent is then looked up as the next element after
		// it.
		Element modulusElement = SOAPUtil.getChildElement(keyElement, 
				"http://www.w3.org/2000/09/xmldsig#", "Modulus");
		String modulus = DomUtilInternal.getContentValue(modulusElement);
		char[] modulusChars = modulus.toCharArray();
		byte[] modulusBytes = B64Code.decode(modulusChars);
		// Signum 1 forces a non-negative value, so decoded bytes whose top bit is set are not read
		// as a negative number.
		itsModulus = new BigInteger(1,modulusBytes);
		
		Element exponentElement = SOAPUtil.getNextElement(modulusElement, 
				"http://www.w3.org/2000/09/xmldsig#", "Exponent");
		String exponent = DomUtilInternal.getContentValue(exponentElement);
		char[] exponentChars = exponent.toCharArray();
		byte[] exponentBytes = B64Code.decode(exponentChars);
		itsExponent = new BigInteger(1,exponentBytes);		
	}
	
	public void encode(Node domParent, Node insertBefore) 
	{
		Document document = domParent.getOwnerDocument();		
		Element keyValueElement = 
			document.createElementNS("http://www.w3.org/2000/09/xmldsig#" ,"dsig:RSAKeyValue");
		// The RSAKeyValue element is placed before insertBefore, and a null insertBefore makes the
		// DOM append it as the last child.
		domParent.insertBefore(keyValueElement, insertBefore);
		DomUtilInternal.declareNS(keyValueElement);
		
		Element modulusElement = document.createElementNS
			("http://www.w3.org/2000/09/xmldsig#" ,"dsig:Modulus");
		keyValueElement.appendChild(modulusElement);
		
		// toByteArray gives two's-complement bytes, so a value whose highest bit is set gets an
		// extra leading zero byte: 0x80 becomes {0x00, 0x80}. The signum-1 parse in the element
		// constructor reads both forms as the same number.
		byte[] modulusBytes = itsModulus.toByteArray();
		char[] modulusChars = B64Code.encode(modulusBytes);
		String modulusText = new String(modulusChars);
		Text modulusTextNode = document.createTextNode(modulusText);
		modulusElement.appendChild(modulusTextNode);
		
		Element exponentElement = document.createElementNS
			("http://www.w3.org/2000/09/xmldsig#" ,"dsig:Exponent");
		keyValueElement.appendChild(exponentElement);
		
		byte[] exponentBytes = itsExponent.toByteArray();
		char[] exponentChars = B64Code.encode(exponentBytes);
		String exponentText = new String(exponentChars);
		Text exponentTextNode = document.createTextNode(exponentText);
		exponentElement.appendChild(exponentTextNode);
	}

	public Key getKey() throws APIException {	
		// The key is built only once. A modulus or exponent that KeyFactory rejects surfaces here
		// as an APIException, not when the element is parsed.
		if (itsKey == null) {
			RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(itsModulus, 
					itsExponent);
	
			try {
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				itsKey = keyFactory.generatePublic(publicKeySpec);
			} catch (InvalidKeySpecException e) {
				throw new APIException(e, ApplicationMessages.INVALID_KEY_SPEC_EX);
			} catch (NoSuchAlgorithmException e) {
				throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
			}
		}
		
		return itsKey;
	}

	public static boolean isElement(Element element)
	{
		return element != null 
				&& "RSAKeyValue".equals(element.getLocalName()) 
				&& "http://www.w3.org/2000/09/xmldsig#".equals(element.getNamespaceURI());		
	}
}
