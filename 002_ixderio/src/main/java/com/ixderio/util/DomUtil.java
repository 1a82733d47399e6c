package com.ixderio.util;

import com.ixderio.APIException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Walking and writing DOM trees.
 */
public class DomUtil
{
    protected DomUtil()
    {
    }

    /** The first child element of the node, or null. */
    public static Element getFirstChildElement(Node _node)
    {
        if (_node == null) {
            return null;
        }
        // Text, comments and processing instructions between elements are skipped.
        for (Node n = _node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The next sibling element of the node, or null. */
    public static Element getNextElement(Node _element)
    {
        if (_element == null) {
            return null;
        }
        for (Node n = _element.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The first child element of that local name (in any namespace), or null. */
    public static Element getElement(Element _element, String _localName)
    {
        // A null element gives null, because getFirstChildElement accepts null. The name is only
        // compared when a child element exists.
        for (Element e = getFirstChildElement(_element); e != null; e = getNextElement(e)) {
            if (_localName.equals(getNodeName(e))) {
                return e;
            }
        }
        return null;
    }

    /** The local name of the element (its name when it has no namespace). */
    public static String getNodeName(Element _element)
    {
        // getLocalName is null for nodes built without namespaces, and then the full name is used,
        // prefix included.
        String name = _element.getLocalName();
        return name != null ? name : _element.getNodeName();
    }

    /** The text that the element holds (of its text and CDATA children), or null for none. */
    public static String getContentValue(Element _element)
    {
        if (_element == null) {
            return null;
        }
        // The builder stays null until a text child is found, so an element without text gives
        // null, not an empty text.
        StringBuilder sb = null;
        for (Node n = _element.getFirstChild(); n != null; n = n.getNextSibling()) {
            short type = n.getNodeType();
            // Only direct children count: the text inside child elements and inside comments is
            // left out.
            if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {
                if (sb == null) {
                    sb = new StringBuilder();
                }
                sb.append(n.getNodeValue());
            }
        }
        return sb == null ? null : sb.toString();
    }

    /** The node as XML, without XML declaration. */
    public static String toString(Node _node) throws IOException
    {
        return toString(_node, false);
    }

    /** A node as XML, any other value as its text. */
    public static String toString(Object _value) throws IOException
    {
        // A null value gives the text "null".
        return _value instanceof Node ? toString((Node) _value) : String.valueOf(_value);
    }

    /**
     * The node as XML; <code>_standalone</code> writes it as a document of its own, with the XML
     * declaration.
     */
    public static String toString(Node _node, boolean _standalone) throws IOException
    {
        StringWriter sw = new StringWriter();
        write(_node, sw, _standalone);
        return sw.toString();
    }

    /**
     * The node as an XML document in the character set given (UTF-8 if none), indented when
     * <code>_pretty</code>.
     */
    public static String toString(Node _node, String _encoding, boolean _pretty) throws IOException
    {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            // The output goes to a character writer, so the encoding only names the character set
            // in the XML declaration.
            t.setOutputProperty(OutputKeys.ENCODING, _encoding == null ? "UTF-8" : _encoding);
            t.setOutputProperty(OutputKeys.INDENT, _pretty ? "yes" : "no");
            StringWriter sw = new StringWriter();
            t.transform(new DOMSource(_node), new StreamResult(sw));
            return sw.toString();
        }
        catch (TransformerException e) {
            throw new IOException("Cannot write the XML: " + e.getMessage(), e);
        }
    }

    /**
     * The value of an attribute or text node, the text of an element that holds only text, else
     * the node as XML.
     */
    public static String toStringUnwrap(Node _node) throws IOException
    {
        switch (_node.getNodeType()) {
            case Node.ATTRIBUTE_NODE:
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                return _node.getNodeValue();
            case Node.ELEMENT_NODE:
                // Only an element with no child element is unwrapped. One with no text at all
                // gives an empty text, never null.
                if (getFirstChildElement(_node) == null) {
                    String text = getContentValue((Element) _node);
                    return text == null ? "" : text;
                }
                return toString(_node);
            default:
                return toString(_node);
        }
    }

    /**
     * Writes the document, with the XML declaration, in UTF-8 unless the writer says otherwise.
     * @throws APIException when the document cannot be written as XML
     * @throws IOException when the writer fails
     */
    public static void serialize(Document _doc, Writer _writer) throws APIException, IOException
    {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(_doc), new StreamResult(_writer));
        }
        catch (TransformerException e) {
            // The transformer wraps a failure of the writer. It is unwrapped so that callers can
            // tell a broken writer from a document that cannot be written.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new APIException(e, com.ixderio.catalog.ApplicationMessages.TRANSFORMER_EX);
        }
        // This is reached only when the transform succeeded. It pushes out whatever the writer
        // buffered.
        _writer.flush();
    }

    /** The position of the first byte that is not white space (where the XML prolog starts). */
    public static int skipSpacesBeforeProlog(byte[] _contents)
    {
        int i = 0;
        // Only these four ASCII characters are skipped. The result is the array's length when all
        // bytes are spaces, and 0 for an empty array.
        while (i < _contents.length && (_contents[i] == ' ' || _contents[i] == '\t' || _contents[i] == '\r' || _contents[i] == '\n')) {
            i++;
        }
        return i;
    }

    /**
     * A Transformer may not be shared between threads, so each call makes its own.
     */
    private static void write(Node _node, Writer _writer, boolean _declaration) throws IOException
    {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            // The property omits the declaration, so its value is the opposite of _declaration.
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, _declaration ? "no" : "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(_node), new StreamResult(_writer));
        }
        catch (TransformerException e) {
            throw new IOException("Cannot write the XML: " + e.getMessage(), e);
        }
    }
}
