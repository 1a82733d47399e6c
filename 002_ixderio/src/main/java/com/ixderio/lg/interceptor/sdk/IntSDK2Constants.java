package com.ixderio.lg.interceptor.sdk;

/**
 * Constants of the interaction SDK: the stages an interaction goes through.
 */
public interface IntSDK2Constants {

    /** Created or begun; the request side is still being filled in. */
    public static final int STAGE_BEGUN = 0;

    /** The request has been analyzed; the reply side is pending. */
    public static final int STAGE_REQUEST_ANALYZED = 1;

    /** Ended; the interaction is complete. */
    public static final int STAGE_ENDED = 2;
}
