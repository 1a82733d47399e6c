package com.ixderio.servlet;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.HttpMessages;
import com.ixderio.license.LicenseInfo;
import com.ixderio.license.LicenseManager;
import com.ixderio.util.Util;

import java.io.IOException;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base implementation of an access-control filter.  Intended to restrict or grant access
 * to specific resources based on their presence in a white-list or black-list.
 * <p/>
 * The <code>allow-case-insensitive</code> and <code>deny-case-insensitive</code> init-parameters
 * are whitespace-separated lists of patterns representing allowed and denied access, respectively.
 * <p/>
 * A pattern ending with <code>/*</code> matches every servlet path (such as /agent/ProductSettings)
 * that starts with the pattern without its asterisk; any other pattern must match the servlet
 * path exactly.  Case is always ignored.  For example, the pattern <code>/console/*</code> matches
 * <code>/console/index.jsp</code>.
 * <p/>
 * Longer patterns are checked first, so the more specific rule wins.  A servlet path that
 * matches no pattern is denied.  The following configuration allows access to everything in
 * the console directory except its deploy subdirectory:
 * <pre>
 * &lt;init-param&gt;
 *   &lt;param-name&gt;allow-case-insensitive&lt;/param-name&gt;
 *   &lt;param-value&gt;/console/*&lt;/param-value&gt;
 * &lt;/init-param&gt;
 * &lt;init-param&gt;
 *   &lt;param-name&gt;deny-case-insensitive&lt;/param-name&gt;
 *   &lt;param-value&gt;/console/deploy/*&lt;/param-value&gt;
 * &lt;/init-param&gt;
 * </pre>
 */
public abstract class AccessControlFilter extends BaseFilter {
    //##############################################################################################
    // Constructors/Destructors
    //------------------------------------------------------------------------------------------
    protected AccessControlFilter() {
    } // AccessControlFilter
    
    //##############################################################################################
    // Methods
    //------------------------------------------------------------------------------------------
    /*
     * (non-JavaDoc).
     * @see com.ixderio.servlet.BaseFilter#init(javax.servlet.FilterConfig)
     */
    public final void init(FilterConfig inFilterConfig) throws ServletException {
        super.init(inFilterConfig);
        
        // A TreeSet orders entries by Filter.compareTo, longest pattern first, so the more
        // specific rule is checked first.
        TreeSet entries = new TreeSet();
        parse(entries, inFilterConfig.getInitParameter("allow-case-insensitive"), true);
        // Deny entries are parsed after allow entries. An identical pattern in both lists compares
        // equal, so TreeSet keeps the allow entry and drops the deny entry.
        parse(entries, inFilterConfig.getInitParameter("deny-case-insensitive"), false);
        itsFilters = new Filter[entries.size()];
        entries.toArray(itsFilters);
    } // init

    /*
     * (non-JavaDoc).
     * @see com.ixderio.servlet.BaseFilter#processRequest(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
	protected final boolean processRequest(HttpServletRequest inRequest, HttpServletResponse inResponse) throws IOException {
        // Was this a restricted request?
        RequestContext rc = new RequestContext(inRequest);
        if (isAllowed(rc)) return true;
        
        // Denied paths get 404 rather than 403, so nothing tells a client that the resource
        // exists.
        Util.sendHttpError(inRequest, inResponse, HttpServletResponse.SC_NOT_FOUND, HttpMessages.HTTP_ERROR, new Object[] { rc.getServletPath() });
        if (DEBUG_MODE) Log.forceDebug(ApplicationMessages.CATALOG, new Object[] { "Denied access to " + rc.getServletPath() });
		return false;
	} // processRequest
    
    /**
     * Return {@code true} if access is allowed to corresponding servlet path.
     * @return the access of the first (most specific) matching pattern; {@code false} if no
     *     pattern matches.
     */
    protected boolean isAllowed(RequestContext inRequestContext) {
        Filter filters[] = itsFilters;
        // Patterns are lowercased in the Filter constructor, so lowercasing the path makes the
        // match ignore case on both sides.
        String servletPath = inRequestContext.getServletPath().toLowerCase();
        for (int idx = 0; idx < filters.length; idx++) {
            Filter ft = filters[idx];
            // The first match decides, in either direction; for example /console/deploy/x hits the
            // deny entry /console/deploy/ before the allow entry /console/.
            if (ft.matches(servletPath)) return ft.itIsAllowed;
        }
        // With no matching pattern, and with no patterns configured at all, everything is denied.
        return false;
    } // isAllowed
    
    //##############################################################################################
    // Static Methods
    //------------------------------------------------------------------------------------------
    
    protected static LicenseInfo getLicenseInfo() {
        return LicenseManager.getLicenseManager().getLicenseInfo();
    }

    /**
     * Parse a string consisting of multiple tokens for Filter objects.
     * @param inFilters
     * @param inFilterSpec
     * @param inAllowed
     */
	private static void parse(Collection inFilters, String inFilterSpec, boolean inAllowed) {
		// A missing init-parameter adds no entries; an empty or whitespace-only value also adds
		// none.
		if (inFilterSpec == null) return;
		
        StringTokenizer st = new StringTokenizer(inFilterSpec, " \t\n\r");
		while (st.hasMoreTokens()) {
			String tstItem = st.nextToken();
			Filter tf = new Filter(tstItem, inAllowed);
			inFilters.add(tf);
		}
	} // parse

	//##############################################################################################
    // Nested Classes
    //------------------------------------------------------------------------------------------

    /**
     * Contains contextual information about the state of an access-control
     * evaluation. Used by subclasses to determine whether the requested resource
     * is accessible by the caller.
     */
    public static class RequestContext { 
        //####################################
        // Members
        //------------------------------------    
        private HttpServletRequest itsRequest;      // Http request made by the client.
        
        private String itsServletPath;              // The path of the servlet being invoked.
        
        //####################################
        // Constructors/Destructors
        //------------------------------------
        private RequestContext(HttpServletRequest inRequest) {
            itsRequest = inRequest;
        } // RequestContext
        
        //####################################
        // Methods
        //------------------------------------
        /**
         * Returns the request URI without the context path.  Repeated slashes are
         * reduced to a single slash.
         *
         * @return the path relative to the context, computed once and cached.
         */
        public String getServletPath() {
            // The path is worked out once per request and cached, so the filter and any subclass
            // see the same value.
            if (itsServletPath == null) {
                // Example: context "/app" and URI "/app/console/a.jsp" give "/console/a.jsp". The
                // container's decoded servlet path and path info are used, with repeated slashes
                // reduced to one.
                String path = itsRequest.getServletPath();
                String info = itsRequest.getPathInfo();
                if (info != null) path = path + info;
                itsServletPath = path.replaceAll("/{2,}", "/");
            }
            
            return itsServletPath;
        } // getServletPath
    } // RequestContext
    
	/**
     * A Filter is a pattern that may end with "/*" (to indicate a prefix match),
     * or it may exactly contain a path to a resource. Case is ignored and the pattern is always
     * stored in lowercase to facilitate comparisons.
	 */
	private static class Filter implements Comparable {
        //####################################
        // Members
        //------------------------------------    
	    private String itsPattern;          // Lowercase pattern; a prefix ending with a slash unless exact.
	    private boolean itIsAllowed;        // true if the pattern is allowed access..
	    private boolean itIsExactMatch;     // true if the pattern matches the path exactly (pattern has no /*)
        
        //####################################
        // Constructors/Destructors
        //------------------------------------
		private Filter(String inPattern, boolean inAllowed) {
			itsPattern = inPattern.toLowerCase();
			itIsAllowed = inAllowed;
			
			itIsExactMatch = !itsPattern.endsWith("/*");
			if (!itIsExactMatch) {
				// Strip off the asterisk but keep the trailing slash to be matched.
				itsPattern = itsPattern.substring(0, itsPattern.length() - 1);
			}
		} // Filter
		
        //####################################
        // Methods
        //------------------------------------
		public boolean matches(String inPath) {
			if (itIsExactMatch) return inPath.equals(itsPattern);
			return inPath.startsWith(itsPattern);
		} // matches

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object inOther) {
			// Equality follows compareTo so TreeSet treats the same pattern as a duplicate
			// whatever its allowed flag is. hashCode is not overridden.
			return compareTo(inOther) == 0;
		}

		/* (non-Javadoc)
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		public int compareTo(Object inOther) {
			Filter that = (Filter)inOther;
			
            // Favor patterns with longer lengths EG /console/deploy/* comes before /console/*
			int lenDiff = this.itsPattern.length() - that.itsPattern.length();
			// Negated so that the longer pattern sorts first.
			if (lenDiff != 0) return -lenDiff;
			
            // If the lengths are the same then compare the strings to determine
            // the ordering
			return itsPattern.compareTo(that.itsPattern);
		}
        
        public String toString() {
            StringBuffer sb = new StringBuffer(2 + itsPattern.length());
            synchronized (sb) {
                // The two-character marker keeps listed patterns aligned; "! " marks a deny entry.
                if (itIsAllowed) sb.append("  ");
                else sb.append("! ");
                sb.append(itsPattern);
                return sb.toString();
            } // sb
        } // toString
	} // Filter

    //##############################################################################################
    // Constants
    //------------------------------------------------------------------------------------------
    private static final boolean DEBUG_MODE = Boolean.getBoolean("com.ixderio.AccessControlFilter.debug");

    //##############################################################################################
    // Members
    //------------------------------------------------------------------------------------------
    private Filter[] itsFilters;    // Patterns ordered from most to least specific.
}
