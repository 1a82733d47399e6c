package com.ixderio.soapstation.plugin.inproc;

/**
 * A plugin's settings, by name.
 */
public interface ISettings
{
    /**
     * Gives the stored value as is; an encrypted one needs getDecryptedSetting.
     */
    Object getSetting(String key) throws Exception;

    /** A setting stored encrypted, in clear. */
    Object getDecryptedSetting(String key) throws Exception;
}
