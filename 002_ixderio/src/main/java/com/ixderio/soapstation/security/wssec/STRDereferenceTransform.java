/*
 * Produces the canonical bytes of a security token in place of the reference node it is handed,
 * for use as a signature transform. A transform built with a token element canonicalizes that
 * element directly. One built without it gets its canonicalization method from the
 * TransformationParameters in decode. At transform time it then resolves the
 * SecurityTokenReference at the root of its input node set through the verifier context's input
 * header. The canonicalization field is the state that decode, encode and transform share: it
 * starts as exclusive canonicalization and decode replaces it.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.plugin.IXmlToken;
import com.ixderio.soapstation.security.SecurityConstants;
import com.baltimore.xml.c14n.nodeset.NodeSet;
import com.baltimore.xml.c14n.nodeset.NotFilter;
import com.baltimore.xml.c14n.nodeset.TypeFilter;
import com.baltimore.xml.c14n.spec.ExclusiveCanonicalizationParameterSpec;
import com.baltimore.xml.dsig.XMLDSIGTransform;
import com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization;
import com.baltimore.xml.dsig.resource.NodeSetResource;
import com.baltimore.xml.dsig.resource.OctetResource;
import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The WS-Security STR-Transform: a reference to a SecurityTokenReference signs the token the
 * reference points at, canonicalized with the method of the TransformationParameters, instead of
 * the reference itself. Signing knows the token element; verifying dereferences the
 * SecurityTokenReference through the security header being verified.
 */
public class STRDereferenceTransform extends XMLDSIGTransform
{
    public static final String ALGORITHM =
        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#STR-Transform";

    /**
     * Null for a verifying transform, which then resolves the token from its input instead.
     */
    private Element itsTokenElement;
    /**
     * Replaced by decode with the method read from the signature; encode writes whichever one is
     * held, so a signing transform declares this default.
     */
    private XMLDSIGXMLCanonicalization itsCanonicalization =
        new XMLDSIGXMLCanonicalization(new ExclusiveCanonicalizationParameterSpec(false, null));

    /** The transform of a signature being verified. */
    public STRDereferenceTransform()
    {
    }

    /** The transform of a signature being made, over the reference to tokenElement. */
    public STRDereferenceTransform(Element tokenElement)
    {
        itsTokenElement = tokenElement;
    }

    public String getAlgorithm()
    {
        return ALGORITHM;
    }

    /** Reads the canonicalization method of the TransformationParameters. */
    public void decode(Element transform, ChildIterator transformIterator, XMLDecodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        // The first remaining child element is taken as the TransformationParameters; its name is
        // not checked.
        if (!transformIterator.hasNextElement())
            throw new XMLException("STR-Transform without TransformationParameters", transform, null);
        Element parameters = transformIterator.nextElement();
        Element method = new ChildIterator(parameters).nextElement(XMLContext.DSIG_NS, "CanonicalizationMethod");
        // A missing method is an error rather than a fallback to the default canonicalization.
        if (method == null)
            throw new XMLException("STR-Transform without CanonicalizationMethod", parameters, null);
        XMLDSIGTransform canonicalization = XMLDSIGTransform.getInstance(method.getAttributeNS(null, "Algorithm"));
        // Any registered transform can be looked up by its algorithm URI, but only a
        // canonicalization is accepted, because transform calls canonicalize on it.
        if (!(canonicalization instanceof XMLDSIGXMLCanonicalization))
            throw new XMLException("Not a canonicalization method", method, null);
        // The method's own children are decoded before the field is replaced, so a decoding
        // failure leaves the previous canonicalization in place.
        canonicalization.decode(method, new ChildIterator(method), context);
        itsCanonicalization = (XMLDSIGXMLCanonicalization) canonicalization;
    }

    public void encode(Element transform, XMLEncodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        String wsse = SecurityConstants.WSSE_10_XMLNS.getUri();
        Element parameters = context.createTopElement(transform, null, wsse, "TransformationParameters",
            SecurityConstants.WSSE_10_XMLNS.getAlias());
        Element method = context.appendElement(parameters, XMLContext.DSIG_NS, "CanonicalizationMethod", "ds", null);
        // The Algorithm attribute is set before the method encodes its own parameters into the
        // same element.
        method.setAttributeNS(null, "Algorithm", itsCanonicalization.getAlgorithm());
        itsCanonicalization.encode(method, context);
    }

    /** The canonical form of the token that the SecurityTokenReference of the input points at. */
    public Resource transform(Resource resource, XMLContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        Element token = itsTokenElement;
        if (token == null) {
            // Verifying needs both a node set to take the reference from and the WS-Security
            // verifier context to resolve it; an octet input or another context cannot be
            // dereferenced.
            if (!(resource instanceof NodeSetResource) || !(context instanceof WSSecDSIGVerifierContext))
                throw new XMLException("STR-Transform needs a SecurityTokenReference of a security header");
            // The root of the input node set is taken as the SecurityTokenReference element.
            Node str = ((NodeSetResource) resource).getNodeSet().getRoot();
            token = dereference(str, (WSSecDSIGVerifierContext) context);
        }
        // Comment nodes are filtered out of the token's subtree, so comments inside the token
        // never change the digested bytes.
        NodeSet tokenNodes = new NodeSet(token, new NotFilter(new TypeFilter(Node.COMMENT_NODE)));
        return new OctetResource(itsCanonicalization.canonicalize(tokenNodes));
    }

    /**
     * Resolves the reference against the processing context of the header being verified.
     */
    private static Element dereference(Node str, WSSecDSIGVerifierContext context) throws XMLException
    {
        try {
            SecurityTokenReference reference = new SecurityTokenReference(context.getInputHeader().getProcessingContext(), str);
            // Only the direct-reference form of SecurityTokenReference is accepted; any other form
            // raises an error.
            if (!reference.isReference())
                throw new XMLException("STR-Transform supports references only", str, null);
            Object token = reference.getReference().resolveReference();
            // A resolved token object yields its XML element and a bare element is used as is;
            // anything else, null included, is an error that names the resolved value.
            if (token instanceof IXmlToken)
                return ((IXmlToken) token).getXmlElement();
            if (token instanceof Element)
                return (Element) token;
            throw new XMLException("SecurityTokenReference resolves to " + token, str, null);
        }
        catch (XMLException e) {
            // XMLExceptions raised above pass through unchanged; any other failure in building or
            // resolving the reference is wrapped with the reference node as its location.
            throw e;
        }
        catch (Exception e) {
            throw new XMLException("Cannot dereference the SecurityTokenReference", str, e);
        }
    }
}
