/*
 * Wraps one object that implements both IXmlDocument and IXmlInfoset and exposes it read-only.
 * Queries, serialization, streaming, reference counting and the monitor are forwarded to the
 * wrapped object, while every reset overload and unshare throw UnsupportedOperationException.
 * getDOM and getDOMWithBinaryData forward only when writable is false and reject true. The view
 * keeps no state beyond two references to the same object, and each call is forwarded when made,
 * so its answers follow later changes made through the wrapped document.
 */
package com.ixderio.xml;

import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;

import java.io.OutputStream;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Provide a read-only view over an instance of an XmlDocument.
 */
public class ReadOnlyXmlDocument implements IXmlDocument, IXmlInfoset {
    /**
     * Both fields hold the same wrapped object, typed once per interface; each method forwards
     * through whichever field's type declares the call it needs.
     */
    private IXmlDocument itsXmlDocument;
    private IXmlInfoset itsXmlInfoset;

    /**
     * Construct this instance around an XmlDocument.
     */
    public ReadOnlyXmlDocument(Object xmlDocument) {
        // The Object argument is cast to both interfaces, so it must implement IXmlDocument and
        // IXmlInfoset or a ClassCastException is thrown here. A null argument passes both casts
        // and fails with NullPointerException on first use.
        itsXmlDocument = (IXmlDocument) xmlDocument;
        itsXmlInfoset = (IXmlInfoset) xmlDocument;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // hashCode and equals forward to the wrapped document, so the view hashes the same as it,
        // and equals compares the wrapped document with the argument as given.
        return itsXmlDocument.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    public void acquire() {
        // acquire and release are forwarded, so they count against the wrapped object; pair each
        // acquire on the view with a release.
        itsXmlInfoset.acquire();
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object obj) {
        return itsXmlDocument.equals(obj);
    }

    /**
     * {@inheritDoc}
     */
    public void release() {
        itsXmlInfoset.release();
    }

    /**
     * {@inheritDoc}
     */
    public IXmlDocument getIXmlDocument() {
        // Returns whatever the wrapped object reports, not this view.
        return itsXmlInfoset.getIXmlDocument();
    }

    /**
     * {@inheritDoc}
     */
    public XmlInfosetEncoding getInfosetEncoding() {
        return itsXmlInfoset.getInfosetEncoding();
    }

    /**
     * {@inheritDoc}
     */
    public String getEncoding() throws Exception {
        return itsXmlDocument.getEncoding();
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytesInMemory() throws Exception {
        return itsXmlDocument.getBytesInMemory();
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return itsXmlDocument.toString();
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytesIfAllInMemory(boolean throwExceptionIfBeyond) throws Exception {
        return itsXmlDocument.getBytesIfAllInMemory(throwExceptionIfBeyond);
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytes() throws Exception {
        return itsXmlDocument.getBytes();
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytesOfCurrentEncoding(boolean aUserHeader, boolean reuseCache) throws Exception {
        return itsXmlInfoset.getBytesOfCurrentEncoding(aUserHeader, reuseCache);
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytesOfTextEncoding(boolean aUserHeader, boolean reuseCache) throws Exception {
        return itsXmlInfoset.getBytesOfTextEncoding(aUserHeader, reuseCache);
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytes(boolean aUserHeader) throws Exception {
        return itsXmlDocument.getBytes(aUserHeader);
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytes(XmlInfosetEncoding aForcedEncoding, boolean aUserHeader, boolean reuseCache) throws Exception {
        return itsXmlInfoset.getBytes(aForcedEncoding, aUserHeader, reuseCache);
    }

    /**
     * {@inheritDoc}
     */
    public Document getDOM(boolean writable) throws Exception {
        // Only read access is allowed. writable=true fails with IllegalArgumentException before
        // the wrapped object is touched, and false is passed on unchanged.
        if (writable) {
            throw new IllegalArgumentException("writable=true");
        }
        return itsXmlDocument.getDOM(writable);
    }

    /**
     * {@inheritDoc}
     */
    public Document getDOMWithBinaryData(boolean writable) throws Exception {
        // Same guard as getDOM, applied to the DOM that includes binary data.
        if (writable) {
            throw new IllegalArgumentException("writable=true");
        }
        return itsXmlInfoset.getDOMWithBinaryData(writable);
    }

    /**
     * {@inheritDoc}
     */
    public IXpathResult execute(IXPathEvaluator xpe, boolean hintForceRefresh) throws Exception {
        // The XPath runs against the wrapped document, with hintForceRefresh passed unchanged.
        return itsXmlDocument.execute(xpe, hintForceRefresh);
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasData() {
        return itsXmlDocument.hasData();
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasBytes() {
        return itsXmlDocument.hasBytes();
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasDOM() {
        return itsXmlDocument.hasDOM();
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasDTM() {
        return itsXmlDocument.hasDTM();
    }

    /**
     * {@inheritDoc}
     */
    public void prepareForSend() {
        itsXmlInfoset.prepareForSend();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset(byte[] msgText) {
        // All four reset overloads throw, so the content of the wrapped document cannot be
        // replaced through this view.
        throw new UnsupportedOperationException("The document is read-only");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset(byte[] msgText, XmlInfosetEncoding inputEncoding) {
        throw new UnsupportedOperationException("The document is read-only");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset(IXmlDocumentInputSource XmlDocumentInputSource, XmlInfosetEncoding inputEncoding) {
        throw new UnsupportedOperationException("The document is read-only");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset(Document msgDOM) {
        throw new UnsupportedOperationException("The document is read-only");
    }

    /**
     * {@inheritDoc}
     */
    public boolean fitsInMemory() {
        return itsXmlDocument.fitsInMemory();
    }

    /**
     * {@inheritDoc}
     */
    public void writeToStream(OutputStream os, XmlInfosetEncoding desiredEncoding) throws Exception {
        itsXmlInfoset.writeToStream(os, desiredEncoding);
    }

    /**
     * {@inheritDoc}
     */
    public IXmlDocument unshare() throws Exception {
        // unshare is refused with the same exception as the reset overloads.
        throw new UnsupportedOperationException("The document is read-only");
    }

    /**
     * {@inheritDoc}
     */
    public Map<Object, Object> getScratchPad() {
        return itsXmlDocument.getScratchPad();
    }

    /**
     * {@inheritDoc}
     */
    public final Object getMonitor() {
        // Declared final so a subclass cannot substitute another lock. Because it returns the
        // wrapped document's monitor, code that synchronizes on the monitor of the view or of the
        // wrapped document locks the same object.
        return itsXmlDocument.getMonitor();
    }
}
