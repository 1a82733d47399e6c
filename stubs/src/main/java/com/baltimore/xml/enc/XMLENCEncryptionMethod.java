// Stand-in for the class com.baltimore.xml.enc.XMLENCEncryptionMethod of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc;

import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * xenc:EncryptionMethod. Method classes are registered; each has a static
 * getInstance(String uri, Element element) that returns a method for the URI, or null. The last
 * registered class is asked first; the standard ones that XMLENCInit registers come last.
 */
public abstract class XMLENCEncryptionMethod
{
    private static final List<Class<?>> theirMethods = new CopyOnWriteArrayList<Class<?>>();
    private static final List<Class<?>> theirDefaults = new CopyOnWriteArrayList<Class<?>>();

    private String itsAlgorithm;

    public static void register(Class<? extends XMLENCEncryptionMethod> methodClass)
    {
        theirMethods.add(0, methodClass);
    }

    static void registerDefault(Class<? extends XMLENCEncryptionMethod> methodClass)
    {
        if (!theirDefaults.contains(methodClass))
            theirDefaults.add(methodClass);
    }

    /** The method for uri, from the first registered class that knows it, or null. */
    public static XMLENCEncryptionMethod getInstance(String uri, Element element)
    {
        List<Class<?>> classes = new java.util.ArrayList<Class<?>>(theirMethods);
        classes.addAll(theirDefaults);
        for (Class<?> methodClass : classes) {
            try {
                Method factory = methodClass.getDeclaredMethod("getInstance", String.class, Element.class);
                XMLENCEncryptionMethod method = (XMLENCEncryptionMethod) factory.invoke(null, uri, element);
                if (method != null)
                    return method;
            }
            catch (ReflectiveOperationException ex) {
                // a class without the factory knows no URI
            }
        }
        return null;
    }

    protected XMLENCEncryptionMethod()
    {
    }

    protected XMLENCEncryptionMethod(String algorithm)
    {
        itsAlgorithm = algorithm;
    }

    public String getAlgorithm()
    {
        return itsAlgorithm;
    }

    /** Reads the method's Algorithm; subclasses read their parameter elements from the iterator. */
    public void decode(Element element, ChildIterator childIterator, XMLDecodeContext context)
        throws IOException, SAXException, GeneralSecurityException, XMLException
    {
        itsAlgorithm = element.getAttributeNS(null, "Algorithm");
    }

    /** Writes the xenc:EncryptionMethod element into parent. */
    public Element encode(Element parent, XMLEncodeContext context)
    {
        Element method = context.appendElement(parent, XMLContext.XENC_NS, "EncryptionMethod", "xenc", null);
        method.setAttributeNS(null, "Algorithm", itsAlgorithm);
        return method;
    }

    public abstract byte[] decrypt(byte[] cipherValue, Key key) throws GeneralSecurityException;
}
