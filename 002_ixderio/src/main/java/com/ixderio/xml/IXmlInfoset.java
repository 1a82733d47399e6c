package com.ixderio.xml;

import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;

import java.io.OutputStream;

import org.w3c.dom.Document;

/**
 * Common protocol for an object representing an XML infoset which can be accessed as a DOM or as bytes and serialized
 * to either XML or Fast Infoset formats.
 */
public interface IXmlInfoset {

    /**
     * Whether this infoset has data, either as bytes or as an input stream.
     *
     * @return whether it has data
     */
    boolean hasData();

    /**
     * Whether the XML infoset is in the form of a DOM.
     *
     * @return whether it has a DOM
     */
    boolean hasDOM();

    /**
     * Whether the XML document fits in memory.
     *
     * @return whether fits in memory
     */
    boolean fitsInMemory();

    /**
     * Serialize and return bytes based on current encoding. Reuse cached results as available and permitted.
     *
     * @param aUserHeader
     *            whether to use header
     * @param reuseCache
     *            whether may reuse the cached results
     * @return bytes in current encoding
     */
    byte[] getBytesOfCurrentEncoding(boolean aUserHeader, boolean reuseCache) throws Exception;

    /**
     * Serialize and return bytes in text XML encoding. Reuse cached results as available and permitted.
     *
     * @param aUserHeader
     *            whether to use header
     * @param reuseCache
     *            whether may reuse the cached results
     * @return bytes in text XML encoding
     */
    byte[] getBytesOfTextEncoding(boolean aUserHeader, boolean reuseCache) throws Exception;

    /**
     * Serialize and return bytes in specified encoding. Reuse cached results as available and permitted.
     *
     * @param aForcedEncoding
     *            infoset encoding of the returned bytes
     * @param aUserHeader
     *            whether to use header
     * @param reuseCache
     *            whether may reuse the cached results
     * @return bytes in the specified encoding
     */
    byte[] getBytes(XmlInfosetEncoding aForcedEncoding, boolean aUserHeader, boolean reuseCache) throws Exception;

    /**
     * Return the XML in DOM form.
     *
     * @param writable
     *            whether the caller intends to modify the DOM
     * @return DOM form
     */
    Document getDOM(boolean writable) throws Exception;

    /**
     * Return the XML in DOM form including binary data.
     *
     * @param writable
     *            whether the caller intends to modify the DOM
     */
    Document getDOMWithBinaryData(boolean writable) throws Exception;

    /**
     * Get the current XML infoset encoding.
     *
     * @return infoset encoding
     */
    XmlInfosetEncoding getInfosetEncoding();

    /**
     * Return the character encoding of the XML infoset.
     *
     * @return XML infoset charset
     */
    String getEncoding() throws Exception;

    /**
     * Reset content to a document.
     *
     * @param msgDOM
     *            construct with this document, retain pointer reference
     */
    void reset(Document msgDOM);

    /**
     * Reset content to XML bytes.
     *
     * @param msgText
     *            XML (or compressed infoset equivalent) bytes
     * @param encoding
     *            infoset encoding of the bytes
     */
    void reset(byte[] msgText, XmlInfosetEncoding encoding);

    /**
     * Reset reference to an input stream of XML data (or compressed infoset equivalent).
     *
     * @param XmlDocumentInputSource
     *            incoming XML data could be limited
     * @param inputEncoding
     *            characteristics of input encoding
     */
    void reset(IXmlDocumentInputSource XmlDocumentInputSource, XmlInfosetEncoding inputEncoding);

    /**
     * Evaluate XPath against document.
     *
     * @param xpe
     *            the XPath evaluator
     * @param hintForceRefresh
     *            recommend a result not rely on any reference scratch space
     * @return an XPath result
     */
    IXpathResult execute(IXPathEvaluator xpe, boolean hintForceRefresh) throws Exception;

    /**
     * Write the XML payload in the given encoding to stream.
     *
     * @param os
     *            output stream
     * @param desiredEncoding
     *            infoset encoding to satisfy request
     */
    void writeToStream(OutputStream os, XmlInfosetEncoding desiredEncoding) throws Exception;

    /**
     * Acquire IXmlDocument reference.
     */
    void acquire();

    /**
     * Release IXmlDocument reference.
     */
    void release();

    /**
     * Mark as being prepared for send.
     */
    void prepareForSend();

    /**
     * Returns the underlying IXmlDocument for this infoset.
     */
    IXmlDocument getIXmlDocument();
}
