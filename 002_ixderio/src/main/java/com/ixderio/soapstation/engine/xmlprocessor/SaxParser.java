package com.ixderio.soapstation.engine.xmlprocessor;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A namespace-aware SAX handler that parses a buffer with itself as content handler. A handler
 * that has seen what it needs throws {@link #PARSED_FINISHED}, which ends the parse quietly.
 * The namespace declarations are reported as attributes too. One instance parses one buffer at
 * a time.
 */
public class SaxParser extends DefaultHandler
{
    /** Thrown by a handler to stop the parse; parse returns normally on it. */
    protected static final SAXException PARSED_FINISHED = new SAXException("parsing finished");

    private static final SAXParserFactory FACTORY;
    static {
        FACTORY = SAXParserFactory.newInstance();
        FACTORY.setNamespaceAware(true);
        try {
            // Reports xmlns attributes as well, which _isNamespace tells apart.
            FACTORY.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
            // External entities and DTDs are not loaded. A parser lacking any of these features
            // fails class loading, so no reader exists without them.
            FACTORY.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
            FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final XMLReader itsReader;

    public SaxParser() throws SAXException
    {
        try {
            // One reader per instance. It is not thread-safe, hence one buffer at a time.
            itsReader = FACTORY.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        itsReader.setContentHandler(this);
        itsReader.setErrorHandler(this);
    }

    public void parse(byte[] buffer) throws SAXException, IOException
    {
        try {
            // The encoding is detected from the bytes, and a null buffer throws before parsing.
            itsReader.parse(new InputSource(new ByteArrayInputStream(buffer)));
        } catch (SAXException e) {
            // Matched by identity: only this shared instance ends the parse quietly. Any other
            // SAXException, even one with the same message, propagates.
            if (e != PARSED_FINISHED)
                throw e;
        }
    }

    /** True for an attribute that declares a namespace. */
    protected boolean _isNamespace(String qName)
    {
        // "xmlns" declares the default namespace and "xmlns:p" a prefix; "xmlnsx" is neither.
        return "xmlns".equals(qName) || (qName != null && qName.startsWith("xmlns:"));
    }

    public void fatalError(org.xml.sax.SAXParseException e) throws SAXException
    {
        // Fatal errors abort the parse. Errors and warnings fall to DefaultHandler, which ignores
        // them.
        throw e;
    }
}
