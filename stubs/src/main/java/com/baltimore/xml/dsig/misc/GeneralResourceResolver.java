// Stand-in for the class com.baltimore.xml.dsig.misc.GeneralResourceResolver of an XML signature
// and encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.misc;

import com.baltimore.xml.c14n.nodeset.NodeFilter;
import com.baltimore.xml.c14n.nodeset.NodeSet;
import com.baltimore.xml.c14n.nodeset.NotFilter;
import com.baltimore.xml.c14n.nodeset.TypeFilter;
import com.baltimore.xml.dsig.resolver.Reference;
import com.baltimore.xml.dsig.resolver.ResourceResolver;
import com.baltimore.xml.dsig.resource.NodeSetResource;
import com.baltimore.xml.dsig.resource.Resource;

import java.io.IOException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Resolves same-document references: "" (the document without comments), "#id" (the element with
 * that ID, without comments), "#xpointer(/)" and "#xpointer(id('id'))" (with comments). Other URIs
 * are refused: nothing is fetched from outside the message.
 */
public class GeneralResourceResolver implements ResourceResolver
{
    public Resource resolveResource(Reference reference) throws IOException
    {
        String uri = reference.getURI();
        Document document = reference.getDocument();
        NodeFilter noComments = new NotFilter(new TypeFilter(Node.COMMENT_NODE));
        if (uri == null || uri.length() == 0)
            return new NodeSetResource(new NodeSet(document, noComments));
        if (uri.equals("#xpointer(/)"))
            return new NodeSetResource(new NodeSet(document, null));
        Element target = null;
        if (uri.startsWith("#xpointer(id(") && uri.endsWith("))") && uri.length() > 17)
            target = findById(document, uri.substring(14, uri.length() - 3));
        else if (uri.startsWith("#") && !uri.startsWith("#xpointer") && !uri.startsWith("#xmlns"))
            target = findById(document, uri.substring(1));
        else
            throw new IOException("Cannot resolve URI: " + uri);
        if (target == null)
            throw new IOException("Error resolving URI: " + uri);
        return new NodeSetResource(new NodeSet(target, uri.startsWith("#xpointer") ? null : noComments));
    }

    /** The element whose ID (a DOM ID, or an attribute named Id, ID or id in any namespace) is id. */
    public static Element findById(Document document, String id)
    {
        Element element = document.getElementById(id);
        return element != null ? element : findById(document.getDocumentElement(), id);
    }

    private static Element findById(Element element, String id)
    {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attribute = (Attr) attributes.item(i);
            String name = attribute.getLocalName() != null ? attribute.getLocalName() : attribute.getName();
            if (("Id".equals(name) || "ID".equals(name) || "id".equals(name)) && id.equals(attribute.getValue()))
                return element;
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element found = findById((Element) child, id);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
