package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.db.QName;
import com.ixderio.db.Xmlns;
import com.ixderio.xml.FastInfoset;
import com.ixderio.xml.IXmlns;
import com.ixderio.xml.XmlInfosetEncoding;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is a replacement for {@link DocumentBuilder}.
 * It is meant to be used for internal API operation (for non-public features).
 */
public class DomUtilInternal extends DomUtil
{
    /**
     * Create a DocumentBuilderFactory for internal use.
     */
    public static DocumentBuilderFactory createDocumentBuilderFactory()
    {
        return BaseUtil.createDocumentBuilderFactory();
    }


    /**
     * Create a new empty DOM Document.
     */
    public static Document createDocument()
        throws APIException
    {
        // A null buffer makes the byte[] overload return an empty document.
        return createDocument((byte[])null);
    }

    /**
     * Create a new DOM Document Element from a InputStream.
     */
    public static Document createDocument(final InputStream src)
        throws APIException
    {
        return createDocument(src, XmlInfosetEncoding.XML, false);
    }

    /**
     * Create a new DOM Document Element from a InputStream.
     * 
     * @param skipExternalDTD Indicate if loading the external DTD is skipped.  
     */
    public static Document createDocument(final InputStream src, boolean skipExternalDTD)
        throws APIException
    {
        return createDocument(src, XmlInfosetEncoding.XML, skipExternalDTD);
    }
    
    /**
     * Create a new DOM Document Element from a InputStream with an Xml Encoding.
     * 
     * @param src the inputstream
     * @param encoding the encoding of the inputstream
     * @param skipExternalDTD Indicate if loading the external DTD is skipped.
     * @return the created document
     * @throws APIException 
     */
    public static Document createDocument(final InputStream src, final XmlInfosetEncoding encoding, boolean skipExternalDTD)
        throws APIException
    {
        try 
        {
            // Only plain XML goes through the DOM parser; any other encoding is read as
            // FastInfoset into a fresh document.
            if(XmlInfosetEncoding.XML == encoding) {
                return documentBuilderFactory(skipExternalDTD).parse(src);
            }
            
            final Document doc = documentBuilderFactory(skipExternalDTD).newDocument();
            FastInfoset.parse(src, doc);
            return doc;
        } 
        catch (SAXException e) 
        {
            throw new APIException(e, ApplicationMessages.SAX_EX);
        } 
        catch (IOException e) 
        {
            throw new APIIOException(e);
        }
        catch (ParserConfigurationException e) 
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }
    
    /**
     * Create a new DOM Document Element from an InputSource.
     */
    public static Document createDocument(final InputSource src)
        throws APIException
    {
        return createDocument(src, false);
    }

    /**
     * Create a new DOM Document Element from an InputSource.
     * 
     * @param skipExternalDTD Indicate if loading the external DTD is skipped.  
     */
    public static Document createDocument(final InputSource src, boolean skipExternalDTD)
        throws APIException
    {
        try 
        {
            return documentBuilderFactory(skipExternalDTD).parse(src);
        } 
        catch (SAXException e) 
        {
            throw new APIException(e, ApplicationMessages.SAX_EX);
        } 
        catch (IOException e) 
        {
            throw new APIIOException(e);
        }
        catch (ParserConfigurationException e) 
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }

    
    /**
     * Create a new DOM Document Element from a byte[] of an XML Stream.
     */
    public static Document createDocument(byte[] buffer)
        throws APIException
    {
        return createDocument(buffer, XmlInfosetEncoding.XML, false);
    }

    /**
     * Create a new DOM Document Element from a byte[] of an XML Stream.
     * 
     * @param skipExternalDTD Indicate if loading the external DTD is skipped.  
     */
    public static Document createDocument(byte[] buffer, boolean skipExternalDTD)
        throws APIException
    {
    	return createDocument(buffer, XmlInfosetEncoding.XML, skipExternalDTD);
    }

    /**
     * Create a new DOM Document Element from a byte[] of an XML Stream with an Xml Encoding.
     * A null buffer gives an empty document.
     * @param buffer byte[] containing xml data
     * @param encoding encoding of the xml data
     * @param skipExternalDTD whether the creation of the document should skip the external
     *                        DTDs
     * @throws APIException 
     */
    public static Document createDocument(byte[] buffer, XmlInfosetEncoding encoding, boolean skipExternalDTD)
        throws APIException
    {
        try 
        {
            if (buffer == null)
            {
                // The empty document ignores skipExternalDTD, since nothing is parsed.
                return documentBuilderFactory(false).newDocument();
            }
            else
            {
                return createDocument(new ByteArrayInputStream(buffer), encoding, skipExternalDTD);
            }
        }
        catch (ParserConfigurationException e) 
        {
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
    }

    /**
     * Factory of DocumentBuilder for internal use.
     * It is namespace aware and non validating. There is no cache.
     */
    private static DocumentBuilder documentBuilderFactory(boolean skipExternalDTD)
        throws ParserConfigurationException
    {
        // A new factory per call, so settings made for one call never leak into another.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setValidating(false);
        // Do not resolve external entities
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // Turning off both general and parameter external entities stops the parser from reading
        // entity content from outside the input.
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        if (skipExternalDTD)
        {
            // Set only on request; without it a DOCTYPE may still cause the external DTD to be
            // fetched.
            dbf.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", Boolean.FALSE);
        }
        return dbf.newDocumentBuilder();
    }

    /**
     * Returns an element in a node.
     * 
     * @param node
     * @param namespaceURI
     * @param localName
     * @return the element found with localName and namespaceURI (can be null), or null if not found.
     */
    public static final Element getElement(Node node, String namespaceURI, String localName)
    {
        if (node == null || localName == null)
        {
            return null;
        }

        for(Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
        {
            // A null namespaceURI matches any namespace; the first matching child wins and only
            // direct children are searched.
            if (Node.ELEMENT_NODE == n.getNodeType() && localName.equals(n.getLocalName()) && (namespaceURI == null || namespaceURI.equals(n.getNamespaceURI())))
            {
                return (Element) n;
            }
        }

        return null;
    }


    /**
     * Returns the string value of the specified attribute, or null if not found.
     */
    public static String getAttribute(Element element, String name)
    {
        // Going through the attribute node separates a missing attribute (null) from an empty one,
        // which getAttribute would report as "".
        Attr a = element.getAttributeNode(name);
        return (a != null ? a.getValue() : null);
    }


    /**
     * Returns the string value of the specified attribute, namespace-sensitive,
     * or null if not found.
     */
    public static String getAttributeNS(Element element, String namespaceURI, String localName)
    {
        Attr a = element.getAttributeNodeNS(namespaceURI, localName);
        return (a != null ? a.getValue() : null);
    }

    /**
     * Get the namespace URI that is associated with given alias.
     * The namespace URI is searched in the scope of the element.
     * 
     * @param currElement current DOM element
     * @param alias abbreviated name of the namespace (such as wsdl, xsd).
     * @return namespace associated with alias, or null if none.
     */
    public static String getNamespaceURI(Element currElement, String alias)
    {
        return getNamespaceURI(currElement, alias, null);
    }
    
    /**
     * Get the namespace URI that is associated with given alias.
     * The namespace URI is searched in the scope of the element.
     * 
     * @param currElement current DOM element
     * @param alias abbreviated name of the namespace (such as wsdl, xsd).
     * @param stopElement stop looking when this element is reached.
     * @return namespace associated with alias, or null if none.
     */
    public static String getNamespaceURI(Element currElement, String alias, Node stopElement)
    {
        while (currElement != null)
        {
            // A blank alias looks up "xmlns:" literally, not the default namespace declaration.
            String namespace = getAttribute(currElement, "xmlns:" + alias);
            if (namespace != null)
            {
                return namespace;
            }

            Node prevElement = currElement.getParentNode();
            // The stop element itself is never searched.
            if (prevElement == stopElement)
            {
                return null;
            }

            // Reaching the Document or another non-element parent ends the search without a match.
            if (prevElement != null && Node.ELEMENT_NODE != prevElement.getNodeType())
            {
                return null;
            }

            currElement = (Element)prevElement;
        }

        return null;
    }

    /**
     * Converts a Namespace URI to its alias.
     */
    public static String getNamespaceURIAlias(Element currElement, String namespaceURI)
    {
        while (currElement != null)
        {
            NamedNodeMap map = currElement.getAttributes();
            if (map != null)
            {
                final int nbAttribute = map.getLength();
                for (int i = 0; i < nbAttribute; i++)
                {
                    Node att = map.item(i);
                    // Only prefixed declarations count, so a default xmlns= declaration never
                    // yields an alias.
                    if ("xmlns".equals(att.getPrefix()) && "http://www.w3.org/2000/xmlns/".equals(att.getNamespaceURI()))
                    {
                        // namespaceURI must not be null here, or this throws.
                        if (namespaceURI.equals(att.getNodeValue()))
                        {
                            return att.getLocalName();
                        }    
                    }
                }
            }

            Node prevElement = currElement.getParentNode();
            if (prevElement != null && Node.ELEMENT_NODE != prevElement.getNodeType())
            {
                return null;
            }

            currElement = (Element)prevElement;
        }

        return null;
    }

    /**
     * Declare a namnespace on the given element.
     * The alias will be suggested unless it has already been defined.
     */
    public static String declareNSif(Element element, String namespaceURI, String suggestedAlias)
    {
        if (namespaceURI == null)
        {
            throw new IllegalArgumentException("namespaceURI == null");
        }

        // An alias already bound anywhere in scope is reused, even if it differs from the
        // suggested one.
        final String foundAlias = getNamespaceURIAlias(element, namespaceURI);
        if (foundAlias != null)
        {
            return foundAlias;
        }

        declareNS(element, namespaceURI, suggestedAlias);

        return suggestedAlias;
    }


    /**
     * Declare the namespace URI of the given element.
     * The declaration is redondant and thus skipped if the parent element already
     * includes this declaration.
     */
    public static void declareNS(Element currElement)
    {
        declareNS(currElement, currElement.getNamespaceURI(), currElement.getPrefix());
    }

    /**
     * Declare the namespace into the given element.
     */
    public static void declareNS(Element currElement, IXmlns xmlns)
    {
        declareNS(currElement, xmlns.getUri(), xmlns.getAlias());
    }
    
    /**
     * Declare a namnespace on the given element.
     * The declaration is redondant and thus skipped if the parent element already
     * includes this declaration.
     */
    public static void declareNS(Element element, String namespaceURI, String alias)
    {
        if (namespaceURI == null)
        {
            throw new IllegalArgumentException("namespaceURI == null");
        }

        Node prevElement = element.getParentNode();    
        // Only the parent chain is checked; a matching declaration on the element itself is still
        // rewritten.
        if (prevElement != null && prevElement instanceof Element)
        {
            if (namespaceURI.equals(getNamespaceURI((Element)prevElement, alias)))
            {
                return;
            }
        }

        if (BaseUtil.isBlank(alias))
        {
            // A blank alias declares the default namespace.
            element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", namespaceURI);
        }
        else
        {
            element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + alias, namespaceURI);
        }
    }


    /**
     * Determine if the given string is a valid NCName.
     * 
     * @param s a string to check for NCName-ness
     * @return boolean indicating whether the string is an NCName
     */
    public static boolean isNCName(String s)
    {
        boolean isNCName = true;

        // An empty string counts as an NCName because the loop never runs; a null string throws.
        for(int i = 0, length = s.length();
            isNCName && i < length;
            i++) 
        {
            char ch = s.charAt(i);
            if(i == 0) 
            {
                // First character of NCName 
                isNCName = ch == '_' || Character.isLetter(ch);
            } 
            else 
            { 
                // Remaining character of NCName 
                isNCName = ch == '.' || ch == '-' || ch == '_' || Character.isLetterOrDigit(ch);
            }
        }

        return isNCName;
    }


    /**
     * Parse a QName that is possibly prefixed.
     * 
     * @param query the query to parse
     * @return the parsed query
     */
    public static QName parseQName(Element currElement, String query)
    {
        if (query == null)
        {
            return null;
        }

        // Form namespaceURI#localName
        int i = query.indexOf("#");
        // An index of 0, as in "#name", is not this form and falls through.
        if (i > 0)
        {
            return new QName(query.substring(i + 1), query.substring(0, i));
        }

        // When there is no ':' i is -1, so localName is the whole query.
        i = query.indexOf(":");

        String localName = query.substring(i + 1);
        if (!DomUtilInternal.isNCName(localName))
        {
            // When the local part is not an NCName, the text before ':' is kept as the namespace
            // unresolved; with no ':' the local part is the whole query, without namespace.
            return new QName(query.substring(i + 1), i < 0 ? null : query.substring(0, i));
        }

        if (i > 0)
        {            
            String alias = query.substring(0, i);
            String namespaceURI = DomUtilInternal.getNamespaceURI(currElement, alias);
            if (namespaceURI == null)
            {
                // Logging must not stop parsing, so any error from it is ignored.
                try
                {
                    Log.log(RuntimeMessages.FAILED_TO_RESOLVE_QNAME, new Object[] {query, toString(currElement)});
                }
                catch (Exception mustNeverHappen)
                {
                    // safe ignore                    
                }
                // When the alias is not declared, it stands in as the namespace of the QName.
                return new QName(localName, alias);             
            }

            return new QName(localName, namespaceURI);        
        }
        else
        {
        	return new QName(localName, (String)null);
        }
    }

    /**
     * This method make sure that all namespaces of an element and its descendants are properly declared
     * in the scope of element.
     */
    public static void declareElementOrDescendantsNamespaces(Element currElement)
    {
        final String alias = currElement.getPrefix();
        if (alias != null && alias.length() > 0)
        {
            // The prefix is looked up from the element itself; where no declaration is in scope, the
            // element's own namespace is written.
            final String namespaceURI = getNamespaceURI(currElement, alias);
            currElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + alias, namespaceURI != null ? namespaceURI : currElement.getNamespaceURI());
        }
        for (Element info = getFirstChildElement(currElement);
             info != null;
             info = getNextElement(info))
        {
            declareElementOrDescendantsNamespacesInternal(info, currElement);
        }
    }

    private static void declareElementOrDescendantsNamespacesInternal(Element currElement, Element parentElement)
    {
        final String alias = currElement.getPrefix();
        if (alias != null && alias.length() > 0 && getNamespaceURI(currElement, alias, parentElement) == null)
        {
            // Only prefixes not already declared between this element and the top element are
            // declared here, using the top element's scope, else the element's own namespace.
            final String namespaceURI = getNamespaceURI(parentElement, alias);
            currElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + alias, namespaceURI != null ? namespaceURI : currElement.getNamespaceURI());
        }
        for (Element info = getFirstChildElement(currElement);
             info != null;
             info = getNextElement(info))
        {
            // Removes each child's declaration of this element's prefix, which is now declared
            // above.
            info.removeAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + alias);
            declareElementOrDescendantsNamespacesInternal(info, parentElement);
        }
    }    

    /**
     * Copy the namespace prefixes definitions to the given node.
     * Definitions already present on the element are kept.
     * 
     * This method does not modify the map.
     * 
     * @param namedNodeMap the source of all namespaces declaration definitions.
     * @param element the target namespace definition where the content is copied to.
     */
    public static void copyNamespacesDef(final NamedNodeMap namedNodeMap, final Element element)
    {
        if (namedNodeMap == null)
        {
            return;
        }

        final int nbAttribute = namedNodeMap.getLength();
        for (int i = 0; i < nbAttribute; i++)
        {
            Node att = namedNodeMap.item(i);

            String value = att.getNodeValue();

            if ("http://www.w3.org/2000/xmlns/".equals(att.getNamespaceURI()))
            {
                // it's a prefix definition
                // only add the definition if not already included.
                if (!element.hasAttributeNS("http://www.w3.org/2000/xmlns/", att.getLocalName()))
                {
                    // The qualified node name is kept, so the copy has the same "xmlns:p" form as
                    // the source.
                    element.setAttributeNS(att.getNamespaceURI(), att.getNodeName(), value);
                }
            }
        }
    }

    /**
     * Get all local declarations of the element.
     */
    public static Xmlns.VectorOf getNamespacesDecl(Element element)
    {
        NamedNodeMap map = element.getAttributes();
        // Null, not an empty list, when the element has no attributes at all; with attributes but
        // no declarations an empty list is returned.
        if (map == null || map.getLength() == 0)
        {
            return null;
        }

        final Xmlns.VectorOf xmlns = new Xmlns.VectorOf();
        for (int i = 0; i < map.getLength(); i++)
        {
            Node att = map.item(i);
            // Default xmlns= declarations have no "xmlns" prefix and are not listed.
            if (BaseUtil.equals(att.getPrefix(), "xmlns"))
            {
                xmlns.add(new Xmlns(att.getLocalName(), att.getNodeValue()));
            }
        }
        
        return xmlns;
    }

    /**
     * @see {@link #toString(Node, boolean)}.
     */
    public static String toStringAPIEx(Document doc, boolean standalone)
        throws APIIOException
    {
        try 
        {
        	return toString(doc, standalone);
        } 
        catch (IOException e) 
        {
            throw new APIIOException(e);
        }
    }

    /**
     * @see {@link #toString(Node)}.
     */
    public static final String toStringAPIEx(Element elem)
        throws APIIOException
    {
        try
        {
        	return toString(elem);
        } 
        catch (IOException e) 
        {
            throw new APIIOException(e);
        }
    }

    /**
     * @see {@link #toString(Node, boolean)}.
     */
    public static final String toStringAPIEx(Element elem, boolean standalone)
        throws APIIOException
    {
        try
        {
        	return toString(elem, standalone);
        } 
        catch (IOException e) 
        {
            throw new APIIOException(e);
        }
    }
}
