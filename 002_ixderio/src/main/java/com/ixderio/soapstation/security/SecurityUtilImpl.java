/*
 * Lets the security SPI fetch plugins by configuration key ID or by name. Each lookup runs as
 * superuser against the runtime configuration manager and loads plugins through the shared
 * SecurityPluginMgr.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIInvalidParamException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.security.plugin.ISecurityPlugin;
import com.ixderio.security.spi.ISecurityUtil;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

public class SecurityUtilImpl implements ISecurityUtil {

    public SecurityUtilImpl() throws Exception {}

    public ISecurityPlugin getPluginByKeyID(String pluginKeyID) throws Exception {
        ISecurityPlugin plugin;
        // Impersonation ends in finally, so a failed lookup does not leave the thread running as
        // superuser.
        AccessControlState.startImpersonateSuperuser();
        try {
            SecurityPluginLC lc = (SecurityPluginLC) Shared.runtimeConfigMgr().findByKey(pluginKeyID);
            // An unknown key ID is reported as an invalid parameter instead of returning null.
            if (lc == null) {
                throw new APIInvalidParamException("pluginKeyID", pluginKeyID);
            }
            plugin = SecurityPluginMgr.getInstance().getPlugin(lc);
        } finally {
            AccessControlState.endImpersonate();
        }
        return plugin;
    }

    public List<ISecurityPlugin> getPluginByName(String pluginName) throws Exception {
        List<ISecurityPlugin> plugins;
        AccessControlState.startImpersonateSuperuser();
        try {
            // Example configuration with only the name set, used as the search criterion for the
            // runtime manager.
            SecurityPluginLC examplePlugin = new SecurityPluginLC();
            examplePlugin.setKeyName(pluginName);
            BaseData.VectorOf foundLCs = Shared.runtimeConfigMgr().find(examplePlugin);
            plugins = new ArrayList();
            int size = BaseUtil.size(foundLCs);
            for (int i = 0; i < size ; i++) {
                SecurityPluginLC pluginLC = (SecurityPluginLC) foundLCs.get(i);
                plugins.add(SecurityPluginMgr.getInstance().getPlugin(pluginLC));
            }
            // No match throws instead of returning an empty list; a plugin that fails to load
            // aborts the whole call.
            if (BaseUtil.isBlank(plugins)) {
                throw new APIInvalidParamException("pluginName", pluginName);
            }
        } finally {
            AccessControlState.endImpersonate();
        }
        return plugins;
    }

}
