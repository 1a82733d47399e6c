/*
 * Keeps a message's principal content as one in-memory byte array. populateMessage either hands
 * multipart bodies to the base class or reads the whole stream, then derives the kind from
 * Content-Type. prepareForSend copies the current bytes into the multipart root part before
 * sending, and writeContentToStream writes only the principal bytes.
 */
package com.ixderio.message;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.io.IOUtil;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.util.DomUtil;
import com.ixderio.util.MessageContentTypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.w3c.dom.Document;

public class Message extends BaseMessage
{
    private byte[] itsContent;
    
    public Message(IExecutionCtx ctx, int type ) {
        super(ctx, type);
        
        itsMessageKind = MessageKind.UNKNOWN;
    }
    
    @Override
    public boolean fitsInMemory() {
        return true;
    }

    /**
     * The flag is ignored; the stored principal bytes are returned, possibly null.
     */
    @Override
    public byte[] getBytes(boolean pricnipalContentOnly) throws APIException
    {
        return itsContent;
    }

    /**
     * A multipart message reports its own length cast to int; explicit non-root parts without one
     * give -1 (unknown); otherwise it is the array length, or 0 when there is no content.
     */
    @Override
    public int getContentLength() throws APIException {
        if( getMultiPartMessage() != null ) {
            return (int)getMultiPartMessage().getContentLength();
        }
        
        if( getNonRootParts() == null ) {
            return itsContent==null ? 0 : itsContent.length;
        }

        return -1;
    }
    
    @Override
    public String getCharset() throws APIException {
        return MessageContentTypes.getCharset((String)getTransportHeader("Content-Type"));
    }

    /**
     * Content-Length is only a read hint: "  512 " gives 512, but a header like "abc", a negative
     * value or 512 with maxMemSize 256 gives -1. The kind is read after extraction, when
     * setContent has already replaced Content-Type with the root part's type.
     */
    @Override
    public void populateMessage(InputStream principalContent, Map<String, Object> transportHeaders, int maxMemSize) throws APIException {
        if (!extractMessageAttachements(principalContent, transportHeaders)) {
            int msgLength = -1;
            String mmsLength = (String)transportHeaders.get("Content-Length");
            if( mmsLength != null ) {
                try {
                    msgLength = Integer.parseInt(mmsLength.trim());
                } catch (NumberFormatException e) {
                    msgLength = -1;
                }
                if( msgLength < 0 || (maxMemSize > 0 && msgLength > maxMemSize) ) {
                    msgLength = -1;
                }
            }
            itsContent = IOUtil.readContent(principalContent, msgLength);
            setTransportHeaders(transportHeaders);
        }

        itsMessageKind = MessageKind.fromContentType((String)transportHeaders.get("Content-Type"));
    }


    @Override
    public void setContent(byte[] principalContent, String contentType) {
        itsContent = principalContent;
        setContentType(contentType);
    }

    /**
     * The document is serialized and stored as UTF-8 bytes.
     */
    @Override
    public void setContent(Document xmlContent, String contentType) throws APIException{
        try {
            setContent(DomUtil.toString(xmlContent).getBytes("UTF-8"), contentType);
        } catch (IOException e) {
            throw new APIIOException(e);
        }
    }
    
    /**
     * Without a multipart message the bytes are already what gets sent, so there is nothing to do.
     */
    @Override
    public void prepareForSend() throws APIException {
        if( getMultiPartMessage() != null ) {
            setRootPartBytes(itsContent, getRootPartContentType());
        }
    }
    
    /**
     * Writes nothing when the content is null.
     */
    @Override
    public void writeContentToStream(OutputStream out) throws APIException {
        if( itsContent != null ) {
            try {
                out.write(itsContent);
            }
            catch (IOException e) {
                throw new APIIOException(e);
            }
        }
    }

}
