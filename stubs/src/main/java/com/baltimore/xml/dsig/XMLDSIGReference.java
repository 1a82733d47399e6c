// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGReference of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import com.baltimore.xml.dsig.misc.GeneralResourceResolver;
import com.baltimore.xml.dsig.resolver.Reference;
import com.baltimore.xml.dsig.resolver.ResourceResolver;
import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/** ds:Reference: a URI, its transforms and the digest of the result. */
public class XMLDSIGReference implements Reference
{
    private final String itsId;
    private final String itsURI;
    private final String itsType;
    private final XMLDSIGTransforms itsTransforms;
    private String itsDigestMethod;
    private byte[] itsDigestValue;
    private Document itsDocument;

    public XMLDSIGReference(String id, String uri, String type, XMLDSIGTransforms transforms)
    {
        itsId = id;
        itsURI = uri;
        itsType = type;
        itsTransforms = transforms != null ? transforms : new XMLDSIGTransforms(Collections.emptyList());
    }

    public String getId() { return itsId; }

    public String getURI() { return itsURI; }

    public String getType() { return itsType; }

    public XMLDSIGTransforms getTransforms() { return itsTransforms; }

    public byte[] getDigestValue() { return itsDigestValue; }

    /** The document being signed or verified, while the reference is resolved. */
    public Document getDocument() { return itsDocument; }

    /** Resolves the URI (the augmented resolver first), applies the transforms and digests the octets. */
    byte[] computeDigest(XMLContext context, String digestMethod)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        itsDocument = context.getDocument();
        Resource resource = null;
        ResourceResolver augmented = context.getAugmentedResourceResolver();
        if (augmented != null)
            resource = augmented.resolveResource(this);
        if (resource == null) {
            ResourceResolver general = context.getResourceResolver();
            resource = (general != null ? general : new GeneralResourceResolver()).resolveResource(this);
        }
        if (resource == null)
            throw new IOException("Cannot resolve URI: " + itsURI);
        byte[] octets = itsTransforms.apply(resource, context).getOctets();
        return MessageDigest.getInstance(XMLDSIGUtil.getDigestName(digestMethod)).digest(octets);
    }

    /** Digests the reference and writes it into signedInfo. */
    void encode(Element signedInfo, XMLEncodeContext context, String digestMethod)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        itsDigestMethod = digestMethod;
        itsDigestValue = computeDigest(context, digestMethod);
        Element reference = context.appendElement(signedInfo, XMLContext.DSIG_NS, "Reference", "ds", null);
        if (itsId != null)
            reference.setAttributeNS(null, "Id", itsId);
        if (itsURI != null)
            reference.setAttributeNS(null, "URI", itsURI);
        if (itsType != null)
            reference.setAttributeNS(null, "Type", itsType);
        if (!itsTransforms.getTransforms().isEmpty())
            itsTransforms.encode(reference, context);
        context.appendElement(reference, XMLContext.DSIG_NS, "DigestMethod", "ds", null).setAttributeNS(null, "Algorithm", digestMethod);
        context.appendElement(reference, XMLContext.DSIG_NS, "DigestValue", "ds", Base64.getEncoder().encodeToString(itsDigestValue));
    }

    /** True when the digest of what the reference points to equals its DigestValue. */
    boolean verify(XMLContext context) throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        return MessageDigest.isEqual(itsDigestValue, computeDigest(context, itsDigestMethod));
    }

    static XMLDSIGReference decode(Element reference, XMLDecodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        ChildIterator i = new ChildIterator(reference);
        Element transforms = i.nextElement(XMLContext.DSIG_NS, "Transforms");
        Element digestMethod = i.nextElement(XMLContext.DSIG_NS, "DigestMethod");
        Element digestValue = i.nextElement(XMLContext.DSIG_NS, "DigestValue");
        if (digestMethod == null || digestValue == null)
            throw new XMLException("Reference without DigestMethod or DigestValue", reference, null);
        XMLDSIGReference result = new XMLDSIGReference(attribute(reference, "Id"),
            reference.hasAttributeNS(null, "URI") ? reference.getAttributeNS(null, "URI") : null,
            attribute(reference, "Type"),
            transforms != null ? XMLDSIGTransforms.decode(transforms, context) : null);
        result.itsDigestMethod = digestMethod.getAttributeNS(null, "Algorithm");
        result.itsDigestValue = Base64.getMimeDecoder().decode(digestValue.getTextContent().trim());
        return result;
    }

    static String attribute(Element element, String name)
    {
        String value = element.getAttributeNS(null, name);
        return value.length() == 0 ? null : value;
    }
}
