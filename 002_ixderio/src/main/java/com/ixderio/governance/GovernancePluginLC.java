/*
 * Describes the loadable class of a governance plug-in in the design configuration. storeDefaults
 * records three built-in plug-ins, each under a fixed key, and skips any key already present, so
 * calling it again leaves existing records untouched.
 */
package com.ixderio.governance;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.TypedVector;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.governance.plugin.ALERGovernancePlugin;
import com.ixderio.governance.plugin.CentraSiteEEGovernancePlugin;
import com.ixderio.governance.plugin.UDDIGovernancePlugin;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.util.Shared;

import java.util.Collection;

/**
 * The loadable class of a governance plug-in ({@link com.ixderio.governance.plugin.IGovernancePlugin}),
 * the plug-in of the governance settings that publishes to a registry.
 */
public class GovernancePluginLC extends JavaPluginLC {

    private static final long serialVersionUID = 1L;

    /**
     * Typed list of plug-in classes; typedGet returns an element without a cast.
     */
    public static class VectorOf extends TypedVector<GovernancePluginLC> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends GovernancePluginLC> c) { super(c); }
        public GovernancePluginLC typedGet(int i) { return get(i); }
    }

    /**
     * Stores the governance plug-ins of this product under the keys the governance settings name
     * them by, those the configuration does not hold yet.
     */
    public static void storeDefaults() throws APIException {
        // The stores run under the superuser state, and the finally ends it even when a store
        // throws. A failing default leaves the defaults after it unstored.
        AccessControlState.startImpersonateSuperuser();
        try {
            storeDefault("UDDIGovernancePlugin", "UDDI Governance", UDDIGovernancePlugin.class);
            storeDefault("ALERGovernancePlugin", "ALER Governance", ALERGovernancePlugin.class);
            storeDefault("CentraSiteEEGovernancePlugin", "CentraSite Governance", CentraSiteEEGovernancePlugin.class);
        } finally {
            AccessControlState.endImpersonate();
        }
    }

    private static void storeDefault(String key, String name, Class<?> plugin) throws APIException {
        // A record already under the key, edited or not, is kept as it is.
        if (Shared.designConfigMgr().findByKey(key) == null) {
            GovernancePluginLC lc = new GovernancePluginLC();
            lc.setKeyID(key);
            lc.setKeyName(name);
            lc.setDescription("Publishes governance information to a registry: " + name);
            // Only the class name is recorded, together with a new DynamicClassLoaderEnvironment.
            lc.setClassName(plugin.getName());
            lc.setEnvironment(new DynamicClassLoaderEnvironment());
            // Marks the record as one of the built-in defaults.
            lc.setIsPredefined(Boolean.TRUE);
            Shared.designConfigMgr().put(lc);
        }
    }
}
