package com.ixderio.multiparts;

import com.ixderio.APIException;
import com.ixderio.util.IRefCounted;

/**
 * A part of a multiparts message. See {@link MultiPartMessage}.
 */
public interface IMessagePart extends IRefCounted {

    /**
     * Get the content type associated to this part, for instance {@code text/plain}.
     * @return the content type
     */
    public String getContentType();

    /**
     * Get the content length.
     * @return the length in bytes
     * @throws APIException
     */
    public int getContentLength() throws APIException;

    /**
     * Get the content id.
     * @return the content id
     */
    public String getContentId();

    /**
     * Get the content of this part.
     * @return the content, in bytes
     * @throws APIException
     */
    public byte[] getBytes() throws APIException;

    /**
     * Get the memory used for this attachment, if it's kept in memory in the moment this method is called.
     * @return the memory size, in bytes
     */
    public int computeMemorySize();

}// interface IMessagePart
