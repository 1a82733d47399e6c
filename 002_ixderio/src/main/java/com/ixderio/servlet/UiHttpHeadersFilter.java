/*
 * Copies two UI request headers into a per-thread map while the rest of the filter chain runs.
 * Code on the same thread can then read them through the static getHeader without holding the
 * request. The map is stored only when at least one of the headers was sent. It is cleared in the
 * finally block after the chain returns, including when the chain throws.
 */
package com.ixderio.servlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Makes the UI related request headers (links mode and preferences space)
 * available to the current thread for the duration of the request.
 */
public class UiHttpHeadersFilter implements Filter {
    
    public static final String X_IXDERIO_UI_PREFS_SPACE = "X-Ixderio-UI-Prefs-Space";
    public static final String X_IXDERIO_UI_LINKS = "X-Ixderio-UI-Links";
    public static final String X_IXDERIO_UI_LINKS_VALUE_NONE      = "none";
    public static final String X_IXDERIO_UI_LINKS_VALUE_NOTARGET  = "notarget";
    
    /**
     * Returns null when the thread has no map: outside a filtered request, or when neither header
     * was sent. Keys are the exact constant strings, and HashMap lookup is case-sensitive, so
     * callers must pass those constants.
     */
    public static String getHeader(
            final String theHeader) {
        final Map<String, String> aThreadHeaders = (Map<String, String>)itsCurrentThreadHeaders.get();
        if (aThreadHeaders == null) {
            return null;
        }
        return aThreadHeaders.get(theHeader);
    }
    
    private static ThreadLocal itsCurrentThreadHeaders = new ThreadLocal();
    
    public void doFilter(
            final ServletRequest              theRequest,
            final ServletResponse             theResponse,
            final FilterChain                 theChain) throws IOException, ServletException {
        
        Map<String, String> aThreadHeaders = null;
        
        try {
            if (theRequest instanceof HttpServletRequest) {
                final HttpServletRequest aHTTPRequest = (HttpServletRequest)theRequest;
                
                aThreadHeaders = new HashMap<>();
                
                pickupHeader(aHTTPRequest, X_IXDERIO_UI_LINKS, aThreadHeaders);
                pickupHeader(aHTTPRequest, X_IXDERIO_UI_PREFS_SPACE, aThreadHeaders);
                
                // Leaving aThreadHeaders null tells the finally block there is nothing to clear.
                if (aThreadHeaders.size() == 0) {
                    // no need to set it
                    aThreadHeaders = null;
                } else {
                    itsCurrentThreadHeaders.set(aThreadHeaders);
                }
            }
            
            theChain.doFilter(theRequest, theResponse);
            
        } finally {
            if (aThreadHeaders != null) {
                itsCurrentThreadHeaders.set(null);
            }
        }
    }
    
    private void pickupHeader(final HttpServletRequest theRequest, final String theName,
            final Map<String, String> theHeadersHashMap) {
        final String aValue = theRequest.getHeader(theName);
        // Only headers actually sent are stored; an empty value is kept as an empty string.
        if (aValue != null) {
            theHeadersHashMap.put(theName, aValue);
        }
    }
    
    public void init(
            FilterConfig theConfig) throws ServletException {
    }
    
    public void destroy() {
    }
}
