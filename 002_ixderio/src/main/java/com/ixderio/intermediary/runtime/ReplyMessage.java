/*
 * Wraps a reply IMessage and forwards nearly every call to it, while linking the reply's message
 * fields to the request held in the BusCtx. When the reply is read from an HTTP connection, gzip
 * bodies are unwrapped, the delegate is replaced by a new message built from the Content-Type
 * header, and the connection is kept so wipe can disconnect it. Field lookups are built as a
 * stack: request fields, then default values, then site values, then JSONPath or XPath fields
 * chosen for a reply or a fault. createUnsharedMsgFields builds the same stack over a re-parsed
 * copy of the body and caches it until wipe.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.jsonpath.MsgFieldsJsonPath;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.engine.MsgFieldsSiteValue;
import com.ixderio.lg.engine.MsgFieldsStack;
import com.ixderio.lg.engine.MsgFieldsXpath;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageKind;
import com.ixderio.message.IMessageWrapper;
import com.ixderio.message.MessageUtils;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.soapstation.engine.MsgFieldsDefaultValue;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.util.Shared;
import com.ixderio.xml.IXmlInfoset;
import com.ixderio.xml.XmlDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.w3c.dom.Document;

public class ReplyMessage
    extends BaseRequestReplyMessage
    implements IMessageWrapper
{
    ///////////////////////////////////////////////////////////////////////////
    // Member Variables
    ///////////////////////////////////////////////////////////////////////////

    private IMessage                   itsDelegate;
    /**
     * Supplies the request, agent cache, access point operation, default reply message class and
     * reply logging used below.
     */
    private BusCtx                     itsBusCtx;
    /**
     * Cache for createUnsharedMsgFields. wipe releases it and sets it back to null, so the next
     * call rebuilds it.
     */
    private transient IMsgFieldsInternal itsUnsharedMsgFields;
    /**
     * Set only after populateMessage(connection, ...) succeeds, and disconnected by wipe.
     */
    private HttpURLConnection          itsConnection;



    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public IMessage getDelegate()
    { return itsDelegate; }

    /**
     * Replacing the delegate does not clear itsUnsharedMsgFields, so a cached stack may still
     * describe the previous message.
     */
    public void setDelegate(IMessage msg)
    { itsDelegate = msg; }

    /**
     * The delegate given here is replaced when populateMessage reads a body.
     */
    public ReplyMessage(IMessage delegate, BusCtx busCtx)
    {
        itsDelegate = delegate;
        itsBusCtx = busCtx;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Delegation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getType()
    { return itsDelegate.getType(); }

    @Override
    public <T> T findInstanceOf(Class<T> clz)
    { return itsDelegate.findInstanceOf(clz); }

    @Override
    public void addInterfaceImpl(Object ifc)
    { itsDelegate.addInterfaceImpl(ifc); }

    @Override
    public boolean fitsInMemory()
    { return itsDelegate.fitsInMemory(); }

    @Override
    public IMessagePartCollection getNonRootParts()
        throws APIException
    { return itsDelegate.getNonRootParts(); }

    @Override
    public byte[] getBytes(boolean useAltEncoding)
        throws APIException
    { return itsDelegate.getBytes(useAltEncoding); }

    @Override
    public int getContentLength()
        throws APIException
    { return itsDelegate.getContentLength(); }

    @Override
    public String getRootPartContentType()
        throws APIException
    { return itsDelegate.getRootPartContentType(); }

    @Override
    public String getContentType()
        throws APIException
    { return itsDelegate.getContentType(); }

    @Override
    public <T> T getInstanceOf(Class<T> clz)
    { return itsDelegate.getInstanceOf(clz); }

    @Override
    public IMessageKind getKind()
    { return itsDelegate.getKind(); }

    @Override
    public IMsgFields getMsgFields()
        throws APIException
    { return itsDelegate.getMsgFields(); }

    @Override
    public Map<String, Object> getTransportHeaders()
    { return itsDelegate.getTransportHeaders(); }

    @Override
    public void populateMessage(final HttpURLConnection connection,
                                final Map<String, Object> transportHeaders,
                                final int flags)
        throws APIException
    {
        try
        {
            // Any IOException from opening or reading the connection is rethrown as an
            // APIIOException.
            InputStream inputStream = connection.getInputStream();
            // handle "Content-Encoding: gzip"
            if (BaseUtil.equals(connection.getHeaderField("Content-Encoding"), "gzip"))
            {
                inputStream = new GZIPInputStream(inputStream);
                // Once the stream is decompressed, the compressed length and the gzip encoding no
                // longer describe the bytes the delegate reads, so both entries are removed from
                // the caller's header map.
                transportHeaders.remove("Content-Length");
                transportHeaders.remove("Content-Encoding");
            }
            populateMessage(inputStream, transportHeaders, flags);
            // The connection is stored only after population returns normally, so a failed read
            // leaves nothing for wipe to disconnect.
            itsConnection = connection;
        }
        catch (IOException ex)
        { throw new APIIOException(ex); }
    }

    @Override
    public void populateMessage(final InputStream inpstream,
                                final Map<String, Object> transportHeaders,
                                final int  flags)
        throws APIException
    {
        // The current delegate is dropped and replaced by a message type picked from the reply's
        // Content-Type, with the bus context's default reply class as the fallback. Later
        // delegated calls go to this new message.
        itsDelegate = MessageUtils.createMessage(itsBusCtx,
                                                 1,
                                                 (String) transportHeaders.get("Content-Type"),
                                                 itsBusCtx.getDefaultReplyMessageClass());
        itsDelegate.populateMessage(inpstream, transportHeaders, flags);
    }

    @Override
    public void prepareForSend(final boolean log)
        throws APIException
    {
        // Logging runs only after the delegate has prepared without throwing, and only when log is
        // true.
        itsDelegate.prepareForSend();
        if (log)
            itsBusCtx.logOutgoingReply();
    }

    @Override
    public void setContent(final byte[] bytes, final String contentType)
    { itsDelegate.setContent(bytes, contentType); }

    @Override
    public void setContent(final Document xmldoc, final String contentType)
        throws APIException
    { itsDelegate.setContent(xmldoc, contentType); }

    @Override
    public void setKind(final IMessageKind msgkind)
    { itsDelegate.setKind(msgkind); }

    @Override
    public void setTransportHeader(final String name, final Object value)
    { itsDelegate.setTransportHeader(name, value); }

    @Override
    public void setTransportHeaders(final Map<String, Object> headers)
    { itsDelegate.setTransportHeaders(headers); }

    @Override
    public void writeContentToStream(final OutputStream outstream)
        throws APIException
    { itsDelegate.writeContentToStream(outstream); }

    @Override
    public void prepareForSend()
        throws APIException
    { itsDelegate.prepareForSend(); }

    @Override
    public IMsgFieldsInternal getMsgFieldsInternal()
        throws APIException
    {
        // The reply's own fields come first. If none have been set, the request message's fields
        // are returned, which assumes the bus context holds a request.
        IMsgFieldsInternal msgFields = itsDelegate.getMsgFieldsInternal();
        if (msgFields != null)
            return msgFields;

        return itsBusCtx.getRequest().getMessage().getMsgFieldsInternal();
    }

    @Override
    public void setMsgFieldsInternal(final IMsgFieldsInternal msgFieldsInternal)
    { itsDelegate.setMsgFieldsInternal(msgFieldsInternal); }

    @Override
    public void addFlag(final int flag)
    { itsDelegate.addFlag(flag); }

    @Override
    public String getCharset()
        throws APIException
    { return itsDelegate.getCharset(); }

    @Override
    public boolean hasAnyFlag(final int flag)
    { return itsDelegate.hasAnyFlag(flag); }

    @Override
    public void setNonRootParts(final IMessagePartCollection nonRootParts)
    { itsDelegate.setNonRootParts(nonRootParts); }

    /**
     * Builds the message fields over a deep copy of the message's XML infoset,
     * stacked on the request's unshared message fields. The result is cached.
     *
     * @return an unshared {@link IMsgFieldsInternal} for this message.
     * @throws APIException
     */
    @Override
    public IMsgFieldsInternal createUnsharedMsgFields()
        throws APIException
    {
        // Repeated calls return the same instance until wipe clears the cache.
        if (itsUnsharedMsgFields != null)
            return itsUnsharedMsgFields;

        // check message formats supported by {@link IXMLInfoSet}
        IXmlInfoset xmlInfoset = MessageUtils.getXmlInfoset(itsDelegate);
        if (xmlInfoset != null)
        {
            // the message is of a format supported by {@link IXMLInfoSet}
            XmlDocument deepCopy = null;
            try
            {
                deepCopy = new XmlDocument(null); // null because {@link XmlDocument} is used only as {@link IXmlInfoSet}
                // Re-parsing the bytes of the current encoding gives a standalone document, so
                // fields built over it do not read or change the delegate's infoset.
                deepCopy.reset(xmlInfoset.getBytesOfCurrentEncoding(true, true), xmlInfoset.getInfosetEncoding());
                xmlInfoset = deepCopy;
            }
            catch (APIException e)
            {
                // APIExceptions pass through unchanged, and any other failure is wrapped with
                // ApplicationMessages.EXCEPTION.
                throw e;
            }
            catch (Exception e)
            { throw new APIException(e, ApplicationMessages.EXCEPTION); }
        }

        // The base layer is the request's own cached unshared stack, not its shared fields, so
        // this whole chain is built from copies.
        itsUnsharedMsgFields = createMsgFields(xmlInfoset,
                                               itsBusCtx.getRequest().getMessage().createUnsharedMsgFields());

        // Any non-null infoset was replaced by the copy above, so only the copy is released here,
        // never the delegate's own infoset.
        if (xmlInfoset != null)
            xmlInfoset.release();

        return itsUnsharedMsgFields;
    }

    @Override
    public void prepareMsgFields()
        throws APIException
    {
        // Builds over the delegate's live infoset without copying, and stores the result on the
        // delegate so getMsgFieldsInternal returns it instead of the request's fields.
        IXmlInfoset xmlInfoSet       = MessageUtils.getXmlInfoset(itsDelegate);
        IMsgFieldsInternal msgFields = createMsgFields(xmlInfoSet);
        itsDelegate.setMsgFieldsInternal(msgFields);
    }

    @Override
    protected IMsgFieldsInternal createMsgFields(final IXmlInfoset xmlInfoSet)
        throws APIException
    {
        IMsgFieldsInternal requestMsgFields = null;
        // With no request, the stack starts at default values.
        if (itsBusCtx.getRequest() != null)
            requestMsgFields = itsBusCtx.getRequest().getMessage().getMsgFieldsInternal();

        return createMsgFields(xmlInfoSet, requestMsgFields);
    }


    // Stacks the request's fields (if any), default values, site values and
    // the reply or fault specific fields.
    private IMsgFieldsInternal createMsgFields(IXmlInfoset xmlInfoSet, IMsgFieldsInternal requestMsgFields)
        throws APIException
    {
        // Layers are pushed in this order: request (when given), default values, site values, then
        // reply or fault fields.
        MsgFieldsStack msgFieldsStack = new MsgFieldsStack();
        if (requestMsgFields != null)
            msgFieldsStack.push(requestMsgFields);

        IMsgFieldsInternal defaultMsgFields = new MsgFieldsDefaultValue(Shared.runtimeConfigMgr(), itsBusCtx.getAgentCache());
        IMsgFieldsInternal siteMsgFields    = new MsgFieldsSiteValue(Shared.runtimeConfigMgr(), itsBusCtx.getAgentCache());
        msgFieldsStack.push(defaultMsgFields);
        msgFieldsStack.push(siteMsgFields);
        // Each local reference is released right after its push, and the type-specific layer below
        // follows the same pattern.
        defaultMsgFields.release();
        siteMsgFields.release();

        // Without an access point operation no assignments can be looked up, so only the request,
        // default and site layers are returned.
        if (itsBusCtx.getAccessPointOperation() == null)
            return msgFieldsStack;

        IMsgFieldsInternal currMsgFields;
        MsgType type;
        // Any fault flag selects the FAULT assignments; every other reply uses REPLY. Assignments
        // also depend on the content type.
        if (hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
            type = MsgType.FAULT;
        else
            type = MsgType.REPLY;
        MsgFieldAssignment[] assignments = itsBusCtx.getAccessPointOperation().msgFieldsAssignments(type, getContentType());
        // A body with no XML infoset gets JSONPath fields only when assignments exist; otherwise
        // no fourth layer is added.
        if (xmlInfoSet == null)
        {
            if (!BaseUtil.isBlank(assignments))
            {
                currMsgFields = new MsgFieldsJsonPath(assignments);
                msgFieldsStack.push(currMsgFields);
                currMsgFields.release();
            }
            return msgFieldsStack;
        }

        // XPath is used only when the infoset fits in memory and assignments exist. For example, a
        // streamed XML reply that has assignments still gets a NoOpMsgField layer over its
        // infoset.
        if (xmlInfoSet.fitsInMemory() && !BaseUtil.isBlank(assignments))
            currMsgFields = new MsgFieldsXpath(xmlInfoSet, assignments);
        else
            currMsgFields = new IMsgFieldsInternal.NoOpMsgField(xmlInfoSet);
        msgFieldsStack.push(currMsgFields);
        currMsgFields.release();

        return msgFieldsStack;
    }

    @Override
    public void wipe()
    {
        // The delegate is wiped first, then the cached stack is released, then any stored
        // connection is disconnected.
        itsDelegate.wipe();
        if (itsUnsharedMsgFields != null)
        {
            itsUnsharedMsgFields.release();
            itsUnsharedMsgFields = null;
        }
        if (itsConnection != null)
            itsConnection.disconnect();
    }
}
