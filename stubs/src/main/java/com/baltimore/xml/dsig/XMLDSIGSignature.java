// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGSignature of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization;
import com.baltimore.xml.dsig.context.XMLDSIGSignContext;
import com.baltimore.xml.dsig.context.XMLDSIGVerifyContext;
import com.baltimore.xml.dsig.misc.GeneralKeyResolver;
import com.baltimore.xml.dsig.object.XMLDSIGManifest;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLException;
import com.baltimore.xml.misc.XMLStruct;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * ds:Signature. sign writes one into a document; verify checks one: each reference's digest,
 * then the signature value over the canonical SignedInfo with the key the context's resolver
 * gives.
 */
public class XMLDSIGSignature implements XMLStruct
{
    private String itsId;
    private XMLDSIGSignedInfo itsSignedInfo;
    private String itsSignatureValueId;
    private XMLDSIGKeyInfo itsKeyInfo;
    private List<XMLDSIGObject> itsObjects;
    private String itsSignatureMethod;
    private byte[] itsSignatureValue;

    /** A signature to be read by verify. */
    public XMLDSIGSignature()
    {
        itsObjects = Collections.emptyList();
    }

    public XMLDSIGSignature(String id, XMLDSIGSignedInfo signedInfo, String signatureValueId, XMLDSIGKeyInfo keyInfo, List<XMLDSIGObject> objects)
    {
        itsId = id;
        itsSignedInfo = signedInfo;
        itsSignatureValueId = signatureValueId;
        itsKeyInfo = keyInfo;
        itsObjects = objects != null ? objects : Collections.<XMLDSIGObject>emptyList();
    }

    public XMLDSIGSignedInfo getSignedInfo() { return itsSignedInfo; }

    public XMLDSIGKeyInfo getKeyInfo() { return itsKeyInfo; }

    public List<XMLDSIGObject> getObjects() { return itsObjects; }

    public byte[] getSignatureValue() { return itsSignatureValue; }

    public String getAlgorithmURI() { return itsSignatureMethod; }

    /**
     * Writes the ds:Signature under parent before insertBefore (null: at the end): digests the
     * references, signs the canonical SignedInfo with the key of the context's resolver, then
     * writes SignatureValue and KeyInfo.
     */
    public void sign(Element parent, org.w3c.dom.Node insertBefore, XMLDSIGSignContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        XMLDSIGInit.init();
        if (context.getDocument() == null)
            context.setDocument(parent.getOwnerDocument());
        if (context.getKeyResolver() == null)
            throw new XMLException("No key resolver for signing");
        Key key = context.getKeyResolver().resolveKey(itsKeyInfo, this, KeyResolver.SIGN, context);
        if (key == null)
            throw new GeneralSecurityException("No signing key");
        Signature signature = context.getSignature();
        Mac mac = context.getMac();
        if (signature == null && mac == null) {
            if (key instanceof PrivateKey)
                signature = Signature.getInstance("DSA".equals(key.getAlgorithm()) ? "SHA1withDSA" : "SHA1withRSA");
            else
                mac = Mac.getInstance("HmacSHA1");
        }
        itsSignatureMethod = XMLDSIGUtil.getSignatureURI(signature != null ? signature.getAlgorithm() : mac.getAlgorithm());

        Element signatureElement = context.createTopElement(parent, insertBefore, XMLContext.DSIG_NS, "Signature", "ds");
        if (itsId != null)
            signatureElement.setAttributeNS(null, "Id", itsId);
        context.setSignatureElement(signatureElement);
        Element signedInfo = context.appendElement(signatureElement, XMLContext.DSIG_NS, "SignedInfo", "ds", null);
        if (itsSignedInfo.getId() != null)
            signedInfo.setAttributeNS(null, "Id", itsSignedInfo.getId());
        XMLDSIGXMLCanonicalization c14n = context.getCanonicalizationMethod();
        Element c14nMethod = context.appendElement(signedInfo, XMLContext.DSIG_NS, "CanonicalizationMethod", "ds", null);
        c14nMethod.setAttributeNS(null, "Algorithm", c14n.getAlgorithm());
        c14n.encode(c14nMethod, context);
        context.appendElement(signedInfo, XMLContext.DSIG_NS, "SignatureMethod", "ds", null).setAttributeNS(null, "Algorithm", itsSignatureMethod);
        String digestMethod = XMLDSIGUtil.getDigestURI(context.getMessageDigestAlgorithm());
        for (XMLDSIGReference reference : itsSignedInfo.getReferences())
            reference.encode(signedInfo, context, digestMethod);

        byte[] octets = c14n.canonicalize(signedInfo);
        if (signature != null) {
            signature.initSign((PrivateKey) key, null);
            signature.update(octets);
            itsSignatureValue = signature.sign();
            if (itsSignatureMethod.endsWith("dsa-sha1"))
                itsSignatureValue = derToRaw(itsSignatureValue);
        }
        else {
            mac.init(key);
            itsSignatureValue = mac.doFinal(octets);
        }
        Element value = context.appendElement(signatureElement, XMLContext.DSIG_NS, "SignatureValue", "ds",
            Base64.getEncoder().encodeToString(itsSignatureValue));
        if (itsSignatureValueId != null)
            value.setAttributeNS(null, "Id", itsSignatureValueId);
        if (itsKeyInfo != null)
            itsKeyInfo.encode(signatureElement, null, context);
    }

    /**
     * Reads and checks the ds:Signature element. The validity of SignedInfo and of each reference
     * is recorded in the context. Manifest references are checked and recorded too, but do not
     * decide the result.
     *
     * @return true when every reference digest and the signature value are valid
     */
    public boolean verify(Element signatureElement, XMLDSIGVerifyContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        XMLDSIGInit.init();
        if (context.getDocument() == null)
            context.setDocument(signatureElement.getOwnerDocument());
        context.setSignatureElement(signatureElement);
        ChildIterator children = new ChildIterator(signatureElement);
        Element signedInfo = children.nextElement(XMLContext.DSIG_NS, "SignedInfo");
        Element value = children.nextElement(XMLContext.DSIG_NS, "SignatureValue");
        if (signedInfo == null || value == null)
            throw new XMLException("Signature without SignedInfo or SignatureValue", signatureElement, null);
        Element keyInfo = children.nextElement(XMLContext.DSIG_NS, "KeyInfo");
        itsKeyInfo = keyInfo != null ? XMLDSIGKeyInfo.decode(keyInfo) : null;
        itsObjects = new ArrayList<XMLDSIGObject>();
        while (children.hasNextElement())
            itsObjects.add(decodeObject(children.nextElement(), context));
        itsSignatureValue = Base64.getMimeDecoder().decode(value.getTextContent().trim());

        ChildIterator i = new ChildIterator(signedInfo);
        Element c14nMethod = i.nextElement(XMLContext.DSIG_NS, "CanonicalizationMethod");
        Element signatureMethod = i.nextElement(XMLContext.DSIG_NS, "SignatureMethod");
        if (c14nMethod == null || signatureMethod == null)
            throw new XMLException("SignedInfo without CanonicalizationMethod or SignatureMethod", signedInfo, null);
        XMLDSIGTransform c14n = XMLDSIGTransform.getInstance(c14nMethod.getAttributeNS(null, "Algorithm"));
        if (!(c14n instanceof XMLDSIGXMLCanonicalization))
            throw new XMLException("Not a canonicalization method", c14nMethod, null);
        c14n.decode(c14nMethod, new ChildIterator(c14nMethod), context);
        itsSignatureMethod = signatureMethod.getAttributeNS(null, "Algorithm");
        List<XMLDSIGReference> references = new ArrayList<XMLDSIGReference>();
        while (i.hasNextElement())
            references.add(XMLDSIGReference.decode(i.nextElement(), context));
        if (references.isEmpty())
            throw new XMLException("SignedInfo without references", signedInfo, null);
        itsSignedInfo = new XMLDSIGSignedInfo(XMLDSIGReference.attribute(signedInfo, "Id"), references);

        boolean valid = true;
        for (XMLDSIGReference reference : references)
            valid &= checkReference(reference, context);
        for (XMLDSIGObject object : itsObjects) {
            for (XMLDSIGObject.Item item : object.getObjects()) {
                if (item.getObjectType() == XMLDSIGObject.MANIFEST) {
                    for (XMLDSIGReference reference : ((XMLDSIGManifest) item).getReferences())
                        checkReference(reference, context);
                }
            }
        }

        KeyResolver resolver = context.getKeyResolver() != null ? context.getKeyResolver() : new GeneralKeyResolver();
        Key key = resolver.resolveKey(itsKeyInfo, this, KeyResolver.VERIFY, context);
        if (key == null) {
            context.setValidity(itsSignedInfo, "invalid: no key to verify the signature with");
            return false;
        }
        byte[] octets = ((XMLDSIGXMLCanonicalization) c14n).canonicalize(signedInfo);
        String algorithm = XMLDSIGUtil.getSignatureName(itsSignatureMethod);
        boolean signatureValid;
        if (algorithm.startsWith("Hmac")) {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(key);
            byte[] expected = mac.doFinal(octets);
            Element length = new ChildIterator(signatureMethod).nextElement(XMLContext.DSIG_NS, "HMACOutputLength");
            if (length != null) {
                int bytes = Integer.parseInt(length.getTextContent().trim()) / 8;
                if (bytes <= 0 || bytes > expected.length)
                    throw new XMLException("Bad HMACOutputLength", length, null);
                expected = Arrays.copyOf(expected, bytes);
            }
            signatureValid = MessageDigest.isEqual(expected, itsSignatureValue);
        }
        else {
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify((PublicKey) key);
            signature.update(octets);
            signatureValid = signature.verify(algorithm.endsWith("DSA") ? rawToDer(itsSignatureValue) : itsSignatureValue);
        }
        context.setValidity(itsSignedInfo, signatureValid ? "valid" : "invalid: signature value does not match");
        return valid && signatureValid;
    }

    private static boolean checkReference(XMLDSIGReference reference, XMLDSIGVerifyContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        boolean valid = reference.verify(context);
        context.setValidity(reference, valid ? "valid" : "invalid: digest does not match");
        return valid;
    }

    private static XMLDSIGObject decodeObject(Element object, XMLDSIGVerifyContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        List<XMLDSIGObject.Item> items = new ArrayList<XMLDSIGObject.Item>();
        for (ChildIterator i = new ChildIterator(object); i.hasNextElement();) {
            Element item = i.nextElement();
            if ("Manifest".equals(item.getLocalName()) && XMLContext.DSIG_NS.equals(item.getNamespaceURI())) {
                List<XMLDSIGReference> references = new ArrayList<XMLDSIGReference>();
                for (ChildIterator j = new ChildIterator(item); j.hasNextElement();)
                    references.add(XMLDSIGReference.decode(j.nextElement(), context));
                items.add(new XMLDSIGManifest(XMLDSIGReference.attribute(item, "Id"), references));
            }
            else {
                items.add(new XMLDSIGObject.Content(item));
            }
        }
        return new XMLDSIGObject(XMLDSIGReference.attribute(object, "Id"), items);
    }

    /** A DER DSA signature as the 40 octets r||s that XML signatures carry. */
    private static byte[] derToRaw(byte[] der) throws GeneralSecurityException
    {
        int rLength = der[3];
        int sLength = der[5 + rLength];
        byte[] raw = new byte[40];
        copyUnsigned(der, 4, rLength, raw, 0);
        copyUnsigned(der, 6 + rLength, sLength, raw, 20);
        return raw;
    }

    private static void copyUnsigned(byte[] source, int offset, int length, byte[] target, int targetOffset)
        throws GeneralSecurityException
    {
        byte[] number = new BigInteger(1, Arrays.copyOfRange(source, offset, offset + length)).toByteArray();
        int start = number[0] == 0 ? 1 : 0;
        int size = number.length - start;
        if (size > 20)
            throw new GeneralSecurityException("DSA signature value too long");
        System.arraycopy(number, start, target, targetOffset + 20 - size, size);
    }

    /** The 40 octets r||s as a DER DSA signature. */
    private static byte[] rawToDer(byte[] raw) throws GeneralSecurityException
    {
        if (raw.length != 40)
            throw new GeneralSecurityException("DSA signature value is not 40 octets");
        byte[] r = new BigInteger(1, Arrays.copyOfRange(raw, 0, 20)).toByteArray();
        byte[] s = new BigInteger(1, Arrays.copyOfRange(raw, 20, 40)).toByteArray();
        byte[] der = new byte[6 + r.length + s.length];
        der[0] = 0x30;
        der[1] = (byte) (4 + r.length + s.length);
        der[2] = 0x02;
        der[3] = (byte) r.length;
        System.arraycopy(r, 0, der, 4, r.length);
        der[4 + r.length] = 0x02;
        der[5 + r.length] = (byte) s.length;
        System.arraycopy(s, 0, der, 6 + r.length, s.length);
        return der;
    }
}
