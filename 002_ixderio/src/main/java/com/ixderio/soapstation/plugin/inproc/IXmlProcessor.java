package com.ixderio.soapstation.plugin.inproc;

import org.w3c.dom.Element;

/**
 * A plugin that reads the messages of one kind of document (SOAP 1.1, SOAP 1.2, plain XML...):
 * it finds the operation a request calls, tells whether a reply holds a fault, finds the headers
 * and writes faults.
 */
public interface IXmlProcessor
{
    /** The message a processor works on. */
    public interface ICallContext
    {
        IXmlDocument getXmlDocument(DOMType type);

        byte[] getMessageContent();

        Object getMessage();

        Object getTransportHeader(String name);
    }

    /** What a processor found in a request. */
    public static class ParseRequestReturn
    {
        /**
         * WRONG_DOCUMENT_TYPE tells that the request is not of this processor's kind of document.
         */
        public ReturnStatusType status;
        public String methodName;
        public String methodNamespace;
    }

    /** What a processor found in a reply. */
    public static class ParseReplyReturn
    {
        public ReturnStatusType status;
        public boolean containsFault;
    }

    ParseRequestReturn parseRequest(ICallContext context) throws Exception;

    ParseReplyReturn parseReply(ICallContext context) throws Exception;

    Element getHeaderElement(ICallContext context, DOMType headerDomType) throws Exception;

    /**
     * Whether the message is of the kind of document this processor reads.
     */
    boolean isSupportedDocument(ICallContext context) throws Exception;

    /**
     * optionalHttpCallInfo may be null. The details go in as XML when the type's getDetailsIsXml
     * is true, or else as text.
     */
    void generateFault(FaultCodeType type, String faultString, String faultDetails, ICallInfo optionalHttpCallInfo) throws Exception;
}
