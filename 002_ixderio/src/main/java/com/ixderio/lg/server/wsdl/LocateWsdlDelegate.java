package com.ixderio.lg.server.wsdl;

import com.ixderio.APIException;
import com.ixderio.AuditChanges;
import com.ixderio.wsdl.LocateWsdlSettings;
import com.ixderio.wsdl.task.ILocateWsdlTask.LocateWsdlSettingsTO;

/**
 * The delegate of ILocateWsdlTask in the management server, which LocateWsdlTask loads by name:
 * it reads and updates the settings for locating the WSDL of discovered services, kept in the
 * configuration under {@link LocateWsdlSettings#KEY_ID}; until they are first updated the
 * defaults are read.
 */
public class LocateWsdlDelegate extends com.ixderio.wsdl.task.LocateWsdlDelegate
{
    /**
     * Must stay public and take no arguments, since LocateWsdlTask loads this class by name.
     */
    public LocateWsdlDelegate() throws APIException
    {
    }

    /** The stored settings, or the defaults when none are stored. */
    protected LocateWsdlSettings fetchSettings() throws APIException
    {
        // The cast assumes that whatever is stored under KEY_ID is a LocateWsdlSettings. Any other
        // type throws ClassCastException.
        LocateWsdlSettings settings = (LocateWsdlSettings) getConfigMgr().findByKey(LocateWsdlSettings.KEY_ID);
        // Nothing is stored until the first update, so reads get the defaults. The defaults are
        // not stored here.
        if (settings == null)
            settings = LocateWsdlSettings.buildDefaultLocateWsdlSettings();
        return settings;
    }

    public LocateWsdlSettingsTO getLocateWsdlSettings() throws APIException
    {
        LocateWsdlSettings settings = fetchSettings();
        LocateWsdlSettingsTO to = new LocateWsdlSettingsTO();
        to.setCommonPorts(settings.getCommonPorts());
        to.setUrlSuffixes(settings.getUrlSuffixes());
        to.setLocateIntervalMin(settings.getLocateIntervalMin());
        to.setRetryIntervalMin(settings.getRetryIntervalMin());
        to.setConnectTimeoutSec(settings.getConnectTimeoutSec());
        to.setSearchedDisplayTypes(settings.getSearchedDisplayTypes());
        return to;
    }

    public void updateLocateWsdlSettings(LocateWsdlSettingsTO locWsdl) throws APIException
    {
        validateParam(locWsdl, "settings");
        // Starts from the stored object, or the defaults, so a field not copied below keeps its
        // current value. The first update stores the defaults with the new values applied.
        LocateWsdlSettings settings = fetchSettings();
        settings.setCommonPorts(locWsdl.getCommonPorts());
        settings.setUrlSuffixes(locWsdl.getUrlSuffixes());
        settings.setLocateIntervalMin(locWsdl.getLocateIntervalMin());
        settings.setRetryIntervalMin(locWsdl.getRetryIntervalMin());
        settings.setConnectTimeoutSec(locWsdl.getConnectTimeoutSec());
        settings.setSearchedDisplayTypes(locWsdl.getSearchedDisplayTypes());

        // The audit message frames the store. The finally pops it even when store throws, so the
        // message never stays pushed for a later change.
        AuditChanges.pushMsg(new Object[]{"Updating the settings for locating WSDLs"});
        try {
            store(settings);
        }
        finally {
            AuditChanges.popMsg();
        }
    }
}
