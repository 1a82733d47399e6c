package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.governance.GovernanceSettings;
import com.ixderio.governance.UDDIGovernancePluginInstance;
import com.ixderio.soapstation.db.JavaPluginInstance;

/**
 * Keeps the server's one set of governance settings in the design configuration, under a fixed
 * key. A refresh makes new instances of the governance plug-in (and, for a UDDI registry, of its
 * UDDI plug-in) from the stored settings, so that a bad setting shows at once.
 */
public class GovernanceTask extends BaseTask implements IGovernanceTask {

    /**
     * All methods use this one key, so at most one set of settings is stored at a time.
     */
    public static final String kKeyID = "GovernanceSettings_KEY_ID";

    public GovernanceTask() throws APIException {
        super(true);
    }

    protected String getAuditType() {
        return "Governance Settings";
    }

    public String addGovernanceSettings(GovernanceSettings settings) throws APIException {
        validateAddParam(settings, "settings");
        // A second add is refused rather than overwriting the stored set; update is the way to
        // change it.
        if (keyExists(kKeyID))
            throw new APIInvalidParamException("settings", "governance settings are stored already");
        // The key is always set here, so any key ID the caller put on the settings is replaced.
        settings.setKeyID(kKeyID);
        return add(settings, "settings", false);
    }

    public void updateGovernanceSettings(GovernanceSettings settings) throws APIException {
        validateParam(settings, "settings");
        get(kKeyID, "settings");
        settings.setKeyID(kKeyID);
        update(settings, "settings");
    }

    public GovernanceSettings getGovernanceSettings() throws APIException {
        return (GovernanceSettings) findByKey(kKeyID, "settings");
    }

    public void deleteGovernanceSettings() throws APIException {
        delete(kKeyID, "settings");
    }

    public void triggerRefresh() throws APIException {
        JavaPluginInstance plugin = ((GovernanceSettings) get(kKeyID, "settings")).getGovernancePlugin();
        plugin.initializedPluginInstance();
        // Only a UDDI governance plug-in has a UDDI plug-in, and that may be null, so both checks
        // are needed.
        if (plugin instanceof UDDIGovernancePluginInstance && ((UDDIGovernancePluginInstance) plugin).getUDDIPlugin() != null)
            ((UDDIGovernancePluginInstance) plugin).getUDDIPlugin().initializedPluginInstance();
    }
}
