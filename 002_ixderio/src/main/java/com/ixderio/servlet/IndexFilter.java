package com.ixderio.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An HTTP filter which automatically redirects requests for directories to
 * their index.jsp pages.
 * <p/>
 * Requests whose last path segment contains a dot are passed down the chain
 * unchanged.  All others are redirected to the index.jsp below them:
 * <pre>
 *   /console      redirected to /console/index.jsp
 *   /console/     redirected to /console/index.jsp
 *   /console/a.js not redirected
 * </pre>
 */
public class IndexFilter implements Filter {
	//##################################################
	// Methods
	//----------------------------------------
    public IndexFilter() {
    } // IndexFilter
    
	/*
	 * (non-JavaDoc).
	 * @see javax.servlet.Filter#destroy()
	 */
    public void destroy() {
	} // destroy

	/*
	 * (non-JavaDoc).
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig inFilterConfig) throws ServletException {
    } // init
    
	/*
	 * (non-JavaDoc).
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest inReq, ServletResponse inResp, FilterChain inFilterChain) throws IOException, ServletException {
	    HttpServletRequest req = (HttpServletRequest)inReq;

        //  Strip off any jsessionid and query parameters.
        
        String requestURI = req.getRequestURI();
        
        // The ";" cut comes first, so a path parameter such as jsessionid and anything after it
        // are removed before the "?" check.
        int pos = requestURI.indexOf(";");
        if (pos != -1) requestURI = requestURI.substring(0, pos);
        
        // getRequestURI() normally has no query string; this cut only acts if a "?" reaches the
        // URI.
        pos = requestURI.indexOf("?");
        if (pos != -1) requestURI = requestURI.substring(0, pos);

		// Only the last path segment is checked for a dot; a dot in a directory name alone does
		// not count.
		if (hasExtension(requestURI) == true) {
			// Do nothing - Continues the normal chain of events.
	        inFilterChain.doFilter(inReq, inResp);
		} else {
            String redirectURI = null;

            // Redirect to the index.jsp in the directory, handling
            // trailing slashes (or the lack thereof).
            if (requestURI.charAt(requestURI.length() - 1) == '/') {
			    redirectURI = requestURI + "index.jsp";
            } else {
			    redirectURI = requestURI + "/index.jsp";
            }
        
		    HttpServletResponse response = (HttpServletResponse)inResp;
		    // encodeRedirectURL may add the session ID when cookies are not in use, since the one
		    // in the request was stripped above.
		    response.sendRedirect(response.encodeRedirectURL(redirectURI)); 
        }
	} // doFilter
    
    private boolean hasExtension(String inURI) {
        // Any URL that ends with a slash does not have an extension
        if (inURI.charAt(inURI.length() - 1) == '/') return false;
        
        // Example: "/console/a.js" gives "a.js", which has a dot; "/console" gives "console",
        // which is redirected.
        String file = inURI.substring(inURI.lastIndexOf('/') + 1);
        return file.indexOf('.') != -1;
    } // hasExtension
} // IndexFilter
