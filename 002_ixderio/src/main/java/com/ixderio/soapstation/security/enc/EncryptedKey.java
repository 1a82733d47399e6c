/*
 * Models one EncryptedKey element and the data it unlocks. The constructor walks the child
 * elements once, building CipherData, KeyInfo and ReferenceList objects and rejecting any other
 * child with an InvalidSecurity fault. getDecodedKey decrypts the key through the XML encryption
 * library, using a resolver built on the processing context. getDecryptedElements uses that key to
 * decrypt every EncryptedData the reference list points at. Both results are cached on the
 * instance, so the work runs again only while the cached value is still null.
 */
package com.ixderio.soapstation.security.enc;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.keytools.dsig.CustomFixedKeyResolver;
import com.ixderio.security.keytools.dsig.CustomKeyResolver;
import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.digsig.KeyInfo;
import com.ixderio.util.DomUtil;
import com.baltimore.xml.enc.context.XMLENCDecryptContext;
import com.baltimore.xml.enc.keyinfo.XMLENCEncryptedKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Representation of an Encrypted Key. Cache the decoded key. 
 */
public class EncryptedKey {
    private WSSecurityProcessingContext itsContext;
    private Element itsElement;
    private String itsId;
    private CipherData itsCipherData;
    private KeyInfo itsKeyInfo;
    private ReferenceList itsReferenceList;
    /**
     * Filled lazily by getDecryptedElements; null means not yet computed.
     */
    private List<Element> itsDecryptedElements;
    /**
     * Filled lazily by getDecodedKey; null until a decryption succeeds.
     */
    private Key itsDecodedKey;

    public Element getElement() {
        return itsElement;
    }

    public String getId() {
        return itsId;
    }

    public KeyInfo getKeyInfo() {
        return itsKeyInfo;
    }

    public ReferenceList getReferenceList() {
        return itsReferenceList;
    }

    public CipherData getCipherData() {
        return itsCipherData;
    }

    public EncryptedKey(WSSecurityProcessingContext context, Element encKey) throws APIException {
        itsContext = context;
        itsElement = encKey;
        itsId = itsElement.getAttribute("Id");
      
        Element tmp = DomUtil.getFirstChildElement(itsElement);
        while (tmp != null) {
            String nodeName = tmp.getLocalName();
            if (nodeName.equals("EncryptionMethod")) {
                // The encryption method element is ignored
            } else if (nodeName.equals("CipherData")) {
                itsCipherData = new CipherData(context, tmp);
            } else if (nodeName.equals("KeyInfo")) {
                itsKeyInfo = new KeyInfo(context, tmp);
            } else if (nodeName.equals("ReferenceList")) {
                itsReferenceList = new ReferenceList(context, tmp);
            } else {
                // Any child other than the four names above stops parsing with a fault whose code
                // is InvalidSecurity in the security namespace configured on the context.
                throw new APIFaultException(SSTSecurityUtil.createFaultCodeType(itsElement, "InvalidSecurity",
                        context.getSecurityMaterialResolver().getNamespaces().getSecurityXmlns().getUri()),
                        SecurityMessages.ENC_UNKNOWN_ELEMENT, new Object[]{nodeName});
            }
            tmp = DomUtil.getNextElement(tmp);
        }
    }

    public Key getDecodedKey() throws APIException {
        if (itsDecodedKey != null) {
            return itsDecodedKey;
        }
        try {
            XMLENCDecryptContext decCtx = new XMLENCDecryptContext();
            // The key that unwraps this EncryptedKey is looked up through a resolver built on the
            // processing context.
            decCtx.setKeyResolver(new CustomKeyResolver(itsContext));
            XMLENCEncryptedKey key = new XMLENCEncryptedKey();
            itsDecodedKey = (Key) key.decrypt(getElement(), decCtx);
            return itsDecodedKey;
        } catch (IOException ex) {
            throw new APIIOException(ex);
        } catch (GeneralSecurityException ex) {
            // An APIException raised during decryption can arrive as the cause of a
            // GeneralSecurityException. It is unwrapped so the caller sees the original message
            // rather than a generic security error.
            if (ex.getCause() instanceof APIException) {
                throw (APIException) ex.getCause();
            } else {
                throw new APIException(ex, SecurityMessages.SECURITY_EX);
            }
        } catch (Exception ex) {
            throw new APIException(ex, SecurityMessages.SECURITY_EX);
        }
    }

    public List<Element> getDecryptedElements() throws APIException {
        if (itsDecryptedElements == null) {
            // Without a ReferenceList the result is an empty list, and the key is never decoded.
            if (itsReferenceList == null) {
                itsDecryptedElements = Collections.emptyList();
            } else {
                // The decoded key is fixed into a resolver, so every referenced EncryptedData is
                // decrypted with this one key.
                CustomFixedKeyResolver resolver = new CustomFixedKeyResolver(getDecodedKey());
                itsDecryptedElements = EncryptionService.decryptElements(resolver, itsReferenceList.getReferencedElements());
            }
        }
        return itsDecryptedElements;
    }

    /**
     * True only for an element named EncryptedKey in the XML Encryption namespace.
     */
    public static boolean isNode(Node node) {
        return "EncryptedKey".equals(node.getLocalName()) && node.getNamespaceURI().equals("http://www.w3.org/2001/04/xmlenc#");
    }

}
