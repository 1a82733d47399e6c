/*
 * Defines the contract for a request, reply or log message: content population and output,
 * transport headers, parts, message fields, fault flags and access to extra interface
 * implementations. populateMessage fills a message from a stream and headers; prepareForSend must
 * run before sending so that content changes reach the output.
 */
package com.ixderio.message;

import com.ixderio.APIException;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.w3c.dom.Document;

public interface IMessage
{
    /**
     * Message type codes; parts are built only for the request and reply types.
     */
    public final static int MSG_TYPE_REQUEST         = 0;
    public final static int MSG_TYPE_REPLY           = 1;
    public final static int MSG_TYPE_APPLICATION_LOG = 2;
    
    /**
     * Fault flags are bit values combined with addFlag and tested with hasAnyFlag.
     */
    public final static int FLAG_FAULT_NONE   = 0;
    public final static int FLAG_FAULT_INTERNAL = 1;
    public final static int FLAG_FAULT_EXTERNAL = 2;
    public final static int FLAG_FAULT_SECURITY = 4;//combo with NONE, EXTERNAL or INTERNAL
    /**
     * Equals 3, so a single hasAnyFlag call matches either internal or external faults.
     */
    public final static int FLAG_FAULT_INT_OR_EXT = FLAG_FAULT_INTERNAL | FLAG_FAULT_EXTERNAL;

    /**
     * maxMemSize caps how many bytes may be read up front; implementations treat 0 or less as no
     * cap.
     */
    public void populateMessage(InputStream principalContent, Map<String, Object> transportHeaders, int maxMemSize)
           throws APIException;

    public int getType();
    
    public boolean hasAnyFlag(int flag);
    public void addFlag(int flag);

    public IMessageKind getKind();
    public void setKind(IMessageKind knd);
    public Map<String, Object> getTransportHeaders();
    public void setTransportHeaders(Map<String, Object> headers);
    public void setTransportHeader(String hdrName, Object hdrValue);
    public <T> T getTransportHeader(String hdrName);


    public IMessagePartCollection getNonRootParts() throws APIException;
    public void setNonRootParts(IMessagePartCollection parts);
    
    public IMsgFields getMsgFields() throws APIException;
    public IMsgFieldsInternal getMsgFieldsInternal() throws APIException;
    public void setMsgFieldsInternal(IMsgFieldsInternal msgFieldsInternal);

    public int getContentLength() throws APIException;
    public String getContentType() throws APIException;
    public String getRootPartContentType() throws APIException;
    public void setContent(byte[] principalContent, String contentType);
    public void setContent(Document xmlContent, String contentType) throws APIException;
    public boolean fitsInMemory();
    public String getCharset() throws APIException;
    /**
     * When the flag is true, only the principal content is wanted rather than the whole message.
     */
    public byte[] getBytes(boolean forcePrincipalOnly) throws APIException;
    public void writeContentToStream(OutputStream out) throws APIException;
    public void prepareForSend() throws APIException; // end result of call must reflect changes to message content

    public void wipe();

    /**
     * findInstanceOf returns null when nothing matches; getInstanceOf throws instead.
     */
    public <T> T findInstanceOf(Class<T> clz);
    public <T> T getInstanceOf(Class<T> clz);
    public void addInterfaceImpl(Object iface);
}
