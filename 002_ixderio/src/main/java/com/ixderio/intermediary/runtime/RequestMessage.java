/*
 * Wraps a request IMessage, forwards most calls to it, and builds its message fields lazily on
 * first use. With no access point operation, only default values are used. Otherwise a stack is
 * built of default values, site values and request-specific JSONPath or XPath fields chosen by
 * content type, then wrapped by MsgFieldsRequest and stored on the delegate.
 * createUnsharedMsgFields builds the same structure over a read-only copy of the body and caches
 * it until wipe releases it. prepareForSend(IOutgoingMessage) prepares the delegate and logs the
 * outgoing request.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.jsonpath.MsgFieldsJsonPath;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.engine.MsgFieldsRequest;
import com.ixderio.lg.engine.MsgFieldsSiteValue;
import com.ixderio.lg.engine.MsgFieldsStack;
import com.ixderio.lg.engine.MsgFieldsXpath;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageKind;
import com.ixderio.message.IMessageWrapper;
import com.ixderio.message.MessageUtils;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.soapstation.engine.IOutgoingMessage;
import com.ixderio.soapstation.engine.MsgFieldsDefaultValue;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.util.Shared;
import com.ixderio.xml.IXmlInfoset;
import com.ixderio.xml.ReadOnlyXmlDocument;
import com.ixderio.xml.XmlDocument;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class RequestMessage
    extends BaseRequestReplyMessage
    implements IMessageWrapper
{
    ///////////////////////////////////////////////////////////////////////////
    // Member Variables
    ///////////////////////////////////////////////////////////////////////////

    private IMessage                   itsDelegate;
    /**
     * Supplies the access point operation, agent cache and request logging.
     */
    private BusCtx                     itsBusCtx;
    /**
     * Cache for createUnsharedMsgFields. wipe releases it and sets it back to null, so the next
     * call rebuilds it.
     */
    private transient IMsgFieldsInternal itsUnsharedMsgFields;



    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public RequestMessage(IMessage delegate, BusCtx busCtx)
    {
        itsDelegate = delegate;
        itsBusCtx   = busCtx;
    }



    /**
     * Replacing the delegate does not clear itsUnsharedMsgFields.
     */
    public void setDelegate(IMessage delegate)
    { itsDelegate = delegate; }

    public IMessage getDelegate()
    { return itsDelegate; }


    ///////////////////////////////////////////////////////////////////////////
    // Delegation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getType()
    { return itsDelegate.getType(); }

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
    public String getCharset()
        throws APIException
    { return itsDelegate.getCharset(); }


    @Override
    public String getRootPartContentType()
        throws APIException
    { return itsDelegate.getRootPartContentType(); }

    @Override
    public String getContentType()
        throws APIException
    { return itsDelegate.getContentType(); }

    @Override
    public IMessageKind getKind()
    { return itsDelegate.getKind(); }

    @Override
    public IMsgFields getMsgFields()
        throws APIException
    {
        // Called only for its side effect: the delegate gets its fields built and stored, if none
        // exist yet, before its getMsgFields is read.
        getMsgFieldsInternal();
        return itsDelegate.getMsgFields();
    }

    @Override
    public Map<String, Object> getTransportHeaders()
    { return itsDelegate.getTransportHeaders(); }

    /**
     * Unlike a reply, the delegate is filled in place rather than replaced.
     */
    @Override
    public void populateMessage(final InputStream inpstream,
                                final Map<String, Object> transportHeaders,
                                final int  flags)
        throws APIException
    { itsDelegate.populateMessage(inpstream, transportHeaders, flags); }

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
    public <T> T findInstanceOf(Class<T> clz)
    { return itsDelegate.findInstanceOf(clz); }

    @Override
    public <T> T getInstanceOf(Class<T> clz)
    { return itsDelegate.getInstanceOf(clz); }

    @Override
    public void addInterfaceImpl(Object ifc)
    { itsDelegate.addInterfaceImpl(ifc); }

    @Override
    public void addFlag(final int flag)
    { itsDelegate.addFlag(flag); }

    @Override
    public boolean hasAnyFlag(final int flag)
    { return itsDelegate.hasAnyFlag(flag); }

    @Override
    public void setNonRootParts(final IMessagePartCollection nonRootParts)
    { itsDelegate.setNonRootParts(nonRootParts); }

    private IMsgFieldsInternal doCreateMsgFieldsInternal(IXmlInfoset xmlInfoSet)
        throws APIException
    {
        // With no access point operation, the bare default-value fields are returned unstacked and
        // unreleased, so the caller holds that reference.
        IMsgFieldsInternal defaultMsgFields = new MsgFieldsDefaultValue(Shared.runtimeConfigMgr(), itsBusCtx.getAgentCache());
        if (itsBusCtx.getAccessPointOperation() == null)
            return defaultMsgFields;

        MsgFieldsStack msgFieldsStack = new MsgFieldsStack();
        // The stack takes defaults first and site values second. Each local reference is released
        // right after its push.
        msgFieldsStack.push(defaultMsgFields);
        defaultMsgFields.release();
        IMsgFieldsInternal siteMsgFields = new MsgFieldsSiteValue(Shared.runtimeConfigMgr(), itsBusCtx.getAgentCache());
        msgFieldsStack.push(siteMsgFields);
        siteMsgFields.release();

        // Message fields specific to a message type
        IMsgFieldsInternal requestMsgFields;
        // Request assignments are chosen by the message's content type.
        MsgFieldAssignment[] assignments = itsBusCtx.getAccessPointOperation().msgFieldsAssignments(MsgType.REQUEST, getContentType());
        // For a body with no XML infoset, JSONPath fields are added only when assignments exist;
        // otherwise the stack holds just defaults and site values.
        if (xmlInfoSet == null)
        {
            if (!BaseUtil.isBlank(assignments))
            {
                requestMsgFields = new MsgFieldsJsonPath(assignments);
                msgFieldsStack.push(requestMsgFields);
                requestMsgFields.release();
            }
            return msgFieldsStack;
        }

        // XPath is used only when the infoset fits in memory and assignments exist. Otherwise a
        // NoOpMsgField still adds a layer over the infoset.
        if (xmlInfoSet.fitsInMemory() && !BaseUtil.isBlank(assignments))
            requestMsgFields = new MsgFieldsXpath(xmlInfoSet, assignments);
        else
            requestMsgFields = new IMsgFieldsInternal.NoOpMsgField(xmlInfoSet);

        msgFieldsStack.push(requestMsgFields);
        requestMsgFields.release();

        return msgFieldsStack;
    }

    @Override
    public IMsgFieldsInternal getMsgFieldsInternal()
        throws APIException
    {
        // Builds once: after a successful build the delegate returns non-null and this branch is
        // skipped.
        if (itsDelegate.getMsgFieldsInternal() == null)
        {
            try
            {
                IMsgFieldsInternal fields = doCreateMsgFieldsInternal(MessageUtils.getXmlInfoset(itsDelegate));
                // A build failure is logged and swallowed, so this method can still return null.
                itsDelegate.setMsgFieldsInternal(MsgFieldsRequest.wrap(fields));
            }
            catch (APIException e)
            { Log.log(e); }
        }
        return itsDelegate.getMsgFieldsInternal();
    }

    @Override
    public void setMsgFieldsInternal(IMsgFieldsInternal msgFieldsInternal)
    { itsDelegate.setMsgFieldsInternal(msgFieldsInternal); }

    /**
     * Builds the message fields over a read-only copy of the message's XML
     * infoset. The result is cached.
     *
     * @return an unshared {@link IMsgFieldsInternal} for this message
     * @throws APIException
     */
    @Override
    public IMsgFieldsInternal createUnsharedMsgFields()
        throws APIException
    {
        // Repeated calls return the same instance until wipe.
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
                // The copy gets its own HashMap of the transport headers, so header changes made
                // through it do not alter the delegate's map.
                deepCopy = new XmlDocument(new HashMap<>(getTransportHeaders()));
                // only copy the content when the message fits in memory
                if (itsDelegate.fitsInMemory())
                    deepCopy.reset(xmlInfoset.getBytesOfCurrentEncoding(true, true), xmlInfoset.getInfosetEncoding());
                // The copy is exposed read-only. A message that does not fit in memory gets a copy
                // with headers but no reset content.
                xmlInfoset = new ReadOnlyXmlDocument(deepCopy);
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

        // Built and wrapped the same way as the shared fields, and cached before the infoset is
        // released.
        IMsgFieldsInternal msgFields = MsgFieldsRequest.wrap(doCreateMsgFieldsInternal(xmlInfoset));
        itsUnsharedMsgFields = msgFields;

        // Here the infoset is always the read-only wrapper built above, never the delegate's own
        // infoset.
        if (xmlInfoset != null)
            xmlInfoset.release();
        return msgFields;
    }

    @Override
    public void prepareForSend(final IOutgoingMessage msg)
        throws APIException
    {
        // The request is logged only if the delegate prepared without throwing.
        itsDelegate.prepareForSend();
        itsBusCtx.logOutgoingRequest(msg);
    }

    @Override
    public void wipe()
    {
        // The delegate is wiped first, then the cached unshared stack is released.
        itsDelegate.wipe();
        if (itsUnsharedMsgFields != null)
        {
            itsUnsharedMsgFields.release();
            itsUnsharedMsgFields = null;
        }
    }
}
