package com.ixderio.lg.server;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.LgserverMessages;
import com.ixderio.soapscope.ITeamServerTask;
import com.ixderio.soapscope.TeamServerConfig;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;

import javax.servlet.http.HttpServletRequest;

/**
 * TunnelInfo implementation that maps requests under <tt>/sos</tt> to the
 * configured Team Server location, authenticating with the Team Server credentials.
 */
public class SOSTunnelInfo implements TunnelInfo {

    /**
     * Relative path under the root context that is tunneled.
     */
    protected static final String SOURCE_PREFIX_PATH = "/sos";

    /**
     * Root context path plus "/sos", used to rewrite Location headers and cookie paths back to
     * this side.
     */
    private final String itsSrcPrefixPath;
    /**
     * The path that the cookies of the destination are given back under: the source prefix path.
     */
    private final String itsSrcPrefixCookiePath;
    private String itsDestPrefixPath;
    private final String itsFullDestPath;
    private final String itsAccess;
    

    /**
     * Builds the destination URL for one request; throws APIException when Team Server
     * configuration is disabled, so no tunnel is created.
     */
    public SOSTunnelInfo(HttpServletRequest request) throws Exception {
        final ITeamServerTask task = Shared.designSession().create(ITeamServerTask.class);
        if (!task.fetchConfigEnabled()) {
            throw new APIException(LgserverMessages.TS_NOTCONFIGURED_PROXYERROR);
        }

        final TeamServerConfig tsConfig = task.fetchConfig();
        
        String url = request.getRequestURL().toString();
        this.itsDestPrefixPath = tsConfig.getLocation(); 

        String queryString = request.getQueryString();

        // Strip out the v parameter provided in the query string.
        if (!BaseUtil.isBlank(queryString)) {
           // Removes the "v=..." parameter before forwarding. For "a=1&v=5&b=2" vParam is "v=5&"
           // minus the ampersand, i.e. "v=5", leaving "a=1&&b=2".
           int vIndex = queryString.indexOf("v=");
           if (vIndex > -1) {
               String vParam = "";
               int ampIndex = queryString.indexOf('&', vIndex);
               if (ampIndex > -1) {
                   vParam = queryString.substring(vIndex, ampIndex);
               } else if (ampIndex == -1) {
                 // No parameter follows v
                  queryString = "";
               }  
               else { 
                   vParam = queryString.substring(vIndex); 
               }
               // replaceAll treats vParam as a regular expression and removes every occurrence,
               // not just the one found.
               queryString = queryString.replaceAll(vParam,"");
           }
           // to include query string if not null
 
           url = url + '?' + queryString;
        }

        this.itsSrcPrefixPath = AppCtxBroker.getCurrentCtx().getRootCtx() + SOURCE_PREFIX_PATH;
        this.itsSrcPrefixCookiePath = this.itsSrcPrefixPath;
        
        this.itsDestPrefixPath = tsConfig.getLocation();

        // Everything in the request URL after the first "/sos" is appended to the Team Server
        // location, e.g. ".../sos/x?a=1" becomes location joined with "/x?a=1".
        this.itsFullDestPath = Util.joinUrlParts(this.itsDestPrefixPath,
        		url.substring(url.indexOf(SOURCE_PREFIX_PATH) + SOURCE_PREFIX_PATH.length()));
        // Precomputed Basic authorization value sent instead of the caller's own Authorization
        // header.
        this.itsAccess = HttpUtil.basicSchemeEnc(tsConfig.getCredentials().getUsername(),
            tsConfig.getCredentials().getPassword()._getClearValue());
    }

    public String getSrcPrefixPath() {
        return itsSrcPrefixPath;
    }

    public String getSrcPrefixCookiePath() {
        return itsSrcPrefixCookiePath;
    }

    public String getDestPrefixPath() {
        return itsDestPrefixPath;
    }

    public String getFullDestPath() {
        return itsFullDestPath;
    }

    public String getAccess() {
        return itsAccess;
    }

}
