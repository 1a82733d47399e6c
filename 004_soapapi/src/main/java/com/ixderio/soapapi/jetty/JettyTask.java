package com.ixderio.soapapi.jetty;

import com.ixderio.config.BaseData;
import com.ixderio.soapapi.Util;

/**
 * Base for tasks that reach the server through a JettyConfig, either one set on the task or the
 * shared default.
 */
public class JettyTask {
    protected JettyConfig itsConfig;

    /**
     * Sets the config to use for this task.  If this method is not called then the default
     * (global) config will be used, calling <code>getDefaultConfig</code>, or a new
     * instance is created if there is none.
     */
    public void setConfig(JettyConfig config) {
        itsConfig = config;
    }

    public JettyConfig getConfig() {
        return itsConfig;
    }

    public JettyConfig config() throws Exception {
        // When no default exists, a fresh config is built and initialised on every call. It is
        // neither stored here nor made the default.
        if (itsConfig != null) return itsConfig;
        JettyConfig config = JettyConfig.getDefaultConfig();
        if (config == null) {
            config = new JettyConfig();
            config.init();
        }
        return config;
    }

    /**
     * Returns the first instance of the given type where the KeyName is
     * the passed name
     */
    protected BaseData findFirst(Class clz, String name) throws Exception {
        // A blank name returns null without making any server call.
        if (Util.isBlank(name)) return null;
        return Util.createLeaf(config().findFirst(clz, name));
    }

    /**
     * Creates an instance of the passed class using the same config as this task
     */
    public JettyTask createTask(Class clz) throws Exception {
        return config().createTask(clz);
    }
}
