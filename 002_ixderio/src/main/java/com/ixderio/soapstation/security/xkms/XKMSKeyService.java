/*
 * Base for XKMS key services: the constructor reads the plugin name and XKMS configuration from
 * the init context settings, which subclasses and the cache then use for logging and server
 * settings.
 */
package com.ixderio.soapstation.security.xkms;

import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.db.ConfigData;
import com.ixderio.soapstation.db.XKMSConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;

/**
 * Base class for XKMS key services, holding the plugin name and the XKMS configuration.
 */
public abstract class XKMSKeyService implements IKeyService {
    /**
     * Compared with the server's Status answer and used as the prefix of cached validation
     * results.
     */
    public static final String VALID_STATUS = "Valid";
    public static final String SUCCESS_RESULT = "Success";

    protected XKMSConfig itsXKMSInfo;
    protected String itsPluginName;

    public XKMSKeyService(IInit.IInitContext context) throws Exception {
        this.itsPluginName = (String) context.getSettings().getSetting("PLUGIN_NAME");
        this.itsXKMSInfo = (XKMSConfig) context.getSettings().getSetting("SETTINGS");

    }

    public ConfigData getXKMSConfig() {
        return this.itsXKMSInfo;
    }

    public String getProviderName() {
        return itsPluginName;
    }
}
