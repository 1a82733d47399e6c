package com.ixderio.security.plugin;

import javax.servlet.http.HttpServletRequest;

/**
 * The transport a request came in on.
 */
public interface ITransport
{
    /** The address the request came from. */
    String getOriginAddress();

    /** A transport header (an HTTP header, a JMS property), or null. */
    Object getTransportHeader(String name);

    /** The HTTP request, or null when the request came in over JMS. */
    HttpServletRequest getHttpServletRequest();
}
