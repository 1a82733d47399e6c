package com.ixderio.governance;

import com.ixderio.APIException;
import com.ixderio.config.FieldInfo;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.db.JavaPluginInstance;

/**
 * The governance plug-in for a UDDI registry, with the instance of the UDDI plug-in
 * (IUDDIPlugin) through which it reaches the registry.
 */
public class UDDIGovernancePluginInstance extends JavaPluginInstance {

    private static final long serialVersionUID = 1L;

    static final FieldInfo itsUDDIPluginInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);

    private JavaPluginInstance itsUDDIPlugin;

    public JavaPluginInstance getUDDIPlugin() throws APIException { get(); return itsUDDIPlugin; }
    public void setUDDIPlugin(JavaPluginInstance x) throws APIException { preSet(); itsUDDIPlugin = x; postSet(); }

    /** The governance plug-in's settings, with the instance of its UDDI plug-in as <code>UDDIPlugin</code>. */
    @Override
    public PluginProperty.VectorOf _getMergedSettings() throws APIException {
        PluginProperty.VectorOf settings = super._getMergedSettings();
        // UDDIGovernancePlugin.init reads the UDDI plug-in under this key, so the two names must
        // match. A null UDDI plug-in is added too, and init then refuses it.
        settings.add(new PluginProperty("UDDIPlugin", getUDDIPlugin()));
        return settings;
    }
}
