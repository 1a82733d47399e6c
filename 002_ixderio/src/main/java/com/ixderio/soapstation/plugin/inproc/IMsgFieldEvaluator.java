package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin that works out the value of a message field from the parts of a message.
 */
public interface IMsgFieldEvaluator
{
    /** One part of a message: its body or one of its attachments. */
    public interface IPart
    {
        /** Runs a compiled XPath expression on the part's XML content. */
        IXpathResult executeXpath(IXPathEvaluator compiledXPathExpression) throws Exception;

        byte[] getContentAsBytes() throws Exception;

        java.io.InputStream getContentAsStream() throws Exception;

        String getContentEncoding();

        String getContentID();

        String getContentType() throws Exception;
    }

    /** The parts a field is worked out from. */
    public interface IParts extends Iterable<IPart>
    {
    }

    public interface IEvalContext
    {
        ICallInfo getCallInfo();

        /**
         * Only the parts the field is worked out from, body or attachments, not every part of the
         * message.
         */
        IParts getFilteredParts() throws Exception;

        /**
         * A field's value is set either as a string here or as an XPath result with setValue.
         */
        void setStringValue(String value);

        void setValue(IXpathResult value);
    }

    void eval(IEvalContext context) throws Exception;
}
