package com.ixderio.soapstation.plugin.inproc;

import org.w3c.dom.Document;

/**
 * A message's XML document, as a plugin sees it: its DOM, its bytes, and XPath run against it.
 */
public interface IXmlDocument
{
    Document getDOM(boolean writable) throws Exception;

    byte[] getBytes() throws Exception;

    String getEncoding() throws Exception;

    IXpathResult execute(IXPathEvaluator xpe, boolean hintForceRefresh) throws Exception;

    void reset(byte[] msgText);

    void reset(Document msgDOM);
}
