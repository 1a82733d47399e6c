// Stand-in for the class com.baltimore.xml.misc.XMLContext of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.misc;

import com.baltimore.util.xml.XMLUtil;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.dsig.resolver.ResourceResolver;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * State shared by signing, verifying, encrypting and decrypting: the document, the namespace
 * prefixes to write, the key and resource resolvers and the ds:Signature being processed.
 */
public class XMLContext
{
    public static final String DSIG_NS = "http://www.w3.org/2000/09/xmldsig#";
    public static final String XENC_NS = "http://www.w3.org/2001/04/xmlenc#";
    public static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

    private Document itsDocument;
    private final LinkedList<Map<String, String>> itsPrefixScopes = new LinkedList<Map<String, String>>();
    private KeyResolver itsKeyResolver;
    private ResourceResolver itsResourceResolver;
    private ResourceResolver itsAugmentedResourceResolver;
    private boolean itsExpandNamespaceAxis;
    private Element itsSignatureElement;

    public XMLContext()
    {
        itsPrefixScopes.push(new HashMap<String, String>());
    }

    public Document getDocument() { return itsDocument; }

    public void setDocument(Document document) { itsDocument = document; }

    public KeyResolver getKeyResolver() { return itsKeyResolver; }

    public void setKeyResolver(KeyResolver resolver) { itsKeyResolver = resolver; }

    public ResourceResolver getResourceResolver() { return itsResourceResolver; }

    public void setResourceResolver(ResourceResolver resolver) { itsResourceResolver = resolver; }

    public ResourceResolver getAugmentedResourceResolver() { return itsAugmentedResourceResolver; }

    /** A resolver asked before the general one. */
    public void setAugmentedResourceResolver(ResourceResolver resolver) { itsAugmentedResourceResolver = resolver; }

    public boolean getExpandNamespaceAxis() { return itsExpandNamespaceAxis; }

    public void setExpandNamespaceAxis(boolean expand) { itsExpandNamespaceAxis = expand; }

    /** The ds:Signature element being signed or verified (the enveloped-signature transform leaves it out). */
    public Element getSignatureElement() { return itsSignatureElement; }

    public void setSignatureElement(Element signature) { itsSignatureElement = signature; }

    /** Elements of namespace uri are written with this prefix in the current scope. */
    public void pushNamespacePrefix(String uri, String prefix)
    {
        itsPrefixScopes.peek().put(uri, prefix);
    }

    public String getNamespacePrefix(String uri, String defaultPrefix)
    {
        for (Map<String, String> scope : itsPrefixScopes) {
            String prefix = scope.get(uri);
            if (prefix != null)
                return prefix;
        }
        return defaultPrefix;
    }

    /** Opens a prefix scope. */
    public void push()
    {
        itsPrefixScopes.push(new HashMap<String, String>());
    }

    /** Closes the scope opened by the last push; the outermost scope stays. */
    public void pop()
    {
        if (itsPrefixScopes.size() > 1)
            itsPrefixScopes.pop();
    }

    /** Creates an element of namespace uri with the prefix of the current scope. */
    public Element createElement(String uri, String localName, String defaultPrefix)
    {
        String prefix = getNamespacePrefix(uri, defaultPrefix);
        return itsDocument.createElementNS(uri, prefix.length() == 0 ? localName : prefix + ":" + localName);
    }

    /**
     * Creates an element under parent before insertBefore (null: at the end), declaring its
     * namespace unless parent already has it in scope under the same prefix.
     */
    public Element createTopElement(Node parent, Node insertBefore, String uri, String localName, String defaultPrefix)
    {
        if (itsDocument == null)
            itsDocument = XMLUtil.getOwnerDocument(parent);
        Element element = createElement(uri, localName, defaultPrefix);
        String prefix = element.getPrefix();
        if (!uri.equals(parent.lookupNamespaceURI(prefix)))
            element.setAttributeNS(XMLNS_NS, prefix == null ? "xmlns" : "xmlns:" + prefix, uri);
        parent.insertBefore(element, insertBefore);
        return element;
    }

    /** Appends a child element of namespace uri with the given text. */
    public Element appendElement(Element parent, String uri, String localName, String defaultPrefix, String text)
    {
        Element element = createElement(uri, localName, defaultPrefix);
        if (text != null)
            element.appendChild(itsDocument.createTextNode(text));
        parent.appendChild(element);
        return element;
    }
}
