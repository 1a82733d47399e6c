// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGTransform of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * A ds:Transform. The classes registered for algorithm URIs are made (with their no-argument
 * constructor) when a signature naming that URI is read.
 */
public abstract class XMLDSIGTransform
{
    private static final Map<String, Class<? extends XMLDSIGTransform>> theirTransforms =
        new ConcurrentHashMap<String, Class<? extends XMLDSIGTransform>>();

    /** Makes uri resolve to transformClass; a later registration replaces an earlier one. */
    public static void register(String uri, Class<? extends XMLDSIGTransform> transformClass)
    {
        theirTransforms.put(uri, transformClass);
    }

    static void registerDefault(String uri, Class<? extends XMLDSIGTransform> transformClass)
    {
        theirTransforms.putIfAbsent(uri, transformClass);
    }

    public static XMLDSIGTransform getInstance(String uri) throws XMLException
    {
        Class<? extends XMLDSIGTransform> transformClass = theirTransforms.get(uri);
        if (transformClass == null)
            throw new XMLException("Unsupported transform: " + uri);
        try {
            XMLDSIGTransform transform = transformClass.getDeclaredConstructor().newInstance();
            transform.setAlgorithm(uri);
            return transform;
        }
        catch (ReflectiveOperationException ex) {
            throw new XMLException("Cannot create transform " + uri, null, ex);
        }
    }

    /** The algorithm URI. */
    public abstract String getAlgorithm();

    /** Called with the URI a transform is made for; classes that serve several URIs use it. */
    protected void setAlgorithm(String uri)
    {
    }

    /** Reads the parameters of a ds:Transform element; the default has none. */
    public void decode(Element transform, ChildIterator transformIterator, XMLDecodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
    }

    /** Writes the parameters into a ds:Transform element; the default has none. */
    public void encode(Element transform, XMLEncodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
    }

    public abstract Resource transform(Resource resource, XMLContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException;
}
