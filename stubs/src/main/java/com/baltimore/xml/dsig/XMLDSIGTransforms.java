// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGTransforms of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/** ds:Transforms: the transforms of a reference, applied in order. */
public class XMLDSIGTransforms
{
    private final List<XMLDSIGTransform> itsTransforms;

    public XMLDSIGTransforms(List<?> transforms)
    {
        itsTransforms = new ArrayList<XMLDSIGTransform>();
        for (Object transform : transforms)
            itsTransforms.add((XMLDSIGTransform) transform);
    }

    public List<XMLDSIGTransform> getTransforms()
    {
        return itsTransforms;
    }

    public Resource apply(Resource resource, XMLContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        for (XMLDSIGTransform transform : itsTransforms)
            resource = transform.transform(resource, context);
        return resource;
    }

    public void encode(Element reference, XMLEncodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        Element transforms = context.appendElement(reference, XMLContext.DSIG_NS, "Transforms", "ds", null);
        for (XMLDSIGTransform transform : itsTransforms) {
            Element element = context.appendElement(transforms, XMLContext.DSIG_NS, "Transform", "ds", null);
            element.setAttributeNS(null, "Algorithm", transform.getAlgorithm());
            transform.encode(element, context);
        }
    }

    public static XMLDSIGTransforms decode(Element transforms, XMLDecodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        List<XMLDSIGTransform> list = new ArrayList<XMLDSIGTransform>();
        for (ChildIterator i = new ChildIterator(transforms); i.hasNextElement();) {
            Element element = i.nextElement();
            XMLDSIGTransform transform = XMLDSIGTransform.getInstance(element.getAttributeNS(null, "Algorithm"));
            transform.decode(element, new ChildIterator(element), context);
            list.add(transform);
        }
        return new XMLDSIGTransforms(list);
    }
}
