package com.ixderio.soapapi.server;

import com.ixderio.soapapi.Config;
import com.ixderio.soapstation.task.IAgentConfigTask;
import com.ixderio.soapstation.task.IAgentConfigTaskServiceLocator;
import com.ixderio.soapstation.task.ILGCallSiteTask;
import com.ixderio.soapstation.task.ILGCallSiteTaskServiceLocator;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

/**
 * Adds the agent and call site task stubs of the management server to those prepared by the base
 * config, and caches one task helper instance per class, like JettyConfig.
 */
public class ServerConfig extends Config {

    // Additional Tasks.

    protected IAgentConfigTaskServiceLocator agentConfigTaskLocator = new IAgentConfigTaskServiceLocator() {
        // Each call made through this locator passes through prepareCall, like the base config's.
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected ILGCallSiteTaskServiceLocator lgCallSiteTaskLocator = new ILGCallSiteTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    // Tasks.

    public IAgentConfigTask activeAgentTask;

    public ILGCallSiteTask lgCallSiteTask;

    // Default Config.

    /**
     * Returns the default config instance, if there is one.
     */
    public static synchronized ServerConfig getDefaultConfig() {
        return itsDefaultConfig;
    }

    public static synchronized void setDefaultConfig(ServerConfig config) {
        itsDefaultConfig = config;
    }

    /**
     * Sets the default config instance if there is not already one set.
     */
    public static synchronized boolean setDefaultConfigIfNotSet(ServerConfig config) {
        // Returns true only when this call installed the config. An existing default is never
        // replaced.
        if (itsDefaultConfig == null) {
            itsDefaultConfig = config;
            return true;
        }
        return false;
    }

    public ServerConfig() {
        // No user name, password or endpoint is passed to the base config.
        super(null, null, null);
    }

    public ServerConfig(String userName, String password, String endpoint) {
        super(userName, password, endpoint);
    }

    protected void prepareTasks() throws ServiceException, MalformedURLException {
        // The base config's tasks are prepared first. Each added stub's address then goes through
        // proxyUrl and the stub through prepareStub.
        super.prepareTasks();
        activeAgentTask = agentConfigTaskLocator.getIAgentConfigTask(proxyUrl(agentConfigTaskLocator.getIAgentConfigTaskAddress()));
        prepareStub(activeAgentTask);
        lgCallSiteTask = lgCallSiteTaskLocator.getILGCallSiteTask(proxyUrl(lgCallSiteTaskLocator.getILGCallSiteTaskAddress()));
        prepareStub(lgCallSiteTask);
    }

    /**
     * Returns the task helper of the given class bound to this config, creating it on first use.
     */
    public synchronized ServerTask createTask(Class taskClass) throws Exception {
        // One helper per class per config. Because the method is synchronized, concurrent first
        // calls create only one.
        ServerTask task = (ServerTask) itsTaskCache.get(taskClass);
        if (task != null) return task;
        try {
            // Needs an accessible no-arg constructor. A class that is not a ServerTask fails this
            // cast inside the try.
            task = (ServerTask) taskClass.newInstance();
            task.setConfig(this);
            itsTaskCache.put(taskClass, task);
        } catch (Exception e) {
            // Every failure is rethrown with the class name, and nothing is cached, so a later
            // call tries again.
            throw new Exception("Failed to instanciate class: " + taskClass.getName(), e);
        }
        return task;
    }

    protected Map itsTaskCache = new HashMap();

    /**
     * Static and separate from SSTConfig's default config.
     */
    protected static ServerConfig itsDefaultConfig;
}
