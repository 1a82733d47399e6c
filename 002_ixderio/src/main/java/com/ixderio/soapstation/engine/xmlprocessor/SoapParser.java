/*
 * Scans a SOAP message with SAX just far enough to learn whether the root is an accepted Envelope,
 * the name and namespace of the first body entry, and whether that entry is a Fault. analyze
 * resets all per-message state and runs the parse, and the startElement, endElement and characters
 * callbacks update that state as events arrive, tracking depth in itsLevel. When requested, every
 * node inside the Header is copied into a separate DOM document whose root is the Header element.
 * After parsing, the envelope's namespace declarations are added to that root. The state lives in
 * fields, so one parser handles one message at a time.
 */
package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.ws.SoapVersion;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * A minimalist SAX handler for extracting partial information from SOAP document maximum = level 3
 */
public class SoapParser extends SaxParser {
    /**
     * Current element depth: 1 for the root, 2 for its children, 3 for theirs; raised and lowered
     * for every element, even ones that are otherwise ignored.
     */
    private int itsLevel;
    /**
     * Fault recorded inside a callback and rethrown by analyze after parse returns, since the
     * callbacks can only throw SAXException.
     */
    private APIException itsException;

    private boolean itIsInsideHeader;

    public String itsMethodName;
    public String itsMethodXmlns;
    public boolean itsHasFault;

    public org.w3c.dom.Document itsHeaderDoc; // null if not required
    protected boolean itIsParsingHeader;
    /**
     * Current DOM insertion point while copying the Header; it moves down on each start tag and
     * back up on each end tag.
     */
    private org.w3c.dom.Element itsElement;
    private String itsEnvelopeURI;
    /**
     * Namespace declarations found on the root element, keyed by attribute qName such as
     * xmlns:soap, and copied onto the header document root after parsing.
     */
    private java.util.Map itsRootNamespaces = new java.util.HashMap();

    /**
     * Namespace of the Envelope actually seen, which may be either SOAP version when
     * itsEnvelopeURI is null.
     */
    private String itsActualEnvelopeURI;

    public SoapParser(String envelopeURI) throws SAXException {
        super();
        this.itsEnvelopeURI = envelopeURI;
    }

    public boolean isEnvelopeXmlns(String uri) {
        // With no configured URI, both the SOAP 1.1 and SOAP 1.2 namespaces are accepted;
        // otherwise only an exact match is.
        if (itsEnvelopeURI == null) {
            return (SoapVersion.SOAP11.getNamespaceURI().equals(uri) ||
                    SoapVersion.SOAP12.getNamespaceURI().equals(uri));
        }

        return itsEnvelopeURI.equals(uri);
    }

    public void analyze(byte[] buffer, boolean generateHeader) throws APIException {
        /* Reset state */
        itsLevel = 0;
        itsException = null;
        itIsInsideHeader = false;
        itsMethodName = null;
        itsMethodXmlns = null;
        itsHasFault = false;
        itsElement = null;
        // The map outlives each call, so it is cleared to keep declarations from an earlier
        // message out of this header.
        itsRootNamespaces.clear();
        itsActualEnvelopeURI = null;

        /* Create the header document if necessary */
        this.itIsParsingHeader = generateHeader;

        if (itIsParsingHeader) {
            itsHeaderDoc = new org.apache.xerces.dom.DocumentImpl();
        } else {
            itsHeaderDoc = null;
        }

        /* Parse document */
        try {
            super.parse(buffer);

        } catch (SAXException e) {
            // SAX errors become an APIException with SAX_EX, and I/O errors are wrapped
            // separately.
            throw new APIException(e, ApplicationMessages.SAX_EX);
        } catch (IOException e) {
            throw new APIIOException(e);
        }

        if (itsException != null) {
            throw itsException;
        }

        // Add the envelope's namespace declarations to the header document:
        if (itsHeaderDoc != null) {
            // When the message has no Header, an empty Header in the envelope's namespace,
            // declared as the default namespace, is still created so the document has a root.
            if (itsHeaderDoc.getDocumentElement() == null) {
                itsElement = itsHeaderDoc.createElementNS(this.itsActualEnvelopeURI, "Header");
                itsElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", this.itsActualEnvelopeURI);

                itsHeaderDoc.appendChild(itsElement);
            }

            org.w3c.dom.Element e = itsHeaderDoc.getDocumentElement();

            for (java.util.Iterator i = itsRootNamespaces.entrySet().iterator(); i.hasNext();) {
                java.util.Map.Entry entry = (java.util.Map.Entry)i.next();
                String key = (String)entry.getKey();

                // Declarations already on the Header win over the root's; if both declare xmlns:a,
                // the Header's value stays.
                if (!e.hasAttribute(key)) {
                    e.setAttribute(key, (String)entry.getValue());
                }
            }
        }
    }

    public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attrs)
            throws SAXException {
        itsLevel++;

        // Elements deeper than level 3 are skipped except inside the Header, where the whole
        // subtree is needed for the DOM copy.
        if ((itsLevel <= 3) || itIsInsideHeader) {
            org.w3c.dom.Element e;

            if (itsLevel == 1) {
                /* This is the root tag */
                if (!localName.equals("Envelope") || !isEnvelopeXmlns(uri)) {
                    // A wrong root name or namespace records a VERSION_MISMATCH fault carrying the
                    // URI and local name, then ends the parse.
                    itsException = new APIFaultException(FaultCodeType.VERSION_MISMATCH, //VERSION MISMATCH
                            RuntimeMessages.UNSUPPORTED_SOAP_ENVELOPE, new Object[]{uri, localName});
                    throw PARSED_FINISHED;
                }

                itsActualEnvelopeURI = uri;

                for (int i = 0; i < attrs.getLength(); i++) {
                    if (this._isNamespace(attrs.getQName(i))) {
                        itsRootNamespaces.put(attrs.getQName(i), attrs.getValue(i));
                    }
                }
            } else if (itIsInsideHeader && itIsParsingHeader) {
                /* DOM parsing */
                if ("".equals(uri)) {
                    // Unqualified elements use createElement and namespaced ones use
                    // createElementNS with the prefixed qName; attributes follow the same rule.
                    e = itsHeaderDoc.createElement(qName);
                } else {
                    e = itsHeaderDoc.createElementNS(uri, qName);
                }

                for (int i = 0; i < attrs.getLength(); i++) {
                    if ("".equals(attrs.getURI(i))) {
                        e.setAttribute(attrs.getQName(i), attrs.getValue(i));
                    } else {
                        e.setAttributeNS(attrs.getURI(i), attrs.getQName(i), attrs.getValue(i));
                    }
                }

                // The new element is attached under the current one and becomes the insertion
                // point until its end tag.
                itsElement.appendChild(e);
                itsElement = e;
            } else if ((itsLevel == 2) && (localName.equals("Header") && isEnvelopeXmlns(uri))) // Is it a header?
            {
                if (itIsInsideHeader) {
                    throw new org.xml.sax.SAXException("Parser failed!");
                }

                itIsInsideHeader = true;

                if (itIsParsingHeader) {
                    /* The header element becomes the document root */
                    itsElement = itsHeaderDoc.createElementNS(uri, qName);
                    itsHeaderDoc.appendChild(itsElement);

                    for (int i = 0; i < attrs.getLength(); i++) {
                        if ("".equals(attrs.getURI(i))) {
                            itsElement.setAttribute(attrs.getQName(i), attrs.getValue(i));
                        } else {
                            itsElement.setAttributeNS(attrs.getURI(i), attrs.getQName(i), attrs.getValue(i));
                        }
                    }
                }
            } else if ((itsLevel == 3) && !itIsInsideHeader) {
                /* Does this tag embed a fault? */
                if (localName.equals("Fault") && isEnvelopeXmlns(uri)) {
                    itsHasFault = true;
                } else {
                    /* This is the operation name */
                    itsMethodName = localName;
                    itsMethodXmlns = uri;
                }
                throw PARSED_FINISHED;
            }
        }
    }

    public void endElement(String uri, String localName, String qName) {
        itsLevel--;

        // Depth drops back to 1 at the Header's own end tag, which ends header mode, while deeper
        // end tags step itsElement back to its parent.
        if (itIsInsideHeader) {
            if (itsLevel == 1) {
                itIsInsideHeader = false;
            } else if (itIsParsingHeader) {
                itsElement = (org.w3c.dom.Element)itsElement.getParentNode();
            }
        }
    }

    public void characters(char[] ch, int start, int length) {
        // All text inside the Header is copied, including whitespace between elements, as one text
        // node per SAX chunk.
        if (itIsInsideHeader && itIsParsingHeader) {
            itsElement.appendChild(itsHeaderDoc.createTextNode(new String(ch, start, length)));
        }
    }
}
