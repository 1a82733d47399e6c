package com.ixderio.soapapi.jetty;

import com.ixderio.jetty.task.IListenersTask;
import com.ixderio.jetty.task.IListenersTaskServiceLocator;
import com.ixderio.jetty.task.ISettingsTask;
import com.ixderio.jetty.task.ISettingsTaskServiceLocator;
import com.ixderio.soapapi.Config;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

/**
 * Adds the listeners and settings task stubs to those prepared by the base config, and caches one
 * task helper instance per class so tasks created through one config share it.
 */
public class JettyConfig extends Config {
    public IListenersTask getListenersTask() {
        return listenersTask;
    }

    public ISettingsTask getSettingsTask() {
        return settingsTask;
    }

    // Additional Tasks.

    protected IListenersTaskServiceLocator listenersTaskLocator = new IListenersTaskServiceLocator() {
        // Every call made through this locator passes through prepareCall before use, so it gets
        // the same call setup as the base config's own tasks.
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected ISettingsTaskServiceLocator settingsTaskLocator = new ISettingsTaskServiceLocator() {
        // Every call made through this locator passes through prepareCall, just like the listeners
        // locator.
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    // Tasks.

    private IListenersTask listenersTask;
    private ISettingsTask settingsTask;

    // Default Config.

    /**
     * Returns the default config instance, if there is one. Subclasses should
     * have a method called <code>getDefaultConfig()</code> that casts
     * the results of this method to the correct class.
     */
    public static synchronized JettyConfig getDefaultConfig() {
        return itsDefaultConfig;
    }

    /**
     * Sets the default config instance. Subclasses should have a method
     * called <code>setDefaultConfig()</code> that calls this method.
     */
    public static synchronized void setDefaultConfig(JettyConfig config) {
        itsDefaultConfig = config;
    }

    /**
     * Sets the default config instance if there is not already one set.
     * Subclasses should have a method called
     * <code>setDefaultConfigIfNotSet()</code> that calls this method.
     */
    public static synchronized boolean setDefaultConfigIfNotSet(JettyConfig config) {
        // Only the first caller installs its config. A later caller gets false and the earlier
        // instance stays in place.
        if (itsDefaultConfig == null) {
            itsDefaultConfig = config;
            return true;
        }
        return false;
    }

    public JettyConfig() {
        // No server URL or credentials are given here; what the base config does with nulls
        // decides where calls go.
        super(null, null, null);
    }

    public JettyConfig(String serverUrl, String userName, String password) {
        super(userName, password, serverUrl);
    }

    protected void prepareTasks() throws ServiceException, MalformedURLException {
        // The base tasks must be prepared first. Both stubs below then go through proxyUrl and
        // prepareStub, the same way as the inherited ones.
        super.prepareTasks();
        listenersTask = listenersTaskLocator.getIListenersTask(proxyUrl(listenersTaskLocator.getIListenersTaskAddress()));
        prepareStub(listenersTask);
        settingsTask = settingsTaskLocator.getISettingsTask(proxyUrl(settingsTaskLocator.getISettingsTaskAddress()));
        prepareStub(settingsTask);
    }

    /**
     * Synchronized so two threads asking for the same class never cache two instances. A cached
     * task is returned as is, even if it was bound to this config long ago.
     */
    public synchronized JettyTask createTask(Class taskClass) throws Exception {
        JettyTask task = (JettyTask) itsTaskCache.get(taskClass);
        if (task != null) return task;
        try {
            // This needs a public no-argument constructor and a JettyTask subclass. If it fails,
            // or the cast fails, nothing is cached and the cause is wrapped.
            task = (JettyTask) taskClass.newInstance();
            task.setConfig(this);
            itsTaskCache.put(taskClass, task);
        } catch (Exception e) {
            throw new Exception("Failed to instanciate class: " + taskClass.getName(), e);
        }
        return task;
    }

    protected Map itsTaskCache = new HashMap();

    protected static JettyConfig itsDefaultConfig;
}
