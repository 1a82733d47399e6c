// Stand-in for the class com.baltimore.xml.dsig.transform.XMLDSIGEnvelopedSignatureTransform of an
// XML signature and encryption library that no registry serves: a small working replacement with
// the members this project calls. Canonicalization is handed to Santuario xmlsec, digests,
// signatures and ciphers to the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.transform;

import com.baltimore.xml.dsig.XMLDSIGTransform;
import com.baltimore.xml.dsig.resource.NodeSetResource;
import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLException;

/** The enveloped-signature transform: leaves the ds:Signature being processed out of the node set. */
public class XMLDSIGEnvelopedSignatureTransform extends XMLDSIGTransform
{
    public String getAlgorithm()
    {
        return "http://www.w3.org/2000/09/xmldsig#enveloped-signature";
    }

    public Resource transform(Resource resource, XMLContext context) throws XMLException
    {
        if (!(resource instanceof NodeSetResource))
            throw new XMLException("The enveloped-signature transform needs a node set");
        return new NodeSetResource(((NodeSetResource) resource).getNodeSet().exclude(context.getSignatureElement()));
    }
}
