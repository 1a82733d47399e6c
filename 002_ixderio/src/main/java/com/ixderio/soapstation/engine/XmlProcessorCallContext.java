/*
 * Exposes one message from a bus context to an XML processor plugin: its DOM as a read-only or
 * writable document, its raw bytes, the message object itself, and single transport headers by
 * name.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;

public class XmlProcessorCallContext
    implements IXmlProcessor.ICallContext
{
    private BusCtx itsBusCtx;
    private IMessage itsMessage;
    public BusCtx getBusCtx()
    {
        return itsBusCtx;
    }

    public XmlProcessorCallContext(BusCtx busCtx, IMessage message)
    {
        itsBusCtx = busCtx;
        itsMessage = message;
    }

    public IXmlDocument getXmlDocument(DOMType type)
    {
        // Only the two read-only types clear this flag; every other type, including the read-write
        // ones, gets a writable document.
        boolean modify = true;
        if ((type == DOMType.XML_DOCUMENT_READ_ONLY)
            || (type == DOMType.MESSAGE_HEADERS_READ_ONLY))
        {
            modify = false;
        }
        IMessageXmlExt xmlExt = itsMessage.getInstanceOf(IMessageXmlExt.class);
        // Writable requests use the unshared infoset and read-only requests use the shared one.
        if (modify)
        {
            return xmlExt.getUnsharedXmlInfoset().getIXmlDocument();
        } else
        {
            return xmlExt.getXmlInfoset().getIXmlDocument();
        }
    }

    public byte[] getMessageContent()
    {
        try
        {
            return itsMessage.getBytes(true);
        } catch (APIException e)
        {
            // A failure to read the bytes is logged and becomes a null return, so callers must
            // handle null.
            Log.log(ApplicationMessages.EXCEPTION, e);
            return null;
        }
    }

    public Object getMessage()
    {
        return itsMessage;
    }

    public Object getTransportHeader(String s)
    {
        return itsMessage.getTransportHeader(s);
    }
}
