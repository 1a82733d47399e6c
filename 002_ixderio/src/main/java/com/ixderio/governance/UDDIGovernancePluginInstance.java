package com.ixderio.governance;

import com.ixderio.APIException;
import com.ixderio.config.FieldInfo;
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
}
