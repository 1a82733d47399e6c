package com.ixderio.servlet;

import com.ixderio.AccessControlHelper;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductSettings;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.HttpMessages;
import com.ixderio.catalog.Message;
import com.ixderio.config.BaseData;
import com.ixderio.license.ILicenseTask;
import com.ixderio.util.Hex;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An HTTP filter which configures the access control context based on the
 * HTTP request context.  Requests whose access control state cannot be set are
 * answered with a forbidden error; users belonging to several groups are
 * redirected to the group selection page.
 */
public class AuthFilter extends BaseFilter {
    //##############################################################################################
    // Members
    //------------------------------------------------------------------------------------------

    // license Task
    private ILicenseTask itsLicenseTask;

    //The interface to provide context-specific roles.
    private AccessControlHelper.IRolesProvider itsRolesProvider;

    // Provider of the user-groups
    private AccessControlHelper.IGroupsProvider itsGroupsProvider;


    //##############################################################################################
    //
    // Methods
    //
    //##############################################################################################

    /**
     * Constructs the AuthFilter with the provided role provider instance.
     * <p/>
     * @param inRolesProvider provider of list of roles to be used in the DynamicRealm to determine
     *        the access control context.
     */
    public AuthFilter(final AccessControlHelper.IRolesProvider inRolesProvider) {
        this(inRolesProvider, null);
    }
    
    /**
     * Constructs the AuthFilter with the provided roles and groups providers.
     * <p/>
     * @param inRolesProvider provider of list of roles to be used in the DynamicRealm to determine
     *        the access control context.
     * @param inUserGroupsProvider provider of user groups to be used in the DynamicRealm to determine
     *        the access control context.
     */
    public AuthFilter(final AccessControlHelper.IRolesProvider inRolesProvider,
            final AccessControlHelper.IGroupsProvider inUserGroupsProvider)
    {
        // Roles are required, while groups are optional; with no groups provider, group selection
        // and redirects never occur.
        if (inRolesProvider == null)
            throw new IllegalArgumentException("The role provider is mandatory");
        itsRolesProvider = inRolesProvider;
        itsGroupsProvider = inUserGroupsProvider;
    }

    /**
     * Process the specific request and redirects if needed
     */
    protected final boolean processRequest(HttpServletRequest inRequest, HttpServletResponse inResponse) throws IOException {
        try {
            // Set the access control state into the context, except for the group selection page
            if ((itsGroupsProvider != null
                && inRequest.getRequestURI().startsWith(getGroupSelectionURL()))
                || AccessControlHelper.setState(inRequest, itsRolesProvider, itsGroupsProvider))
            {
                return doProcessRequest(inRequest, inResponse);
            }
            // Access to the view container requires being logged in with a role.
            // If the user is logged in but not granted access, redirect them to a forbidden error page.
            Message msg;
            Object params[] = null;
            // An anonymous request gets the generic message; a logged-in user gets one that names
            // them.
            if (inRequest.getRemoteUser() == null) {
                msg = HttpMessages.ACCESS_FORBIDDEN;
            } else {
                msg = HttpMessages.ACCESS_FORBIDDEN_TO_USER;
                params = new Object[] { inRequest.getRemoteUser() } ;
            }
            Util.sendHttpError(inRequest, inResponse, HttpServletResponse.SC_FORBIDDEN, msg, params);
            return false;

        } catch (AccessControlHelper.MultipleUserGroupsException ex) {
            // More than one group is assigned to the given user: select the group
            StringBuffer sb = new StringBuffer(80);
            synchronized (sb) {
                // getGroupSelectionURL() throws unless a subclass overrides it, so a groups
                // provider needs a subclass that does.
                sb.append(getGroupSelectionURL()).append('?');
                String originalUrl = inRequest.getRequestURI();
                if (inRequest.getQueryString() != null)
                    originalUrl += '?' + inRequest.getQueryString();
                // The original URL, query string included, is hex encoded so it fits in one
                // parameter. User name and groups are URL encoded.
                sb.append("originalURL=").append(Hex.encode(originalUrl));
                sb.append("&userName=").append(URLEncoder.encode(ex.getUserName(), "UTF-8"));
                for (int i = 0; i < ex.getUserGroups().length; i++)
                    sb.append("&userGroups=").append(URLEncoder.encode(ex.getUserGroups()[i], "UTF-8"));
            }
            inResponse.sendRedirect(sb.toString());
            return false;
        }
    }

    /**
     * Release the thread local storage variable
     */
    protected final void processReply(HttpServletRequest inRequest, HttpServletResponse inResponse) throws IOException
    {
        // Clears the thread-local state set in processRequest, so a pooled thread does not carry
        // one request's access state into the next.
        AccessControlState.clear();
    }

    /**
     * @return URL of the group selection page; must be overridden when groups are supported
     */
    protected String getGroupSelectionURL() {
        throw new UnsupportedOperationException("Must be subclassed when groups are supported");
    }

    /**
     * Perform additional processing of the request.
     *
     * @return {@code true} if the request processing should continue; always {@code true} by default.
     */
    protected boolean doProcessRequest(HttpServletRequest inRequest, HttpServletResponse inResponse) throws IOException {
		return true;
    } // doProcessRequest

    /**
     * Get the {@code LicenseTask}. A new licenseTask instance is not
     * created for each request.
     * @return
     *     <dl>
     *       <dt>{@code ILicenseTask}
	 *       <dd>A non-{@code null} licenseTask value</dd>
     *     </dl>
     */

    protected final synchronized ILicenseTask licenseTask() throws Exception {
        // Created on first use and then shared; the synchronized method keeps two threads from
        // each creating a task.
        if (itsLicenseTask == null) {
        	itsLicenseTask = Shared.designSession().create(ILicenseTask.class);
        }
        return itsLicenseTask;
    } // licenseTask

    protected boolean isInitialized() {
        try {
            ProductSettings ps = (ProductSettings)Shared.designConfigMgr().get("com.ixderio.ProductSettings.KEYID");

            // A missing or blank settings record counts as not configured.
            if (BaseUtil.isBlank(ps)) return false;
            return BaseData.booleanValue(ps.getAlreadyConfigured());
        } catch (Exception ex) {
            Log.log(ApplicationMessages.EXCEPTION, ex);
            return false;
        }
    }

} // AuthFilter
