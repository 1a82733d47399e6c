package com.ixderio.servlet;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

/**
 * An HTTP filter which performs user impersonation.
 * <p/>
 * The username to impersonate must be supplied by an HTTP request header (the
 * default name is X-Progress-User).  The client that is making the HTTP request
 * must hold a particular role to perform user impersonation; otherwise, the request
 * is processed without impersonation.  The impersonated name is only exposed through
 * {@code getRemoteUser()} of the wrapped request.
 * <p/>
 * The following web.xml entry configures the filter.  To change the name of the
 * username HTTP header, change the value of the "http-header-username" property.
 * If this property is not available, the constant {@value #IMPERSONATE_USER_HEADER}
 * is used instead.
 * <pre>
 * &lt;filter&gt;
 *   &lt;filter-name&gt;Impersonate User&lt;/filter-name&gt;
 *   &lt;filter-class&gt;com.ixderio.servlet.ImpersonateFilter&lt;/filter-class&gt;
 *   &lt;init-param&gt;
 *     &lt;!-- default: ProgressImpersonateUser --&gt;
 *     &lt;param-name&gt;proxy-role&lt;/param-name&gt;
 *     &lt;param-value&gt;proxy-role&lt;/param-value&gt;
 *    &lt;/init-param&gt;
 *   &lt;init-param&gt;
 *     &lt;!-- default: X-Progress-User --&gt;
 *     &lt;param-name&gt;http-header-username&lt;/param-name&gt;
 *     &lt;param-value&gt;http-header-username&lt;/param-value&gt;
 *   &lt;/init-param&gt;
 *  &lt;/filter&gt;
 *
 * &lt;filter-mapping&gt;
 *   &lt;filter-name&gt;Impersonate User&lt;/filter-name&gt;    
 *   &lt;url-pattern&gt;/ObjectPropertyView&lt;/url-pattern&gt;    
 * &lt;/filter-mapping&gt;
 * ...
 * </pre> 
 */
public class ImpersonateFilter implements Filter {
	//##################################################
	// Constants
	//----------------------------------------
    
    /** The HTTP request header that holds the username to impersonate */
    private static final String IMPERSONATE_USER_HEADER = "X-Progress-User";
    
    /** Name of the role that allows users to be impersonated */
    private static final String IMPERSONATE_USERNAME_ROLE = "ProgressImpersonateUser";
	//##################################################
	// Methods
	//----------------------------------------
    public ImpersonateFilter() {
    } // ImpersonateFilter
    
	/*
	 * (non-JavaDoc).
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig inFilterConfig) throws ServletException {
        itsUsernameRole = inFilterConfig.getInitParameter("proxy-role");
        // A missing init-parameter falls back to the default; an empty value is kept as it is.
        if (itsUsernameRole == null) itsUsernameRole = IMPERSONATE_USERNAME_ROLE;
		
        itsUsernameHttpHeader = inFilterConfig.getInitParameter("http-header-username");
        if (itsUsernameHttpHeader == null) itsUsernameHttpHeader = IMPERSONATE_USER_HEADER; 

        ServletContext ctx = inFilterConfig.getServletContext();
		ctx.log("HTTP header for impersonating user identity: " + itsUsernameHttpHeader);
        ctx.log("Role that allows to impersonate a user identity: " + itsUsernameRole);
    } // init
    
	/*
	 * (non-JavaDoc).
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest inReq, ServletResponse inRes, FilterChain inChain) throws IOException, ServletException {
		doFilter((HttpServletRequest)inReq, (HttpServletResponse)inRes, inChain);
	} // doFilter

	/**
	 * Pass the request down the chain, wrapped with the impersonated identity when the
	 * header is present and the client is allowed to impersonate.
	 * <p/>
	 * May be overridden by subclasses.
	 * @param inReq
	 * @param inResp
	 * @param inChain
	 * @throws IOException
	 * @throws ServletException
	 */
    protected void doFilter(HttpServletRequest inReq, HttpServletResponse inResp, FilterChain inChain) throws IOException, ServletException {
        // The header name is read per request from the configured value; with no header the
        // request is passed on unwrapped.
        String username = inReq.getHeader(itsUsernameHttpHeader);
        if (username == null) {
            inChain.doFilter(inReq, inResp);
            return;
        }
        
        //  Don't add a wrapper if the client did not provide an impersonated identity
        username = username.trim();
        if (username.length() == 0) {
            inChain.doFilter(inReq, inResp);
            return;
        }
        
        // If the client is not in the proxy-role, they cannot log in on behalf of someone else
        if (!isAllowedToImpersonate(inReq, inResp)) {
            inChain.doFilter(inReq, inResp);
            return;
        }
        
        // Filter the request chain with the impersonated identity
        HttpRequestWrapper wrapper = new HttpRequestWrapper(inReq, username);
        // Only getRemoteUser() is replaced; isUserInRole and the principal still answer for the
        // real caller.
        inChain.doFilter(wrapper, inResp);
	} // doFilter
    
	/*
	 * (non-JavaDoc).
	 * @see javax.servlet.Filter#destroy()
	 */
    public void destroy() {
	} // destroy
    
    /** Test if the current request holds proxy-role */
    private boolean isAllowedToImpersonate(HttpServletRequest inReq, HttpServletResponse inResp) throws IOException, ServletException {
        // Role membership is decided by the servlet container for the authenticated caller; an
        // unauthenticated caller has no roles.
        return inReq.isUserInRole(itsUsernameRole);
    } // isAllowedToImpersonate
    
    //##################################################
	// Members
	//----------------------------------------
    /** Name of the header from which the username should be obtained */
    private String itsUsernameHttpHeader;
    
    /** Name of the role that allows impersonation */
    private String itsUsernameRole;
	//##################################################
	// Nested Classes
	//----------------------------------------
    /** An HTTP request wrapper that allows for impersonation */
    static private class HttpRequestWrapper extends HttpServletRequestWrapper {
        //##################################################
        // Constructors
        //----------------------------------------
        public HttpRequestWrapper(HttpServletRequest inRequest, String inUsername) {
            super(inRequest);
            itsUserName = inUsername;
        } // HttpRequestWrapper
        
        //##################################################
        // Methods
        //----------------------------------------
        /** Returns the impersonated user name. */
        public String getRemoteUser() {
            return itsUserName;
        } // getRemoteUser

        /**
         * Not expected to be called; delegates to the wrapped request, whose principal
         * is not the impersonated user.
         * @see javax.servlet.http.HttpServletRequestWrapper#getUserPrincipal()
         */
        public Principal getUserPrincipal() {
            // Returns the real caller's principal, not the impersonated one; with assertions
            // enabled it fails here instead.
            assert (false) : "not expected to be called";
            return super.getUserPrincipal();
        } // getUserPrincipal
        
        //##################################################
    	// Members
    	//----------------------------------------    
        final String itsUserName;   // Name of the user that is being impersonated.
    } // HttpRequestWrapper
} // ImpersonateFilter
