/*
 * Provides the state every message shares: transport headers, kind, fault flags, attachments and
 * reference-counted message fields. Content storage is left to subclasses through setContent and
 * getBytes. Non-root parts come from an explicitly set collection first, otherwise from the parsed
 * multipart message. Message fields, attachments and the part list are held with acquire/release
 * counts that wipe gives back. findInstanceOf reaches extra interfaces registered with
 * addInterfaceImpl and, for requests and replies, lazily builds a part list (root part, then
 * non-root parts) whose parts keep the message fields holder and the attachments acquired until
 * the list is terminated.
 */
package com.ixderio.message;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.IDisposable;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.multiparts.IMessagePart;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.multiparts.MessagePart;
import com.ixderio.multiparts.MultiPartMessage;
import com.ixderio.multiparts.MultiPartMessageHolder;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.engine.XPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.RefCounted;
import com.ixderio.util.RefCountedParts;
import com.ixderio.util.XpathEngine;
import com.ixderio.util.XpathEnginePool;
import com.ixderio.util.XpathResult;
import com.ixderio.xml.IXmlInfoset;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xpath.objects.XObject;

/**
 * Performs basic Message functionallity
 */
public abstract class BaseMessage implements IMessage
{

    /**
     * Passed to every message field lookup made through MsgFieldsImpl.
     */
    private final IExecutionCtx itsExecutionCtx;
    private final int            itsType;
    protected IMessageKind       itsMessageKind;
    private Map<String, Object>  itsTransportHeaders;

    // Explicitly set non-root parts; take precedence over those of the multipart message
    private IMessagePartCollection    itsAttachments;
    /**
     * Holds the parsed multipart message; its value stays null until extractMessageAttachements
     * stores one or after wipe clears it.
     */
    private final MultiPartMessageHolder    itsMultiPartMessageHolder;
    /**
     * Shared by reference with each RootPart built from this message, so the message fields stay
     * reachable while parts still hold it; its terminate releases the fields once the last hold is
     * dropped.
     */
    private final MsgFieldsInternalHolder    itsMsgFieldsInternalHolder;
    /**
     * Lazily created wrapper handed out by getMsgFields; it looks up the internal fields on every
     * call instead of caching them, and wipe clears it.
     */
    protected transient IMsgFields  itsMsgFields__tmp;
    /**
     * The part list registered through addInterfaceImpl, held acquired until wipe releases it.
     */
    private transient       RefCountedParts      itsParts;
    /**
     * Bit set of the IMessage FLAG_FAULT_* values; addFlag only ORs bits in and nothing here
     * clears them.
     */
    private int                      itsFlags;
    /**
     * Extra interface implementations, searched in insertion order by findInstanceOf; created on
     * the first addInterfaceImpl call.
     */
    private List<Object>             itsInterfacesImpls;

    /**
     * The kind is left null here; subclasses such as Message assign it.
     */
    protected BaseMessage(IExecutionCtx ctx, int type) {
        itsExecutionCtx = ctx;
        itsType = type;

        itsMultiPartMessageHolder = new MultiPartMessageHolder();
        itsMsgFieldsInternalHolder = new MsgFieldsInternalHolder();
    }

    @Override
    public int getType() {
        return itsType;
    }

    @Override
    public IMessageKind getKind() {
        return itsMessageKind;
    }

    @Override
    public void setKind(IMessageKind knd) {
        itsMessageKind = knd;
    }

    @Override
    public Map<String, Object> getTransportHeaders() {
        return itsTransportHeaders;
    }

    @Override
    public void setTransportHeaders(Map<String, Object> headers) {
        itsTransportHeaders = headers;
    }

    /**
     * An explicitly set collection wins even if a multipart message exists; null when neither is
     * present.
     */
    @Override
    public IMessagePartCollection getNonRootParts() throws APIException {
        if (itsAttachments != null) {
            return itsAttachments;
        }

        MultiPartMessage mpm = getMultiPartMessage();
        if (mpm != null) {
            return mpm.getNonRootParts();
        }

        return null;
    }

    /**
     * Replacing a collection with itself is skipped, so the release below can never free the
     * object being kept; otherwise the new collection is acquired before the old one is released.
     * Passing null just drops the current hold.
     */
    @Override
    public void setNonRootParts(IMessagePartCollection parts) {
        if (itsAttachments != parts) {
            if (parts != null) {
                parts.acquire();
            }

            if (itsAttachments != null) {
                itsAttachments.release();
            }
            itsAttachments = parts;
        }
    }

    /**
     * A null value removes the header. The map is created on demand, so headers set before a later
     * setTransportHeaders call are discarded when that call replaces the map.
     */
    @Override
    public void setTransportHeader(String hdrName, Object hdrValue) {
        if (itsTransportHeaders == null) {
            itsTransportHeaders = new HashMap<String, Object>();
        }
        if (hdrValue == null) {
            itsTransportHeaders.remove(hdrName);
        } else {
            itsTransportHeaders.put(hdrName, hdrValue);
        }
    }

    /**
     * The cast is unchecked, so a caller asking for the wrong type gets a ClassCastException at
     * its own assignment, not here.
     */
    @Override
    public <T> T getTransportHeader(String hdrName) {
        if (itsTransportHeaders == null) {
            return null;
        }
        return (T) itsTransportHeaders.get(hdrName);
    }

    protected MultiPartMessage getMultiPartMessage() {
        return (itsMultiPartMessageHolder != null ? itsMultiPartMessageHolder.getValue() : null);
    }

    protected void setMultiPartMessage(MultiPartMessage value) {
        itsMultiPartMessageHolder.setValue(value);
    }

    public MultiPartMessageHolder getMultiPartMessageHolder() {
        return itsMultiPartMessageHolder;
    }

    /**
     * Without a multipart message the Content-Type transport header is the root type; with one,
     * the root part's own header is used.
     */
    @Override
    public String getRootPartContentType() {
        if (getMultiPartMessage() == null) {
            return getTransportHeader("Content-Type");
        }

        return getMultiPartMessage().getRootPart().getContentType();
    }

    /**
     * A null type is ignored, so the existing Content-Type header is kept rather than removed.
     */
    protected void setContentType(String contentType) {
        if (contentType != null) {
            setTransportHeader("Content-Type", contentType);
        }
    }

    /**
     * For a multipart message this is the type of the whole body, which differs from
     * getRootPartContentType, which reports the root part only.
     */
    @Override
    public final String getContentType() throws APIException {
        return (getMultiPartMessage() == null) ? getRootPartContentType() : getMultiPartMessage().getContentType();
    }

    /**
     * Returns null while no internal fields are set; the wrapper is created once and then reused.
     */
    @Override
    public final IMsgFields getMsgFields() throws APIException {
        if (getMsgFieldsInternal() == null) {
            return null;
        }
        if (itsMsgFields__tmp == null) {
            itsMsgFields__tmp = new MsgFieldsImpl();
        }
        return itsMsgFields__tmp;
    }

    @Override
    public IMsgFieldsInternal getMsgFieldsInternal() {
        return itsMsgFieldsInternalHolder.itsMsgFields;
    }

    /**
     * Setting the same instance again is a no-op, so it is not released while still stored.
     */
    @Override
    public void setMsgFieldsInternal(IMsgFieldsInternal msgFields) {
        if(msgFields == itsMsgFieldsInternalHolder.itsMsgFields) {
            return;
        }
        if (msgFields != null) {
            msgFields.acquire();
        }
        if (itsMsgFieldsInternalHolder.itsMsgFields != null) {
            itsMsgFieldsInternalHolder.itsMsgFields.release();
        }
        itsMsgFieldsInternalHolder.itsMsgFields = msgFields;
    }

    /**
     * Returns the XML infoset of the current internal fields, or null when no fields are set.
     */
    protected IXmlInfoset getMsgFieldXmlInfoset() {
        IMsgFieldsInternal msgFields = itsMsgFieldsInternalHolder.itsMsgFields;
        if (msgFields == null) {
            return null;
        }
        return msgFields.getXmlInfoset();
    }


    /**
     * Returns false and leaves the message untouched when the Content-Type shows no attachments.
     * Otherwise it stores the headers, parses the stream as multipart and passes the root part's
     * bytes and type to setContent; in Message that rewrites the Content-Type entry of the given
     * map to the root part's type. transportHeaders must not be null.
     */
    protected boolean extractMessageAttachements(InputStream principalContent, Map<String, Object> transportHeaders)
    throws APIException {
        String contentType = (String) transportHeaders.get("Content-Type");
        if (MultiPartMessage.hasAttachments(contentType) == null) {
            return false;
        }

        setTransportHeaders(transportHeaders);
        MultiPartMessage mpm = new MultiPartMessage(principalContent, contentType);

        // populate root part
        MessagePart rootPart = mpm.getRootPart();
        setContent(rootPart.getBytes(), rootPart.getContentType());

        setMultiPartMessage(mpm);

        return true;
    }

    /**
     * Needs a multipart message already set, which prepareForSend checks. The new root part
     * carries the new bytes and type but keeps the old part's Content-ID, so the root keeps its
     * identity within the multipart message.
     */
    protected void setRootPartBytes(byte[] content, String contentType) {
        // assuming here a MultiPartMessage that has been populated with MessagePart objects
        if (itsMultiPartMessageHolder == null) {
            throw new IllegalStateException("No attachments or attachments have been cleared");
        }

        MessagePart oldPart = itsMultiPartMessageHolder.getValue().getRootPart();

        MessagePart newPart = new MessagePart();
        newPart.setMimeHeader("Content-Type", contentType);
        newPart.setContent(new ByteArrayInputStream(content), contentType);
        newPart.setContentId(oldPart.getContentId());

        itsMultiPartMessageHolder.getValue().setRootPart(newPart);
    }

    /**
     * Drops the explicit attachments, wipes and detaches the multipart message, then releases this
     * message's hold on the fields holder and on the part list. Parts still alive keep their own
     * holds on the holder.
     */
    @Override
    public void wipe() {
        setNonRootParts(null);
        MultiPartMessage mpm = getMultiPartMessage();
        if (mpm != null) {
            mpm.wipe();
            setMultiPartMessage(null);
        }
        if(itsMsgFieldsInternalHolder != null) {
            itsMsgFieldsInternalHolder.release();
        }
        itsMsgFields__tmp = null;
        if(itsParts != null) {
            itsParts.release();
        }
    }

    /**
     * Delegates to whatever getMsgFieldsInternal returns at call time, so a later
     * setMsgFieldsInternal is seen by wrappers already handed out.
     */
    class MsgFieldsImpl implements IMsgFields {

        @Override
        public IXpathResult getValue(String xpath) throws Exception {
            return getMsgFieldsInternal().getValue(itsExecutionCtx, xpath);
        }

        @Override
        public String getValueAsString(String xpath) throws Exception {
            return getMsgFieldsInternal().getValueAsString(itsExecutionCtx, xpath);
        }
        
        @Override
        public void acquire() {
            getMsgFieldsInternal().acquire();
        }

        @Override
        public void release() {
            getMsgFieldsInternal().release();
        }
        
        /**
         * When the fields carry no infoset, the message content is tried through MessageUtils;
         * null if neither yields one.
         */
        @Override
        public IXmlDocument getXmlDocument() {
            IXmlInfoset xmlInfo = getMsgFieldsInternal().getXmlInfoset();
            if (xmlInfo == null) {
                xmlInfo = MessageUtils.getXmlInfoset(BaseMessage.this);
            }
            if (xmlInfo == null) {
                return null;
            }
            return xmlInfo.getIXmlDocument();
        }
        
    }
    
    /**
     * True when any bit is shared: with flags INTERNAL|SECURITY (5), FLAG_FAULT_INT_OR_EXT (3)
     * gives 5&3=1, so true.
     */
    @Override
    public boolean hasAnyFlag(int flag) {
        return (itsFlags&flag)!=0;
    }

    @Override
    public void addFlag(int flag) {
        itsFlags |= flag;
    }

    /**
     * Same lookup as findInstanceOf but throws IllegalArgumentException instead of returning null.
     */
    @Override
    public <T> T getInstanceOf(Class<T> clz) {
        T obj = findInstanceOf(clz);
        if (obj == null) {
            throw new IllegalArgumentException("clz=" + clz);
        }
        return obj;
    }
    
    /**
     * A part list registered here is also kept in itsParts and acquired, so it stays alive until
     * wipe; only one part list is expected per message.
     */
    @Override
    public void addInterfaceImpl(Object iface) {
        if (itsInterfacesImpls == null) {
            itsInterfacesImpls = new ArrayList<Object>();
        }
        if(iface instanceof IMsgFieldEvaluator.IParts) {
            // Parts are being constructed add ref count to parts to avoid re-creating them.
            assert itsParts == null;

            if(itsParts != null) {
                itsParts.release();
            }
            itsParts = (RefCountedParts) iface;
            itsParts.acquire();
        }
        itsInterfacesImpls.add(iface);
    }

    /**
     * Lookup order: this object itself, then registered implementations with the first match
     * winning, then a part list built on demand.
     */
    @Override
    public <T> T findInstanceOf(Class<T> clz) {
        //
        // with *only* this available, we lazily create the IPart primitive and the optionnal Parts
        //

        // this instanceof T
        if (clz.isAssignableFrom(getClass())) {
            return (T) this;
        }

        //
        // Check the list of interfaces implemented (and maintained) by
        // this object
        //
        int len = BaseUtil.size(itsInterfacesImpls);
        for (int i = 0; i < len; ++i) {
            Object obj = itsInterfacesImpls.get(i);
            if (clz.isAssignableFrom(obj.getClass())) {
                return (T) obj;
            }
        }

        //
        // not found
        //
        // -> special IParts casting case
        //
        if (clz.isAssignableFrom(IMsgFieldEvaluator.IParts.class)) {
            // Parts are only built for request and reply messages
            if ((itsType != MSG_TYPE_REQUEST) && (itsType != MSG_TYPE_REPLY)) {
                return null;
            }

            // The new list is registered, which acquires it into itsParts; the release right after
            // leaves its lifetime governed by that acquire and the release in wipe. Build failures
            // surface as UndeclaredThrowableException, since the interface method declares no
            // checked exceptions.
            try {
                PartsImpl parts = buildParts();
                addInterfaceImpl(parts);
                parts.release();
                return (T) parts;
            }
            catch (Exception e) {
                throw new UndeclaredThrowableException(e);
            }
        }

        // not found
        return null;
    }

    /**
     * The root part always comes first, followed by the non-root parts in collection order.
     */
    private PartsImpl buildParts() throws Exception {

        ArrayList<IMsgFieldEvaluator.IPart> parts = new ArrayList<IMsgFieldEvaluator.IPart>();
        
        parts.add(new RootPart(this));
        
        IMessagePartCollection msgParts = getNonRootParts();
        if (msgParts != null) {
            for (IMessagePart msgPart : msgParts) {
                IMsgFieldEvaluator.IPart part = new NonRootPart(msgPart);
                parts.add(part);
            }
        }

        return new PartsImpl(parts);
    }

    /**
     * Produces text such as RootPart [cid="x", contentType="text/xml"]; if a getter throws, the
     * stack dump is appended instead of failing.
     */
    private static String toString(IMsgFieldEvaluator.IPart part, String title)
    {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(title).append(" [");
            sb.append("cid=");
            BaseUtil.quotedString(sb, part.getContentID());
            sb.append(", contentType=");
            BaseUtil.quotedString(sb, part.getContentType());
            sb.append(']');
        }
        catch (Exception e) {
            sb.append('\n').append(APIException.stackDump(e));
        }

        return sb.toString();
    }

    /**
     * Implemented by both part classes so PartsImpl can total their sizes.
     */
    interface IPartSize {
        int getSize() throws APIException;
    }

    /**
     * Reference-counted list of parts; when its count drops to zero, terminate disposes each part.
     */
    private static class PartsImpl extends RefCountedParts {
        private final Collection<IMsgFieldEvaluator.IPart> itsParts;

        public PartsImpl(Collection<IMsgFieldEvaluator.IPart> parts) {
            itsParts = parts;
        }

        /**
         * Sums per-part sizes, e.g. a 1200-byte root plus an attachment of unknown length (counted
         * as 0) gives 1200; every part must implement IPartSize or the cast fails.
         */
        @Override
        public int getTotalSize() throws APIException {
            int size = 0;
            for (IMsgFieldEvaluator.IPart part : itsParts) {
                size += ((IPartSize) part).getSize();
            }
            return size;
        }

        @Override
        public Iterator<IMsgFieldEvaluator.IPart> iterator() {
            return itsParts.iterator();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("BaseMessage$PartsImpl");
            sb.append(" [");
            sb.append("ref=").append(getRefCount());
            sb.append(", parts=").append(itsParts);
            sb.append(']');
            return sb.toString();
        }

        /**
         * Disposing the parts releases the message fields holder held by the root part and the
         * attachments held by non-root parts.
         */
        @Override
        protected void terminate()
        {
            super.terminate();
            
            //
            // Dispose the parts
            //
            for (IMsgFieldEvaluator.IPart part : itsParts) {
                if (part instanceof IDisposable) {
                    ((IDisposable) part).dispose();
                }
            }
        }
    }

    /**
     * Snapshot of the root content: type, bytes and Content-ID are captured at construction, while
     * XPath runs against the message fields current at call time.
     */
    private static class RootPart implements MsgFieldEvaluator.IPartInternal, IPartSize, IDisposable
    {
        private final String itsContentType;
        private final String itsContentID;
        private final MsgFieldsInternalHolder itsMsgFieldsInternalHolder;
        private final byte[] itsBytes;

        /**
         * Acquires the shared holder so the message fields survive while this part exists; dispose
         * gives the hold back.
         */
        private RootPart(BaseMessage msg) throws Exception {
            itsMsgFieldsInternalHolder = msg.itsMsgFieldsInternalHolder;
            itsMsgFieldsInternalHolder.acquire();
            itsContentType = msg.getRootPartContentType();
            itsBytes = msg.getBytes(false);

            MultiPartMessage mpm = msg.getMultiPartMessage();
            if (mpm == null) {
                itsContentID = null;
            }
            else {
                itsContentID = mpm.getRootPart().getContentId();
            }
        }

        @Override
        public int getSize() {
            return BaseUtil.length(itsBytes);
        }

        /**
         * Returns null when no fields or no infoset are present; otherwise it evaluates the
         * compiled expression on the fields' XML document.
         */
        @Override
        public IXpathResult executeXpath(IXPathEvaluator compiledXPathExpression) throws Exception {
            
            IMsgFieldsInternal msgFields = itsMsgFieldsInternalHolder.itsMsgFields;
            if (msgFields == null) {
                return null;
            }

            IXmlInfoset xmlInfo = msgFields.getXmlInfoset();
            if (xmlInfo == null) {
                return null;
            }

            return xmlInfo.getIXmlDocument().execute(compiledXPathExpression, false);
        }

        @Override
        public byte[] getContentAsBytes() throws Exception {
            return itsBytes;
        }

        /**
         * Each call returns a fresh stream over the same captured bytes, or null when there are
         * none.
         */
        @Override
        public InputStream getContentAsStream() throws Exception {
            byte[] bytes = getContentAsBytes();
            return (bytes == null) ? null : new ByteArrayInputStream(bytes);
        }

        @Override
        public String getContentEncoding() {
            return null;
        }

        @Override
        public String getContentID() {
            return itsContentID;
        }

        @Override
        public String getContentType() throws APIException {
            return itsContentType;
        }

        @Override
        public Map<String, Object> getMetaData() {
            return Collections.<String, Object> emptyMap();
        }

        /**
         * Gives back the hold on the holder taken in the constructor.
         */
        @Override
        public void dispose() {
            itsMsgFieldsInternalHolder.release();
        }

        @Override
        public String toString() {
            return BaseMessage.toString(this, "RootPart");
        }
    }

    /**
     * Adapts one attachment to the part interface, holding it acquired until dispose.
     */
    private static class NonRootPart implements MsgFieldEvaluator.IPartInternal, IPartSize, IDisposable
    {
        private final IMessagePart itsAttachment;
        private XpathEngine itsXpathEngine;

        /**
         * The attachment is acquired here and released in dispose.
         */
        private NonRootPart(IMessagePart attachment) {
            itsAttachment = attachment;
            itsAttachment.acquire();
        }

        /**
         * A negative length means the attachment length is unknown, so it counts as 0 in totals.
         */
        @Override
        public int getSize() throws APIException {
            int length = itsAttachment.getContentLength();
            if (length < 0) {
                return 0;
            }

            return length;
        }

        /**
         * Returns the pooled XPath engine, if one was taken, and then releases the attachment.
         */
        @Override
        public void dispose()
        {
            if(itsXpathEngine != null) {
                itsXpathEngine.release();
                itsXpathEngine = null;
            }
            itsAttachment.release();
        }

        /**
         * Only attachments with an XML content type are queried; others return null. The engine is
         * taken from the pool and prepared with the attachment bytes on first use, then reused by
         * later calls.
         */
        @Override
        public IXpathResult executeXpath(IXPathEvaluator compiledXPathExpression) throws Exception
        {
            if(MessageContentTypes.isXml(getContentType())) {
                XObject r;

                // The lock makes preparing the engine happen only once and keeps two threads from
                // evaluating on the same engine at the same time.
                synchronized(this) {
                    if(itsXpathEngine == null) {
                        itsXpathEngine = XpathEnginePool.getEngine();
                        itsXpathEngine.prepare(getContentAsBytes());
                    }

                    XPathEvaluator eval = (XPathEvaluator)compiledXPathExpression;
                    // Executes XPath expression and return result
                    r = eval.execute(itsXpathEngine.getXPathContext(), itsXpathEngine.getDTMIdentity(), null);
                }

                // A result with no first match is reported as null, the same as a non-XML part.
                XpathResult result = new XpathResult(r, this);
                return (result.getFirstMatch()!=null ? result : null);
            }
            return null;
        }

        @Override
        public byte[] getContentAsBytes() throws Exception {
            return itsAttachment.getBytes();
        }

        @Override
        public InputStream getContentAsStream() throws Exception {
            byte[] bytes = getContentAsBytes();
            return (bytes == null) ? null : new ByteArrayInputStream(bytes);
        }

        @Override
        public String getContentEncoding() {
            return null;
        }

        @Override
        public String getContentID() {
            return itsAttachment.getContentId();
        }

        @Override
        public String getContentType() {
            return itsAttachment.getContentType();
        }

        @Override
        public Map<String, Object> getMetaData() {
            return Collections.<String, Object> emptyMap();
        }

        @Override
        public String toString() {
            return BaseMessage.toString(this, "NonRootPart");
        }
    }

    /**
     * Reference-counted box around the message fields, shared between the message and its root
     * parts.
     */
    private static class MsgFieldsInternalHolder extends RefCounted {
        private IMsgFieldsInternal itsMsgFields;

        /**
         * Runs when the last hold is released: releases the fields and clears the reference.
         */
        @Override
        protected void terminate() {
            super.terminate();
            if(itsMsgFields != null) {
                itsMsgFields.release();
                itsMsgFields = null;
            }
        }
    }
}
