// Stand-in for the class com.baltimore.xml.enc.XMLENCEncrypted of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc;

import com.baltimore.xml.dsig.XMLDSIGInit;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.enc.context.XMLENCDecryptContext;
import com.baltimore.xml.enc.data.Encrypted;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;
import com.baltimore.xml.misc.XMLStruct;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Base64;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * What xenc:EncryptedData and xenc:EncryptedKey share: Id, Type, MimeType, Encoding,
 * EncryptionMethod, ds:KeyInfo and CipherData/CipherValue, and decryption.
 */
public abstract class XMLENCEncrypted implements XMLENCInterface, XMLStruct
{
    private Encrypted itsData;
    private String itsId;
    private String itsType;
    private String itsMimeType;
    private String itsEncoding;
    private XMLDSIGKeyInfo itsKeyInfo;
    private String itsAlgorithm;
    private Element itsElement;
    private XMLENCCipherData itsCipherData;

    protected XMLENCEncrypted()
    {
    }

    protected XMLENCEncrypted(Encrypted data, String id, XMLDSIGKeyInfo keyInfo, String mimeType, String encoding)
    {
        itsData = data;
        itsId = id;
        itsKeyInfo = keyInfo;
        itsMimeType = mimeType;
        itsEncoding = encoding;
        itsType = data.getType();
    }

    public Element getElement() { return itsElement; }

    public String getId() { return itsId; }

    public String getType() { return itsType; }

    public String getMimeType() { return itsMimeType; }

    public XMLDSIGKeyInfo getKeyInfo() { return itsKeyInfo; }

    public Encrypted getData() { return itsData; }

    public String getAlgorithmURI() { return itsAlgorithm; }

    /** The xenc:CipherData written or read, or null before. */
    public XMLENCCipherData getCipherData() { return itsCipherData; }

    protected void setAlgorithmURI(String uri) { itsAlgorithm = uri; }

    /** The element's local name. */
    protected abstract String getLocalName();

    /** The Type a structure without one is taken to have. */
    protected abstract String getDefaultType();

    /** Writes what follows CipherData. */
    protected void encodeTail(Element element, XMLEncodeContext context)
    {
    }

    /** Writes the element with the cipher value under parent before insertBefore. */
    protected Element encode(Node parent, Node insertBefore, byte[] cipherValue, XMLEncodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        Element element = context.createTopElement(parent, insertBefore, XMLContext.XENC_NS, getLocalName(), "xenc");
        if (itsId != null)
            element.setAttributeNS(null, "Id", itsId);
        if (itsType != null)
            element.setAttributeNS(null, "Type", itsType);
        if (itsMimeType != null)
            element.setAttributeNS(null, "MimeType", itsMimeType);
        if (itsEncoding != null)
            element.setAttributeNS(null, "Encoding", itsEncoding);
        Element method = context.appendElement(element, XMLContext.XENC_NS, "EncryptionMethod", "xenc", null);
        method.setAttributeNS(null, "Algorithm", itsAlgorithm);
        if (itsAlgorithm.endsWith("#rsa-oaep-mgf1p"))
            context.appendElement(method, XMLContext.DSIG_NS, "DigestMethod", "ds", null)
                .setAttributeNS(null, "Algorithm", "http://www.w3.org/2000/09/xmldsig#sha1");
        if (itsKeyInfo != null)
            itsKeyInfo.encode(element, null, context);
        Element cipherData = context.appendElement(element, XMLContext.XENC_NS, "CipherData", "xenc", null);
        context.appendElement(cipherData, XMLContext.XENC_NS, "CipherValue", "xenc", Base64.getEncoder().encodeToString(cipherValue));
        encodeTail(element, context);
        itsElement = element;
        itsCipherData = new XMLENCCipherData(cipherValue);
        return element;
    }

    /**
     * Decrypts the element with the key the context's resolver gives, and makes the data object
     * registered for its Type. With decrypt-and-replace the data takes the element's place.
     *
     * @return the data object's result: a NodeSequence for XML, a Key for a key
     */
    public Object decrypt(Element element, XMLENCDecryptContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        XMLDSIGInit.init();
        XMLENCInit.init();
        if (context.getDocument() == null)
            context.setDocument(element.getOwnerDocument());
        itsElement = element;
        itsId = attribute(element, "Id");
        itsType = attribute(element, "Type");
        itsMimeType = attribute(element, "MimeType");
        itsEncoding = attribute(element, "Encoding");
        ChildIterator children = new ChildIterator(element);
        Element methodElement = children.nextElement(XMLContext.XENC_NS, "EncryptionMethod");
        if (methodElement == null)
            throw new XMLException("Encrypted structure without EncryptionMethod", element, null);
        itsAlgorithm = methodElement.getAttributeNS(null, "Algorithm");
        XMLENCEncryptionMethod method = XMLENCEncryptionMethod.getInstance(itsAlgorithm, methodElement);
        if (method == null)
            throw new XMLException("Unsupported encryption method: " + itsAlgorithm, methodElement, null);
        method.decode(methodElement, new ChildIterator(methodElement), context);
        Element keyInfo = children.nextElement(XMLContext.DSIG_NS, "KeyInfo");
        itsKeyInfo = keyInfo != null ? XMLDSIGKeyInfo.decode(keyInfo) : null;
        Element cipherData = children.nextElement(XMLContext.XENC_NS, "CipherData");
        Element cipherValue = cipherData == null ? null : new ChildIterator(cipherData).nextElement(XMLContext.XENC_NS, "CipherValue");
        if (cipherValue == null)
            throw new XMLException("Encrypted structure without CipherData/CipherValue", element, null);
        if (context.getKeyResolver() == null)
            throw new XMLException("No key resolver for decryption");
        Key key = context.getKeyResolver().resolveKey(itsKeyInfo, this, KeyResolver.DECRYPT, context);
        if (key == null)
            throw new GeneralSecurityException("No key to decrypt " + getLocalName() + (itsId != null ? " " + itsId : ""));
        itsCipherData = new XMLENCCipherData(Base64.getMimeDecoder().decode(cipherValue.getTextContent().trim()));
        byte[] plain = method.decrypt(itsCipherData.getCipherValue(), key);
        itsData = Encrypted.create(itsType != null ? itsType : getDefaultType(), new ByteArrayInputStream(plain), itsAlgorithm, itsId, itsMimeType);
        if (context.isDecryptAndReplace())
            itsData.replace(this);
        return itsData.getObject(this);
    }

    static String attribute(Element element, String name)
    {
        String value = element.getAttributeNS(null, name);
        return value.length() == 0 ? null : value;
    }
}
