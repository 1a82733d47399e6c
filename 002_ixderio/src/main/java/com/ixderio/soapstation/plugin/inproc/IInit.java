package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin that wants to be told when it is put to work and when it is dropped.
 */
public interface IInit
{
    /** What the intermediary hands a plugin when it starts it. */
    public interface IInitContext
    {
        /** The plugin's settings, as configured on its loadable class. */
        ISettings getSettings();

        /** The loader that loaded the plugin's classes. */
        ClassLoader getClassLoader();

        /** True when the plugin should check what it needs before it runs. */
        boolean validatePrerequisites();
    }

    /** What the intermediary hands a plugin when it drops it. */
    public interface IDestroyContext
    {
    }

    /**
     * Handed the settings and class loader the plugin runs with; PluginBase reads its settings
     * here.
     */
    void init(IInitContext context) throws Exception;

    /**
     * The destroy context has no methods, and PluginBase does nothing here.
     */
    void destroy(IDestroyContext context) throws Exception;
}
