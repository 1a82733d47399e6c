package com.ixderio.soapstation.plugin.inproc;

import org.w3c.dom.Document;

/**
 * A plugin that rewrites a message before it is logged or passed on. The message is given as
 * bytes, as a string or as a document, whichever the caller has; the plugin sets the result in
 * the form it likes.
 */
public interface IMsgFilterPlugin
{
    public interface IApplyFilterContext
    {
        String getMessageEncoding();

        String getMessageContentType();

        /**
         * Check the has... methods first: the message may be held in only one of the three forms.
         */
        boolean hasBytes();

        byte[] getMessage() throws Exception;

        boolean hasString();

        String getMessageString() throws Exception;

        boolean hasDocument();

        Document getDocument() throws Exception;

        EventType getEventType();

        void setResult(byte[] result);

        /**
         * setResultBytes also gives the charset the bytes are in; setResult gives none.
         */
        void setResultBytes(byte[] result, String charset);

        void setResultString(String result);

        void setResultContentType(String contentType);
    }

    void applyFilter(IApplyFilterContext context) throws Exception;
}
