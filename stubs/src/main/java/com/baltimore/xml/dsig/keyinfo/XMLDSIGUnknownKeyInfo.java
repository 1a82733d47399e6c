// Stand-in for the class com.baltimore.xml.dsig.keyinfo.XMLDSIGUnknownKeyInfo of an XML signature
// and encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.keyinfo;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLEncodeContext;

import org.w3c.dom.Node;

/** A ds:KeyInfo child of another namespace or kind (a wsse:SecurityTokenReference, say), kept as a node. */
public class XMLDSIGUnknownKeyInfo extends XMLDSIGKeyInfo.Impl
{
    private final Node itsNode;

    public XMLDSIGUnknownKeyInfo(Node node)
    {
        super(UNKNOWN);
        itsNode = node;
    }

    public Node getNode()
    {
        return itsNode;
    }

    public void encode(Node outerparent, Node insertbefore, XMLEncodeContext context)
    {
        outerparent.insertBefore(context.getDocument().importNode(itsNode, true), insertbefore);
    }
}
