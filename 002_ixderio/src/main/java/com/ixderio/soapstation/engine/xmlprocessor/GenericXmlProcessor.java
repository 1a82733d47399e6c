package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.util.Util;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The processor of plain XML messages. The operation is named by the method wrapper, the element
 * that itsMethodWrapperPath selects (the document element by default); the headers, if any, are
 * the element that itsHeaderPath selects (none by default). A reply never holds a fault. A
 * subclass that takes the operation from elsewhere clears the paths.
 */
public class GenericXmlProcessor
    implements IXmlProcessor, IInit, IPluginInfo
{
    protected String itsMethodWrapperPath = "/*";
    protected String itsHeaderPath = null;

    // IInit methods
    public void init(IInit.IInitContext aContext) throws Exception
    {
    }

    public void destroy(IInit.IDestroyContext aContext) throws Exception
    {
    }

    // IPluginInfo methods
    public void getPluginInfo(IPluginInfo.IPluginInfoContext aContext) throws Exception
    {
    }

    // IXmlProcessor methods
    public IXmlProcessor.ParseRequestReturn parseRequest(IXmlProcessor.ICallContext aContext) throws Exception
    {
        ParseRequestReturn prr = new ParseRequestReturn();
        prr.status = ReturnStatusType.CONTINUE;
        // With no path the operation stays unnamed here, and the call still continues.
        if (itsMethodWrapperPath == null)
            return prr;
        Node wrapper = select(aContext, itsMethodWrapperPath);
        // No match leaves the name and namespace unset rather than failing.
        if (wrapper != null) {
            // The local name is null in a DOM built without namespaces, and then the node name,
            // prefix included, is used. Example: <m:GetQuote xmlns:m="urn:q"> gives "GetQuote" in
            // "urn:q".
            prr.methodName = wrapper.getLocalName() != null ? wrapper.getLocalName() : wrapper.getNodeName();
            prr.methodNamespace = wrapper.getNamespaceURI();
        }
        return prr;
    }

    public IXmlProcessor.ParseReplyReturn parseReply(IXmlProcessor.ICallContext aContext) throws Exception
    {
        ParseReplyReturn prr = new ParseReplyReturn();
        prr.status = ReturnStatusType.CONTINUE;
        prr.containsFault = false;
        return prr;
    }

    /**
     * headerDomType is not consulted. A match that is not an element, such as text, gives null.
     */
    public Element getHeaderElement(IXmlProcessor.ICallContext aContext, DOMType headerDomType) throws Exception
    {
        if (itsHeaderPath == null)
            return null;
        Node header = select(aContext, itsHeaderPath);
        return header instanceof Element ? (Element) header : null;
    }

    public boolean isSupportedDocument(IXmlProcessor.ICallContext aContext) throws Exception
    {
        IXmlDocument xmlDocument = aContext.getXmlDocument(DOMType.XML_DOCUMENT_READ_ONLY);
        // Answers false in the cases where select would raise a client fault.
        return xmlDocument != null && xmlDocument.getDOM(false) != null;
    }

    /**
     * Sets as the message a plain XML fault element holding the code, the string and the detail.
     */
    public void generateFault(FaultCodeType ft, String faultString, String faultDetail, ICallInfo ci) throws Exception
    {
        StringBuilder sb = new StringBuilder(256);
        sb.append("<Fault>\n"); //$NON-NLS-1$
        sb.append(" <faultcode>").append(Util.xmlEscape(ft.getName())).append("</faultcode>\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append(" <faultstring>").append(Util.xmlEscape(faultString == null ? "" : faultString)).append("</faultstring>\n"); //$NON-NLS-1$ //$NON-NLS-2$
        // A null or empty detail is left out.
        if (faultDetail != null && faultDetail.length() != 0) {
            sb.append(" <detail>"); //$NON-NLS-1$
            // XML detail is copied raw and must be well-formed, or the fault will not be.
            sb.append(ft.getDetailsIsXml() ? faultDetail : Util.xmlEscape(faultDetail));
            sb.append("</detail>\n"); //$NON-NLS-1$
        }
        sb.append("</Fault>\n"); //$NON-NLS-1$
        ci.setMessageType("text/xml", false); //$NON-NLS-1$
        // UTF-8 with no XML declaration, which is XML's default encoding.
        ci.setMessageContent(sb.toString().getBytes("UTF-8"), false); //$NON-NLS-1$
    }

    /**
     * False only when the data certainly holds no fault: the marker bytes (such as "Fault") appear
     * nowhere in it. Without data nothing can be told, so the answer is true.
     */
    public static boolean mayHaveFault(byte[] marker, byte[] data)
    {
        if (data == null || marker == null || marker.length == 0)
            return true;
        // Example: marker "Fault" (5 bytes) and data "<Fault/>" (8 bytes) give last = 3, and the
        // match at 1 gives true. Data shorter than the marker makes last negative, so the answer
        // is false. Comparison is exact, so "fault" does not match.
        int last = data.length - marker.length;
        outer:
        for (int i = 0; i <= last; i++) {
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j])
                    continue outer;
            }
            return true;
        }
        return false;
    }

    private static Node select(IXmlProcessor.ICallContext aContext, String path) throws Exception
    {
        IXmlDocument xmlDocument = aContext.getXmlDocument(DOMType.XML_DOCUMENT_READ_ONLY);
        if (xmlDocument == null)
            throw new APIFaultException(FaultCodeType.CLIENT, RuntimeMessages.NO_XML_DOCUMENT);
        Document doc = xmlDocument.getDOM(false);
        if (doc == null)
            throw new APIFaultException(FaultCodeType.CLIENT, RuntimeMessages.NO_XML_DOCUMENT);
        // A new XPath per call, since XPath objects are not thread-safe. The path has no namespace
        // context, so prefixed names do not resolve. The result is the first match in document
        // order, or null.
        return (Node) XPathFactory.newInstance().newXPath().evaluate(path, doc, XPathConstants.NODE);
    }
}
