/*
 * Replaces the client address that later filters and servlets see with an address taken from a
 * request header. This happens only when one of the configured headers is present and the request
 * either comes from a configured trusted sender or no trusted senders are configured. Two
 * comma-separated settings drive it: header names and trusted addresses. Both are parsed on the
 * first request and then kept current by change listeners. An accepted request is passed on
 * wrapped in HttpRequest; any other request goes on unchanged.
 */
package com.ixderio.servlet;

import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.settings.event.ChangeEvent;
import com.ixderio.settings.event.IChangeListener;
import com.ixderio.soapstation.IntermediarySettings;

import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Servlet filter that extracts the peer address sent from the trusted load
 * balancer and installs that as the request address (accessible using
 * ServletRequest.getRemoteAddr).
 */
public class LoadBalancerFilter implements Filter {
    
    public void init(
            FilterConfig theConfig) throws ServletException {
    }
    
    public void destroy() {
    }
    
    public void doFilter(
            final ServletRequest  theRequest,
            final ServletResponse theResponse,
            final FilterChain     theChain) throws IOException, ServletException {
        
        // Checked again under the lock, so only the first request reads the settings and adds
        // the listeners; later requests take no lock.
        if (!itsInitialized) {
        synchronized (this) {
        if (!itsInitialized) {
            
            // Header names are lower-cased, and HttpServletRequest.getHeader matches names without
            // regard to case, so the case used in the setting does not matter.
            itsLBHeaders = fetchCommaSeparatedSetting(
                IntermediarySettings.LB_HEADERS._getValue(), true);
            
            // Addresses keep their case because they are compared with String.equals against
            // getRemoteAddr.
            itsTrustedLBs = fetchCommaSeparatedSetting(
                IntermediarySettings.TRUSTED_LBS._getValue(), false);
            
            // Each listener re-parses the new setting text and assigns a new array. A blank value
            // makes the field null, just as a blank value does at startup.
            final IChangeListener aHeaderChangeListener = new IChangeListener() {
                public void valueChanged(
                        final ChangeEvent theEvent) {
                    itsLBHeaders = fetchCommaSeparatedSetting(
                        (String)theEvent.getValue(), true);
                }};
            
            IntermediarySettings.LB_HEADERS.addListener(aHeaderChangeListener);
            
            final IChangeListener aTrustedLBChangeListener = new IChangeListener() {
                public void valueChanged(
                        final ChangeEvent theEvent) {
                    itsTrustedLBs = fetchCommaSeparatedSetting(
                        (String)theEvent.getValue(), false);
                }};
            
            IntermediarySettings.TRUSTED_LBS.addListener(aTrustedLBChangeListener);
            // Set last, after both listeners are added, so a request that skips the lock through
            // the volatile check sees both arrays already filled in.
            itsInitialized = true;
        } // if (!itsInitialized) {
        } // synchronized (this) {
        } // if (!itsInitialized) {
        
        final HttpServletRequest aHTTPRequest = (HttpServletRequest)theRequest;
        
        String aPeerAddress = null;
        String aLBHeader = null;
        
        final int aNumHeaders = BaseUtil.length(itsLBHeaders);
        for (int n = 0; n < aNumHeaders; n++) {
            aLBHeader = itsLBHeaders[n];
            
            // the first configured header that is present wins
            final String aHeaderValue = aHTTPRequest.getHeader(aLBHeader);
            if (aHeaderValue != null) {
                aPeerAddress = aHeaderValue;
                break;
            }
        }
        
        if (aPeerAddress == null) {
            // ok, no change needed
            theChain.doFilter(theRequest, theResponse);
            return;
        }
        
        if (BaseUtil.isBlank(itsTrustedLBs)) {
            // trust anybody
            if (Log.debugOn()) {
                Log.debug(ApplicationMessages.CATALOG,
                    new Object[] {
                        "The trusted source sent us the peer address \"", aPeerAddress,
                        "\" in the HTTP header \"", aLBHeader + "\"."
                    });
            }
            theChain.doFilter(new HttpRequest(aHTTPRequest, aPeerAddress), theResponse);
            return;
        }
        
        // This is the address of the directly connected peer, read from the unwrapped request. The
        // trust check is therefore made against the connecting host, not against the header value.
        final String aRemote = theRequest.getRemoteAddr();
        String aTrusted = null;
        
        final int aNumTrusted = BaseUtil.length(itsTrustedLBs);
        for (int n = 0; n < aNumTrusted; n++) {
            aTrusted = itsTrustedLBs[n];
            // The match is exact and case-sensitive, with no parsing of either address.
            if (aTrusted.equals(aRemote)) {
                // ok, the message comes from a trusted load balancer
                if (Log.debugOn()) {
                    Log.debug(ApplicationMessages.CATALOG,
                        new Object[] {
                            "The trusted source \"", aTrusted,
                            "\" sent us the peer address \"", aPeerAddress,
                            "\" in the HTTP header \"", aLBHeader, "\"."
                        });
                }
                theChain.doFilter(new HttpRequest(aHTTPRequest, aPeerAddress), theResponse);
                return;
            } // if
        }
        
        if (Log.debugOn()) {
            Log.debug(ApplicationMessages.CATALOG,
                new Object[] {
                    "\"" + aRemote + "\""
                    + " is not one of the trusted sources " + Arrays.asList(itsTrustedLBs)
                    + " so the peer address \"" + aPeerAddress + "\""
                    + " extracted from \"" + aLBHeader + "\"" + " will be ignored."
                });
        }
        // No trusted sender matched, so the original request goes on and getRemoteAddr keeps
        // returning the connecting peer.
        theChain.doFilter(theRequest, theResponse);
    }
    
    /**
     * Splits a comma-separated setting into trimmed tokens, lower-cased on request, and returns
     * null for blank input. Example: "A-Hdr, B-Hdr" with toLowerCase gives ["a-hdr", "b-hdr"].
     */
    private static String[] fetchCommaSeparatedSetting(
            final String  theInput,
            final boolean toLowerCase) {
        
        if (BaseUtil.isBlank(theInput)) {
            return null;
        }
        final StringTokenizer aTokenizer = new StringTokenizer(theInput, ",");
        final int aNumTokens = aTokenizer.countTokens();
        // Input such as ",," is not blank but yields no tokens, because StringTokenizer skips
        // empty fields, so null is returned as for blank input. A field made only of spaces is not
        // skipped and trims to an empty string.
        if (aNumTokens == 0) {
            return null;
        }
        final String[] aResult = new String[aNumTokens];
        
        String aToken;
        final int aLength = aResult.length;
        for (int n = 0; n < aLength; n++) {
            aToken = aTokenizer.nextToken().trim();
            if (toLowerCase) {
                aResult[n] = aToken.toLowerCase();
            } else {
                aResult[n] = aToken;
            }
        } // for
        return aResult;
    }
    
    /**
     * Lower-cased header names to look for, in priority order, or null when the setting is blank.
     * The listener replaces this array rather than changing it in place.
     */
    private String[] itsLBHeaders;
    private String[] itsTrustedLBs;
    /**
     * Volatile so the unlocked check in doFilter sees the true written under the lock.
     */
    private volatile boolean itsInitialized;
    
    private static class HttpRequest extends HttpServletRequestWrapper {
        
        private final String itsLBAddr;
        
        private HttpRequest(
                final HttpServletRequest theRequest,
                final String             theLBAddr) {
            super(theRequest);
            itsLBAddr = theLBAddr;
        }
        
        public String getRemoteAddr() {
            // The header value is returned exactly as sent, without parsing or validation.
            return itsLBAddr;
        }
        
        /**
         * Returns the same address, so no host-name lookup is done.
         */
        public String getRemoteHost() {
            return getRemoteAddr();
        }
    } // private static class HttpRequest
}
