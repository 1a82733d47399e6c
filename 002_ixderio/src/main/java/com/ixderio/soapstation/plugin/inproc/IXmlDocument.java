package com.ixderio.soapstation.plugin.inproc;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * A message's XML document, as a plugin sees it: its DOM, its bytes, and XPath run against it.
 * The document may be held as bytes, as a DOM or both; the has... methods tell which.
 */
public interface IXmlDocument
{
    Document getDOM(boolean writable) throws Exception;

    byte[] getBytes() throws Exception;

    byte[] getBytes(boolean aUserHeader) throws Exception;

    /** The bytes held in memory, without serializing a DOM. */
    byte[] getBytesInMemory() throws Exception;

    /** The bytes, when they all fit in memory; beyond the limit, null, or an exception when throwExceptionIfBeyond. */
    byte[] getBytesIfAllInMemory(boolean throwExceptionIfBeyond) throws Exception;

    String getEncoding() throws Exception;

    IXpathResult execute(IXPathEvaluator xpe, boolean hintForceRefresh) throws Exception;

    boolean hasData();

    /**
     * hasBytes and hasDOM may both be true, when the document is held in both forms at once.
     */
    boolean hasBytes();

    boolean hasDOM();

    boolean hasDTM();

    /**
     * False when getBytesIfAllInMemory would give null or throw.
     */
    boolean fitsInMemory();

    /** Replaces the document with that DOM. */
    void reset(Document msgDOM);

    /** Replaces the document with those XML bytes. */
    void reset(byte[] msgText);

    /** Values cached against this document by whoever reads it. */
    Map getScratchPad();

    /** The object to lock on while the document is read. */
    Object getMonitor();
}
