/*
 * Parses a document with a namespace-aware SAX parser and collects an Xmlns for each prefix from
 * the startPrefixMapping events, in document order. A prefix declared again later, even with
 * another URI on a nested element, is dropped. Parse and parser setup errors become APIException,
 * and read errors become APIIOException.
 */
package com.ixderio.db;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Gathers the namespace declarations of an XML document (each prefix once, the first one wins).
 */
public class NamespaceDeclGatherer
{
    public Xmlns.VectorOf getNamespaceDecls(byte[] pDocument) throws APIException
    {
        final Xmlns.VectorOf result = new Xmlns.VectorOf();
        // The prefixes already taken; add returns false for a repeated prefix, which skips it.
        final java.util.Set<String> seen = new java.util.HashSet<String>();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without namespace awareness the parser reports no prefix mappings, and the result
            // would stay empty.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new ByteArrayInputStream(pDocument), new DefaultHandler() {
                public void startPrefixMapping(String pPrefix, String pUri) {
                    if (seen.add(pPrefix)) {
                        result.add(new Xmlns(pPrefix, pUri));
                    }
                }
            });
        }
        catch (SAXException e) {
            // A document that is not well-formed ends here, with the parser's message.
            throw new APIException(e, ApplicationMessages.EXCEPTION, new Object[] { e.getMessage() });
        }
        catch (ParserConfigurationException e) {
            throw new APIException(e, ApplicationMessages.EXCEPTION, new Object[] { e.getMessage() });
        }
        catch (IOException e) {
            throw new com.ixderio.APIIOException(e);
        }
        return result;
    }
}
