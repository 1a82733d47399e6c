package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.message.IMessageWrapper;
import com.ixderio.message.MessageUtils;
import com.ixderio.soapstation.engine.IOutgoingMessage;
import com.ixderio.xml.IXmlInfoset;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Set;

public abstract class BaseRequestReplyMessage implements IMessageWrapper {

    /**
     * If true, then when searching the transport headers for a particular
     * header, we will look for matching headers in a case-insensitive manner.
     *
     * <p>If false (the default behavior), then we will match header names in a
     * case-sensitive manner.</p>
     *
     * @see #setCaseInsensitiveHeaderSearch
     */
    private boolean itsCaseInsensitiveHeaderSearch;
    
    
    /**
     * determines whether to search for headers case-sensitively or not
     * 
     * @param yes true means case insensitive search
     * @see #getTransportHeader
     */
    public void setCaseInsensitiveHeaderSearch(boolean yes) {
        itsCaseInsensitiveHeaderSearch = yes;
    }
    
    
    /**
     * Return value of a specific transport header.
     *
     * <p>If case-insensitive header name searches have been requested via the
     * {@link #setCaseInsensitiveHeaderSearch} method and there is no exact match,
     * we will look for matching header names in a case-insensitive manner.</p>
     *
     * @param name name of header to retrieve (e.g. "Content-Type")
     * @return header value or null if no value currently
     */
    public <T extends Object> T getTransportHeader(String name) {
    	
        // Headers come from the subclass; with no header map at all, every lookup answers null
        // whatever the search mode.
        Map<String, Object> transportHeaders = getTransportHeaders();
        if (transportHeaders == null) return null;

        // The exact-name lookup always runs first, so an exact match wins even when several keys
        // differ only by case.
        final T value = (T)transportHeaders.get(name);
        if (value == null && itsCaseInsensitiveHeaderSearch) {
            // Search using a case-insensitive match of header names.
            for (Map.Entry<String, Object> entry :
                    transportHeaders.entrySet()) {
                // The first key matching ignoring case is returned; with several such keys the
                // pick follows the map's iteration order.
                if (entry.getKey().equalsIgnoreCase(name)) {
                    return (T)entry.getValue();
                }
            }
            return null;
        } else {
            return value;
        }
    }

    /** Message fields of their own for one interaction, over a read-only copy of the message. */
    public abstract IMsgFieldsInternal createUnsharedMsgFields() throws APIException;

    /** Builds the message fields over the message's XML infoset and keeps them on the message. */
    public void prepareMsgFields() throws APIException {
        setMsgFieldsInternal(createMsgFields(MessageUtils.getXmlInfoset(getDelegate())));
    }

    /** The message fields over pXmlInfoSet; here the fields without assignments. */
    protected IMsgFieldsInternal createMsgFields(final IXmlInfoset pXmlInfoSet) throws APIException {
        return new IMsgFieldsInternal.NoOpMsgField(pXmlInfoSet);
    }

    /** Reads the message from the body of the connection. */
    public void populateMessage(final HttpURLConnection pConnection, final Map<String, Object> pTransportHeaders,
                                final int pFlags) throws APIException {
        try {
            populateMessage(pConnection.getInputStream(), pTransportHeaders, pFlags);
        } catch (IOException e) {
            throw new APIIOException(e);
        }
    }

    /** Prepares the message to be sent; pLog asks for it to be logged as sent. */
    public void prepareForSend(final boolean pLog) throws APIException {
        prepareForSend();
    }

    /** Prepares the message to be sent as the outgoing message pMsg. */
    public void prepareForSend(final IOutgoingMessage pMsg) throws APIException {
        prepareForSend();
    }

}
