package com.ixderio.soapapi.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.soapapi.Util;

/**
 * A single task within the API.
 */
public class SSTTask {
    /**
     * Base for SOAPstation tasks; it resolves the SSTConfig set on it, the default one, or a fresh
     * one.
     */
    protected SSTConfig itsConfig;

    /**
     * Sets the config to use for this task.  If this method is not called then the default
     * (global) config will be used, calling <code>getDefaultConfig</code>, or a new
     * instance is created if there is none.
     */
    public void setConfig(SSTConfig config) {
        itsConfig = config;
    }

    public SSTConfig getConfig() {
        return itsConfig;
    }

    public SSTConfig config() throws Exception {
        if (itsConfig != null) return itsConfig;
        SSTConfig config = SSTConfig.getDefaultConfig();
        // A new config made here is initialised but never stored, so repeated calls without a
        // default make new ones each time.
        if (config == null) {
            config = new SSTConfig();
            config.init();
        }
        return config;
    }

    /**
     * Returns the first instance of the given type where the KeyName is
     * the passed name
     */
    protected BaseData findFirst(Class clz, String name) throws Exception {
        // A blank name returns null without a lookup.
        if (Util.isBlank(name)) return null;
        return Util.createLeaf(config().findFirst(clz, name));
    }

    /**
     * Creates an instance of the passed class using the same config as this task
     */
    public SSTTask createTask(Class clz) throws Exception {
        return config().createTask(clz);
    }
}
