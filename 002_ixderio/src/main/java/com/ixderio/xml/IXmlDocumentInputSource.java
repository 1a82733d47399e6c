package com.ixderio.xml;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provide an interface to expose a stream which can be optionally subjected or not to length limit. This allows reading
 * incoming data as stream in a unified way in a fashion where the upstream source is not aware whether a limit was set
 * subsequently by downstream.
 */
public interface IXmlDocumentInputSource {

    /**
     * Indicates that downstream code allows the read limit on this source to be lifted, so that the data can be read
     * to the end of the stream.
     */
    void authorizeLiftReadLimit();

    /**
     * Return as an input stream.
     */
    InputStream getInputStream();

    /**
     * Return true if data to read, could be limited or with unlimited bytes.
     */
    boolean hasData();

    /**
     * Return true if having data and having bytes beyond limit.
     */
    boolean hasDataBeyondLimit();

    /**
     * Return reference or copy of the bytes read up to the limit.
     */
    byte[] getBytesWithinLimit();

    /**
     * Return the bytes of this source if they are within the limit.
     */
    byte[] getBytesIfInLimit(boolean throwExceptionIfBeyond) throws Exception;

    /**
     * Create stream limit reached exception.
     */
    IOException createLimitReachedException();
}
