package com.ixderio.soapapi.server;

import com.ixderio.config.BaseData;
import com.ixderio.soapapi.Log;
import com.ixderio.soapapi.Util;

/**
 * Server-side counterpart of JettyTask: it resolves its ServerConfig and Log lazily, falling back
 * to the global defaults.
 */
public class ServerTask {
    protected ServerConfig itsConfig;
    protected Log itsLog;

    /**
     * Sets the config to use for this task.  If this method is not called then the default
     * (global) config will be used, calling <code>getDefaultConfig</code>, or a new
     * instance is created if there is none.
     */
    public void setConfig(ServerConfig config) {
        itsConfig = config;
    }

    public ServerConfig getConfig() {
        return itsConfig;
    }

    public ServerConfig config() throws Exception {
        if (itsConfig != null) return itsConfig;
        ServerConfig config = ServerConfig.getDefaultConfig();
        // A config created here is initialised but neither kept nor registered, so each call
        // without a default builds a new one.
        if (config == null) {
            config = new ServerConfig();
            config.init();
        }
        return config;
    }

    /**
     * Sets the log that messages will be logged to.  If this method is not called then the
     * default (global) log will be used, calling <code>getInstance</code>.
     */
    public void setLog(Log log) {
        itsLog = log;
    }

    public Log getLog() {
        return itsLog;
    }

    public Log log() throws Exception {
        // Unlike config(), the resolved log is kept, so Log.getInstance is asked at most once per
        // task while the field stays null.
        if (itsLog != null) return itsLog;
        itsLog = Log.getInstance();
        return itsLog;
    }

    /**
     * Returns the first instance of the given type where the KeyName is
     * the passed name
     */
    protected BaseData findFirst(Class clz, String name) throws Exception {
        // A blank name yields null without a lookup.
        if (Util.isBlank(name)) return null;
        return Util.createLeaf(config().findFirst(clz, name));
    }

    /**
     * Creates an instance of the passed class using the same config as this task
     */
    public ServerTask createTask(Class clz) throws Exception {
        return config().createTask(clz);
    }
}
