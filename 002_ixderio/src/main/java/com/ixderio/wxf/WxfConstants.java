/*
 * Defines the WS-Transfer 2004/09 namespace and the Get request and response action URIs, each
 * formed by appending a suffix to that namespace.
 */
package com.ixderio.wxf;

/**
 * WS-Transfer constants.
 */
public interface WxfConstants {
    // WS-Transfer (2004/09)
    public static final String NS_200409 = "http://schemas.xmlsoap.org/ws/2004/09/transfer";

    public static final String GET_REQUEST_ACTION = NS_200409 + "/Get";
    public static final String GET_RESPONSE_ACTION = NS_200409 + "/GetResponse";
}
