/*
 * Passes an HTTP request's LG_Header value, when present, to InterHelpBase.readHeader.
 */
package com.ixderio.lg.interceptor.sdk.helpers;

import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the LG header from an HTTP request.
 */
public class InterHelpJ2ee {

    public static void extractTransportHeaders(ServerInteraction theServer, HttpServletRequest theRequest) throws Exception {
        // Servlet header lookup ignores case.
        String aHeader = theRequest.getHeader("LG_Header");
        if (aHeader != null) {
            // The result is dropped, so a header without a flow leaves the interaction unchanged.
            InterHelpBase.readHeader(aHeader, theServer);
        }
    }
}
