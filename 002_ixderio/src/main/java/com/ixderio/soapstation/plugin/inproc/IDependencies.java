package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin that names the configuration objects its settings rest on.
 */
public interface IDependencies
{
    public interface IDependenciesContext
    {
        ISettings getSettings();

        /**
         * True when only the class settings are known, not those of an instance.
         */
        boolean hasOnlyClassSettings();

        void setDependencies(IDependency[] dependencies);
    }

    void computeDependencies(IDependenciesContext context) throws Exception;
}
