package com.ixderio.governance.plugin;

import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.uddi.plugin.IInquiry;
import com.ixderio.uddi.plugin.IUDDIPlugin;

/**
 * The governance plug-in of a UDDI registry: it reaches the registry through the UDDI plug-in
 * of its settings ({@link com.ixderio.governance.UDDIGovernancePluginInstance}, which hands the
 * instance on as the setting <code>UDDIPlugin</code>), whose inquiry it takes when loaded.
 */
public class UDDIGovernancePlugin implements IGovernancePlugin, IInit
{
    /** The registry's inquiry, through the UDDI plug-in. */
    private IInquiry itsInquiry;

    public void init(IInitContext context) throws Exception
    {
        Object uddi = context.getSettings().getSetting("UDDIPlugin");
        // instanceof is also false for null, so a missing setting fails the load with this
        // message.
        if (!(uddi instanceof JavaPluginInstance)) {
            throw new IllegalArgumentException("The UDDI governance plug-in has no UDDI plug-in");
        }
        // The cast fails the load with a ClassCastException when the instance's plug-in is not an
        // IUDDIPlugin.
        itsInquiry = ((IUDDIPlugin) ((JavaPluginInstance) uddi).initializedPluginInstance()).getInquiry();
    }

    public void destroy(IDestroyContext context)
    {
    }
}
