// Stand-in for the class com.baltimore.xml.dsig.transform.XMLDSIGXSLTTransform of an XML signature
// and encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.transform;

import com.baltimore.xml.dsig.XMLDSIGTransform;
import com.baltimore.xml.dsig.resource.OctetResource;
import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/** The XSLT transform: runs the stylesheet held in the ds:Transform on the octets of the input. */
public class XMLDSIGXSLTTransform extends XMLDSIGTransform
{
    private Element itsStylesheet;

    public XMLDSIGXSLTTransform()
    {
    }

    public XMLDSIGXSLTTransform(Element stylesheet)
    {
        itsStylesheet = stylesheet;
    }

    public String getAlgorithm()
    {
        return "http://www.w3.org/TR/1999/REC-xslt-19991116";
    }

    public void decode(Element transform, ChildIterator transformIterator, XMLDecodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        if (!transformIterator.hasNextElement())
            throw new XMLException("XSLT transform without a stylesheet", transform, null);
        itsStylesheet = transformIterator.nextElement();
    }

    public void encode(Element transform, XMLEncodeContext context)
    {
        transform.appendChild(transform.getOwnerDocument().importNode(itsStylesheet, true));
    }

    public Resource transform(Resource resource, XMLContext xmlContext) throws SAXException, IOException
    {
        try {
            TransformerFactory factory = TransformerFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Transformer transformer = factory.newTransformer(new DOMSource(itsStylesheet));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform(new StreamSource(new ByteArrayInputStream(resource.getOctets())), new StreamResult(out));
            return new OctetResource(out.toByteArray());
        }
        catch (Exception ex) {
            throw new IOException("XSLT transform failed", ex);
        }
    }
}
