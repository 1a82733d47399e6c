package com.ixderio;

/**
 * Names of HTTP headers, in lower case as the transport headers of the messages hold them.
 */
public interface HttpConstants
{
    /**
     * A lookup with these finds a header only when its key was stored in lower case.
     */
    public static final String AUTHORIZATION_LC = "authorization";
    public static final String CONTENT_TYPE_LC = "content-type";
    public static final String CONTENT_LENGTH_LC = "content-length";
    public static final String SOAP_ACTION_LC = "soapaction";
}
