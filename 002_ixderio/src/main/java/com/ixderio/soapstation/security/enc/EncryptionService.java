/*
 * Registers the XML Encryption algorithms used here and encrypts and decrypts parts of SOAP
 * messages element by element. init must run before decryptElements, which asserts it.
 * createEncryptContext builds a context from an AlgorithmSuite. encryptElements uses that context
 * to replace nodes with EncryptedData and to add a ReferenceList. decryptElements reverses this in
 * place and reports the resulting elements.
 */
package com.ixderio.soapstation.security.enc;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.keytools.enc.CustomEncryptedXML;
import com.ixderio.security.keytools.enc.EncBasicKeyTransport;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.NodeMap;
import com.baltimore.xml.dsig.XMLDSIGInit;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.misc.FixedKeyResolver;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.enc.XMLENCEncryptedData;
import com.baltimore.xml.enc.XMLENCEncryptionMethod;
import com.baltimore.xml.enc.XMLENCInit;
import com.baltimore.xml.enc.XMLENCReferenceList;
import com.baltimore.xml.enc.context.XMLENCDecryptContext;
import com.baltimore.xml.enc.context.XMLENCEncryptContext;
import com.baltimore.xml.enc.data.Encrypted;
import com.baltimore.xml.enc.data.EncryptedXML;
import com.baltimore.xml.enc.data.NodeSequence;
import com.baltimore.xml.enc.encryption.XMLENCBasicCipher;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Apply encryption configuration settings and provides utility methods for encrypting and decrypting messages.
 */
public class EncryptionService {

    /**
     * Shared by all callers; once true, init returns at once, so the registrations run at most
     * once per class load.
     */
    private static boolean isInitialized;

    public static void init() throws APIException {
        if (isInitialized) {
            return;
        }
        isInitialized = true;

        XMLENCEncryptionMethod.register(EncBasicKeyTransport.class);
        XMLDSIGInit.init();
        XMLENCInit.init();
        Encrypted.register("http://www.w3.org/2001/04/xmlenc#Element", CustomEncryptedXML.class); 
        
        // Triple DES with a 192-bit key.
        XMLENCBasicCipher.register("http://www.w3.org/2001/04/xmlenc#tripledes-cbc", new String[] { "DESede/CBC/XMLENCPadding", "DESede/CBC/PKCS5Padding" }, 192);
    }

    /**
     * A NodeSequence that reports the Content type, so its EncryptedData stands for a parent's
     * content rather than a whole element.
     */
    public static class ContentElement extends NodeSequence {

        public ContentElement(Node parent) {
            super(parent);
        }

        public String getType() {
            return "http://www.w3.org/2001/04/xmlenc#Content";
        }
    }

    /** Decrypt the given EncryptedData elements and return the decrypted elements. */
    public static List<Element> decryptElements(KeyResolver resolver, List<Element> encElements) throws APIException {
        // Relies on init having registered the algorithms; the assertion is checked only when
        // assertions are enabled.
        assert isInitialized;
        try {
            XMLENCDecryptContext decCtx = new XMLENCDecryptContext();
            decCtx.setKeyResolver(resolver);
            // Decrypt-and-replace puts the plaintext into the tree where each EncryptedData stood.
            decCtx.setDecryptAndReplace(true);

            // One EncryptedData object is reused for every element. Its type is read after each
            // decrypt call, so it reflects the element just processed.
            XMLENCEncryptedData encData = new XMLENCEncryptedData();

            List<Element> ret = new ArrayList<Element>();
            for (int i = 0; i < encElements.size(); i++) {
                Element encElement = encElements.get(i);
                // Captured before decryption because the encrypted element is replaced, after
                // which its own links can no longer locate the result.
                Node parent = encElement.getParentNode();
                Node prev = encElement.getPreviousSibling();
 
                // Decrypt data
                NodeSequence decryptedElements = (NodeSequence) encData.decrypt(encElement, decCtx);            	
                
                // For content encryption the decrypted nodes are children of the parent, so the
                // parent itself is reported.
                if (encData.getType().equals("http://www.w3.org/2001/04/xmlenc#Content")) {             	
                	ret.add((Element) parent);
                } else {
	                // Several decrypted nodes cannot be returned as one element, so the parent
	                // that now holds them is reported instead.
	                if (decryptedElements.size() > 1) {
	                    ret.add((Element) parent);
	                } else {
	                    // A single decrypted node must be an element.
	                    Node node = decryptedElements.iterator().next();
	                    if (node.getNodeType() != Node.ELEMENT_NODE) {
	                        throw new InternalErrorException("Did not expect a node of type " + node.getNodeType() + " to be decrypted");
	                    }
	
	                    Node element;
	                    // The new element sits right after the captured sibling, or first in the
	                    // parent when there was none. Example: for a parent Body with children
	                    // [text, EncryptedData], prev is the text node, and after decryption its
	                    // next sibling is the decrypted element.
	                    if (prev != null) {
	                        element = prev.getNextSibling();
	                    } else {
	                        element = parent.getFirstChild();
	                    }
	                    ret.add((Element) element);
	                }
                }
            }

            return ret;
        }
        catch (APIException ex) {
            // APIExceptions pass through unchanged; anything else is wrapped as an unknown
            // decryption error that carries the original exception.
            throw ex;
        }
        catch (Exception ex) {
            throw new APIException(ex, SecurityMessages.ENC_UNKNOWN_DECRYPTION_EXCEPTION, new Object[]{ex});
        }
    }

    /**
     * Encrypt elements and return a Node representing the location where an encrypted key should be inserted in the passed in
     * parent element.
     *
     * @param parentElement  The element in which new nodes were created, that we want to place the EncryptedKey node
     * @param encNodes       the original unencrypted nodes site in the SOAP message of type NodeMap
     * @param encCtx         the encryption context
     * @param signedKey      the key used to encrypt the nodes
     * @param signedKeyInfo  the KeyInfo placed in each EncryptedData
     * @param referenceList  the reference list
     * @param encKeyLocation the node before which the reference list should be added
     * @return the node before which an encrypted key should be inserted
     * @throws APIException if encryption fails
     */
    public static Node encryptElements(Element parentElement, List<NodeMap> encNodes, XMLENCEncryptContext encCtx,
                                       Key signedKey, XMLDSIGKeyInfo signedKeyInfo, List<?> referenceList, Node encKeyLocation) throws APIException {
        try {
            // Every node in the list is encrypted with the same signedKey, supplied through a
            // fixed resolver.
            encCtx.setKeyResolver(new FixedKeyResolver(signedKey));
            encCtx.setDocument(parentElement.getOwnerDocument()); 
            for (int i = 0; i < encNodes.size(); i++) {
                boolean encLoc = false;
                NodeMap encNode = encNodes.get(i);
                Object encObj = encNode.getValue();
                Node parent;
                Node next;
                EncryptedXML encXML;

                if (encObj instanceof NodeSequence) {
                    NodeSequence seq = (NodeSequence) encObj;
                    // A sequence is encrypted as one unit under the parent of its first node, and
                    // next stays null for it.
                    parent = seq.iterator().next().getParentNode();
                    encXML = new EncryptedXML((NodeSequence) encObj);
                    next = null;
                } else if (encObj instanceof Node) {
                    Node node = (Node) encObj;
                    parent = node.getParentNode();
                    // Captured before encryption because the node is removed when the context has
                    // encrypt-and-remove set, as createEncryptContext does.
                    next = node.getNextSibling();
                    NodeSequence nodeSeq = new NodeSequence(node);  
                    encXML = new EncryptedXML(nodeSeq);  
                    // Notes whether this node is the key insertion point, since that reference
                    // would be stale once the node is replaced.
                    encLoc = (node == encKeyLocation);
                } else {
                    throw BaseUtil.createUnexpectedClassException(encObj);
                }

                String id = encNode.getId();  
                XMLENCEncryptedData encData = new XMLENCEncryptedData(encXML, id, signedKeyInfo, null, null);
	            encData.encrypt(parent, next, encCtx);  
	            
                // Moves the insertion point onto the new EncryptedData. Example: with children [A,
                // B, C] and B as encKeyLocation, the location becomes C's previous sibling once B
                // is encrypted.
                if (encLoc) {
                    if (next == null) {
                        encKeyLocation = parent.getLastChild();
                    } else {
                        encKeyLocation = next.getPreviousSibling();
                    }
                }
            }

            // The list is encoded before the current insertion point, and that point then moves
            // back onto the new list node. An EncryptedKey inserted at the returned node therefore
            // comes ahead of the ReferenceList.
            if (!BaseUtil.isBlank(referenceList)) {
                XMLENCReferenceList xmlReferenceList = new XMLENCReferenceList((List) referenceList);
                xmlReferenceList.encode(parentElement, encKeyLocation, encCtx);
                // With no insertion point the list was appended, so it is the parent's last child.
                if (encKeyLocation == null) {
                    encKeyLocation = parentElement.getLastChild();
                } else {
                    encKeyLocation = encKeyLocation.getPreviousSibling();
                }
            }
                    	
            // Returns the caller's encKeyLocation unchanged when no encrypted node matched it and
            // the reference list is blank.
            return encKeyLocation;
        }
        catch (APIException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new APIException(ex, SecurityMessages.ENC_UNKNOWN_ENCRYPTION_EXCEPTION, new Object[]{ex});
        }
    }

    /**
     * Builds a context that removes the plaintext after encrypting, draws randomness from the
     * shared secure random and writes xenc and dsig prefixes. It picks the data cipher from the
     * suite, and sets the key transport cipher only when encryptKey is true.
     */
    public static XMLENCEncryptContext createEncryptContext(AlgorithmSuite suite, boolean encryptKey, String client) throws APIException {
        XMLENCEncryptContext encCtx = new XMLENCEncryptContext();
        encCtx.setEncryptAndRemove(true);
        encCtx.setSecureRandom(SSTSecurityUtil.getSecureRandom());
        encCtx.pushNamespacePrefix("http://www.w3.org/2001/04/xmlenc#", "xenc");
        encCtx.pushNamespacePrefix("http://www.w3.org/2000/09/xmldsig#", "dsig");
        setCipher(encCtx, suite);
        if (encryptKey) {
            setKeyTransportCipher(encCtx, suite, client);
        }
        return encCtx;
    }

    /**
     * Maps the suite's encryption URI to a cipher. AES-128 and AES-192 are chosen by algorithm
     * name, while AES-256 and Triple DES get a Cipher instance from the named provider. Any other
     * URI is rejected with ENC_UNKNOWN_ENC_ALGORITHM.
     */
    private static void setCipher(XMLENCEncryptContext ctx, AlgorithmSuite suite) throws APIException {
        String enc = suite.getEncryption();
        try {
            if (enc.equals("http://www.w3.org/2001/04/xmlenc#aes128-cbc")) {
                ctx.setCipherAlgorithm("AES128/CBC/XMLENCPadding", null);
            } else if (enc.equals("http://www.w3.org/2001/04/xmlenc#aes192-cbc")) {
                ctx.setCipherAlgorithm("AES192/CBC/XMLENCPadding", null);
            } else if (enc.equals("http://www.w3.org/2001/04/xmlenc#aes256-cbc")) {
                ctx.setCipher(Cipher.getInstance("AES/CBC/XMLENCPadding", "JCRYPTO"), null);
            } else if (enc.equals("http://www.w3.org/2001/04/xmlenc#tripledes-cbc")) {
                ctx.setCipher(Cipher.getInstance("DESede/CBC/PKCS5Padding", "JCRYPTO"), null);
            } else {
                throw new APIException(SecurityMessages.ENC_UNKNOWN_ENC_ALGORITHM, new Object[]{enc});
            }
        } catch (GeneralSecurityException ex) {
            throw new APIException(ex, SecurityMessages.SECURITY_EX);
        }
    }

    /**
     * Chooses the RSA key transport cipher from the suite's asymmetric key wrap URI. RSA 1.5
     * always gets PKCS#1 padding, OAEP otherwise gets OAEP with SHA-1 and MGF1, and any other URI
     * is rejected.
     */
    private static void setKeyTransportCipher(XMLENCEncryptContext ctx, AlgorithmSuite suite, String client) throws APIException {
        String asymmetricKeyWrap = suite.getAsymmetricKeyWrap();
        try {
            if (asymmetricKeyWrap.equals("http://www.w3.org/2001/04/xmlenc#rsa-1_5")) {
                ctx.setKeyTransportCipher(Cipher.getInstance("RSA/NONE/PKCS1Padding", "JCRYPTO"), null);
            } else if (asymmetricKeyWrap.equals("http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p")) {
            	// .NET clients get PKCS#1 v1.5 key transport instead of OAEP
                if (SSTSecurityUtil.isDotNet(client)) {
                    ctx.setKeyTransportCipher(Cipher.getInstance("RSA/NONE/PKCS1Padding", "JCRYPTO"), null);
                } else {
                    ctx.setKeyTransportCipher(Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding", "JCRYPTO"), null);
                }
            } else {
                throw new APIException(SecurityMessages.ENC_UNKNOWN_ASYM_KW_ALGORITHM, new Object[]{asymmetricKeyWrap});
            }
        } catch (NoSuchPaddingException ex) {
            throw new APIException(ex, ApplicationMessages.NO_SUCH_PADDING_EX);
        } catch (NoSuchAlgorithmException ex) {
            throw new APIException(ex, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
        } catch (NoSuchProviderException ex) {
            throw new APIException(ex, ApplicationMessages.NO_SUCH_PROVIDER_EX);
        } catch (GeneralSecurityException ex) {
            throw new APIException(ex, SecurityMessages.SECURITY_EX);
        }
    }
}
