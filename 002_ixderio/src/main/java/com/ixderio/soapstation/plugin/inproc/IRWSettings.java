package com.ixderio.soapstation.plugin.inproc;

import java.io.Serializable;

/**
 * Settings a plugin may also change.
 */
public interface IRWSettings extends ISettings
{
    /**
     * Values must be Serializable; setEncryptedSetting stores one encrypted instead.
     */
    void setSetting(String key, Serializable value) throws Exception;

    /** Stores the value encrypted. */
    void setEncryptedSetting(String key, Serializable value) throws Exception;
}
