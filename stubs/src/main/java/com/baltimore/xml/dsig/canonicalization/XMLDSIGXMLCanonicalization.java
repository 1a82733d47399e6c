// Stand-in for the class com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization of an
// XML signature and encryption library that no registry serves: a small working replacement with
// the members this project calls. Canonicalization is handed to Santuario xmlsec, digests,
// signatures and ciphers to the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.canonicalization;

import com.baltimore.xml.c14n.nodeset.NodeSet;
import com.baltimore.xml.c14n.spec.CanonicalizationParameterSpec;
import com.baltimore.xml.c14n.spec.ExclusiveCanonicalizationParameterSpec;
import com.baltimore.xml.dsig.XMLDSIGInit;
import com.baltimore.xml.dsig.XMLDSIGTransform;
import com.baltimore.xml.dsig.resource.NodeSetResource;
import com.baltimore.xml.dsig.resource.OctetResource;
import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLEncodeContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Canonical XML 1.0 and Exclusive XML Canonicalization, inclusive or exclusive as the parameter
 * spec says, done by Santuario's canonicalizers. Serves as a transform and as the
 * CanonicalizationMethod of SignedInfo.
 */
public class XMLDSIGXMLCanonicalization extends XMLDSIGTransform
{
    public static final String EXC_NS = "http://www.w3.org/2001/10/xml-exc-c14n#";

    private CanonicalizationParameterSpec itsSpec;

    public XMLDSIGXMLCanonicalization()
    {
        this(new CanonicalizationParameterSpec(false));
    }

    public XMLDSIGXMLCanonicalization(CanonicalizationParameterSpec spec)
    {
        itsSpec = spec;
    }

    public boolean isExclusive()
    {
        return itsSpec instanceof ExclusiveCanonicalizationParameterSpec;
    }

    public String getAlgorithm()
    {
        if (isExclusive())
            return itsSpec.isWithComments() ? Canonicalizer.ALGO_ID_C14N_EXCL_WITH_COMMENTS : Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS;
        return itsSpec.isWithComments() ? Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS : Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS;
    }

    protected void setAlgorithm(String uri)
    {
        boolean withComments = uri.endsWith("WithComments");
        if (uri.startsWith(EXC_NS))
            itsSpec = new ExclusiveCanonicalizationParameterSpec(withComments, null);
        else
            itsSpec = new CanonicalizationParameterSpec(withComments);
    }

    /** Reads the ec:InclusiveNamespaces PrefixList of an exclusive canonicalization. */
    public void decode(Element transform, ChildIterator transformIterator, XMLDecodeContext context)
    {
        setAlgorithm(transform.getAttributeNS(null, "Algorithm"));
        Element inclusive = transformIterator.nextElement(EXC_NS, "InclusiveNamespaces");
        if (inclusive != null && isExclusive()) {
            String prefixes = inclusive.getAttributeNS(null, "PrefixList").trim();
            itsSpec = new ExclusiveCanonicalizationParameterSpec(itsSpec.isWithComments(),
                prefixes.length() == 0 ? null : Arrays.asList(prefixes.split("\\s+")));
        }
    }

    public void encode(Element transform, XMLEncodeContext context)
    {
        String prefixes = getPrefixList();
        if (prefixes != null) {
            Element inclusive = context.createTopElement(transform, null, EXC_NS, "InclusiveNamespaces", "ec");
            inclusive.setAttributeNS(null, "PrefixList", prefixes);
        }
    }

    private String getPrefixList()
    {
        if (!isExclusive())
            return null;
        List<String> prefixes = ((ExclusiveCanonicalizationParameterSpec) itsSpec).getInclusivePrefixes();
        return prefixes == null || prefixes.isEmpty() ? null : String.join(" ", prefixes);
    }

    public Resource transform(Resource resource, XMLContext context) throws IOException
    {
        if (resource instanceof NodeSetResource)
            return new OctetResource(canonicalize(((NodeSetResource) resource).getNodeSet()));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            canonicalizer().canonicalize(resource.getOctets(), out, true);
            return new OctetResource(out.toByteArray());
        }
        catch (Exception ex) {
            throw new IOException("Canonicalization failed", ex);
        }
    }

    /** The canonical form of a node set. */
    public byte[] canonicalize(NodeSet nodeSet) throws IOException
    {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Node root = nodeSet.getRoot();
            XMLUtils.circumventBug2650(root.getNodeType() == Node.DOCUMENT_NODE ? (org.w3c.dom.Document) root : root.getOwnerDocument());
            String prefixes = getPrefixList();
            if (prefixes == null)
                canonicalizer().canonicalizeXPathNodeSet(nodeSet.toSet(), out);
            else
                canonicalizer().canonicalizeXPathNodeSet(nodeSet.toSet(), prefixes, out);
            return out.toByteArray();
        }
        catch (Exception ex) {
            throw new IOException("Canonicalization failed", ex);
        }
    }

    /** The canonical form of the subtree of node (SignedInfo, say). */
    public byte[] canonicalize(Node node) throws IOException
    {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String prefixes = getPrefixList();
            if (prefixes == null)
                canonicalizer().canonicalizeSubtree(node, out);
            else
                canonicalizer().canonicalizeSubtree(node, prefixes, out);
            return out.toByteArray();
        }
        catch (Exception ex) {
            throw new IOException("Canonicalization failed", ex);
        }
    }

    private Canonicalizer canonicalizer() throws Exception
    {
        XMLDSIGInit.init();
        return Canonicalizer.getInstance(getAlgorithm());
    }
}
