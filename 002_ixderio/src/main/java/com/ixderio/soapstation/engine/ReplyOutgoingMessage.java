/*
 * Adapts the reply held in a bus context to the outgoing-message contract, so a sender can
 * transmit it like any other outgoing message. Most values come straight from the bus context: the
 * reply's content, type and kind, the access point and its operation, and WS-ReliableMessaging and
 * WS-Addressing data taken from the inbound request. Credentials, application, URL parts and
 * delivery duration are not set for a reply and return null or zero. Request headers come from an
 * inner iterator that yields the reply's Content-Type first, then the transport headers it may
 * pass on.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.ReplyMessage;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageKind;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.wsa.MessageID;
import com.ixderio.wsrm.WsrmManager;
import com.ixderio.wsrm.WsrmUtil;
import com.ixderio.wsrm.WsrmValues;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReplyOutgoingMessage implements IOutgoingMessage
{
    private BusCtx       itsBusCtx;
    private BaseData     itsSender;
    /**
     * Target URL used as given by the sender; this class builds no URL of its own, so getBaseUrl,
     * getOperationPath and getQueryString return null.
     */
    private String       itsForcedEndpointLocation;
    /**
     * Content length of the reply, null until getSize first runs and cached from then on.
     */
    private Integer      itsSize;
    
    //-------------------------------------------------------------------------

    public ReplyOutgoingMessage( BusCtx       busCtx,
                                 BaseData     sender, 
                                 String       forcedEndpointLocation)
    {
        itsBusCtx                 = busCtx;
        itsSender                 = sender;
        itsForcedEndpointLocation = forcedEndpointLocation;
        itsSize                   = null;
    }

    //-------------------------------------------------------------------------

    public String getSequenceID() throws APIException
    {
        WsrmValues wsrm = itsBusCtx.wsrm();
        // A reply belongs to the inbound request's sequence, so the identifier is read from the
        // peer of the request's sequence header; it is null when the request carried no such
        // header.
        if (wsrm.getRequestSequenceHeader()==null) { return null; }
        return wsrm.getRequestSequenceHeader().getSequence().getPeer().getIdentifier();
    }

    public long getMessageNumber() throws APIException 
    {
        // Without an access point the number is 0; otherwise the reply reuses the message number
        // from the request's sequence header.
        if (itsBusCtx.getAccessPointNode()==null) { return 0; }
        WsrmValues wsrm = itsBusCtx.wsrm();
        return wsrm.getRequestSequenceHeader().getMessageNumber();
    }

    public MessageID getMessageID()
    {
        // The reply message ID is held in the bus context's WS-Addressing values, and setMessageID
        // below refuses to change it.
        return itsBusCtx.wsa().getReplyMessageID();
    }

    public void setMessageID(MessageID val)
    {
        throw new UnsupportedOperationException("Not supposed to be called. Contact Ixderio");
    }
    
    public String getForcedEndpointLocation()
    {
        return itsForcedEndpointLocation;
    }

    public SvcOperation getSvcOperation() throws APIException
    {
        return itsBusCtx.getAccessPointOperation();
    }
    
    public Application getApplication() throws APIException
    {
        return null;
    }

    public String getUsername()
    {
        return null;
    }

    public String getPassword()
    {
        return null;
    }

    public CertificateEntry getCertificateEntry()
    {
        return null;
    }

    public String getBaseUrl()
    {
        return null;
    }

    public String getOperationPath() throws APIException
    {
        return null;
    }

    public String getQueryString()
    {
        return null;
    }

    public BaseData getSender() throws APIException
    {
        return itsSender;
    }

    public AccessPointNode getAccessPointNode() throws APIException
    {
        return itsBusCtx.getAccessPointNode();
    }

    public IMessageKind getMessageKind()
    {
        return itsBusCtx.getReply().getMessage().getKind();
    }

    public int getSize() throws APIException
    {
        // The content length is read once; later calls return the cached value even if the reply
        // message changes afterwards.
        if (itsSize==null) {
            itsSize = new Integer(itsBusCtx.getReply().getMessage().getContentLength());
        }
        return itsSize.intValue();
    }

    public String getContentType() throws APIException
    {
        return itsBusCtx.getReply().getMessage().getContentType();
    }

    public boolean fitsInMemory()
    {
        return itsBusCtx.getReply().getMessage().fitsInMemory();
    }

    public Iterator<Map.Entry<String,Object>> propertyIterator() throws APIException
    {
        // Each call starts a fresh pass over the reply's properties and headers.
        return new MyIterator();
    }

    public Object getSendLock(String outgoingEndpointName) throws APIException
    {
        // A new object is returned on every call, so no two sends share a lock through this
        // method.
        return new Object();
    }

    public long getBaseRetransmissionIntervalMs() throws APIException 
    {
        // Retransmission settings are read from the access point through WsrmUtil rather than
        // stored on this object.
        return WsrmUtil.baseRestransIntervalMs(itsBusCtx.getAccessPointNode());
    }

    public boolean getExponentialBackoff() throws APIException
    {
        return WsrmUtil.exponentialBackoff(itsBusCtx.getAccessPointNode());
    }

    public long getMessageDeliveryDurationSec() throws APIException 
    {
        return 0;
    }
    
    public void prepareForSend() throws APIException 
    {
        // Nothing to do
    }

    public void writeToStream(OutputStream os) throws APIException 
    {
        ReplyMessage replyMessage = itsBusCtx.getReply().getMessage();
        // The reply message is prepared right before its content is written; prepareForSend on
        // this class does nothing, so this is where the preparation happens.
        replyMessage.prepareForSend(false);
        replyMessage.writeContentToStream(os);
    }
    
    public void writeToStream(OutputStream os, Map<String,Object> map) throws APIException
    {
        // The property map is ignored; the reply writes the same content either way.
        writeToStream(os);
    }
    
    public void onConnectionError(Throwable ex) {

    }

    public void onSendComplete(APIException exception, boolean firstTry) throws APIException 
    {
        // For WSRM access points the reply is registered as awaiting an acknowledgement even when
        // the send failed; without an access point nothing is registered.
        if (itsBusCtx.getAccessPointNode()!=null && itsBusCtx.getAccessPointNode().implementsWSRM())
        {
            WsrmManager.setWaitingForAck(this);
        }
    }

    public HttpUrlConnection handleReply(HttpUrlConnection connection) 
        throws APIException
    {
        // The connection is returned unchanged; the response to a sent reply is not read here.
        return connection; // nothing to do
    }
    
    //-------------------------------------------------------------------------
    
    private class MyIterator implements Iterator<Map.Entry<String,Object>> {

        /**
         * Reads the transport headers once and pre-fetches the first entry that may be passed on,
         * so hasNext can answer from itsNextHeaderEntry alone. With no headers the iterator stays
         * null and itsNextHeaderEntry stays null, so only the Content-Type property is returned.
         */
        public MyIterator() throws APIException
        {
            IMessage message = itsBusCtx.getReply().getMessage();
            Map<String,Object> headers = (Map)message.getTransportHeaders();
            if (headers == null) {
                itsTransportHeadersIterator = null;
            } else {
                itsTransportHeadersIterator = headers.entrySet().iterator();
                fetchNextTransportHeadersEntry();
            }
            itsProperties = new ArrayList<Map.Entry<String,Object>>();
            // Content-Type is taken from the message itself, which is why canPassOnHeader drops
            // any Content-Type transport header.
            itsProperties.add(
               new Property("Content-Type",
                            message.getContentType()));
        }

        // Returns the properties first, then the transport headers that may be passed on.
        public Map.Entry<String, Object> next()
        {
            if (!hasNext()) {
                throw new IllegalStateException("Passed the end of the iterator");
            }
            // Example: with transport headers Host, SOAPAction and Content-Type, the first call
            // returns the message's Content-Type, the second returns SOAPAction, and hasNext is
            // then false because Host and Content-Type were skipped.
            if (itsPropertiesIndex == itsProperties.size()) {
                // properties exhausted, continue with the transport headers
                Map.Entry<String,Object> ret = itsNextHeaderEntry;
                // Advancing before returning keeps itsNextHeaderEntry holding the next entry to
                // return, or null at the end.
                fetchNextTransportHeadersEntry();
                return ret;
            } else {
                return itsProperties.get(itsPropertiesIndex++);
            }
        }

        public boolean hasNext()
        {
            if (itsPropertiesIndex == itsProperties.size()) {
                if (itsNextHeaderEntry == null) { return false; }
                else { return true; }
            } else {
                return true;
            }
        }

        public void remove() 
        {
            throw new UnsupportedOperationException();
        }

        private void fetchNextTransportHeadersEntry()
        {
            // Cleared first so that running out of entries leaves null, which hasNext reads as the
            // end of the iteration.
            itsNextHeaderEntry = null;
            while (itsTransportHeadersIterator.hasNext()) {
                Map.Entry<String,Object> entry = itsTransportHeadersIterator.next();
                if (canPassOnHeader(entry.getKey())) {
                    itsNextHeaderEntry = entry;
                    return;
                }
            }
        }

        private boolean canPassOnHeader(String keyName)
        {
            // Names are compared ignoring case; Connection, Content-Length, Host and User-Agent
            // are never copied from the reply, and Content-Type is already supplied from the
            // message.
            return !("Connection".equalsIgnoreCase(keyName) ||
                     "Content-Length".equalsIgnoreCase(keyName) ||
                     "Content-Type".equalsIgnoreCase(keyName) ||
                     "Host".equalsIgnoreCase(keyName) ||
                     "User-Agent".equalsIgnoreCase(keyName));
        }

        private Iterator<Map.Entry<String,Object>> itsTransportHeadersIterator;

        private java.util.Map.Entry<String,Object>  itsNextHeaderEntry;

        /**
         * Index into itsProperties; once it equals the list size, the iteration moves on to the
         * transport headers.
         */
        private int itsPropertiesIndex;

        private List<Map.Entry<String,Object>> itsProperties;

    }
    
}
