package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin that describes itself: the key it is known by, its version and the features it offers.
 */
public interface IPluginInfo
{
    public interface IPluginInfoContext
    {
        ISettings getSettings();

        /** True when only the class settings are known, not those of an instance. */
        boolean hasOnlyClassSettings();

        void setKey(String key);

        void setVersion(String version);

        /**
         * Features are free-form, by name; what type the value has is up to each feature.
         */
        void setFeature(String name, Object value);
    }

    void getPluginInfo(IPluginInfoContext context) throws Exception;
}
