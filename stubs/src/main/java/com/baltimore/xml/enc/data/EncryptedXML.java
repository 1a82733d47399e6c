// Stand-in for the class com.baltimore.xml.enc.data.EncryptedXML of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc.data;

import com.baltimore.xml.enc.XMLENCInterface;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.xml.sax.SAXException;

import com.baltimore.util.xml.XMLUtil;
import com.baltimore.xml.dsig.XMLDSIGInit;
import com.baltimore.xml.enc.XMLENCUtil;

import java.io.ByteArrayOutputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.c14n.Canonicalizer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** XML to encrypt (a node sequence), or decrypted XML that is parsed back into nodes. */
public class EncryptedXML extends Encrypted
{
    private NodeSequence itsNodes;
    private String itsEncoding;

    public EncryptedXML(NodeSequence nodes)
    {
        this(nodes, null, null);
    }

    protected EncryptedXML(NodeSequence nodes, String mimeType, String encoding)
    {
        itsNodes = nodes;
        itsEncoding = encoding;
    }

    public EncryptedXML(InputStream decrypted, String encryptionMethod, String id, String mimeType)
    {
        super(decrypted, encryptionMethod, id, mimeType);
    }

    public String getType()
    {
        return itsNodes != null ? itsNodes.getType() : null;
    }

    public String getEncoding()
    {
        return itsEncoding;
    }

    /** Each element in canonical form (with the namespaces in scope), text escaped; comments are left out. */
    public byte[] getOctets() throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            XMLDSIGInit.init();
            Canonicalizer c14n = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS);
            for (Node node : itsNodes) {
                if (node.getNodeType() == Node.ELEMENT_NODE)
                    c14n.canonicalizeSubtree(node, out);
                else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
                    out.write(node.getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        .replace("\r", "&#xD;").getBytes(StandardCharsets.UTF_8));
            }
        }
        catch (IOException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new IOException("Cannot serialize the nodes to encrypt", ex);
        }
        return out.toByteArray();
    }

    public void remove()
    {
        for (Node node : itsNodes) {
            if (node.getParentNode() != null)
                node.getParentNode().removeChild(node);
        }
    }

    /** The decrypted nodes, parsed inside a wrapper that declares the namespaces in scope at the encrypted element. */
    public Object getObject(XMLENCInterface encryptInterface)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        if (itsNodes == null) {
            InputStream[] wrapping = XMLENCUtil.getNodeWrapping(encryptInterface.getElement());
            Vector<InputStream> streams = new Vector<InputStream>();
            streams.add(wrapping[0]);
            streams.add(getInputStream(encryptInterface));
            streams.add(wrapping[1]);
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document document = factory.newDocumentBuilder().parse(new InputSource(new SequenceInputStream(streams.elements())));
                Element wrapper = document.getDocumentElement();
                List<Node> nodes = new ArrayList<Node>();
                for (Node node = wrapper.getFirstChild(); node != null; node = node.getNextSibling())
                    nodes.add(node);
                itsNodes = new NodeSequence(wrapper, nodes);
            }
            catch (javax.xml.parsers.ParserConfigurationException ex) {
                throw new IOException("Parser configuration error", ex);
            }
        }
        return itsNodes;
    }

    /** Replaces the encrypted element by copies of the decrypted nodes. */
    public void replace(XMLENCInterface encryptInterface)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        NodeSequence nodes = (NodeSequence) getObject(encryptInterface);
        Element element = encryptInterface.getElement();
        Node parent = element.getParentNode();
        Node next = element.getNextSibling();
        parent.removeChild(element);
        for (Node node : nodes)
            XMLUtil.appendChild(XMLUtil.cloneNode(node, element.getOwnerDocument()), parent, next);
    }
}
