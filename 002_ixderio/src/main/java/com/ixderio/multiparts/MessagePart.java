package com.ixderio.multiparts;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.util.RefCounted;

import java.io.IOException;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.activation.DataSource;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 * A part of a multiparts message. See {@link MultiPartMessage}.
 * See {@link IMessagePart} for other methods.
 */
public class MessagePart extends RefCounted implements IMessagePart {

    // PRIVATE CONSTANTS
    // -----------------

    // CLASS VARIABLES
    // ---------------

    // INSTANCE VARIABLES
    // ------------------

    /**
     * The axis part of this part
     */
    private AttachmentPart itsAttachmentPart;
    /**
     * The part content, in bytes
     */
    private byte[]         itsBytes;

    // CONSTRUCTORS
    // ------------

    /**
     * Constructor
     * @param aAttachmentPart the axis part of this part
     */
    public MessagePart(AttachmentPart aAttachmentPart) {
        this.itsAttachmentPart = aAttachmentPart;
    }

    /**
     * Empty constructor
     */
    public MessagePart() {
        this.itsAttachmentPart = new AttachmentPart();
    }

    // PRIVATE METHODS
    // ---------------

    // PUBLIC METHODS
    // --------------

    public void setMimeHeader(String headerName, String headerValue) {
        itsAttachmentPart.setMimeHeader(headerName, headerValue);
    }// method setMimeHeader

    public void setContent(Object aObject, String aStringContentType) {
        this.itsBytes = null;
        itsAttachmentPart.setContent(aObject, aStringContentType);
    }// method setContent

    public void setContentId(String aStringCid) {
        itsAttachmentPart.setContentId(aStringCid);
    }// setContentId

    public DataHandler getActivationDataHandler() {
        return itsAttachmentPart.getActivationDataHandler();
    }// method getActivationDataHandler

    public Iterator<?> getNonMatchingMimeHeaders(String[] headerNames) {
        return itsAttachmentPart.getNonMatchingMimeHeaders(headerNames);
    }// method getNonMatchingMimeHeaders

    public DataHandler getDataHandler() throws Exception {
        return itsAttachmentPart.getDataHandler();
    }// method getDataHandler

    /*
     * (non-Javadoc)
     * @see com.ixderio.multiparts.IMessagePart#getContentType()
     */
    public String getContentType() {
        return itsAttachmentPart.getContentType();
    }// method getContentType

    /*
     * (non-Javadoc)
     * @see com.ixderio.multiparts.IMessagePart#getContentLength()
     */
    public int getContentLength() throws APIException {
        final byte[] b = this.getBytes();
        return (null == b ? 0 : b.length);
    }// method getContentLength

    // / (non-Javadoc)
    // / @see com.ixderio.multiparts.IMessagePart#getContentId()
    // /
    public String getContentId() {
        return itsAttachmentPart.getContentId();
    }// method getContentId

    /*
     * (non-Javadoc)
     * @see com.ixderio.multiparts.IMessagePart#getBytes()
     */
    public byte[] getBytes() throws APIException {
        // The bytes are cached after the first successful read; setContent clears the cache, but
        // other changes to the axis part do not, so a stale copy may be returned.
        if (null != itsBytes) {
            return itsBytes;
        }

        // The initial chunk size of 2048 bytes is only a starting capacity; larger contents grow
        // the stream.
        final ChunkByteArrayOutputStream cbos =
                new ChunkByteArrayOutputStream(2048);
        try {
            itsAttachmentPart.getActivationDataHandler().writeTo(cbos);
            itsBytes = cbos.toByteArray();
            return itsBytes;
        } catch (IOException ioe) {
            Log.log(ApplicationMessages.EXCEPTION, ioe);
            return null;
        }
    }// method getBytes

    /*
     * (non-Javadoc)
     * @see com.ixderio.multiparts.IMessagePart#computeMemorySize()
     */
    public int computeMemorySize() {
        // Only memory-managed data sources report a size; any other source counts as 0 bytes.
        final DataSource ds = itsAttachmentPart.getActivationDataHandler().getDataSource();
        if (null != ds && ds instanceof ManagedMemoryDataSource) {
            return computeMemorySize((ManagedMemoryDataSource) ds);
        }

        return 0;
    }// method computeMemorySize

    // The bytes the source keeps in memory: none once it has moved its content to its disk cache.
    private static int computeMemorySize(ManagedMemoryDataSource ds) {
        if (ds.getDiskCacheFile() != null) {
            return 0;
        }
        try {
            final java.io.InputStream in = ds.getInputStream();
            try {
                int size = 0;
                final byte[] buf = new byte[4096];
                for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                    size += n;
                }
                return size;
            } finally {
                in.close();
            }
        } catch (IOException ioe) {
            Log.log(ApplicationMessages.EXCEPTION, ioe);
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixderio.util.RefCounted#terminate()
     */
    @Override
    protected void terminate() {
        // Once the last reference is released, the backing managed data is deleted, so the part
        // must not be read after its final release.
        super.terminate();
        final DataSource ds = itsAttachmentPart.getActivationDataHandler().getDataSource();
        if (null != ds && ds instanceof ManagedMemoryDataSource) {
            ((ManagedMemoryDataSource) ds).delete();
        }
    }// method terminate

}// class MessagePart
